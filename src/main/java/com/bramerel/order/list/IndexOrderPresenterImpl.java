/*
 * Loads the user's orders and balance for the holdings screen, keeps order prices current from the
 * quotation feed, and runs the unsubscribe flow. start sends two independent requests, one for the
 * order list and one for the balance. Each price batch updates matching orders in place, and if
 * any price moved the list and income go to the view. Unsubscribing sends a cancel request; on
 * success a five-second timer starts. A trade websocket message stops the timer, reports success
 * and reloads, while the timer running out reports a timeout. EventBus events remove a cancelled
 * order locally or trigger a reload after a new order.
 */
package com.bramerel.order.list;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.SparseArray;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.ebec.quotation.QuotationManager;
import com.bramerel.ebec.quotation.event.IQuotationEvent;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.IOrderApi;
import com.bramerel.ebec.sdk.ITradeApi;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.model.BalanceInfo;
import com.bramerel.model.OrderInfo;
import com.bramerel.model.QuotationInfo;
import com.bramerel.model.TradeWebSocketInfo;
import com.bramerel.model.event.SubscribeOrderEvent;
import com.bramerel.model.event.UnsubscribeOrderEvent;
import com.bramerel.quotation.QuotationFilter;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.Empty;
import com.blankj.utilcode.utils.LogUtils;
import com.rae.swift.Rx;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @decs: 持仓
 */
public class IndexOrderPresenterImpl extends BasicPresenterImpl<IndexOrderContract.IndexOrderView>
        implements IndexOrderContract.Presenter, IQuotationEvent {

    private IOrderApi mApi = ApiFactory.getInstance().getOrderApi();
    private IUserApi mUserApi = ApiFactory.getInstance().getUserApi();
    private ITradeApi mTradeApi = ApiFactory.getInstance().getTradeApi();

    // 我的持仓列表
    private List<OrderInfo> mOrderInfos = new ArrayList<>();
    // 余额
    private BalanceInfo mBalanceInfo;

    /**
     * Five seconds with one-second ticks; onTick does nothing, so only onFinish matters. It is
     * restarted for each successful cancel request and cancelled by a trade message or destroy.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // 退订超时
            mView.onUnsubscribeTimeout();
        }
    };

    public IndexOrderPresenterImpl(Context context, IndexOrderContract.IndexOrderView view) {
        super(context, view);
    }

    @Override
    public void registerQuotation() {
        // Listens for three actions: the websocket open and close responses and REAL_MARKET
        // prices.
        QuotationFilter filter = new QuotationFilter("WS_RSP_TYPE_CLOSE");
        filter.addAction("WS_RSP_TYPE_OPEN");
        filter.addAction("REAL_MARKET");
        QuotationManager.getInstance().register(this, filter);
    }

    @Override
    public void unregisterQuotation() {

        QuotationManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnsubscribeOrderEvent event) {
        // Linear search by order id; only the first match is removed, and an unknown id changes
        // nothing and sends no update.
        int postion = -1;
        for (int i = 0; i < mOrderInfos.size(); i++) {
            OrderInfo orderInfo = mOrderInfos.get(i);
            if (orderInfo.getOrderid().equals(event.orderId)) {
                postion = i;
                break;
            }
        }
        if (postion != -1) {
            mOrderInfos.remove(postion);
            mView.onLoadOrderList(mOrderInfos);
            mView.updateMyIncome(mOrderInfos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscribeOrderEvent event) {
        // A new order triggers a full reload, not a local insert.
        start();
    }

    @Override
    public void start() {
        createObservable(mApi.getOrderList())
                .subscribe(new ApiDefaultObserver<List<OrderInfo>>() {
                    @Override
                    protected void onError(String error) {
                        if (mView != null) {
                            mView.onRefreshCompeted();

                            mView.onLoadFailed(error);
                        }

                    }

                    @Override
                    protected void accept(List<OrderInfo> orderInfos) {
                        // The fetched list replaces the cached one even when the view is gone, so
                        // later price batches work on fresh data.
                        mOrderInfos = orderInfos;

                        if (mView != null) {
                            mView.onRefreshCompeted();
                            mView.onLoadOrderList(mOrderInfos);
                            mView.updateMyIncome(mOrderInfos);
                        }

                    }
                });

        createObservable(mUserApi.getBalanceInfo())
                .subscribe(new ApiDefaultObserver<BalanceInfo>() {
                    @Override
                    protected void onError(String error) {
                        if (mView != null) {
                            mView.onLoadBalanceFailed(error);
                        }
                    }

                    @Override
                    protected void accept(BalanceInfo balanceInfo) {
                        // A null balance is ignored, leaving the previous display.
                        if (balanceInfo != null && mView != null) {
                            mBalanceInfo = balanceInfo;
                            mView.onLoadBalanceInfo(balanceInfo);
                        }
                    }
                });
    }

    @Override
    public void destroy() {

        // Cancelled and dropped so that a pending timeout no longer reaches the view after
        // teardown.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        super.destroy();
    }

    @Override
    @Subscribe
    public void onEvent(SparseArray<QuotationInfo> rspInfos) {
        // With no orders or no view there is nothing to update.
        if (Rx.isEmpty(mOrderInfos) || mView == null) {
            return;
        }

        int count = 0;
        for (OrderInfo orderInfo : mOrderInfos) {
            // Quotes are keyed by the order's product id parsed as an int, so "12" looks up key
            // 12; an order with no quote in this batch keeps its price.
            QuotationInfo info = rspInfos.get(Rx.parseInt(orderInfo.getProductid()));
            if (info == null) {
                continue;
            }
            // Exact double comparison, so any change at all counts as moved.
            if (info.getMarketPrice() != orderInfo.getLast()) {
                LogUtils.e(orderInfo.getName() + "----" + "原价格：" + orderInfo.getLast() + "  更新价格:" + info.getMarketPrice());
                count++;
                orderInfo.setLast(info.getMarketPrice());
            }
        }

        // The view is refreshed once per batch, and only if at least one price moved.
        if (count != 0) {
            mView.onLoadOrderList(mOrderInfos);
            mView.updateMyIncome(mOrderInfos);
        }
    }


    @Override
    public void unsubscribeOrder(String id, String area) {
        // The loading dialog stays up after a successful cancel request; it closes in
        // onUnsubscribeTimeout or in the trade message handler.
        mView.showLoading();
        createObservable(mTradeApi.cancel(id, area))
                .subscribe(new ApiDefaultObserver<Empty>() {
                    @Override
                    protected void onError(String error) {
                        mView.onLoadFailed(error);
                        mView.hideLoading();
                    }

                    @Override
                    protected void accept(Empty empty) {
                        // Cancelling before starting restarts the full five-second window if an
                        // earlier unsubscribe is still pending.
                        mCountDownTimer.cancel();
                        mCountDownTimer.start();
                    }
                });
    }

    @Subscribe
    public void onEvent(TradeWebSocketInfo tradeInfo) {
        // Any TradeWebSocketInfo posted here counts as confirming the pending unsubscribe: the
        // timer stops, loading closes, success is shown and the list reloads.
        mCountDownTimer.cancel();
        mView.hideLoading();
        mView.onUnsubscribeSuccess("退订成功");
        start();
    }

}
