package com.bramerel.module;

/**
 * Login state of the current user.
 */
public interface UserStatus {

    boolean isLogin();

    boolean isRealName();
}
