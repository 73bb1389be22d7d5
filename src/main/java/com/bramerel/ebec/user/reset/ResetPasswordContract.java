/*
 * Defines the reset-password screen contract: the View supplies phone, password and SMS code and
 * receives results, while the Presenter sends the code, resets the password and reports countdown
 * state.
 */
package com.bramerel.ebec.user.reset;

import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;
import com.bramerel.basic.ISendSmsView;

public interface ResetPasswordContract {

    interface View extends IPresenterView, ISendSmsView{

        String getPhoneNumber();
        void onResetPasswordFailed(String msg);
        void onResetPasswordSuccess();
        String getPassword();
        String getSmsCode();
    }

    interface Presenter extends IPresenter{

        void sendSms();
        void resetPassword();
        boolean isCountDownFinish();
    }
}
