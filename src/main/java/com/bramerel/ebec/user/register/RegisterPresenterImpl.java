/*
 * Runs the register screen: sendSMS and register both read the mobile from the view and check it
 * with the phone validator before any network call. sendSMS starts the SMS countdown, then asks
 * the push API for a "register" code, while register sends mobile, password, SMS code and
 * invitation code to the user API. Each result goes back to the view through its onSms or
 * onRegister callback. The countdown timer is shared by sendSMS, isInCountdown and destroy, and
 * cancel drops pending requests through the base class.
 */
package com.bramerel.ebec.user.register;

import android.content.Context;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.basic.module.utils.SMSCountDownTimer;
import com.bramerel.basic.module.validator.PhoneValidator;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.IPushApi;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.Empty;

/**
 * 注册：发送短信验证码（带倒计时）并注册个人用户
 */
public class RegisterPresenterImpl extends BasicPresenterImpl<RegisterContract.View>
        implements RegisterContract.Presenter {

    private final SMSCountDownTimer mCountDownTimer = new SMSCountDownTimer();
    private PhoneValidator mPhoneValidator = new PhoneValidator();
    private IPushApi mPushApi = ApiFactory.getInstance().getPushApi();
    private IUserApi mUserApi = ApiFactory.getInstance().getUserApi();

    public RegisterPresenterImpl(Context context, RegisterContract.View view) {
        super(context, view);
    }

    @Override
    public void sendSMS() {
        String mobile = mView.getMobile();
        // An invalid number reports the validator's message and returns before the timer starts or
        // any request goes out.
        if (!mPhoneValidator.validate(mobile)) {
            mView.onSmsFailed(mPhoneValidator.getMessage());
            return;
        }
        // 先开始倒计时，发送失败时停止
        mCountDownTimer.start(mView);
        createObservable(mPushApi.sendSMS("register", mobile))
                .subscribe(new ApiDefaultObserver<Empty>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.onSmsFailed(errorMsg);
                        // Ends the countdown that was started before the request, so a failed send
                        // does not leave it running.
                        mCountDownTimer.finish();
                    }

                    @Override
                    protected void accept(Empty empty) {
                        mView.onSmsSuccess();
                    }
                });
    }

    @Override
    public void register() {
        String mobile = mView.getMobile();
        // Only the mobile is checked here; password, SMS code and invitation code go to the server
        // as the view returns them.
        if (!mPhoneValidator.validate(mobile)) {
            mView.onRegisterFailed(mPhoneValidator.getMessage());
            return;
        }
        createObservable(mUserApi.register(mobile, mView.getPassword(), mView.getSmsCode(), mView.getInvitationCode()))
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

    @Override
    public void cancel() {
        cancelRequest();
    }

    @Override
    public boolean isInCountdown() {
        // True from start until the timer reports finished, either through its own end or through
        // finish in onError or destroy.
        return !mCountDownTimer.isFinish();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Finishing the timer here ends a running countdown together with the presenter.
        mCountDownTimer.finish();
    }
}
