/*
 * Application entry that adds nothing to the parent's startup.
 */
package com.bramerel.ebec;

import com.bramerel.module.EBECBasicApplication;

/**
 * 首页application
 */

public class ECommerceApplication extends EBECBasicApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
