/*
 * Signs in, opens settings, confirms the logout dialog and checks four results. A LoginEvent with
 * the logout flag arrives, the session is no longer logged in, settings is finishing and Home is
 * the next route. The test instance is itself the EventBus subscriber for the length of the test.
 */
package com.bramerel.ebec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bramerel.crossboarder.R;
import com.bramerel.ebec.home.HomeActivity;
import com.bramerel.model.event.LoginEvent;
import com.bramerel.testsupport.AppTest;
import com.rae.swift.session.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** A confirmed logout clears the session, tells the app and goes back to Home. */
public class SettingLogoutTest extends AppTest {
    /**
     * Last LoginEvent delivered while registered; it stays null until the logout posts one.
     */
    private LoginEvent mEvent;

    @Subscribe
    public void onEvent(LoginEvent event) {
        mEvent = event;
    }

    @Test
    public void confirmedLogoutClearsSessionAndOpensHome() throws Exception {
        signIn(PERSONAL);
        EventBus.getDefault().register(this);
        try {
            SettingActivity setting = start(SettingActivity.class);
            setting.findViewById(R.id.btn_logout).performClick();
            Dialog confirm = dialog();
            assertEquals("是否退出登录？",
                    ((TextView) confirm.findViewById(com.rae.widget.R.id.tv_title)).getText().toString());
            // Clicking the dialog's positive button is the confirmation; the title is checked
            // first so the right dialog is known to be open.
            confirm.findViewById(com.rae.widget.R.id.rae_dialog_positive).performClick();
            // Completion is detected by the event arriving, not by a fixed delay.
            idleUntil(() -> mEvent != null);

            assertTrue(mEvent.isLogout());
            assertFalse(SessionManager.getDefault().isLogin());
            assertTrue(setting.isFinishing());
            assertEquals(HomeActivity.class.getName(), route(nextStarted()));
        } finally {
            // Unregistering in finally stops this instance from receiving events after a failed
            // assertion.
            EventBus.getDefault().unregister(this);
        }
    }
}
