/*
 * Shows the result of an enterprise registration, picked by the "type" extra, and offers two ways
 * out. Finish goes to the main screen; the register button, if the layout has one, reopens
 * registration.
 */
package com.bramerel.ebec.user.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.user.R;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;

/**
 * 企业注册状态页面
 */
@Route(path = "/user/register/status")
public class RegEnterpriseStatusActivity extends BasicActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String type = getIntent().getStringExtra("type");

        // 注册成功
        if ("success".equalsIgnoreCase(type)) {
            setContentView(R.layout.layout_reg_status_waiting, false);
        } else {
            setContentView(R.layout.layout_reg_status_failed, false);
        }
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouter.routeToMain(getContext());
                // Finishing after routing keeps this page off the back stack.
                finish();
            }
        });
        View regView = findViewById(R.id.btn_register);
        // Null-checked, so a layout that has no register button is tolerated.
        if (regView != null) {
            regView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppRouter.routeToRegister(RegEnterpriseStatusActivity.this, 1);
                    finish();
                }
            });
        }
    }

    @Override
    public IPresenter getBasicPresenter() {
        // This page has no presenter.
        return null;
    }

}
