/*
 * Fills ranking rows from ProductInfo items through BasicRecyclerViewAdapter and
 * RankingViewHolder, showing name, area flag, remaining time, last price, code and change. Tapping
 * a row opens the trade screen for that product with its estimate time through
 * AppRouter.routeToTrade.
 */
package com.bramerel.product.quotation;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bramerel.basic.BasicRecyclerViewAdapter;
import com.bramerel.model.Area;
import com.bramerel.model.ProductInfo;
import com.bramerel.module.AppRouter;
import com.bramerel.module.AreaHelper;
import com.bramerel.module.DateUtils;
import com.bramerel.product.R;
import com.rae.swift.Rx;

/**
 * 热销榜适配器，点击进入交易页面
 */
public class RankingAdapter extends BasicRecyclerViewAdapter<ProductInfo, RankingViewHolder> {

    @Override
    protected RankingViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new RankingViewHolder(inflater(R.layout.item_ranking, parent));
    }

    @Override
    protected void onBindViewHolder(RankingViewHolder holder, int position, ProductInfo item) {
        holder.mTitleView.setText(item.getName());
        holder.mAreaFlagView.setImageResource(AreaHelper.getAreaIconResouce(Area.typeOf(item.getArea())));
        // The time shown is derived by DateUtils.getLessTime from the product's estimate time, the
        // same value the trade screen receives on a tap.
        holder.mTimeView.setText(DateUtils.getLessTime(item.getEstimateTime()));
        holder.mPriceView.setText(Rx.formatPrice(item.getLast()));
        holder.tvProductCode.setText(item.getProductCode());

        // 涨跌幅：涨为红，跌为绿
        double rise = item.getRise();
        // A rise of 2.5 shows "+" plus the formatted 2.5 and "%"; -1.2 shows the formatted -1.2
        // and "%", its minus coming from the number; 0 gets no sign.
        holder.mRoseView.setText((rise > 0 ? "+" : "") + Rx.formatPrice(rise) + "%");
        // A rise of exactly 0 falls to textSecondary, and the color goes on the background, not
        // the text.
        int color = rise > 0 ? R.color.buyColor : rise < 0 ? R.color.sellColor : R.color.textSecondary;
        holder.mRoseView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), color));
    }

    @Override
    protected void onItemClick(View v, int position, ProductInfo item) {
        // The base handling runs before the route so its behavior is kept.
        super.onItemClick(v, position, item);
        AppRouter.routeToTrade(v.getContext(), item.getEstimateTime(), item);
    }
}
