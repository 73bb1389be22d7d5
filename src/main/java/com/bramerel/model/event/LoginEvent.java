/*
 * Login-state change message; BasicActivity.logout posts one with only the logout flag set, after
 * the session has been cleared.
 */
package com.bramerel.model.event;

public class LoginEvent {

    protected boolean mIsLogin;
    protected boolean mIsLogout;

    public LoginEvent() {
    }

    /**
     * Sets only the login flag; mIsLogout stays false.
     */
    public LoginEvent(boolean isLogin) {
        this.mIsLogin = isLogin;
    }

    public boolean isLogin() {
        return mIsLogin;
    }

    public void setLogin(boolean login) {
        mIsLogin = login;
    }

    public boolean isLogout() {
        return mIsLogout;
    }

    public void setLogout(boolean logout) {
        mIsLogout = logout;
    }
}
