/*
 * Holds the placeholder row that EmptyAdapter creates and exposes its only text view. ButterKnife
 * fills tvContent in the constructor, so getEmptyTextView is usable as soon as the holder exists.
 */
package com.bramerel.order.emptyview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramerel.order.R2;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    // 显示文字
    @BindView(R2.id.tv_content)
    TextView tvContent;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getEmptyTextView() {
        return tvContent;
    }
}
