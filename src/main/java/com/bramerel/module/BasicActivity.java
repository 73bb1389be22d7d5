/*
 * Base for the app's activities: on top of BramerelBasicActivity it tints the status bar, binds
 * ButterKnife views, reports pages to Umeng, passes activity results on to its fragments and
 * answers login and real-name queries from SessionManager. logout signs out remotely, then,
 * whatever the outcome, resets local state and returns to the home screen.
 */
package com.bramerel.module;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bramerel.basic.BramerelBasicActivity;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.model.UserInfo;
import com.bramerel.model.event.LoginEvent;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.Empty;
import com.bramerel.sdk.RxObservable;
import com.bramerel.ui.AppUI;
import com.rae.swift.Rx;
import com.rae.swift.session.SessionManager;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BasicActivity extends BramerelBasicActivity implements UserStatus {

    private Unbinder mUnBinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, hence the guard; it runs before
        // super.onCreate.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBarColorPrimary));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID, boolean isBind) {
        super.setContentView(layoutResID, isBind);

        // Binding happens only when isBind is true; the Unbinder is kept so onDestroy can release
        // the views.
        if (isBind) {
            mUnBinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDestroy() {
        AppUI.dismiss();
        super.onDestroy();

        // The null check covers activities that never bound, and clearing the field stops a second
        // unbind.
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of requests started by this activity, such as AppRouter's REQ_ codes, are also
        // handed to each top-level fragment, skipping null entries; nested child fragments are not
        // reached.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!Rx.isEmpty(fragments)) {
            for (Fragment fragment : fragments)
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void toast(String msg) {
        AppUI.toast(this, msg);
    }

    public void showHomeAsUp(boolean isCanBack) {
        if (isCanBack) {
            showHomeAsUp();
        } else {
            // Hiding needs both calls, one for the home icon and one for the up arrow; without an
            // action bar nothing changes.
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.setDisplayShowHomeEnabled(false);
                bar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    public void logout() {
        // Loading is shown on subscribe, and all teardown sits in doFinally, so it runs after
        // success, error or disposal alike.
        RxObservable
                .create(ApiFactory.getInstance().getUserApi()
                        .signOut(), "signOut")
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        AppUI.loading(getContext(), "请稍后...");
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        AppUI.dismiss();
                        // The session is cleared before the logout event is posted, so subscribers
                        // already see a logged-out state; then this activity and the others close
                        // and the home screen opens fresh.
                        SessionManager.getDefault().clear();
                        LoginEvent event = new LoginEvent();
                        event.setLogout(true);
                        EventBus.getDefault().post(event);
                        finish();
                        AppRouter.finishActivities();
                        AppRouter.routeToMain(getContext());
                    }
                })
                .subscribe(new ApiDefaultObserver<Empty>() {
                    // Both handlers are empty: the signOut outcome changes nothing here, since
                    // doFinally does all the work.
                    @Override
                    protected void accept(Empty empty) {

                    }

                    @Override
                    protected void onError(String message) {
                    }
                });
    }

    protected void onUmengEvent(String event) {
        MobclickAgent.onEvent(this, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng can track time on each page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean isLogin() {
        // Login state comes only from SessionManager, not from a field here.
        return SessionManager.getDefault().isLogin();
    }

    @Override
    public boolean isRealName() {
        // False when logged out or when the session holds no user.
        boolean isRealName = false;
        if (isLogin()) {
            UserInfo userInfo = SessionManager.getDefault().getUser();
            if (userInfo != null) {
                isRealName = userInfo.isPassRealNameVerify();
            }
        }
        return isRealName;
    }

}
