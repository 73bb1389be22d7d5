/*
 * Registers an enterprise account. register reads every field from the view, checks that password
 * and mobile are present, then sends them all in one enterpriseRegister request. The outcome goes
 * back to the view as onRegisterSuccess or onRegisterFailed, and cancel stops the pending request.
 */
package com.bramerel.ebec.user.register;

import android.content.Context;
import android.text.TextUtils;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.Empty;

public class RegisterEnterprisePresenterImpl extends BasicPresenterImpl<RegisterEnterpriseContract.View>
        implements RegisterEnterpriseContract.Presenter {

    private IUserApi mUserApi;// 用户相关api

    public RegisterEnterprisePresenterImpl(Context context, RegisterEnterpriseContract.View view) {
        super(context, view);
        mUserApi = ApiFactory.getInstance().getUserApi();
    }

    @Override
    public void register() {
        String mobile = mView.getMobile();
        String password = mView.getPassword();
        String smsCode = mView.getSmsCode();
        String name = mView.getLegalPersonName();
        String idCard = mView.getLegalPersonCertNo();
        String path = mView.getBizLicencePicture();

        // Password is checked before mobile, so with both empty only the password message appears;
        // name, ID, SMS code and image path are not checked here.
        if (TextUtils.isEmpty(password)) {
            mView.onRegisterFailed("请输入密码");
        } else if (TextUtils.isEmpty(mobile)) {
            mView.onRegisterFailed("请输入手机号码");
        } else {
            createObservable(mUserApi.enterpriseRegister(mobile, password, smsCode, name, idCard, path))
                    .subscribe(new ApiDefaultObserver<Empty>() {
                        @Override
                        protected void onError(String error) {
                            mView.onRegisterFailed(error);
                        }

                        @Override
                        protected void accept(Empty empty) {
                            mView.onRegisterSuccess();
                        }
                    });
        }
    }

    @Override
    public void cancel() {
        // Calls the base presenter's cancelRequest; the activity calls this when its loading
        // dialog is cancelled.
        cancelRequest();
    }

}
