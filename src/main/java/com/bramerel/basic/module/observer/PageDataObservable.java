/*
 * Loads one page of list data for an IPageView. onLoadData subscribes to the request that a
 * subclass builds in onCreateObserver, wrapped by RxObservable.create under mTag, and routes the
 * result to the view. A non-empty list goes to the inherited complete. An empty list or a failure
 * becomes no-more-data after the first page, or empty-data on it, and expired logins are
 * forwarded. onLoadDataComplete passes a loaded list to the view.
 */
package com.bramerel.basic.module.observer;

import com.bramerel.basic.IPageView;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.RxObservable;
import com.rae.swift.Rx;

import io.reactivex.Observable;

import java.util.List;

/**
 * 分页数据观察者
 */

public abstract class PageDataObservable<T> extends PageObservable<T> {

    private static final String DEFAULT_PAGE_TAG = "PageDataObservable";

    private IPageView<T> mView;
    private String mTag;

    public PageDataObservable(IPageView<T> view) {
        this(view, DEFAULT_PAGE_TAG);
    }

    public PageDataObservable(IPageView<T> view, String tag) {
        mView = view;
        this.mTag = tag;
    }

    @Override
    public void destroy() {
        super.destroy();
        mView = null;
    }

    @Override
    protected void onNoMoreData() {
        // 所有数据已经加载完
        mView.onNoMoreData();
    }

    @Override
    protected void onLoadData(int page) {
        RxObservable.create(onCreateObserver(page), mTag).subscribe(new ApiDefaultObserver<List<T>>() {
            @Override
            protected void onError(String error) {
                // mPage and startPageIndex are inherited. With a start index of 1, a failure on
                // page 1 shows the error as empty data, while a failure on page 3 only ends
                // paging.
                if (mPage > startPageIndex) {
                    mView.onNoMoreData();
                } else {
                    mView.onEmptyData(error);
                }
            }

            @Override
            protected void onEmpty(List<T> data) {
                onError("暂无记录");
            }

            @Override
            protected void accept(List<T> data) {
                if (Rx.isEmpty(data)) {
                    onEmpty(data);
                } else {
                    complete(data);
                }
            }

            @Override
            protected void onLoginExpired() {
                mView.onLoginExpired();
            }
        });
    }

    @Override
    protected void onLoadDataComplete(List<T> data) {
        mView.onLoadData(data);
    }

    /**
     * 创建观察者，并实现请求接口
     */
    protected abstract Observable<List<T>> onCreateObserver(int page);
}
