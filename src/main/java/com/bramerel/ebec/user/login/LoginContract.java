/*
 * Pairs the login presenter with the view that supplies credentials and receives the result of a
 * login attempt.
 */
package com.bramerel.ebec.user.login;

import com.bramerel.basic.IPresenter;
import com.bramerel.basic.IPresenterView;

public interface LoginContract {

    interface Presenter extends IPresenter {
        void login();
        void cancel();
    }

    interface View extends IPresenterView {
        String getMobile();
        String getPassword();
        void onLoginSuccess();
        void onLoginFailed(String message);
    }
}
