/*
 * Drives the merge-order list by wrapping the trade API's page request in a PageDataObservable
 * that reports results straight to the view. start() begins loading, loadMore() requests further
 * pages, and destroy() releases the observable before the base presenter tears down.
 */
package com.bramerel.product.merge;

import android.content.Context;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.basic.module.observer.PageDataObservable;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.ITradeApi;
import com.bramerel.model.MergeOrderInfo;

import io.reactivex.Observable;

import java.util.List;

public class MergeOrderPresenterImpl extends BasicPresenterImpl<MergeOrderContract.View> implements MergeOrderContract.Presenter {

    private PageDataObservable<MergeOrderInfo> mPageObservable;
    private ITradeApi mTradeApi = ApiFactory.getInstance().getTradeApi();

    public MergeOrderPresenterImpl(Context context, MergeOrderContract.View view) {
        super(context, view);
        mPageObservable = new PageDataObservable<MergeOrderInfo>(view) {
            @Override
            protected Observable<List<MergeOrderInfo>> onCreateObserver(int page) {
                return mTradeApi.getMergeOrders(page);
            }
        };
    }

    @Override
    public void start() {
        super.start();
        mPageObservable.start();
    }

    @Override
    public void destroy() {
        // The page observable is released before super.destroy(), the reverse of the order in
        // start().
        mPageObservable.destroy();
        super.destroy();
    }

    @Override
    public void loadMore() {
        mPageObservable.loadMore();
    }
}
