/*
 * Hosts registration as two tabs of RegisterFragment, index 0 for personal users and 1 for
 * enterprise users, in a pager bound to a tab strip. The "tab" extra picks the starting tab, and
 * closing the page plays a fade-in with a slide-down exit.
 */
package com.bramerel.ebec.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.RaeTabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.user.R;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;
import com.rae.swift.app.RaeFragmentAdapter;

@Route(path = "/user/register/index")
public class RegisterActivity extends BasicActivity {
    @BindView(R.id.tab_layout)
    RaeTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setNavigationIcon(R.drawable.ic_closed);

        RaeFragmentAdapter adapter = new RaeFragmentAdapter(getSupportFragmentManager());
        adapter.add("个人用户", RegisterFragment.newInstance(0));
        adapter.add("企业用户", RegisterFragment.newInstance(1));
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // A missing extra gives 0 and only positive values move the pager, so passing 1 opens the
        // enterprise tab directly.
        int tab = getIntent().getIntExtra("tab", 0);
        if (tab > 0) {
            mViewPager.setCurrentItem(tab);
        }
        mTabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public IPresenter getBasicPresenter() {
        return null;
    }

    @Override
    protected void onActivityResultOK(int requestCode, Intent data) {
        // OK results for the scan-code request are swallowed here; every other OK result goes to
        // the base handling.
        if (requestCode != AppRouter.REQ_SCAN_CODE) {
            super.onActivityResultOK(requestCode, data);
        }
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        AppRouter.routeToLogin(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so this pair replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, R.anim.activity_slide_out_down);
    }

}
