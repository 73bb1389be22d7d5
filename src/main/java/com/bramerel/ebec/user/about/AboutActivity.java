/*
 * Shows the about screen, reachable through the router path "/setting/about", filling the name and
 * version labels from the installed package's metadata once the layout is inflated and the views
 * are bound.
 */
package com.bramerel.ebec.user.about;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.ebec.user.R;
import com.bramerel.module.BasicActivity;
import com.blankj.utilcode.utils.AppUtils;

/**
 * 关于
 */
@Route(path = "/setting/about")
public class AboutActivity extends BasicActivity {

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout; before this call the fields are null.
        ButterKnife.bind(this);
        mTvName.setText(AppUtils.getAppName(this));
        // The version gets a "v" prefix, so a version name of "1.0" shows as "v1.0".
        mTvVersion.setText("v" + AppUtils.getAppVersionName(this));
    }

    @Override
    public IPresenter getBasicPresenter() {
        return null;
    }
}
