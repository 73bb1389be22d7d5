/*
 * Stand-in for the com.blankj.utilcode library (AndroidUtilCode 1.x), which no registry here
 * serves under this package: the helpers the app calls, written from their callers.
 */
package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the SharedPreferences of the given name.
 */
public class SPUtils {

    private final SharedPreferences mPreferences;

    public SPUtils(String name) {
        mPreferences = Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null when there is none.
     */
    public String getString(String key) {
        return mPreferences.getString(key, null);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }
}
