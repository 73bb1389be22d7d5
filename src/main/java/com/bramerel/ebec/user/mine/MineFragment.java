/*
 * Shows the My page: a login button for guests, otherwise name, mobile, balance and real-name
 * status, plus entries to settings, tickets, name authentication, recharge and withdrawal. User
 * fields are reread from SessionManager on every onResume, and the balance is fetched each time
 * while signed in. An UpdateUserInfoEvent makes the presenter refresh the user, and the result
 * comes back through onUpdateUserInfo. Withdrawal asks for the fund password and hands it to the
 * presenter; it routes to the withdraw screen only after onCheckFundSuccess. Requests tagged mTag
 * die with the view, while the presenter and the EventBus registration last until onDestroy.
 */
package com.bramerel.ebec.user.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.user.R;
import com.bramerel.model.BalanceInfo;
import com.bramerel.model.InoutFundParam;
import com.bramerel.model.PayModeInfo;
import com.bramerel.model.UserInfo;
import com.bramerel.model.event.UpdateUserInfoEvent;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicFragment;
import com.bramerel.module.RechargeHelper;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.RxObservable;
import com.bramerel.ui.AppUI;
import com.rae.swift.Rx;
import com.rae.swift.session.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的：未登录时显示登录入口
 */
public class MineFragment extends BasicFragment implements MineContract.View {

    @BindView(R.id.btn_login)
    Button mLoginButton;
    @BindView(R.id.tv_user_name)
    TextView mUserNameView;
    @BindView(R.id.tv_mobile)
    TextView mMobileView;
    @BindView(R.id.tv_balance)
    TextView mBalanceView;
    @BindView(R.id.tv_name_auth_status)
    TextView mNameAuthStatusView;

    private MineContract.Presenter mPresenter;
    private String mTag = toString();

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so the presenter survives view recreation
        // and is destroyed only in onDestroy.
        mPresenter = inject(MineContract.Presenter.class);
        // Registration covers the fragment's whole life, so events can arrive while no view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login, settings or name authentication shows
        // the current session state.
        onLoadUserInfo();
        // 余额只在登录后显示
        if (isLogin()) {
            loadBalance();
        }
    }

    @Override
    public void onDestroyView() {
        // The balance request is disposed with the view because its callback writes to
        // mBalanceView.
        RxObservable.dispose(mTag);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mPresenter.destroy();
        // Pairs with the register call in onCreate. EventBus keeps a reference to each registered
        // subscriber, so skipping this would keep the fragment alive.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void onLoadUserInfo() {
        boolean isLogin = isLogin();
        UserInfo userInfo = null;
        if (isLogin) {
            // The session can still return null while isLogin is true. The fields then become
            // visible but keep their previous text, and only the auth status is cleared.
            userInfo = SessionManager.getDefault().getUser();
        }
        // Visibility follows isLogin alone, while the texts below follow whether userInfo is null.
        mLoginButton.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        mUserNameView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mMobileView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mBalanceView.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (userInfo != null) {
            mUserNameView.setText(userInfo.getUserName());
            mMobileView.setText(userInfo.getMobile());
            mNameAuthStatusView.setText(userInfo.isPassRealNameVerify() ? "已认证" : "未认证");
        } else {
            mNameAuthStatusView.setText("");
        }
    }

    private void loadBalance() {
        RxObservable.create(ApiFactory.getInstance().getUserApi().getBalanceInfo(), mTag)
                .subscribe(new ApiDefaultObserver<BalanceInfo>() {
                    // Failures are ignored, so the balance text keeps whatever it showed before.
                    @Override
                    protected void onError(String message) {
                    }

                    @Override
                    protected void accept(BalanceInfo balanceInfo) {
                        mBalanceView.setText(String.format("余额：%s元", Rx.formatPrice(balanceInfo.getBalance())));
                    }
                });
    }

    @Subscribe
    public void onEvent(UpdateUserInfoEvent event) {
        // The event only starts a refresh; the view is updated later through onUpdateUserInfo.
        mPresenter.updateUserInfo();
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        AppRouter.routeToLogin(getActivity());
    }

    @OnClick(R.id.tv_setting)
    public void onSettingClick() {
        AppRouter.routeToSetting(getContext());
    }

    @OnClick(R.id.tv_ticket)
    public void onTicketClick() {
        if (!isLogin()) {
            AppRouter.routeToLogin(getActivity());
        } else {
            AppRouter.routeToTicket(getContext());
        }
    }

    @OnClick(R.id.layout_name_auth)
    public void onNameAuthClick() {
        // Login is checked first, so a guest always goes to login whatever the verification state.
        if (!isLogin()) {
            AppRouter.routeToLogin(getActivity());
        } else if (isRealName()) {
            // 已实名，查看认证信息
            AppRouter.routeToNameAuthStatus(getContext(), null, null);
        } else {
            AppRouter.routeToNameAuth(getContext());
        }
    }

    @OnClick(R.id.tv_recharge)
    public void onRechargeClick() {
        // Unlike the other entries, this one makes no login check in this class.
        RechargeHelper.toRecharge(getActivity(), this);
    }

    @OnClick(R.id.tv_withdraw)
    public void onWithdrawClick() {
        if (!isLogin()) {
            AppRouter.routeToLogin(getActivity());
            return;
        }
        // 输入资金密码
        final EditText passwordText = new EditText(getContext());
        // The PASSWORD variation masks the typed characters.
        passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordText.setHint("请输入资金密码");
        new AlertDialog.Builder(getContext())
                .setTitle("提现")
                .setView(passwordText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so an entry of only spaces counts as empty and never reaches
                        // the presenter.
                        String password = passwordText.getText().toString().trim();
                        if (TextUtils.isEmpty(password)) {
                            // The positive button closes the dialog on any click, so after an
                            // empty entry the user must tap withdraw again.
                            AppUI.failed(getContext(), "请输入资金密码");
                        } else {
                            mPresenter.withdraw(password);
                        }
                    }
                }).show();
    }

    @Override
    public void showLoading() {
        AppUI.loading(getContext());
    }

    @Override
    public void hideLoading() {
        AppUI.dismiss();
    }

    @Override
    public void onCheckFundFailed(String msg, boolean isFundPwdLock) {
        // isFundPwdLock is not used here, so a locked password and a wrong password are handled
        // the same way.
        AppUI.failed(getContext(), msg);
    }

    @Override
    public void onNotEnoughWithDraw(String msg) {
        AppUI.failed(getContext(), msg);
    }

    @Override
    public void onCheckFundSuccess(String password, PayModeInfo modeInfo) {
        // Only the pay mode is set. modeInfo may be null per the contract and is passed on as it
        // is.
        InoutFundParam param = new InoutFundParam();
        param.setPayModeInfo(modeInfo);
        AppRouter.routeToWithdraw(getContext(), password, param);
    }

    @Override
    public void onUpdateUserInfo(UserInfo userInfo) {
        // 页面已销毁时不再刷新
        if (mLoginButton != null) {
            onLoadUserInfo();
        }
    }
}
