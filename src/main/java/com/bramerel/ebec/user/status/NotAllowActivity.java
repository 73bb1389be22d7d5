/*
 * Routed at "/user/notAllow", shows a NotAllowFragment built from the intent's "title" extra.
 */
package com.bramerel.ebec.user.status;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.module.BasicFragmentActivity;

/**
 * 企业用户不能使用的功能页面
 */
@Route(path = "/user/notAllow")
public class NotAllowActivity extends BasicFragmentActivity {

    @Override
    protected Fragment onCreateFragment() {
        // A missing extra gives a null title, which the fragment shows as the notice alone.
        return NotAllowFragment.newInstance(getIntent().getStringExtra("title"));
    }
}
