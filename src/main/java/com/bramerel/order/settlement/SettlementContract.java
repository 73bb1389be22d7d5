/*
 * Splits the settlement screen into two roles: the presenter loads data and pays, and the view
 * renders results and supplies the order and the chosen address id.
 */
package com.bramerel.order.settlement;

import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;
import com.bramerel.model.AddressInfo;
import com.bramerel.model.BalanceInfo;
import com.bramerel.model.OrderInfo;

public interface SettlementContract {
    interface Presenter extends IPresenter {
        void resume();
        void pay();
        /**
         * Amount still owed as last computed; the view records it as paid on success.
         */
        double getAmount();
    }

    interface View extends IPresenterView {
        void onEmptyAddress();
        /**
         * 加载默认地址
         * @param addressInfo
         */
        void onLoadDefaultAddress(AddressInfo addressInfo);

        OrderInfo getOrderInfo();

        void onLoadOrderInfo(OrderInfo orderInfo);

        void onLoadAmount(double amount);

        void onLoadBalanceFailed(String msg);

        void onLoadBalanceInfo(BalanceInfo balanceInfo);

        void onPaySuccess();

        void onPayFailed(String msg);

        /**
         * Null or empty means no address, and pay then fails before calling the trade API.
         */
        String getAddressId();

        void onNotMoney();

        void onTradeTimeout();
    }
}
