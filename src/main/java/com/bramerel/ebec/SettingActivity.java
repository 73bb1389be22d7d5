/*
 * Settings screen at the route "/home/setting". Each click handler either routes to another
 * screen, clears image caches, checks for an upgrade, or opens a dialog. The session from
 * SessionManager decides whether logout is shown at creation and which fund-password label is
 * shown on every resume. The same user check then picks the reset or set route on click.
 * SettingActivity_ViewBinding fills the BindView fields and wires the OnClick handlers.
 */
package com.bramerel.ebec;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.home.R;
import com.bramerel.ebec.home.R2;
import com.bramerel.ebec.sdk.ApiConstant;
import com.bramerel.ebec.sdk.TokenInfo;
import com.bramerel.model.UserInfo;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;
import com.bramerel.module.GlideApp;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.SdkConfig;
import com.bramerel.ui.AppUI;
import com.blankj.utilcode.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rae.swift.RaeSharedPreferences;
import com.rae.swift.session.SessionManager;
import com.rae.widget.dialog.DialogBuilder;
import com.rae.widget.dialog.IAppDialog;
import com.rae.widget.dialog.IAppDialogClickListener;
import com.tencent.bugly.beta.Beta;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置
 */
@Route(path = "/home/setting")
public class SettingActivity extends BasicActivity {

    @BindView(R2.id.btn_logout)
    Button mLogout;
    /**
     * Developer block, which onCreate hides and this class never shows again.
     */
    @BindView(R2.id.ll_dev)
    View mDevView;

    /**
     * Its text switches between set and reset in onResume.
     */
    @BindView(R2.id.tv_reset_fund_pwd)
    TextView mTvSetFundPwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mDevView.setVisibility(View.GONE);
        // Logout is offered only with a logged-in session, checked once here.
        mLogout.setVisibility(SessionManager.getDefault().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume rather than once, so the label reflects a fund password set on
        // another screen. A null user gets the set label.
        UserInfo userInfo = SessionManager.getDefault().getUser();
        if (userInfo != null && userInfo.hasSetFundPwd()) {
            mTvSetFundPwd.setText("重置资金密码");
        } else {
            mTvSetFundPwd.setText("设置资金密码");
        }
    }

    @Override
    public IPresenter getBasicPresenter() {
        // No presenter backs this screen.
        return null;
    }

    @OnClick(R2.id.tv_help_center)
    public void onHelpCenterClick() {
    }

    @OnClick(R2.id.tv_about_me)
    public void onAboutMeClick() {
        AppRouter.routeToAboutMe(this);
    }

    @OnClick(R2.id.tv_clear_cache)
    public void onClearCacheClick() {
        // The loading dialog stays up until doFinally dismisses it.
        AppUI.loading(this, "正在清除缓存");
        // Glide's memory cache is cleared here on the main thread. Its disk cache must be cleared
        // off the main thread, which is why the chain below subscribes on the io scheduler.
        GlideApp.get(this).clearMemory();
        Observable.just(GlideApp.get(this)).map(new Function<Glide, Glide>() {
            @Override
            public Glide apply(@NonNull Glide glide) throws Exception {
                glide.clearDiskCache();
                return glide;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doFinally(new Action() {
            // doFinally runs after either completion or error, on the main thread because of
            // observeOn, so the loading dialog is dismissed in both cases.
            @Override
            public void run() throws Exception {
                AppUI.dismiss();
                AppUI.success(getContext(), "清除成功");
            }
        }).subscribe(new ApiDefaultObserver<Glide>() {
            // Neither callback needs to act, because doFinally already reports to the user.
            @Override
            protected void onError(String message) {

            }

            @Override
            protected void accept(Glide glide) {

            }
        });
    }

    @OnClick(R2.id.tv_feedback)
    public void onFeedbackClick() {
        AppRouter.routeToFeedback(this);
    }

    @OnClick(R2.id.tv_check_update)
    public void onCheckUpdate() {
        Beta.checkUpgrade();
    }

    @OnClick(R2.id.tv_version_update)
    public void onVersionUpdateClick(){
        // The link comes from a template whose @buildType placeholder is replaced with release,
        // matching the build type named in the dialog text.
        final String url = "http://203.0.113.10:8088/job/ebec/lastSuccessfulBuild/artifact/app/build/outputs/apk/app-@buildType.apk".replace("@buildType", "release");
        new DialogBuilder(this).setMessage("构建版本:release\n代码版本：d623b1a7034faf8bf7ddec035fbc1246ea7b6e55\n下载地址："+url).positiveButtonText("立即更新").positiveButtonClickListener(new IAppDialogClickListener() {
            @Override
            public void onClick(IAppDialog dialog, int which) {
                dialog.dismiss();
                // Confirming closes the dialog and hands the link to whichever app handles
                // ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }).show();
    }

    @OnClick(R2.id.tv_user_info)
    public void onUserInfoClick() {
        if (SessionManager.getDefault().isLogin()) {
            // Nothing is built or shown unless a session is logged in.
            StringBuilder sb = new StringBuilder();

            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            UserInfo userInfo = SessionManager.getDefault().getUser();
            TokenInfo userToken = SessionManager.getDefault().getUserToken();

            sb.append(userToken.toString()).append("\n");
            // The dialog text lists the token, the app key constant, the app secret read from
            // SdkConfig preferences and Build.ID, then the pretty-printed user JSON.
            sb.append("AppKey=").append(ApiConstant.APP_U_KEY_VALUE).append("; \nAppSecret=").append(new RaeSharedPreferences(this).create(SdkConfig.class).getAppSecret()).append("; \nDividerId=").append(Build.ID).append("\n");
            sb.append(gson.toJson(userInfo));

            // 日志中不输出令牌和密钥
            LogUtils.i("ebec", "用户信息：\n" + gson.toJson(userInfo));

            IAppDialog dialog = new DialogBuilder(this).setMessage(sb.toString()).show();
            // The cast assumes the IAppDialog returned by show is an android Dialog. Making
            // tv_title selectable lets its text be copied.
            TextView titleTv = ((Dialog) dialog).findViewById(R.id.tv_title);
            titleTv.setTextIsSelectable(true);
        }
    }

    @OnClick(R2.id.btn_logout)
    public void onLogoutClick() {
        new DialogBuilder(this).setMessage("是否退出登录？").positiveButtonText("退出").positiveButtonClickListener(new IAppDialogClickListener() {
            @Override
            public void onClick(IAppDialog dialog, int which) {
                dialog.dismiss();
                // The inherited logout runs only after the user confirms.
                logout();
            }
        }).show();
    }

    @OnClick(R2.id.tv_reset_fund_pwd)
    public void onResetPwdClickListener() {
        // Same check as onResume: a user with a fund password goes to reset, and any other case,
        // including no user, goes to set.
        UserInfo userInfo = SessionManager.getDefault().getUser();
        if (userInfo != null && userInfo.hasSetFundPwd()) {
            AppRouter.routeToResPayPwd(this);
        } else {
            AppRouter.routeToSetPayPwd(this);
        }
    }
}
