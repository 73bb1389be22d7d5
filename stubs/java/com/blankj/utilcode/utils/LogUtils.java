/*
 * Stand-in for the com.blankj.utilcode library (AndroidUtilCode 1.x), which no registry here
 * serves under this package: the helpers the app calls, written from their callers.
 */
package com.blankj.utilcode.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
