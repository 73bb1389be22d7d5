package com.bramerel.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bramerel.ebec.quotation.QuotationManager;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.model.OrderInfo;
import com.bramerel.model.UserInfo;
import com.bramerel.stub.ShopServer;
import com.rae.swift.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: Robolectric builds the screens from the manifest with the app's own
 * Application, and the shop server stand-in answers on a local port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String PERSONAL = "13800138000";
    protected static final String ENTERPRISE = "13900139000";
    protected static final String PASSWORD = "123456";
    protected static ShopServer server;

    private static final AtomicInteger sAccounts = new AtomicInteger();
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = TestServer.get();
    }

    @Before
    public void grantStorage() {
        // As a user who allowed it before: Home asks for storage only when it is missing.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        // Runs what is still queued, e.g. ButterKnife's re-enabling of clicks after the last one.
        ShadowLooper.idleMainLooper();
        for (ActivityController<?> controller : mControllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        QuotationManager.getInstance().destroy();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the splash does before anything else: fetch the app key. */
    protected void appKey() throws IOException {
        ApiFactory.getInstance().getTokenApi().getAppKey().execute();
    }

    /** A signed-in session, as LoginPresenterImpl leaves it. */
    protected UserInfo signIn(String mobile) throws IOException {
        appKey();
        UserInfo user = ApiFactory.getInstance().getUserApi().signIn(mobile, PASSWORD).blockingFirst();
        SessionManager.getDefault().setUser(user);
        return user;
    }

    /** A new personal account, registered with the SMS code the server issued; returns its mobile. */
    protected static String newAccount() throws IOException {
        ApiFactory api = ApiFactory.getInstance();
        api.getTokenApi().getAppKey().execute();
        String mobile = String.valueOf(13700000000L + sAccounts.incrementAndGet());
        api.getPushApi().sendSMS("register", mobile).blockingFirst();
        api.getUserApi().register(mobile, PASSWORD, server.smsCode("register", mobile), null).blockingFirst();
        return mobile;
    }

    /** A new account with a balance of 1000, signed in: its orders and addresses are its own. */
    protected UserInfo signInNewUser() throws IOException {
        String mobile = newAccount();
        server.setBalance(mobile, 1000);
        return signIn(mobile);
    }

    /** Buys as TradeFragment does and returns the new order. */
    protected static OrderInfo buy(String productId, int quantity) {
        ApiFactory.getInstance().getTradeApi().buy(productId, quantity, null).blockingFirst();
        List<OrderInfo> orders = ApiFactory.getInstance().getOrderApi().getOrderList().blockingFirst();
        return orders.get(orders.size() - 1);
    }

    protected static void addAddress(UserInfo user) {
        ApiFactory.getInstance().getUserApi()
                .addAddress(user.getMobile(), "科技园1号", "张三", "518000", "广东省 深圳市 南山区", 1).blockingFirst();
    }

    /** The message of a DialogBuilder dialog; "" for any other dialog. */
    protected static String message(Dialog dialog) {
        TextView title = dialog == null ? null : dialog.findViewById(com.rae.widget.R.id.tv_title);
        return title == null ? "" : title.getText().toString();
    }

    protected static void clickPositive(Dialog dialog) {
        dialog.findViewById(com.rae.widget.R.id.rae_dialog_positive).performClick();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        mControllers.add(controller);
        T activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Leaves a screen that start() opened: it pauses, stops and is destroyed. */
    protected void close(Activity activity) {
        for (ActivityController<?> controller : new ArrayList<>(mControllers)) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                mControllers.remove(controller);
            }
        }
    }

    /** Runs the main looper until the condition holds; server answers arrive on other threads. */
    protected void idleUntil(BooleanSupplier done) throws InterruptedException {
        MainLooperUtil.idleMainUntil(done, 5000);
    }

    /** Runs the main looper for a while of real time, for answers that leave no trace to wait for. */
    protected void idleRealTime(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idleFor(0);
        }
    }

    /** Lets the app's clock move on (count-downs, animations, delayed messages). */
    protected void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected String route(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
