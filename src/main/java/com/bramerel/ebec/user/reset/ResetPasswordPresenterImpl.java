/*
 * Runs the reset flow against the push and user APIs. sendSms starts a countdown before asking for
 * a code and stops it if the request fails. resetPassword reads and trims the view's fields,
 * checks the password length locally, then calls the user API. Both report back through view
 * callbacks, and destroy finishes the timer and drops the API references.
 */
package com.bramerel.ebec.user.reset;

import android.content.Context;

import com.bramerel.basic.BasicPresenterImpl;
import com.bramerel.basic.module.utils.SMSCountDownTimer;
import com.bramerel.basic.module.validator.PhoneValidator;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.IPushApi;
import com.bramerel.ebec.sdk.IUserApi;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.Empty;

public class ResetPasswordPresenterImpl extends BasicPresenterImpl<ResetPasswordContract.View>
        implements ResetPasswordContract.Presenter{

    private final SMSCountDownTimer mCountDownTimer = new SMSCountDownTimer();
    private PhoneValidator mPhoneValidator = new PhoneValidator();
    private IPushApi mPushApi = ApiFactory.getInstance().getPushApi();
    private IUserApi mUserApi = ApiFactory.getInstance().getUserApi();

    public ResetPasswordPresenterImpl(Context context, ResetPasswordContract.View view) {
        super(context, view);
    }


    @Override
    public void sendSms() {
        // The countdown starts before the request so the view's timer runs at once; the error path
        // below undoes it with stopCountDown.
        startCountDown();
        createObservable(mPushApi.sendSMS("resetPassword", mView.getPhoneNumber()))
                .subscribe(new ApiDefaultObserver<Empty>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mView.onSmsFailed(errorMsg);
                        stopCountDown();
                    }
                    @Override
                    protected void accept(Empty emptyResponse){
                        mView.onSmsSuccess();
                    }
                });
    }

    @Override
    public void resetPassword() {

        String mobile = mView.getPhoneNumber().trim();
        String password = mView.getPassword().trim();
        String smsCode = mView.getSmsCode().trim();

        // Length is checked after trimming, so "  abc12  " counts as 5 characters and is rejected
        // without a network call; 6 to 15 characters pass.
        if (password.length() >= 6 && password.length() <= 15) {
            createObservable(mUserApi.resetLoginPassword(mobile, password, smsCode))
                    .subscribe(new ApiDefaultObserver<Empty>() {
                        @Override
                        protected void onError(String errorMsg) {
                            mView.onResetPasswordFailed(errorMsg);
                        }

                        @Override
                        protected void accept(Empty emptyResponse) {
                            mView.onResetPasswordSuccess();
                        }
                    });
        } else {
            // Uses the same failure callback as a server error, so the view dismisses its loading
            // dialog and re-enables the reset button either way.
            mView.onResetPasswordFailed("密码长度为6-15位");
        }
    }

    @Override
    public boolean isCountDownFinish() {
        // Reads the shared timer that sendSms starts and that the SMS error path and destroy
        // finish.
        return mCountDownTimer.isFinish();
    }

    private void startCountDown(){
        mCountDownTimer.start(mView);
    }

    private void stopCountDown(){
        mCountDownTimer.finish();
    }

    @Override
    public void destroy() {
        super.destroy();
        mCountDownTimer.finish();
        mPushApi = null;
        mUserApi = null;
    }
}
