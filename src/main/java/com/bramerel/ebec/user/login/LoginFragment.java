/*
 * Login form that reads a phone number and password and hands the attempt to an injected
 * LoginContract.Presenter. The presenter reports back through onLoginSuccess or onLoginFailed.
 * While a request runs, the inputs are locked behind a loading dialog; dismissing that dialog
 * unlocks them and calls the presenter's cancel. The last successful phone number is restored from
 * the "login" preferences, where the presenter saves it.
 */
package com.bramerel.ebec.user.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramerel.basic.module.utils.ViewExtCompat;
import com.bramerel.crossboarder.R;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicFragment;
import com.bramerel.ui.AppUI;
import com.blankj.utilcode.utils.SPUtils;

public class LoginFragment extends BasicFragment implements LoginContract.View {


    private LoginContract.Presenter mPresenter;

    @BindView(R.id.et_phone)
    EditText mPhoneText;

    @BindView(R.id.et_password)
    EditText mPasswordText;

    @BindView(R.id.btn_login)
    Button mLoginButton;

    @BindView(R.id.btn_reset_password)
    TextView mResetPasswordButton;

    @BindView(R.id.edit_delete)
    ImageView mEditDeleteView;

    @BindView(R.id.eyes)
    CheckBox mEyes;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is obtained in onCreate and destroyed in onDestroy, so it spans the
        // fragment's whole lifetime, not just its view.
        mPresenter = inject(LoginContract.Presenter.class);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return com.bramerel.ebec.user.R.layout.fm_login;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewExtCompat.relevancePasswordVisibility(mEyes,mPasswordText);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields share one watcher, so either edit re-checks both. An 11-digit phone
                // with a 5-character password stays disabled until a sixth character is typed.
                if (mPhoneText.length() >= 11 && mPasswordText.length() >= 6){
                    mLoginButton.setEnabled(true);
                }else {
                    mLoginButton.setEnabled(false);
                }

                // The delete icon clears only the password, so its visibility follows only the
                // password length.
                mEditDeleteView.setVisibility(mPasswordText.length()>0?View.VISIBLE:View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) { }
        };
        mPhoneText.addTextChangedListener(textWatcher);
        mPasswordText.addTextChangedListener(textWatcher);

        // The key "username" holds the mobile number that LoginPresenterImpl saves after a
        // successful sign-in.
        String usename = new SPUtils("login").getString("username");

        if (!TextUtils.isEmpty(usename)) {
            mPhoneText.setText(usename);
            // Places the cursor after the restored number so that typing continues at its end.
            mPhoneText.setSelection(usename.length());
        }

    }

    private void showLogin() {
        mLoginButton.setEnabled(false);
        mPhoneText.setEnabled(false);
        mPasswordText.setEnabled(false);
        // Any dismissal of the dialog runs the listener, so closing the dialog by hand both
        // unlocks the form and cancels the pending request.
        AppUI.loading(getContext(), getString(com.bramerel.ebec.user.R.string.Signing)).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissLogin();
                mPresenter.cancel();
            }
        });
    }


    @Override
    public void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }

    private void dismissLogin() {

        // The bound views may already be null when a callback arrives late. One check on the
        // button stands in for all the views.
        if (mLoginButton != null) {
            // After a request, the button depends only on the password being non-empty, which is
            // looser than the length rule in the watcher.
            mLoginButton.setEnabled(!TextUtils.isEmpty(getPassword()));
            mPhoneText.setEnabled(true);
            mPasswordText.setEnabled(true);
            AppUI.dismiss();
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        showLogin();
        mPresenter.login();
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
    public void onLoginSuccess() {
        dismissLogin();
        // Unless the launcher passed "justReturn" as true, the main screen is opened. In both
        // cases the caller gets RESULT_OK and this activity closes.
        if (!getActivity().getIntent().getBooleanExtra("justReturn", false)) {
            AppRouter.routeToMain(getActivity());
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onLoginFailed(String message) {
        dismissLogin();
        AppUI.failed(getContext(), message);
        if (mPasswordText == null) {
            return;
        }
        // Errors whose text contains "密码" (password) clear the password field and focus it; other
        // errors keep what was typed.
        if (message.contains("密码")) {
            mPasswordText.setText("");
            mPasswordText.requestFocus();
            mLoginButton.setEnabled(false);
        }
        // After a 2-second delay, the keyboard is raised for the password field, but only if the
        // fragment is still visible by then.
        mPasswordText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    ViewExtCompat.showSoftInput(getContext(), mPasswordText);
                }
            }
        }, 2000);

    }

    @OnClick(R.id.btn_reset_password)
    public void onResetClick() {
        AppRouter.routeToResetPassword(getActivity());
    }

    @OnClick(R.id.edit_delete)
    public void onEditDeleteClick() {
        mPasswordText.setText("");
    }


    @OnClick(R.id.clear)
    public void onClearClickListener(){
        mPhoneText.setText("");
        mPasswordText.setText("");
        // Clears the whole "login" preferences file, so the remembered username is also gone on
        // the next visit.
        new SPUtils("login").clear();
    }
}
