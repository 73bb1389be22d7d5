package com.bramerel.product.trade;

import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;
import com.bramerel.model.CouponInfo;
import com.bramerel.model.ProductInfo;
import com.bramerel.model.QuotationInfo;
import com.bramerel.model.TradeTimeInfo;

import java.util.List;

/**
 * The trade screen: its presenter loads the quote, the trade time, the suggested counts and the
 * coupons of the product the view holds, and follows its live price.
 */
public interface TradeHomeContract {

    interface Presenter extends IPresenter {
        /**
         * 行情、交易时间、建议数量
         */
        void loadBasicData();

        /**
         * 登录后加载优惠券
         */
        void loadBalanceAndCoupons();

        List<CouponInfo> getValidCouponList();

        List<Integer> getSuggestNumbers();

        /**
         * 1 while the product's market is trading.
         */
        int getTradeTimeStatus();
    }

    interface View extends IPresenterView {
        ProductInfo getProduct();

        // 没有行情
        void onEmptyPrice();

        void onLoadProductPrice(QuotationInfo quotationInfo);

        // 实时行情
        void upDateProductPrice(QuotationInfo quotationInfo);

        void onLoadTradeTimeInfo(TradeTimeInfo info);

        void onLoadCoupons(List<CouponInfo> couponInfos);

        void onLoadSuggestCount(List<Integer> numbers);
    }
}
