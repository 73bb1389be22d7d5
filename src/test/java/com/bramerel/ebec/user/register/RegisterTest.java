/*
 * Covers sign-up through RegisterActivity, which holds a personal form (type 0) and an enterprise
 * form (type 1) as RegisterFragments. The personal path sends an SMS, checks the 60-second
 * countdown and registers. The enterprise path hands the mobile to RegisterEnterpriseActivity for
 * a name, ID card and licence image, then returns to a status page. Each test that registers uses
 * a random mobile so that accounts don't clash on the server. The app key is fetched first
 * wherever the server must accept the request.
 */
package com.bramerel.ebec.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerel.crossboarder.R;
import com.bramerel.ebec.home.HomeActivity;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.model.UserInfo;
import com.bramerel.testsupport.AppTest;
import com.bramerel.testsupport.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Personal registration with SMS countdown, enterprise registration and its status pages. */
public class RegisterTest extends AppTest {

    @Test
    public void personalRegisterCountsDownSmsAndRegisters() throws Exception {
        // The app key must be in place, since without it the server refuses the SMS request.
        appKey();
        String mobile = newMobile();
        RegisterActivity screen = start(RegisterActivity.class);
        View form = form(screen, 0);
        TextView send = form.findViewById(R.id.btn_send_sms);
        View register = form.findViewById(R.id.btn_register);
        ((EditText) form.findViewById(R.id.et_phone)).setText(mobile);
        send.performClick();
        idleUntil(() -> "验证码已发送".equals(toast()));
        assertFalse(send.isEnabled());
        // One second into the countdown the button shows 59S.
        idleFor(1000);
        assertEquals("59S", send.getText().toString());
        // 1000 + 59100 = 60100 ms in total, just past 60 s, so the countdown has ended and the
        // label is reset.
        idleFor(59100);
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        ((EditText) form.findViewById(R.id.et_sms_code)).setText(server.smsCode("register", mobile));
        // The button stays disabled until the password is filled in as well.
        assertFalse(register.isEnabled());
        ((EditText) form.findViewById(R.id.et_password)).setText(PASSWORD);
        assertTrue(register.isEnabled());
        register.performClick();
        idleUntil(screen::isFinishing);
        assertEquals("注册成功", toast());
        // Signing in with the new mobile and password proves the account exists on the server, not
        // only on screen.
        assertEquals(mobile, ApiFactory.getInstance().getUserApi().signIn(mobile, PASSWORD).blockingFirst().getMobile());
    }

    @Test
    public void failedSmsSendShowsMessageAndReEnablesAtOnce() throws Exception {
        RegisterActivity screen = start(RegisterActivity.class);
        View form = form(screen, 0);
        TextView send = form.findViewById(R.id.btn_send_sms);
        EditText phone = form.findViewById(R.id.et_phone);
        // An 11-digit number that the client rejects on format, so no request is sent and the
        // button stays enabled.
        phone.setText("12345678901");
        send.performClick();
        idleFor(1);
        assertEquals("手机格式不正确", toast());
        assertTrue(send.isEnabled());

        phone.setText(newMobile()); // no app key yet: the server refuses
        send.performClick();
        // The server's refusal text isn't fixed here, so the test only waits for the toast to
        // change from the format message.
        idleUntil(() -> !"手机格式不正确".equals(toast()));
        // A second later the button is still enabled and unlabelled by a countdown, so a failed
        // send doesn't start the timer.
        idleFor(1000);
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void enterpriseRegisterWithLicenceShowsWaitingStatus() throws Exception {
        appKey();
        String mobile = newMobile();
        // The tab extra selects the enterprise form.
        RegisterActivity screen = start(RegisterActivity.class, new Intent(app(), RegisterActivity.class).putExtra("tab", 1));
        View form = form(screen, 1);
        assertEquals("下一步", text(form, R.id.btn_register));
        ((EditText) form.findViewById(R.id.et_phone)).setText(mobile);
        form.findViewById(R.id.btn_send_sms).performClick();
        idleUntil(() -> "验证码已发送".equals(toast()));
        ((EditText) form.findViewById(R.id.et_sms_code)).setText(server.smsCode("register", mobile));
        ((EditText) form.findViewById(R.id.et_password)).setText(PASSWORD);
        form.findViewById(R.id.btn_register).performClick();
        idleFor(1);
        // The enterprise form opens the next step for a result and passes the mobile along.
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(mobile, next.intent.getStringExtra("mobile"));

        RegisterEnterpriseActivity ent = start(RegisterEnterpriseActivity.class, next.intent);
        EditText name = ent.findViewById(R.id.et_name);
        EditText idCard = ent.findViewById(R.id.et_id_card);
        View submit = ent.findViewById(R.id.btn_register);
        name.setText("李四");
        idCard.setText("11010119900101123X");
        // The appended character is dropped, so the field stays at the 18 characters already
        // typed.
        idCard.append("-");
        assertEquals("11010119900101123X", idCard.getText().toString());
        assertFalse(submit.isEnabled());
        // The picked file doesn't need to exist to enable submit; a returned URI is enough.
        pickLicence(ent, Activity.RESULT_OK, new File("picked.png"));
        assertTrue(submit.isEnabled());
        // A cancelled pick also clears the earlier licence, so submit turns off again.
        pickLicence(ent, Activity.RESULT_CANCELED, null); // a second pick, cancelled: no licence
        assertFalse(submit.isEnabled());
        ent.findViewById(R.id.btn_license).performClick();
        idleFor(1);
        ShadowActivity.IntentForResult pick = shadowOf(ent).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Lives in the cache dir so it can be written once the pick result has arrived.
        File licence = new File(app().getCacheDir(), "licence.png");
        // Written after the pick: Robolectric's image decoder can't show a picture from a file.
        shadowOf(ent).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        try (FileOutputStream out = new FileOutputStream(licence)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Enabled before the file has any bytes, so the upload must read the file only at submit
        // time.
        assertTrue(submit.isEnabled());
        // A one-character name is too short and turns submit off.
        name.setText("李");
        assertFalse(submit.isEnabled());
        name.setText("李四");
        submit.performClick();
        idleUntil(ent::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ent).getResultCode());
        Intent status = nextStarted();
        assertEquals("success", status.getStringExtra("type"));
        // Delivering the enterprise step's OK result to the register screen finishes that screen
        // as well.
        shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());

        RegEnterpriseStatusActivity page = start(RegEnterpriseStatusActivity.class, status);
        assertTrue(Screens.visibleTexts(page).contains("注册成功，等待审核"));
        page.findViewById(R.id.btn_finish).performClick();
        assertEquals(HomeActivity.class.getName(), route(nextStarted()));
        // The server received exactly as many bytes as the PNG that was written after the pick.
        assertEquals(licence.length(), server.licenceSize(mobile));
        assertEquals(UserInfo.USER_TYPE_ENTERPRISE, ApiFactory.getInstance().getUserApi().signIn(mobile, PASSWORD).blockingFirst().getUserType());
    }

    @Test
    public void failedStatusOffersEnterpriseRegisterAgain() {
        RegEnterpriseStatusActivity page = start(RegEnterpriseStatusActivity.class,
                new Intent(app(), RegEnterpriseStatusActivity.class).putExtra("type", "failed"));
        assertTrue(Screens.visibleTexts(page).contains("审核未通过"));
        page.findViewById(R.id.btn_register).performClick();
        Intent again = nextStarted();
        assertEquals(RegisterActivity.class.getName(), route(again));
        // Tab 1 reopens the enterprise form for another try.
        assertEquals(1, again.getIntExtra("tab", 0));
        assertTrue(page.isFinishing());
    }

    /**
     * Clicks the licence button, then answers that exact start request with the given result code;
     * a null file means no data intent, as a cancel has.
     */
    private void pickLicence(RegisterEnterpriseActivity ent, int result, File picked) {
        ent.findViewById(R.id.btn_license).performClick();
        idleFor(1);
        shadowOf(ent).receiveResult(shadowOf(ent).getNextStartedActivityForResult().intent, result,
                picked == null ? null : new Intent().setData(Uri.fromFile(picked)));
    }

    private View form(RegisterActivity screen, int type) {
        // Gives the fragments time to attach before their views are searched.
        idleFor(100);
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Both forms are RegisterFragments, so getType tells them apart.
            if (fragment instanceof RegisterFragment && ((RegisterFragment) fragment).getType() == type) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no register form " + type);
    }

    private static String newMobile() {
        // Always 11 digits: for example 0.0123 × 1e9 = 12300000, which is padded to 012300000 to
        // give 15012300000.
        return String.format("15%09d", (long) (Math.random() * 1e9));
    }
}
