/*
 * Drives WelcomeActivity with the test server, an unreachable port and a socket that never
 * answers. On success the app key is stored and Home is started with its four tab labels. If the
 * key request fails, an exit dialog appears and nothing is started. If the screen closes first, no
 * dialog appears. Each test that points ApiFactory elsewhere restores the test server URL and
 * calls init again in a finally block.
 */
package com.bramerel.ebec.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bramerel.ebec.home.HomeActivity;
import com.bramerel.ebec.sdk.ApiConstant;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.testsupport.AppTest;
import com.bramerel.testsupport.Screens;

import org.junit.Test;

import java.net.ServerSocket;

/** The splash fetches the app key, then opens Home with its four tabs. */
public class WelcomeActivityTest extends AppTest {

    @Test
    public void fetchesAppKeyThenOpensHome() throws Exception {
        start(WelcomeActivity.class);
        // The key is stored in a static field once the server answers.
        idleUntil(() -> ApiConstant.APP_U_KEY_VALUE != null);
        // Idles past the splash's delay so that the Home start has happened.
        idleFor(3500);
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), route(next));

        HomeActivity home = start(HomeActivity.class, next);
        assertTrue(Screens.visibleTexts(home).containsAll(java.util.Arrays.asList("首页", "热销榜", "订单", "我的")));
    }

    @Test
    public void serverDownShowsExitDialog() throws Exception {
        // Port 1 refuses connections, so the key request fails quickly.
        System.setProperty("ebec.server.url", "http://localhost:1/");
        try {
            // Re-initialising makes ApiFactory pick up the changed property.
            ApiFactory.init(app());
            start(WelcomeActivity.class);
            idleUntil(() -> dialog() != null);
            Dialog dialog = dialog();
            assertEquals("获取AppKey错误，请退出后重新打开应用。",
                    ((TextView) dialog.findViewById(com.rae.widget.R.id.tv_title)).getText().toString());
            idleFor(3500);
            // After the failure no screen is started, even once the splash delay has passed.
            assertEquals(null, nextStarted());
        } finally {
            System.setProperty("ebec.server.url", server.url());
            ApiFactory.init(app());
        }
        assertNotNull(ApiConstant.SERVER_URL);
    }

    @Test
    public void leavingBeforeTheKeyArrivesShowsNoDialog() throws Exception {
        try (ServerSocket silent = new ServerSocket(0)) { // takes the connection, never answers
            System.setProperty("ebec.server.url", "http://localhost:" + silent.getLocalPort() + "/");
            ApiFactory.init(app());
            close(start(WelcomeActivity.class));
            // Real time rather than the scheduler clock, so the cancelled call's main-thread
            // callback can run before the dialog check.
            idleRealTime(500); // the cancelled call's callback comes back on the main thread
            assertNull(dialog());
        } finally {
            System.setProperty("ebec.server.url", server.url());
            ApiFactory.init(app());
        }
    }
}
