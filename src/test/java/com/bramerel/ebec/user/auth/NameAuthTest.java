/*
 * Covers real-name auth from the form to the status page. The done button is checked against a 17-
 * and an 18-character id and a one-character name. A valid submit finishes the form, posts
 * UpdateUserInfoEvent and starts the status page. That page masks the middle of the name and keeps
 * only the first four and last three characters of the id. Opened without extras, the status page
 * loads from the server and shows failure hints until an identity exists.
 */
package com.bramerel.ebec.user.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerel.crossboarder.R;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.model.event.UpdateUserInfoEvent;
import com.bramerel.testsupport.AppTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** Real-name auth submits to the server and shows the masked name and id. */
public class NameAuthTest extends AppTest {
    /**
     * Set when an UpdateUserInfoEvent arrives while this test is registered.
     */
    private boolean mUpdated;

    @Subscribe
    public void onEvent(UpdateUserInfoEvent event) {
        mUpdated = true;
    }

    @Test
    public void submitShowsMaskedStatus() throws Exception {
        signInNewUser();
        EventBus.getDefault().register(this);
        try {
            NameAuthActivity screen = start(NameAuthActivity.class);
            EditText name = screen.findViewById(R.id.et_name);
            EditText idCard = screen.findViewById(R.id.et_id_card);
            View done = screen.findViewById(R.id.btn_done);
            name.setText("张三丰");
            // A 17-digit id keeps done disabled; the 18-digit id on the next step enables it.
            idCard.setText("11010119900101123");
            assertFalse(done.isEnabled());
            idCard.setText("110101199001011234");
            assertTrue(done.isEnabled());
            // A one-character name disables done again, even with a valid id.
            name.setText("张");
            assertFalse(done.isEnabled());
            name.setText("张三丰");
            done.performClick();
            idleUntil(screen::isFinishing);
            assertTrue(mUpdated);

            Intent status = nextStarted();
            assertEquals(NameAuthStatusActivity.class.getName(), route(status));
            NameAuthStatusActivity page = start(NameAuthStatusActivity.class, status);
            // The three-character name keeps its first and last characters. The 18-character id
            // keeps 4 + 3 characters and masks the 11 between them.
            assertEquals("张*丰", text(page, R.id.tv_name));
            assertEquals("1101***********234", text(page, R.id.tv_id_card));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void statusWithoutExtrasLoadsFromServerOrShowsHints() throws Exception {
        signInNewUser();
        // A new user has no identity yet, so both fields show the failure hint and have empty
        // text.
        NameAuthStatusActivity failed = start(NameAuthStatusActivity.class);
        TextView name = failed.findViewById(R.id.tv_name);
        idleUntil(() -> name.getHint() != null);
        assertEquals("获取实名认证信息失败", name.getHint().toString());
        assertEquals("获取实名认证信息失败", String.valueOf(((TextView) failed.findViewById(R.id.tv_id_card)).getHint()));
        assertEquals("", name.getText().toString());

        // Identifies through the API and blocks until the server answers, so the next status page
        // finds data.
        ApiFactory.getInstance().getUserApi().realNameIdentify("王小明", "110101199001011234").blockingFirst();
        NameAuthStatusActivity loaded = start(NameAuthStatusActivity.class);
        idleUntil(() -> !text(loaded, R.id.tv_name).isEmpty());
        assertEquals("王*明", text(loaded, R.id.tv_name));
        assertEquals("1101***********234", text(loaded, R.id.tv_id_card));
    }
}
