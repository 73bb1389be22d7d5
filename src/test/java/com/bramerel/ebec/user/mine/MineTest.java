/*
 * Exercises the Mine tab hosted in TestActivity and the withdraw checks in MinePresenterImpl. The
 * first two tests read the tab's labels and the route each entry opens, once signed in and once
 * with only an app key. The withdraw tests first drive the dialog, then call the presenter
 * directly with a Recorder that turns each view callback into one string. Tests that change a
 * server balance set it before the screen or presenter asks for it.
 */
package com.bramerel.ebec.user.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bramerel.crossboarder.R;
import com.bramerel.ebec.SettingActivity;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.user.TestActivity;
import com.bramerel.ebec.user.auth.NameAuthActivity;
import com.bramerel.ebec.user.auth.NameAuthStatusActivity;
import com.bramerel.ebec.user.login.LoginActivity;
import com.bramerel.ebec.user.ticket.TicketActivity;
import com.bramerel.model.PayModeInfo;
import com.bramerel.model.UserInfo;
import com.bramerel.model.event.UpdateUserInfoEvent;
import com.bramerel.testsupport.AppTest;
import com.rae.swift.session.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Mine tab (MineFragment in its TestActivity host) and MinePresenterImpl's withdraw gate. */
public class MineTest extends AppTest {

    @Test
    public void showsUserAndBalanceOpensEntriesAndRefreshesOnUpdateEvent() throws Exception {
        // A new account starts with a zero balance and no real-name check, which the balance and
        // status assertions below rely on.
        UserInfo user = signIn(newAccount());
        TestActivity a = start(TestActivity.class);
        // The balance label is filled only after the user info arrives, so the exact-text
        // assertions must wait for it.
        idleUntil(() -> text(a, R.id.tv_balance).length() > 0);
        assertEquals(user.getUserName(), text(a, R.id.tv_user_name));
        assertEquals(user.getMobile(), text(a, R.id.tv_mobile));
        assertEquals("余额：0.00元", text(a, R.id.tv_balance));
        assertEquals("未认证", text(a, R.id.tv_name_auth_status));
        assertEquals(View.GONE, a.findViewById(R.id.btn_login).getVisibility());
        assertEquals(SettingActivity.class.getName(), opened(a, R.id.tv_setting));
        assertEquals(TicketActivity.class.getName(), opened(a, R.id.tv_ticket));
        assertEquals(NameAuthActivity.class.getName(), opened(a, R.id.layout_name_auth));
        // While the user is unverified, recharge is redirected to the name check and shows a toast
        // instead of opening a recharge page.
        assertEquals(NameAuthActivity.class.getName(), opened(a, R.id.tv_recharge));
        assertEquals("请先完成实名认证", toast());

        // The check is done through the API, so the tab doesn't see it until the update event
        // below is posted.
        ApiFactory.getInstance().getUserApi().realNameIdentify("张三", "110101199001011234").blockingFirst();
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        idleUntil(() -> "已认证".equals(text(a, R.id.tv_name_auth_status)));
        // Posting the event also refreshes the session user, not just the label.
        assertTrue(((UserInfo) SessionManager.getDefault().getUser()).isPassRealNameVerify());
        // Once verified, the same entry opens the status page instead of the form.
        assertEquals(NameAuthStatusActivity.class.getName(), opened(a, R.id.layout_name_auth));
    }

    @Test
    public void loggedOutEntriesAskForLogin() throws Exception {
        // Only an app key, no sign-in, so every guarded entry falls back to the login page.
        appKey();
        TestActivity a = start(TestActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_balance).getVisibility());
        for (int id : new int[]{R.id.btn_login, R.id.tv_ticket, R.id.tv_recharge, R.id.tv_withdraw}) {
            assertEquals(LoginActivity.class.getName(), opened(a, id));
        }
    }

    @Test
    public void withdrawDialogNeedsPasswordAndBalanceAboveTwo() throws Exception {
        // A balance of exactly 2 is used because the rule is strictly greater than 2, so 2 must
        // still be refused.
        server.setBalance(signIn(newAccount()).getMobile(), 2);
        TestActivity a = start(TestActivity.class);
        // With the password field empty, the password check fires before the balance check.
        withdrawDialog(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "请输入资金密码".equals(toast()));
        // A second dialog is opened because the first one is gone after the positive click.
        AlertDialog d = withdrawDialog(a);
        ((EditText) ((ViewGroup) d.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("123456");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the password filled, the balance of 2 now fails the above-2 rule.
        idleUntil(() -> "提现金额需大于2元".equals(toast()));
    }

    @Test
    public void withdrawPassesFirstPayModeAndLocksAfterThreeWrongPasswords() throws Exception {
        // The fixed enterprise account is used here, unlike the new accounts in the other tests.
        signIn(ENTERPRISE);
        server.setBalance(ENTERPRISE, 100);
        try {
            Recorder view = new Recorder();
            MinePresenterImpl presenter = new MinePresenterImpl(app(), view);
            for (String password : new String[]{"123456", "1", "2", "3"}) {
                // Snapshotting the call count before each withdraw makes the wait below end on
                // this call's own answer, so the four answers are recorded in request order.
                int calls = view.calls.size();
                presenter.withdraw(password);
                idleUntil(() -> view.calls.size() > calls);
            }
            // Worked through: "123456" succeeds with the first pay mode, named 银行卡. Passwords "1"
            // and "2" fail unlocked, and "3", the third wrong one, returns the lock flag true.
            assertEquals(Arrays.asList("ok 123456 银行卡", "failed 资金密码错误 false", "failed 资金密码错误 false",
                    "failed 资金密码错误次数过多，已锁定 true"), view.calls);
        } finally {
            // Sets the shared account back to 0 even when an assertion fails, so the 100 set above
            // doesn't stay on it.
            server.setBalance(ENTERPRISE, 0);
        }
    }

    /**
     * Clicks withdraw and runs the queued main-thread work so the dialog exists before it is
     * fetched.
     */
    private AlertDialog withdrawDialog(Activity a) {
        a.findViewById(R.id.tv_withdraw).performClick();
        idleFor(0);
        return (AlertDialog) dialog();
    }

    /**
     * Returns the route of the activity that the click started, which lets each entry be checked
     * by class name.
     */
    private String opened(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(0);
        return route(nextStarted());
    }

    /**
     * Turns each callback into one string so a single list assertion checks both the order and the
     * arguments; the loading and user-info callbacks record nothing.
     */
    private static class Recorder implements MineContract.View {
        final List<String> calls = new ArrayList<>();

        public void showLoading() {
        }

        public void hideLoading() {
        }

        public void onCheckFundFailed(String msg, boolean isFundPwdLock) {
            calls.add("failed " + msg + " " + isFundPwdLock);
        }

        public void onNotEnoughWithDraw(String msg) {
            calls.add("low " + msg);
        }

        public void onCheckFundSuccess(String password, PayModeInfo modeInfo) {
            calls.add("ok " + password + " " + modeInfo.getName());
        }

        public void onUpdateUserInfo(UserInfo userInfo) {
        }
    }
}
