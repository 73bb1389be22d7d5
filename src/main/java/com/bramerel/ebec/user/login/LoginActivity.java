/*
 * Hosts the login screen: onCreateFragment supplies a LoginFragment inside the activity_login
 * layout, with a close icon as navigation. The register button opens registration. Any started
 * screen that returns RESULT_OK closes this activity too, for example after a successful
 * registration.
 */
package com.bramerel.ebec.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.user.R;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicFragmentActivity;

@Route(path = "/login/index")
public class LoginActivity extends BasicFragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationIcon(R.drawable.ic_closed);
    }

    @Override
    protected Fragment onCreateFragment() {
        return LoginFragment.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public IPresenter getBasicPresenter() {
        return null;
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick() {
        AppRouter.routeToRegister(this);
    }

    @Override
    protected void onActivityResultOK(int requestCode, Intent data) {
        super.onActivityResultOK(requestCode, data);
        // The parent handler runs first, then this activity finishes whatever the requestCode was.
        finish();
    }
}
