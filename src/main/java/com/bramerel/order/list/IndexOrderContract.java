/*
 * Declares both sides of the holdings screen's presenter and view pair. The view receives
 * callbacks for the order list, income, balance, loading state and unsubscribe outcome. The
 * presenter adds order unsubscribing and starting or stopping the quotation feed to the base
 * IPresenter. Both interfaces are package-private.
 */
package com.bramerel.order.list;

import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;
import com.bramerel.model.BalanceInfo;
import com.bramerel.model.OrderInfo;

import java.util.List;

public class IndexOrderContract {

    interface IndexOrderView extends IPresenterView {

        void onRefreshCompeted();

        void onLoadOrderList(List<OrderInfo> list);

        void onLoadFailed(String msg);

        /**
         * Takes the whole order list, not a total, so the view computes the income itself.
         */
        void updateMyIncome(List<OrderInfo> infos);

        /**
         * 显示加载框
         */
        void showLoading();

        /**
         * 隐藏加载框
         */
        void hideLoading();

        /**
         * 余额加载失败回调
         *
         * @param msg
         */
        void onLoadBalanceFailed(String msg);

        /**
         * 余额加载成功回调
         *
         * @param info
         */
        void onLoadBalanceInfo(BalanceInfo info);

        // 退订超时回调
        void onUnsubscribeTimeout();

        // 退订成功回调
        void onUnsubscribeSuccess(String msg);
    }

    interface Presenter extends IPresenter {
        /**
         * Callers pass the id and area read from the chosen OrderInfo.
         */
        void unsubscribeOrder(String orderId, String area);

        /**
         * 注册行情
         */
        void registerQuotation();

        /**
         * 注销行情
         */
        void unregisterQuotation();
    }

}
