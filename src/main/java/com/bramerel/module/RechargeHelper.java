/*
 * Routes to login, to real-name verification (after a toast), or to recharge, depending on the
 * state given.
 */
package com.bramerel.module;

import android.app.Activity;

import com.bramerel.ui.AppUI;

/**
 * Opens recharge only for a logged-in, real-named user.
 */
public final class RechargeHelper {

    private RechargeHelper() {
    }

    public static void toRecharge(Activity activity, UserStatus status) {
        // Login is checked first, so a user who is not logged in never reaches the real-name
        // check.
        if (!status.isLogin()) {
            AppRouter.routeToLogin(activity);
        } else if (!status.isRealName()) {
            AppUI.toast(activity, "请先完成实名认证");
            AppRouter.routeToNameAuth(activity);
        } else {
            AppRouter.routeToRecharge(activity);
        }
    }
}
