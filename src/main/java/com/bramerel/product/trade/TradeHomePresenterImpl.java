/*
 * Feeds the trade screen. loadBasicData reads the product from the view and starts three separate
 * calls: one for its quote, one for its market's trade time and one for its suggested counts. It
 * then subscribes this presenter to REAL_MARKET pushes, and onEvent uses them to update the same
 * product's price. loadBalanceAndCoupons adds the valid coupons, but only for a logged-in user.
 * Each answer is kept in a field for the getters and also handed to the view. Until their answer
 * arrives, the getters return null, or 0 for the trade status.
 */
package com.bramerel.product.trade;

import android.content.Context;
import android.util.SparseArray;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.ebec.quotation.QuotationManager;
import com.bramerel.ebec.quotation.event.IQuotationEvent;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.ITradeApi;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.model.CouponInfo;
import com.bramerel.model.CouponResponseInfo;
import com.bramerel.model.ProductInfo;
import com.bramerel.model.QuotationInfo;
import com.bramerel.model.TradeTimeInfo;
import com.bramerel.quotation.QuotationFilter;
import com.bramerel.sdk.ApiDefaultObserver;
import com.rae.swift.Rx;
import com.rae.swift.session.SessionManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Loads the quote, the trade time and the suggested counts of the view's product, follows its
 * REAL_MARKET price until destroy, and loads the valid coupons of a logged-in user.
 */
public class TradeHomePresenterImpl extends BasicPresenterImpl<TradeHomeContract.View> implements TradeHomeContract.Presenter, IQuotationEvent {
    private ITradeApi mTradeApi = ApiFactory.getInstance().getTradeApi();
    private IUserApi mUserApi = ApiFactory.getInstance().getUserApi();

    /**
     * Null until a coupon answer arrives, so it stays null for a user who is not logged in; each
     * later load replaces it.
     */
    private List<CouponInfo> mValidCoupons;
    /**
     * Null until loaded. An empty list is still stored, because ApiDefaultObserver passes an empty
     * list to onEmpty, which by default calls accept.
     */
    private List<Integer> mSuggestNumbers;
    /**
     * The trade-time flag: 0 until the trade-time call succeeds, and it keeps its last value when
     * a later call fails.
     */
    private int mTradeTimeStatus;

    public TradeHomePresenterImpl(Context context, TradeHomeContract.View view) {
        super(context, view);
    }

    /**
     * The three calls are independent and may answer in any order. Each callback checks mView
     * itself, since mView may be null when an answer is delivered.
     */
    @Override
    public void loadBasicData() {
        ProductInfo product = mView.getProduct();

        // 行情：没有行情或者价格为0时显示占位
        createObservable(mTradeApi.getQuotation(product.getProductId()))
                .subscribe(new ApiDefaultObserver<QuotationInfo>() {
                    // A failed quote shows the same placeholder as a zero price, so a failure and
                    // an empty quote look alike on screen.
                    @Override
                    protected void onError(String message) {
                        if (mView != null) {
                            mView.onEmptyPrice();
                        }
                    }

                    @Override
                    protected void accept(QuotationInfo info) {
                        if (mView == null) {
                            return;
                        }
                        // A last price of exactly 0.0 counts as no quote: last 0 shows the
                        // placeholder, while last 1.25 is shown as loaded.
                        if (info.getLast() == 0d) {
                            mView.onEmptyPrice();
                        } else {
                            mView.onLoadProductPrice(info);
                        }
                    }
                });

        // 交易时间
        createObservable(mTradeApi.getTradeTime(product.getArea()))
                .subscribe(new ApiDefaultObserver<TradeTimeInfo>() {
                    // Errors are dropped, so the view keeps its current state and mTradeTimeStatus
                    // keeps its last value.
                    @Override
                    protected void onError(String message) {
                    }

                    @Override
                    protected void accept(TradeTimeInfo info) {
                        // Stored before the view check, so getTradeTimeStatus reflects the answer
                        // even when no view is attached.
                        mTradeTimeStatus = info.getFlag();
                        if (mView != null) {
                            mView.onLoadTradeTimeInfo(info);
                        }
                    }
                });

        // 建议购买数量
        createObservable(mTradeApi.getSuggestNumbers(product.getProductId()))
                .subscribe(new ApiDefaultObserver<List<Integer>>() {
                    // A failed load leaves mSuggestNumbers as it was.
                    @Override
                    protected void onError(String message) {
                    }

                    @Override
                    protected void accept(List<Integer> numbers) {
                        mSuggestNumbers = numbers;
                        if (mView != null) {
                            mView.onLoadSuggestCount(numbers);
                        }
                    }
                });

        // 实时行情，destroy时注销
        QuotationManager.getInstance().register(this, new QuotationFilter("REAL_MARKET"));
    }

    @Override
    public void loadBalanceAndCoupons() {
        // Without a login no call is made, and both the coupon field and the view are left
        // untouched.
        if (!SessionManager.getDefault().isLogin()) {
            return;
        }
        createObservable(mUserApi.queryCouponInfos())
                .subscribe(new ApiDefaultObserver<CouponResponseInfo>() {
                    @Override
                    protected void onError(String message) {
                    }

                    @Override
                    protected void accept(CouponResponseInfo data) {
                        // Only the valid part of the response is kept and shown.
                        mValidCoupons = data.getValid();
                        if (mView != null) {
                            mView.onLoadCoupons(mValidCoupons);
                        }
                    }
                });
    }

    /**
     * Receives pushed quotes for many products at once and picks out the one for the view's
     * product; the others are ignored.
     */
    @Subscribe
    @Override
    public void onEvent(SparseArray<QuotationInfo> quotations) {
        if (mView == null) {
            return;
        }
        // Quotes are keyed by the product id parsed as an int.
        QuotationInfo info = quotations.get(Rx.parseInt(mView.getProduct().getProductId()));
        // A push batch without this product leaves the shown price as it is.
        if (info != null) {
            mView.upDateProductPrice(info);
        }
    }

    @Override
    public List<CouponInfo> getValidCouponList() {
        return mValidCoupons;
    }

    @Override
    public List<Integer> getSuggestNumbers() {
        return mSuggestNumbers;
    }

    @Override
    public int getTradeTimeStatus() {
        return mTradeTimeStatus;
    }

    /**
     * Unregistering before super.destroy() ends the pushes registered in loadBasicData, so onEvent
     * is not reached from QuotationManager after the screen is gone.
     */
    @Override
    public void destroy() {
        QuotationManager.getInstance().unregister(this);
        super.destroy();
    }
}
