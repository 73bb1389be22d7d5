/*
 * Stand-in for the com.blankj.utilcode library (AndroidUtilCode 1.x), which no registry here
 * serves under this package: the helpers the app calls, written from their callers.
 */
package com.blankj.utilcode.utils;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
