/*
 * Stand-in for the com.rae.widget library, which no registry here serves: a placeholder shown
 * over a list while it loads or when it is empty, written from its callers.
 */
package com.rae.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows "加载中..." at first. Subscribed to an adapter, it hides while the adapter holds items and
 * shows the empty text when it holds none.
 */
public class RaePlaceHolderLayout extends FrameLayout {

    private final TextView mTextView;
    private String mEmptyText = "暂无数据";

    public RaePlaceHolderLayout(Context context) {
        this(context, null);
    }

    public RaePlaceHolderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.GRAY);
        mTextView.setText("加载中...");
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void subscribe(final RecyclerView.Adapter<?> adapter) {
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() > 0) {
                    dismiss();
                } else {
                    onEmpty();
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
    }

    /**
     * Shows the text now and whenever the list is found empty.
     */
    public void setText(String text) {
        mEmptyText = text;
        mTextView.setText(text);
    }

    public void onEmpty() {
        mTextView.setText(mEmptyText);
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
