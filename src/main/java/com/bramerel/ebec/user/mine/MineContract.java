/*
 * Contract between the My page view and its presenter. The view asks the presenter to check a fund
 * password for a withdrawal or to refresh user data, and the presenter answers through the View
 * callbacks.
 */
package com.bramerel.ebec.user.mine;

import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;
import com.bramerel.model.PayModeInfo;
import com.bramerel.model.UserInfo;

/**
 * 我的
 */
public interface MineContract {

    interface View extends IPresenterView {

        void showLoading();

        void hideLoading();

        /**
         * 资金密码校验失败，isFundPwdLock：资金密码是否已锁定
         */
        void onCheckFundFailed(String msg, boolean isFundPwdLock);

        void onNotEnoughWithDraw(String msg);

        /**
         * 资金密码校验通过，modeInfo：第一个提现方式，可能为null
         */
        void onCheckFundSuccess(String password, PayModeInfo modeInfo);

        void onUpdateUserInfo(UserInfo userInfo);
    }

    interface Presenter extends IPresenter {

        /**
         * In MineFragment, the password passed here is the trimmed, non-empty text from the
         * withdrawal dialog.
         */
        void withdraw(String password);

        void updateUserInfo();
    }
}
