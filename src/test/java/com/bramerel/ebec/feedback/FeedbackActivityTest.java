/*
 * Checks the feedback screen's character counter and submit button. The counter shows length over
 * 200. The button is disabled at 3 and 201 characters and enabled at 5 and 200. Submitting thanks
 * a signed-in user, and with only the app key it shows the server's refusal; after either outcome
 * the button is enabled again.
 */
package com.bramerel.ebec.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.bramerel.crossboarder.R;
import com.bramerel.testsupport.AppTest;

import org.junit.Test;

/** Feedback counter, the 4–200 character rule, submit and its failure. */
public class FeedbackActivityTest extends AppTest {

    @Test
    public void countsCharactersAndThanksOnSubmit() throws Exception {
        signIn(PERSONAL);
        FeedbackActivity a = start(FeedbackActivity.class);
        EditText text = a.findViewById(R.id.feed_back_text);
        Button done = a.findViewById(R.id.feed_back_done);
        assertFalse(done.isEnabled());
        text.setText("abc");
        assertEquals("3/200", text(a, R.id.feed_back_text_length));
        assertFalse(done.isEnabled());
        text.setText("x".repeat(201));
        assertFalse(done.isEnabled());
        text.setText("x".repeat(200));
        assertTrue(done.isEnabled());
        // Five Chinese characters are counted as 5, so the counter counts characters, not encoded
        // bytes.
        text.setText("好用的应用");
        assertEquals("5/200", text(a, R.id.feed_back_text_length));
        assertTrue(done.isEnabled());

        done.performClick();
        idleUntil(() -> "感谢反馈".equals(toast()));
        // After the thanks toast the button is enabled and shows its submit label again, so the
        // in-progress state has been undone.
        assertTrue(done.isEnabled());
        assertEquals("提交", done.getText().toString());
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        // With only the app key and no signed-in user, the server refuses the submit and its
        // message is shown as the toast.
        appKey();
        FeedbackActivity a = start(FeedbackActivity.class);
        ((EditText) a.findViewById(R.id.feed_back_text)).setText("好用的应用");
        a.findViewById(R.id.feed_back_done).performClick();
        idleUntil(() -> "请先登录".equals(toast()));
        assertTrue(a.findViewById(R.id.feed_back_done).isEnabled());
    }
}
