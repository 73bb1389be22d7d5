package com.bramerel.module;

import android.app.Application;

import com.blankj.utilcode.utils.Utils;
import com.bramerel.basic.AppLifecycle;
import com.bramerel.ebec.sdk.ApiFactory;
import com.rae.swift.session.SessionManager;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.UMConfigure;

/**
 * Sets up, once for the process, what the app uses: utils, session, server API, activity
 * tracking, router, crash report and upgrade (Bugly) and analytics (Umeng). The Bugly and Umeng
 * keys are settings in res/values/config.xml.
 */
public class EBECBasicApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        SessionManager.init(this);
        ApiFactory.init(this);
        registerActivityLifecycleCallbacks(AppLifecycle.getDefault());
        AppRouter.init(this);
        Bugly.init(getApplicationContext(), getString(R.string.bugly_app_id), false);
        UMConfigure.init(this, getString(R.string.umeng_app_key), getString(R.string.umeng_channel),
                UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
