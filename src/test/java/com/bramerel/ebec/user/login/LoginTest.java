/*
 * Checks the login screen end to end. The button enables only when both phone and password pass
 * the form's checks. A sign-in fills the session, posts a LoginEvent, sets RESULT_OK and starts
 * Home unless justReturn is set. The mobile is remembered until the clear button empties it. A
 * wrong password shows the server's message, clears the password and leaves the screen open, even
 * when the form fragment is detached before the reply. Recreating the activity keeps a single
 * LoginFragment, and a result from register closes login.
 */
package com.bramerel.ebec.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.bramerel.crossboarder.R;
import com.bramerel.ebec.home.HomeActivity;
import com.bramerel.ebec.user.register.RegisterActivity;
import com.bramerel.model.UserInfo;
import com.bramerel.model.event.LoginEvent;
import com.bramerel.testsupport.AppTest;
import com.rae.swift.session.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Login form rules, sign-in, remembered mobile, failures and the register entry. */
public class LoginTest extends AppTest {
    /**
     * Last LoginEvent seen while this test is registered.
     */
    private LoginEvent mEvent;

    @Subscribe
    public void onEvent(LoginEvent event) {
        mEvent = event;
    }

    @Test
    public void signInSetsSessionRemembersMobileAndCloses() throws Exception {
        appKey();
        EventBus.getDefault().register(this);
        try {
            LoginActivity login = start(LoginActivity.class);
            EditText phone = login.findViewById(R.id.et_phone);
            EditText password = login.findViewById(R.id.et_password);
            phone.setText(PERSONAL);
            // A five-character password keeps login disabled, and so does the ten-digit phone
            // further down.
            password.setText("12345");
            assertFalse(login.findViewById(R.id.btn_login).isEnabled());
            password.setText(PASSWORD);
            assertTrue(login.findViewById(R.id.btn_login).isEnabled());
            phone.setText("1380013800");
            assertFalse(login.findViewById(R.id.btn_login).isEnabled());
            phone.setText(PERSONAL);
            login.findViewById(R.id.btn_login).performClick();
            idleUntil(login::isFinishing);

            UserInfo user = SessionManager.getDefault().getUser();
            assertEquals(PERSONAL, user.getMobile());
            assertTrue(mEvent.isLogin());
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
            assertEquals(HomeActivity.class.getName(), route(nextStarted()));

            LoginActivity again = start(LoginActivity.class);
            // A new login screen pre-fills the mobile from the last successful sign-in.
            assertEquals(PERSONAL, text(again, R.id.et_phone));
            again.findViewById(R.id.clear).performClick();
            assertEquals("", text(again, R.id.et_phone));
            // The next screen also starts empty, so clear drops the remembered mobile as well as
            // the field text.
            assertEquals("", text(start(LoginActivity.class), R.id.et_phone));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void justReturnOnlySetsTheResult() throws Exception {
        appKey();
        // justReturn makes a successful sign-in only set RESULT_OK; no Home activity is started.
        LoginActivity login = start(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra("justReturn", true));
        signInWith(login, PASSWORD);
        idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(nextStarted());
    }

    @Test
    public void wrongPasswordShowsFailureAndClearsPassword() throws Exception {
        appKey();
        LoginActivity login = start(LoginActivity.class);
        signInWith(login, "654321");
        idleUntil(() -> text(login, R.id.et_password).isEmpty());
        assertEquals("手机号码或密码错误", toast());
        // With the password cleared, the login button is disabled again.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        assertFalse(SessionManager.getDefault().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void failureAfterTheFormIsGoneIsStillShown() throws Exception {
        appKey();
        LoginActivity login = start(LoginActivity.class);
        signInWith(login, "654321");
        FragmentManager fragments = login.getSupportFragmentManager();
        // Detaching the form right after the click shows that the failure toast still appears
        // without the fragment attached.
        fragments.beginTransaction().detach(fragments.findFragmentById(R.id.content)).commitNow();
        idleUntil(() -> "手机号码或密码错误".equals(toast()));
    }

    @Test
    public void recreatedLoginKeepsOneForm() {
        // setup runs the activity through its start-up lifecycle, and recreate rebuilds it with
        // the fragment manager restoring its fragments. A form added on top of the restored one
        // would make two.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.recreate();
        long forms = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof LoginFragment).count();
        // The count is taken before teardown and asserted afterwards, so the activity is torn down
        // before the assertion can fail.
        controller.pause().stop().destroy();
        assertEquals(1, forms);
    }

    @Test
    public void registerButtonOpensRegisterAndItsResultClosesLogin() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.btn_register).performClick();
        idleFor(1);
        ShadowActivity.IntentForResult register = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), route(register.intent));
        // Returning RESULT_OK for the register request finishes login.
        shadowOf(login).receiveResult(register.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    /**
     * Fills the personal mobile and the given password and clicks login without waiting; callers
     * do their own waiting.
     */
    private static void signInWith(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(PERSONAL);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }
}
