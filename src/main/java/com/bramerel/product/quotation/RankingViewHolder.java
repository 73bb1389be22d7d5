/*
 * Holds the views of one ranking row, bound by ButterKnife in the constructor; RankingAdapter
 * creates it from R.layout.item_ranking and fills these fields.
 */
package com.bramerel.product.quotation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramerel.product.R;

/**
 * 热销榜列表项
 */
public class RankingViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.img_product_flag)
    ImageView mAreaFlagView;
    @BindView(R.id.tv_time)
    TextView mTimeView;
    @BindView(R.id.tv_price)
    TextView mPriceView;
    /**
     * A TextView bound to the "btn_rose" id; the adapter writes the change text into it and colors
     * its background.
     */
    @BindView(R.id.btn_rose)
    TextView mRoseView;
    @BindView(R.id.tv_product_code)
    TextView tvProductCode;

    public RankingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
