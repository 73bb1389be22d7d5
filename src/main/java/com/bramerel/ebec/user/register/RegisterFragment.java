/*
 * Collects mobile, SMS code, password and, for personal users, an invitation code to register an
 * account; the type argument set by newInstance decides the flow. The presenter reads the fields
 * through the getters, which trim the input, and reports back through the register and SMS
 * callbacks. For type 1 the register button skips the presenter and opens the enterprise details
 * screen with the entered values. A RESULT_OK from that screen closes this activity with RESULT_OK
 * as well. The SMS button is disabled while a send or countdown runs, and onSmsCountDownFinish
 * enables it again, also after a failed send.
 */
package com.bramerel.ebec.user.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramerel.ebec.user.R;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicFragment;
import com.bramerel.ui.AppUI;

/**
 * 注册表单，type 0：个人用户；1：企业用户（验证短信后进入企业资料页面）
 */
public class RegisterFragment extends BasicFragment implements RegisterContract.View {

    @BindView(R.id.et_phone)
    EditText mPhoneText;
    @BindView(R.id.et_sms_code)
    EditText mSmsCodeText;
    @BindView(R.id.btn_send_sms)
    TextView mSendSmsView;
    @BindView(R.id.et_password)
    EditText mPasswordText;
    @BindView(R.id.et_invitation_code)
    EditText mInvitationCodeText;
    @BindView(R.id.btn_register)
    Button mRegisterButton;

    private RegisterContract.Presenter mPresenter;

    public static RegisterFragment newInstance(int type) {
        Bundle args = new Bundle();
        // Kept in the arguments so the type survives recreation; getType reads it back and yields
        // 0 if it is absent.
        args.putInt("type", type);
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = inject(RegisterContract.Presenter.class);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_register;
    }

    @Override
    protected void onBindView(View rootView) {
        super.onBindView(rootView);
        // 邀请码只有个人用户填写；企业用户下一步填写企业资料
        if (getType() == 1) {
            mInvitationCodeText.setVisibility(View.GONE);
            mRegisterButton.setText("下一步");
        }
        // Only the three required fields are watched. The invitation code is optional and never
        // affects the button.
        TextViewCompat.registerFormListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lengths count raw characters before trimming. For example, ten digits plus a
                // trailing space give a length of 11 and enable the button, although getMobile
                // returns 10 characters.
                mRegisterButton.setEnabled(mPhoneText.length() >= 11
                        && mSmsCodeText.length() >= 4
                        && mPasswordText.length() >= 6);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }, mPhoneText, mSmsCodeText, mPasswordText);
    }

    @Override
    public void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 企业资料已提交，关闭注册页面
        if (getType() == 1 && requestCode == AppRouter.REQ_REGISTER && resultCode == Activity.RESULT_OK) {
            // The result is passed up so the screen that opened registration also sees RESULT_OK.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @OnClick(R.id.btn_send_sms)
    public void onSendSmsClick() {
        // Returns early while a countdown runs, so repeated taps do not request another code.
        if (mPresenter.isInCountdown()) {
            return;
        }
        // Disabled before the request. Only onSmsCountDownFinish enables it again, and onSmsFailed
        // calls that too.
        mSendSmsView.setEnabled(false);
        mPresenter.sendSMS();
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick() {
        if (getType() == 1) {
            // Beyond the length checks that enabled the button, nothing is validated or sent here;
            // the values go to the next screen.
            AppRouter.routeToRegisterEnterprise(getActivity(), getMobile(), getSmsCode(), getPassword());
            return;
        }
        // Cancelling the loading dialog calls presenter.cancel, so dismissing it also stops the
        // registration request.
        AppUI.loading(getContext(), "正在注册..").setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mPresenter.cancel();
            }
        });
        mPresenter.register();
    }

    @Override
    public String getMobile() {
        return mPhoneText.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mPasswordText.getText().toString().trim();
    }

    @Override
    public String getSmsCode() {
        return mSmsCodeText.getText().toString().trim();
    }

    @Override
    public String getInvitationCode() {
        return mInvitationCodeText.getText().toString().trim();
    }

    @Override
    public int getType() {
        // getArguments() is non-null for instances built by newInstance.
        return getArguments().getInt("type");
    }

    @Override
    public void onRegisterSuccess() {
        AppUI.dismiss();
        AppUI.success(getContext(), "注册成功");
        // 回到登录页面
        getActivity().finish();
    }

    @Override
    public void onRegisterFailed(String error) {
        AppUI.dismiss();
        AppUI.failed(getContext(), error);
    }

    @Override
    public void onSmsSuccess() {
        AppUI.success(getContext(), "验证码已发送");
    }

    @Override
    public void onSmsFailed(String msg) {
        AppUI.failed(getContext(), msg);
        // Reuses the countdown-finish reset, so a failed send restores the button and its label at
        // once.
        onSmsCountDownFinish();
    }

    @Override
    public void onSmsCountDown(int second, String text) {
        mSendSmsView.setText(text);
    }

    @Override
    public void onSmsCountDownFinish() {
        mSendSmsView.setEnabled(true);
        mSendSmsView.setText("获取验证码");
    }
}
