package com.bramerel.basic.module.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页加载
 * <p>
 * mPage is the page being loaded, so a subclass can tell the first page from later ones while the
 * answer is pending. The pages loaded since start() are handed on together.
 */
public abstract class PageObservable<T> {

    protected int startPageIndex = 1;
    protected int mPage = startPageIndex;

    private final List<T> mDataList = new ArrayList<>();

    public void start() {
        mPage = startPageIndex;
        onLoadData(mPage);
    }

    public void loadMore() {
        mPage++;
        onLoadData(mPage);
    }

    /**
     * Called with the data of page mPage.
     */
    protected void complete(List<T> data) {
        if (mPage <= startPageIndex) {
            mDataList.clear();
        } else if (data.isEmpty()) {
            onNoMoreData();
            return;
        }
        mDataList.addAll(data);
        onLoadDataComplete(new ArrayList<>(mDataList));
    }

    public void destroy() {
        mDataList.clear();
    }

    protected abstract void onLoadData(int page);

    protected abstract void onNoMoreData();

    protected abstract void onLoadDataComplete(List<T> data);
}
