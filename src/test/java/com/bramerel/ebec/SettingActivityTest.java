/*
 * Drives the settings screen through its rows. Feedback opens the feedback route, and version
 * update and user info each open a dialog whose title text is checked. Clear cache deletes a file
 * planted in Glide's photo cache directory. The fund-password label, the logout button and the
 * user-info dialog change with sign-in. Each click goes through the local click helper, so work
 * queued by the click runs before the next assertion.
 */
package com.bramerel.ebec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bramerel.crossboarder.R;
import com.bramerel.ebec.feedback.FeedbackActivity;
import com.bramerel.ebec.sdk.ApiConstant;
import com.bramerel.ebec.user.about.AboutActivity;
import com.bramerel.testsupport.AppTest;
import com.bumptech.glide.Glide;

import org.junit.Test;

import java.io.File;

/** Settings entries, dialogs and the fund-password label; the about page it opens. */
public class SettingActivityTest extends AppTest {

    @Test
    public void opensFeedbackShowsVersionLinkAndClearsCache() throws Exception {
        SettingActivity a = start(SettingActivity.class);
        click(a, R.id.tv_feedback);
        assertEquals(FeedbackActivity.class.getName(), route(nextStarted()));
        click(a, R.id.tv_version_update);
        String version = text(dialog().getWindow().getDecorView(), R.id.tv_title);
        assertTrue(version, version.contains("下载地址：http://") && version.endsWith("/app-release.apk"));
        // A file placed in Glide's photo cache directory gives clear-cache something visible to
        // delete. createNewFile returning true shows the file did not already exist.
        File cached = new File(Glide.getPhotoCacheDir(a), "cached-picture");
        assertTrue(cached.createNewFile());
        click(a, R.id.tv_clear_cache);
        // The file is only checked after the success toast appears, so the deletion is asserted
        // once it has been reported.
        idleUntil(() -> "清除成功".equals(toast()));
        assertFalse(cached.exists());
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        click(start(SettingActivity.class), R.id.tv_about_me);
        AboutActivity about = start(AboutActivity.class, nextStarted());
        assertEquals("跨境商城", text(about, R.id.tv_name));
        assertEquals("v1.0", text(about, R.id.tv_version));
    }

    @Test
    public void userInfoAndFundPasswordLabelFollowSession() throws Exception {
        SettingActivity out = start(SettingActivity.class);
        assertEquals("设置资金密码", text(out, R.id.tv_reset_fund_pwd));
        // Signed out, the logout button is hidden and the user-info row opens no dialog.
        assertEquals(View.GONE, out.findViewById(R.id.btn_logout).getVisibility());
        click(out, R.id.tv_user_info);
        assertNull(dialog());

        signIn(PERSONAL);
        SettingActivity in = start(SettingActivity.class);
        assertEquals("重置资金密码", text(in, R.id.tv_reset_fund_pwd));
        click(in, R.id.tv_user_info);
        String info = text(dialog().getWindow().getDecorView(), R.id.tv_title);
        // Signed in, the info dialog shows the app key constant and the signed-in mobile.
        assertTrue(info, info.contains("AppKey=" + ApiConstant.APP_U_KEY_VALUE) && info.contains(PERSONAL));
    }

    /**
     * Clicks the view with the given id, then idles with zero delay so work posted by the click
     * runs before the caller asserts.
     */
    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idleFor(0);
    }
}
