package com.bramerel.basic;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A ViewHolder with nothing but its item view.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
