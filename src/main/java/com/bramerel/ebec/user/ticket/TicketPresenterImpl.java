/*
 * Fetches the coupon lists through the user API each time start is called and passes the outcome
 * to the coupon view.
 */
package com.bramerel.ebec.user.ticket;

import android.content.Context;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.model.CouponResponseInfo;
import com.bramerel.sdk.ApiDefaultObserver;

import io.reactivex.functions.Action;

public class TicketPresenterImpl extends BasicPresenterImpl<TicketContract.TicketView> implements TicketContract.Presenter {
    private IUserApi mUserApi;

    public TicketPresenterImpl(Context context, TicketContract.TicketView view) {
        super(context, view);
        // The API object is fetched once per presenter and reused on every start.
        mUserApi = ApiFactory.getInstance().getUserApi();
    }

    @Override
    public void start() {
        // doFinally runs after either success or error, so the view's refresh indicator is stopped
        // on both paths, after the list or failure callback has run.
        createObservable(mUserApi.queryCouponInfos())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mView.refreshCompleted();
                    }
                })
                .subscribe(new ApiDefaultObserver<CouponResponseInfo>() {
                    @Override
                    protected void onError(String errMessage) {
                        mView.onLoadCouponFailed(errMessage);
                    }

                    @Override
                    protected void accept(CouponResponseInfo couponResponseInfo) {

                        // Both lists are handed over as received, so a null list reaches the view
                        // unchanged.
                        mView.onLoadCouponList(couponResponseInfo.getValid(), couponResponseInfo.getInvalid());

                    }
                });
    }
}
