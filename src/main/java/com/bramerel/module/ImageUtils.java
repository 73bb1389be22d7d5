package com.bramerel.module;

import android.text.TextUtils;

/**
 * Image URLs.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Asks the image server for the given size, e.g. "a.png" 300x200 gives "a.png?w=300&h=200".
     */
    public static String getImageUrlBySize(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
