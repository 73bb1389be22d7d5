/*
 * Stand-in for the com.blankj.utilcode library (AndroidUtilCode 1.x), which no registry here
 * serves under this package: the helpers the app calls, written from their callers.
 */
package com.blankj.utilcode.utils;

import android.content.Context;

/**
 * Holds the application context the other helpers need; init it once at start.
 */
public final class Utils {

    private static Context sContext;

    private Utils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) throw new IllegalStateException("Utils.init(Context) was not called");
        return sContext;
    }
}
