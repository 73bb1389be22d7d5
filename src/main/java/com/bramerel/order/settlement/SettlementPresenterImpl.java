/*
 * Drives settlement. On start it loads the first address and the balance, computes the owed amount
 * and keeps it current as live market prices arrive through QuotationManager. pay checks the
 * address and the balance, then sends the settlement request. Success of that request only starts
 * a five-second timer; the real outcome arrives as a TradeWebSocketInfo event, which cancels the
 * timer and reports to the view. If no event arrives in time, the view gets onTradeTimeout. The
 * constructor registers for quotations, so destroy must unregister and cancel the timer.
 */
package com.bramerel.order.settlement;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.ebec.quotation.QuotationManager;
import com.bramerel.ebec.quotation.event.IQuotationEvent;
import com.bramerel.ebec.quotation.event.ITradeEvent;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.ITradeApi;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.model.AddressInfo;
import com.bramerel.model.BalanceInfo;
import com.bramerel.model.BuyDirection;
import com.bramerel.model.OrderInfo;
import com.bramerel.model.QuotationInfo;
import com.bramerel.model.TradeWebSocketInfo;
import com.bramerel.quotation.QuotationFilter;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.Empty;
import com.rae.swift.Rx;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SettlementPresenterImpl extends BasicPresenterImpl<SettlementContract.View> implements SettlementContract.Presenter, IQuotationEvent, ITradeEvent {
    IUserApi mUserApi = ApiFactory.getInstance().getUserApi();
    ITradeApi mTradeApi = ApiFactory.getInstance().getTradeApi();

    /**
     * The same instance as the view's order, so setLast here also changes what the activity
     * renders.
     */
    private OrderInfo mOrderInfo;

    /**
     * Null until the balance loads; pay treats null as not enough money.
     */
    private BalanceInfo mBalanceInfo;

    private double mAmount;

    private CountDownTimer mCountDownTimer;

    public SettlementPresenterImpl(Context context, SettlementContract.View view) {
        super(context, view);
        // The type and action strings select which quotation messages reach onEvent.
        QuotationFilter quotationFilter = new QuotationFilter("WS_RSP_TYPE_CLOSE");
        quotationFilter.addAction("REAL_MARKET");
        QuotationManager.getInstance().register(this, quotationFilter);
        // Five seconds with one-second ticks; onTick is empty, so only onFinish matters.
        mCountDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // 超时
                mView.onTradeTimeout();
            }
        };
    }

    @Override
    public void destroy() {
        QuotationManager.getInstance().unregister(this);
        // Cancelled so that onFinish can't call the view after destroy.
        mCountDownTimer.cancel();
        super.destroy();
    }

    @Override
    public void start() {
        super.start();

        // The view must have set its order before start; updateAmount reads it at once.
        mOrderInfo = mView.getOrderInfo();
        updateAmount();
        // Requests the address list with argument "1" and uses the first entry. An error or an
        // empty list shows the placeholder.
        createObservable(mUserApi.getAddress("1"))
                .subscribe(new ApiDefaultObserver<List<AddressInfo>>() {
                    @Override
                    protected void onError(String msg) {
                        mView.onEmptyAddress();
                    }

                    @Override
                    protected void accept(List<AddressInfo> data) {
                        if (Rx.isEmpty(data)) {
                            mView.onEmptyAddress();
                        } else {
                            mView.onLoadDefaultAddress(data.get(0));
                        }
                    }
                });

        // Also loads the balance; the activity's onResume calls resume again later.
        resume();
    }

    @Override
    public void resume() {
        createObservable(mUserApi.getBalanceInfo())
                .subscribe(new ApiDefaultObserver<BalanceInfo>() {
                    @Override
                    protected void onError(String msg) {
                        mView.onLoadBalanceFailed(msg);
                    }

                    @Override
                    protected void accept(BalanceInfo balanceInfo) {
                        mBalanceInfo = balanceInfo;
                        mView.onLoadBalanceInfo(balanceInfo);
                    }
                });
    }

    @Subscribe
    @Override
    public void onEvent(SparseArray<QuotationInfo> quotations) {
        if (mOrderInfo != null && mView != null) {
            String productId = mOrderInfo.getProductid();
            // The SparseArray is keyed by the product id parsed to int. A missing entry means this
            // batch has no quote for the order's product.
            QuotationInfo quotationInfo = quotations.get(Rx.parseInt(productId));
            if (quotationInfo != null) {
                mOrderInfo.setLast(quotationInfo.getMarketPrice());
                // The view computes its displayed amount itself with the same formula updateAmount
                // uses.
                mView.onLoadOrderInfo(mOrderInfo);
                updateAmount();
            }
        }
    }

    private void updateAmount() {
        // Example: buyprice 10, count 3 and buyMoney 12 give 18; with settlement price and last 11
        // they give 21.
        mAmount = mOrderInfo.getBuyprice() * mOrderInfo.getCount() - mOrderInfo.getBuyMoney();
        if (mOrderInfo.getBuydirection() == BuyDirection.DIRECTION_SETTLEMENT_PRICE) {
            mAmount = mOrderInfo.getLast() * mOrderInfo.getCount() - mOrderInfo.getBuyMoney();
        }
    }

    @Override
    public void pay() {
        String addressId = mView.getAddressId();
        // The address is checked first, so with no address the balance is not checked.
        if (TextUtils.isEmpty(addressId)) {
            mView.onPayFailed("请先添加收货地址");
            return;
        }
        // The balance must be strictly above the amount: balance 18 and amount 18 leave 0, which
        // shows the low-balance prompt. A negative amount shows the prompt too.
        if (mBalanceInfo == null || mAmount < 0 || mBalanceInfo.getBalance() - mAmount <= 0) {
            mView.onNotMoney();
        } else {
            createObservable(mTradeApi.settlement(mView.getOrderInfo().getOrderid(),
                    mView.getOrderInfo().getArea(), addressId))
                    .subscribe(new ApiDefaultObserver<Empty>() {
                        @Override
                        protected void onError(String msg) {
                            mView.onPayFailed(msg);
                        }

                        @Override
                        protected void accept(Empty empty) {
                            // Cancelling first resets a timer that is already running, so the wait
                            // restarts at five seconds.
                            mCountDownTimer.cancel();
                            mCountDownTimer.start();
                        }
                    });
        }
    }

    @Override
    public double getAmount() {
        return mAmount;
    }

    @Subscribe
    @Override
    public void onEvent(TradeWebSocketInfo tradeInfo) {
        // Every trade event stops the timer. Codes that match neither check below leave the view
        // unchanged.
        mCountDownTimer.cancel();
        if ("CODE_CLOSE_SUCCESS".equalsIgnoreCase(tradeInfo.getCode())) {
            mView.onPaySuccess();
        }
        if ("CODE_CLOSE_FAIL".equalsIgnoreCase(tradeInfo.getCode())) {
            // Error code "1047" goes to the low-balance prompt. Other failures show the server's
            // message and point to the order center.
            if ("1047".equals(tradeInfo.getErrorCode())) {
                mView.onNotMoney();
            } else {
                mView.onPayFailed("补款取货响应失败，失败原因：" + tradeInfo.getMsg() + "，请前往订单中心查看最新结果");
            }
        }
    }
}
