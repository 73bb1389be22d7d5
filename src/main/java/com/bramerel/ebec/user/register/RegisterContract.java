/*
 * Pairs the register form with its presenter: the view supplies the account, invitation code and
 * user type and receives results, while the presenter sends SMS, registers, cancels and reports
 * the countdown.
 */
package com.bramerel.ebec.user.register;

import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;
import com.bramerel.basic.ISendSmsView;

public interface RegisterContract {

    interface View extends IPresenterView, ISendSmsView {
        String getMobile();

        String getPassword();

        String getSmsCode();

        void onRegisterSuccess();

        void onRegisterFailed(String error);

        String getInvitationCode();

        int getType();

    }

    interface Presenter extends IPresenter {

        void sendSMS();

        void register();

        void cancel();

        boolean isInCountdown();

    }

}
