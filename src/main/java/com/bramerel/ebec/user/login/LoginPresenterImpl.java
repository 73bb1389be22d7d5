/*
 * Handles a login attempt for LoginContract.View. It rejects an empty mobile or password through
 * onLoginFailed, the same callback used for server errors. Otherwise it sends signIn with the
 * trimmed values from the view. On success it stores the user in the SessionManager and saves the
 * mobile as "username" in the "login" preferences. It then calls onLoginSuccess and posts a
 * LoginEvent with login set to true. cancel delegates to cancelRequest, which the fragment calls
 * when its loading dialog is dismissed.
 */
package com.bramerel.ebec.user.login;

import android.content.Context;
import android.text.TextUtils;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.basic.module.validator.PhoneValidator;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.model.UserInfo;
import com.bramerel.model.event.LoginEvent;
import com.bramerel.sdk.ApiDefaultObserver;
import com.blankj.utilcode.utils.SPUtils;
import com.rae.swift.session.SessionManager;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenterImpl extends BasicPresenterImpl<LoginContract.View> implements LoginContract.Presenter {

    private PhoneValidator mPhoneValidator = new PhoneValidator();
    IUserApi mUserApi = ApiFactory.getInstance().getUserApi();


    public LoginPresenterImpl(Context context,LoginContract.View view) {
        super(context,view);
    }

    @Override
    public void login() {
        String mobile = mView.getMobile();
        String password = mView.getPassword();
        // The mobile is checked first, so if both fields are empty only the mobile message is
        // shown.
        if (TextUtils.isEmpty(mobile)) {
            mView.onLoginFailed("请输入手机号码");
        } else if (TextUtils.isEmpty(password)){
            mView.onLoginFailed("请输入密码");
        } else {
            performLogin(mobile, password);
        }
    }

    @Override
    public void cancel() {
        cancelRequest();
    }

    protected void performLogin(final String mobile, String password) {
        // The request goes through createObservable from the base presenter, which ties it to what
        // cancelRequest can cancel.
        createObservable(mUserApi.signIn(mobile, password))
                .subscribe(new ApiDefaultObserver<UserInfo>() {
                    @Override
                    protected void onError(String message) {
                        mView.onLoginFailed(message);
                    }

                    @Override
                    protected void accept(UserInfo userInfo) {
                        // The session and saved username are written before onLoginSuccess,
                        // because that call finishes the activity. The LoginEvent is posted only
                        // after the view has been told.
                        SessionManager.getDefault().setUser(userInfo);

                        new SPUtils("login").putString("username", mobile);
                        mView.onLoginSuccess();

                        LoginEvent event = new LoginEvent();
                        event.setLogin(true);
                        EventBus.getDefault().post(event);
                    }
                });
    }
}
