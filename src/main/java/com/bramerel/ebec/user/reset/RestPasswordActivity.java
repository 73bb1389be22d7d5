/*
 * Hosts the reset-password form and serves as the presenter's View. One text watcher on the phone,
 * password and code fields enables the reset button only when all three are long enough, and shows
 * a clear icon while the phone field has text. Clicks disable the pressed control and hand off to
 * the presenter. Its callbacks dismiss dialogs and restore the controls, and on success they route
 * to login and close this screen.
 */
package com.bramerel.ebec.user.reset;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.basic.module.utils.ViewExtCompat;
import com.bramerel.ebec.user.R;
import com.bramerel.ebec.user.R2;
import com.bramerel.ebec.user.register.TextViewCompat;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;
import com.bramerel.ui.AppUI;

@Route(path = "/user/reset/password")
public class RestPasswordActivity extends BasicActivity implements ResetPasswordContract.View{

    @BindView(R2.id.et_phone)
    EditText mPhoneText;
    @BindView(R2.id.et_password)
    EditText mPasswordText;
    @BindView(R2.id.img_edit_delete)
    ImageView mEditDeleteView;
    @BindView(R2.id.btn_reset)
    Button mResetButton;
    @BindView(R2.id.cb_eyes)
    CheckBox mEyes;
    @BindView(R2.id.btn_send_sms)
    TextView mSendSMSView;
    @BindView(R2.id.et_sms_code)
    EditText mSmsCodeText;

    private ResetPasswordContract.Presenter mPresenter;
    private TextWatcher mTextWatcher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // The presenter held here is what getBasicPresenter returns to the base activity.
        mPresenter = inject(ResetPasswordContract.Presenter.class);

        ViewExtCompat.relevancePasswordVisibility(mEyes, mPasswordText);

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses untrimmed lengths: an 11-character phone, 6-character password and
                // 4-character code enable the button, while a 5-character password keeps it
                // disabled; the presenter re-checks the trimmed password.
                if (mPhoneText.length() >= 11
                        && mPasswordText.length() >= 6
                        && mSmsCodeText.length() >= 4) {
                    mResetButton.setEnabled(true);
                } else {
                    mResetButton.setEnabled(false);
                }
                mEditDeleteView.setVisibility(mPhoneText.length() > 0
                        ? android.view.View.VISIBLE : android.view.View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The same watcher instance is removed in onDestroy, so it has to be kept in a field.
        TextViewCompat.registerFormListener(mTextWatcher, mPhoneText, mPasswordText, mSmsCodeText);
    }

    @Override
    protected void onDestroy() {
        TextViewCompat.unregisterFormListener(mTextWatcher, mPhoneText, mPasswordText, mSmsCodeText);
        super.onDestroy();
    }

    @Override
    public IPresenter getBasicPresenter() {
        return mPresenter;
    }

    @OnClick(R2.id.btn_reset)
    public void onResetClick(){
        AppUI.loading(this, "正在重置密码..");
        // Disabling blocks a second submit while the request runs; onResetPasswordFailed and
        // onResetPasswordSuccess both re-enable it and dismiss the loading dialog.
        mResetButton.setEnabled(false);
        mPresenter.resetPassword();
    }

    @OnClick(R2.id.img_edit_delete)
    public void onEditDeleteClick(){
        // Clearing the text fires the watcher, which hides this icon and disables the reset
        // button.
        mPhoneText.setText("");
    }

    @OnClick(R2.id.btn_send_sms)
    public void onSendSmsClick(){
        // Stays disabled until onSmsFailed or onSmsCountDownFinish enables it again.
        mSendSMSView.setEnabled(false);
        mPresenter.sendSms();
    }

    @Override
    public String getPhoneNumber() {
        return mPhoneText.getText().toString();
    }

    @Override
    public void onResetPasswordFailed(String s) {
        AppUI.dismiss();
        AppUI.failed(this, s);
        mResetButton.setEnabled(true);
    }

    @Override
    public void onResetPasswordSuccess() {
        // finish() after routing to login removes this form from the back stack.
        mResetButton.setEnabled(true);
        AppUI.dismiss();
        AppUI.success(this, "重置密码成功");
        AppRouter.routeToLogin(this);
        finish();
    }

    @Override
    public String getPassword() {
        return mPasswordText.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return mSmsCodeText.getText().toString();
    }

    @Override
    public void onSmsSuccess() {
        AppUI.dismiss();
        AppUI.success(this, getString(R.string.send_sms_success));
    }

    @Override
    public void onSmsFailed(String msg) {
        AppUI.dismiss();
        AppUI.failed(this, msg);
        // The send control was disabled on click and its label may show countdown text, so both
        // are restored for a retry.
        mSendSMSView.setEnabled(true);
        mSendSMSView.setText(R.string.send_sms);
    }

    @Override
    public void onSmsCountDown(int time, String msg) {
        // Only the supplied message is shown; the numeric time argument is not used here.
        mSendSMSView.setText(msg);
    }

    @Override
    public void onSmsCountDownFinish() {
        mSendSMSView.setEnabled(true);
        mSendSMSView.setText(R.string.send_sms);
    }
}
