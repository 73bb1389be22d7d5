/*
 * Stand-in for the com.rae.swift library, which no registry here serves: the session of the
 * signed-in user, written from its callers.
 */
package com.rae.swift.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Holds the signed-in user and its token. Each is kept in SharedPreferences as Gson JSON beside
 * its class name, so the session outlives the process.
 */
public class SessionManager {

    private static SessionManager sDefault;

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();
    private Object mUser;
    private Object mUserToken;

    private SessionManager(Context context) {
        mPreferences = context.getSharedPreferences("rae_session", Context.MODE_PRIVATE);
        mUser = read("user");
        mUserToken = read("token");
    }

    public static void init(Context context) {
        sDefault = new SessionManager(context.getApplicationContext());
    }

    public static SessionManager getDefault() {
        return sDefault;
    }

    @SuppressWarnings("unchecked")
    public <T> T getUser() {
        return (T) mUser;
    }

    public void setUser(Object user) {
        mUser = user;
        write("user", user);
    }

    @SuppressWarnings("unchecked")
    public <T> T getUserToken() {
        return (T) mUserToken;
    }

    public void setUserToken(Object token) {
        mUserToken = token;
        write("token", token);
    }

    /**
     * True while a user is held.
     */
    public boolean isLogin() {
        return mUser != null;
    }

    public void clear() {
        mUser = null;
        mUserToken = null;
        mPreferences.edit().clear().apply();
    }

    private Object read(String key) {
        String type = mPreferences.getString(key + "_class", null);
        String json = mPreferences.getString(key, null);
        if (type == null || json == null) return null;
        try {
            return mGson.fromJson(json, Class.forName(type));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void write(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value == null) {
            editor.remove(key).remove(key + "_class");
        } else {
            editor.putString(key, mGson.toJson(value)).putString(key + "_class", value.getClass().getName());
        }
        editor.apply();
    }
}
