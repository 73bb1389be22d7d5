/*
 * Drives RestPasswordActivity: an SMS code from the test server resets an existing account's
 * password, and the new password then signs in. A second test fills the form so the button is
 * enabled, and checks that a password of the wrong length after trimming is refused by a toast on
 * click while the screen stays open.
 */
package com.bramerel.ebec.user.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerel.crossboarder.R;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.user.login.LoginActivity;
import com.bramerel.testsupport.AppTest;

import org.junit.Test;

/** Reset the login password with an SMS code; the password length is checked after trimming. */
public class ResetPasswordTest extends AppTest {

    @Test
    public void smsCodeResetsPasswordThenOpensLogin() throws Exception {
        // A fresh account, so the reset can't affect other tests' logins.
        String mobile = newAccount();

        RestPasswordActivity screen = start(RestPasswordActivity.class);
        TextView send = screen.findViewById(R.id.btn_send_sms);
        EditText code = screen.findViewById(R.id.et_sms_code);
        View reset = screen.findViewById(R.id.btn_reset);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(mobile);
        send.performClick();
        idleUntil(() -> "验证码已发送".equals(toast()));
        assertFalse(send.isEnabled());
        idleFor(1000);
        assertEquals("59S", send.getText().toString());

        ((EditText) screen.findViewById(R.id.et_password)).setText("654321");
        // A three-digit code keeps reset disabled, while the four-digit code in the next test
        // enables it.
        code.setText("123");
        assertFalse(reset.isEnabled());
        // The real code issued for the resetPassword purpose.
        code.setText(server.smsCode("resetPassword", mobile));
        assertTrue(reset.isEnabled());
        reset.performClick();
        idleUntil(screen::isFinishing);
        assertEquals("重置密码成功", toast());
        assertEquals(LoginActivity.class.getName(), route(nextStarted()));
        // Signing in with 654321 shows the server stored the new password.
        assertEquals(mobile, ApiFactory.getInstance().getUserApi().signIn(mobile, "654321").blockingFirst().getMobile());
    }

    @Test
    public void passwordOutsideSixToFifteenAfterTrimIsRefused() {
        RestPasswordActivity screen = start(RestPasswordActivity.class);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(PERSONAL);
        ((EditText) screen.findViewById(R.id.et_sms_code)).setText("1234");
        ((EditText) screen.findViewById(R.id.et_password)).setText("  12345  ");
        View reset = screen.findViewById(R.id.btn_reset);
        // The button is enabled on the raw input, so the length rule is only checked on click.
        assertTrue(reset.isEnabled());
        reset.performClick();
        idleFor(1);
        assertEquals("密码长度为6-15位", toast());
        assertTrue(reset.isEnabled());
        assertFalse(screen.isFinishing());
    }
}
