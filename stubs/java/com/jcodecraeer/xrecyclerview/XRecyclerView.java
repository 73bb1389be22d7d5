/*
 * Stand-in for the com.jcodecraeer.xrecyclerview library (XRecyclerView), which no registry here
 * serves: a RecyclerView that asks for the next page, written from its callers.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * When the last item shows (after a scroll or a layout), the listener's onLoadMore is called once;
 * it is called again only after loadMoreComplete(), and never while setNoMore(true) holds.
 */
public class XRecyclerView extends RecyclerView {

    private LoadingListener mLoadingListener;
    private boolean mLoading;
    private boolean mNoMore;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    public void setNoMore(boolean noMore) {
        mLoading = false;
        mNoMore = noMore;
    }

    /**
     * A refreshed list may have further pages again.
     */
    public void refreshComplete() {
        mLoading = false;
        mNoMore = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        checkLoadMore();
    }

    private void checkLoadMore() {
        Adapter adapter = getAdapter();
        if (mLoadingListener == null || mLoading || mNoMore || adapter == null
                || adapter.getItemCount() == 0 || getChildCount() == 0) {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last == adapter.getItemCount() - 1) {
            mLoading = true;
            mLoadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }
}
