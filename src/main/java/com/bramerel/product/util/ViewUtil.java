/*
 * Sets a view's size by writing into its existing layout params and handing them back, so
 * setLayoutParams requests a new layout.
 */
package com.bramerel.product.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views through their layout params.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * The view must already have layout params, as it does once added to a parent; the values are
     * pixels or the MATCH_PARENT and WRAP_CONTENT constants.
     */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
