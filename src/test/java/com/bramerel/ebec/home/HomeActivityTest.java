/*
 * Exercises the home screen's tabs, its set of pages and its response to rejected tokens. Pages
 * are found through the page helper, which matches fragments by exact class in the support
 * fragment manager, so a rebuilt page shows up as a different instance. Events go on the default
 * EventBus, with a short idle after each. Token handling is timed with idleFor to check two
 * things: login opens only after a two-second delay, and not at all when a login screen is already
 * on top. The index test checks product rows, area flags and the routes to trade and merge orders.
 */
package com.bramerel.ebec.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bramerel.crossboarder.R;
import com.bramerel.ebec.home.index.HomeIndexFragment;
import com.bramerel.ebec.sdk.SdkTest;
import com.bramerel.ebec.user.login.LoginActivity;
import com.bramerel.ebec.user.mine.MineEnterpriseFragment;
import com.bramerel.ebec.user.mine.MineFragment;
import com.bramerel.ebec.user.mine.MinePersonalFragment;
import com.bramerel.ebec.user.status.NotAllowFragment;
import com.bramerel.model.ProductInfo;
import com.bramerel.model.event.LoginEvent;
import com.bramerel.module.AppRouter;
import com.bramerel.order.list.IndexOrderFragment;
import com.bramerel.product.merge.MergeOrderActivity;
import com.bramerel.product.trade.TradeActivity;
import com.bramerel.sdk.TokenEvent;
import com.bramerel.testsupport.AppTest;
import com.flyco.tablayout.CommonTabLayout;
import com.rae.swift.session.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Home tabs by login and user type, and the index tab's products. */
public class HomeActivityTest extends AppTest {

    @Test
    public void ordersTabAsksForLoginThenOpensAfterIt() throws Exception {
        appKey();
        HomeActivity home = start(HomeActivity.class);
        CommonTabLayout tabs = home.findViewById(R.id.home_tablayout);
        ViewPager pager = home.findViewById(R.id.home_container);
        // Tab 1 switches the pager directly. Tab 2, the orders tab, needs a login when the user is
        // signed out.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());

        tabs.getChildAt(2).performClick();
        // Signed out, tab 2 starts login for a result with the order-list request code, and the
        // pager and tab both stay on 1.
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), route(login.intent));
        assertEquals(AppRouter.REQ_LOGIN_BY_ORDERLIST, login.requestCode);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());

        LoginActivity screen = start(LoginActivity.class, login.intent);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(PERSONAL);
        ((EditText) screen.findViewById(R.id.et_password)).setText(PASSWORD);
        screen.findViewById(R.id.btn_login).performClick();
        // The login goes through the real login screen. idleFor(100) then lets home rebuild its
        // pages for the signed-in personal user.
        idleUntil(screen::isFinishing);
        idleFor(100);
        assertNotNull(page(home, MinePersonalFragment.class));

        // Feeding RESULT_OK back for that request is what moves home to the orders tab.
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getCurrentTab());
    }

    @Test
    public void pagesFollowUserTypeAndPositionExtraSelectsTab() throws Exception {
        appKey();
        HomeActivity home = start(HomeActivity.class);
        assertNotNull(page(home, IndexOrderFragment.class));
        assertNotNull(page(home, MineFragment.class));

        signIn(ENTERPRISE);
        // Home rebuilds its pages on the LoginEvent. An enterprise user gets NotAllowFragment and
        // MineEnterpriseFragment, and no IndexOrderFragment.
        post(new LoginEvent(true));
        assertNotNull(page(home, NotAllowFragment.class));
        assertNotNull(page(home, MineEnterpriseFragment.class));
        assertNull(page(home, IndexOrderFragment.class));

        signIn(PERSONAL);
        post(new LoginEvent(true));
        assertNotNull(page(home, IndexOrderFragment.class));
        assertNotNull(page(home, MinePersonalFragment.class));

        // routeToOrderCenter starts an intent; delivering it through onNewIntent selects tab 2 in
        // both the pager and the tab layout.
        AppRouter.routeToOrderCenter(home);
        home.onNewIntent(nextStarted());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.home_container)).getCurrentItem());
        assertEquals(2, ((CommonTabLayout) home.findViewById(R.id.home_tablayout)).getCurrentTab());
    }

    @Test
    public void rejectedTokenRebuildsAndOpensLoginAfterTwoSecondsUnlessLoginOnTop() throws Exception {
        appKey();
        HomeActivity home = start(HomeActivity.class);
        Fragment mine = page(home, MineFragment.class);
        post(new TokenEvent());
        idleFor(1400);
        // A second TokenEvent 1400 ms after the first. At 2800 ms nothing has started, and by 3400
        // ms login has (1400 + 2000), so the second event restarted the two-second wait.
        post(new TokenEvent());
        idleFor(1400);
        assertNull(nextStarted());
        idleFor(600);
        assertEquals(LoginActivity.class.getName(), route(nextStarted()));
        // The MineFragment found now is a new instance, so the pages were rebuilt.
        assertNotSame(mine, page(home, MineFragment.class));

        // With a login screen on top, a TokenEvent followed by 2100 ms of idling starts nothing.
        start(LoginActivity.class);
        post(new TokenEvent());
        idleFor(2100);
        assertNull(nextStarted());
    }

    @Test
    public void tokenRejectedByServerSignsOutAndOpensLoginOnce() throws Exception {
        signIn(PERSONAL);
        // Tokens are expired on the server, so home's own requests on start are refused.
        server.expireTokens();
        SdkTest.Listener counter = new SdkTest.Listener();
        EventBus.getDefault().register(counter);
        try {
            HomeActivity home = start(HomeActivity.class);
            idleUntil(() -> counter.tokenEvents > 0);
            // The sleep leaves time for the refused response to arrive off the main looper.
            // idleFor(2100) then covers the two-second delay before login opens.
            Thread.sleep(300);
            idleFor(2100);
            Intent login = nextStarted();
            assertEquals(LoginActivity.class.getName(), route(login));
            assertFalse(SessionManager.getDefault().isLogin());
            // After the forced sign-out, the mine page is the plain MineFragment again.
            assertNotNull(page(home, MineFragment.class));
            assertNull(page(home, MinePersonalFragment.class));

            start(LoginActivity.class, login);
            int seen = counter.tokenEvents;
            // Three more rounds of sleep and idle, with login on top, raise no further TokenEvents
            // and start nothing, so login opens only once.
            for (int i = 0; i < 3; i++) {
                Thread.sleep(300);
                idleFor(2100);
            }
            assertEquals(seen, counter.tokenEvents);
            assertNull(nextStarted());
        } finally {
            EventBus.getDefault().unregister(counter);
        }
    }

    @Test
    public void indexListsProductsWithAreaAndOpensTradeAndMergeOrders() throws Exception {
        appKey();
        HomeActivity home = start(HomeActivity.class);
        View view = page(home, HomeIndexFragment.class).getView();
        RecyclerView list = view.findViewById(R.id.recycle_view);
        // Waits until the three products are loaded, then idles so the rows are bound before they
        // are read.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        idleFor(100);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("法国波尔多干红葡萄酒", text(row, R.id.tv_title));
        assertEquals("欧洲", text(row, R.id.tv_area));
        // Row 0 shows title, area and deposit price. Its flag image is checked by the Europe
        // resource it was created from.
        assertEquals("订金:20.00元/瓶", text(row, R.id.tv_price));
        ImageView flag = row.findViewById(R.id.img_product_flag);
        assertEquals(R.mipmap.icon_flag_europe, shadowOf(flag.getDrawable()).getCreatedFromResId());
        assertEquals("英国", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_area));

        row.performClick();
        Intent trade = nextStarted();
        assertEquals(TradeActivity.class.getName(), route(trade));
        // The trade intent carries the clicked product as the productInfo parcelable; row 0 has id
        // 1.
        assertEquals("1", ((ProductInfo) trade.getParcelableExtra("productInfo")).getProductId());

        view.findViewById(R.id.btn_merge_order).performClick();
        idleFor(1);
        assertEquals(MergeOrderActivity.class.getName(), route(nextStarted()));
    }

    /**
     * Posts on the default bus, then idles 100 ms so the handlers have run before the caller
     * asserts.
     */
    private void post(Object event) {
        EventBus.getDefault().post(event);
        idleFor(100);
    }

    /**
     * Returns the first fragment whose class is exactly the given type, or null. Subclasses do not
     * match, which is how MineFragment and MinePersonalFragment are told apart.
     */
    private static Fragment page(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) return fragment;
        }
        return null;
    }
}
