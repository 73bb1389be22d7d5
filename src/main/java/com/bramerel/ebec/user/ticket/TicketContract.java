/*
 * Pairs the coupon screen's callbacks with its presenter type; the view receives the loaded lists,
 * a failure message and an end-of-refresh signal.
 */
package com.bramerel.ebec.user.ticket;

import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;
import com.bramerel.model.CouponInfo;

import java.util.List;

public class TicketContract {
    interface TicketView extends IPresenterView {
        void onLoadCouponList(List<CouponInfo> valid, List<CouponInfo> invalid);

        void onLoadCouponFailed(String message);

        void refreshCompleted();
    }

    interface Presenter extends IPresenter {

    }
}
