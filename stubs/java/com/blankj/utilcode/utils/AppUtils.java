/*
 * Stand-in for the com.blankj.utilcode library (AndroidUtilCode 1.x), which no registry here
 * serves under this package: the helpers the app calls, written from their callers.
 */
package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's label and version name, as the PackageManager reports them.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        return context.getApplicationInfo().loadLabel(pm).toString();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
