/*
 * Checks how API results reach an ApiDefaultObserver and how QuotationManager hands out pushes. A
 * failed sign-in reaches onError with the server's code, and the message reaches onError(String).
 * A refused token both posts a TokenEvent and calls onLoginExpired. Listener records the last
 * quote map, the last trade push and a count of token events, and other tests use it too. The
 * quotation test registers two listeners with different filters, then checks that the one it
 * unregistered stops getting quotes while the other still does.
 */
package com.bramerel.ebec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.bramerel.ebec.quotation.QuotationManager;
import com.bramerel.model.BalanceInfo;
import com.bramerel.model.QuotationInfo;
import com.bramerel.model.TradeWebSocketInfo;
import com.bramerel.model.UserInfo;
import com.bramerel.quotation.QuotationFilter;
import com.bramerel.sdk.ApiDefaultObserver;
import com.bramerel.sdk.ApiException;
import com.bramerel.sdk.TokenEvent;
import com.bramerel.testsupport.AppTest;
import com.rae.swift.session.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

/** The SDK's rules: error envelopes, refused tokens and the quotation pushes. */
public class SdkTest extends AppTest {

    /** An EventBus subscriber that keeps what it was given. */
    public static class Listener {
        /**
         * Last quote map delivered, keyed by product id; tests reset it to null to detect the next
         * push.
         */
        SparseArray<QuotationInfo> quotes;
        TradeWebSocketInfo trade;
        /**
         * Running count of TokenEvents; it is public so tests in other packages can compare it
         * before and after.
         */
        public int tokenEvents;

        @Subscribe
        public void onEvent(SparseArray<QuotationInfo> quotes) {
            this.quotes = quotes;
        }

        @Subscribe
        public void onEvent(TradeWebSocketInfo trade) {
            this.trade = trade;
        }

        @Subscribe
        public void onEvent(TokenEvent event) {
            tokenEvents++;
        }
    }

    @Test
    public void errorEnvelopeReachesObserverWithServersCodeAndMessage() throws Exception {
        appKey();
        // Single-element arrays let the anonymous observer hand values back to the test method.
        ApiException[] error = new ApiException[1];
        String[] message = new String[1];
        ApiFactory.getInstance().getUserApi().signIn(PERSONAL, "wrong-password").subscribe(new ApiDefaultObserver<UserInfo>() {
            @Override
            public void onError(ApiException e) {
                error[0] = e;
                // The message check depends on super.onError passing the error on to
                // onError(String).
                super.onError(e);
            }

            @Override
            protected void onError(String msg) {
                message[0] = msg;
            }

            @Override
            protected void accept(UserInfo data) {
            }
        });
        assertEquals("1001", error[0].getCode());
        assertEquals("手机号码或密码错误", message[0]);
    }

    @Test
    public void refusedTokenPostsTokenEventAndCallsOnLoginExpired() throws Exception {
        signIn(PERSONAL);
        // Expiring tokens on the server after sign-in makes the next authorised call be refused.
        server.expireTokens();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        boolean[] expired = {false};
        ApiFactory.getInstance().getUserApi().getBalanceInfo().subscribe(new ApiDefaultObserver<BalanceInfo>() {
            @Override
            protected void onLoginExpired() {
                expired[0] = true;
            }

            @Override
            protected void onError(String msg) {
            }

            @Override
            protected void accept(BalanceInfo data) {
            }
        });
        // Waits for exactly one TokenEvent. The listener is unregistered before the expired flag
        // is asserted.
        idleUntil(() -> listener.tokenEvents == 1);
        EventBus.getDefault().unregister(listener);
        assertTrue(expired[0]);
    }

    @Test
    public void quotationManagerDeliversKeyedQuotesAndTradesUntilUnregistered() throws Exception {
        signInNewUser();
        TokenInfo token = SessionManager.getDefault().getUserToken();
        QuotationManager manager = QuotationManager.getInstance();
        // The manager is given the new user's access token before any listener registers.
        manager.bindUserInfo(token.getAccessToken());
        QuotationFilter filter = new QuotationFilter("REAL_MARKET");
        // Only leaving's filter also names the open action, and the trade push is checked on
        // leaving.
        filter.addAction("WS_RSP_TYPE_OPEN");
        Listener leaving = new Listener();
        Listener staying = new Listener();
        manager.register(leaving, filter);
        manager.register(staying, new QuotationFilter("REAL_MARKET"));
        idleUntil(() -> leaving.quotes != null);
        // Three quotes, at keys 1 to 3, each holding a product id equal to its key.
        assertEquals(3, leaving.quotes.size());
        for (int id = 1; id <= 3; id++) {
            assertEquals(id, leaving.quotes.get(id).getProductId());
        }

        // The pushed trade must carry the id of the order just bought, with the open-success code.
        String orderId = buy("2", 1).getOrderid();
        idleUntil(() -> leaving.trade != null);
        assertEquals("CODE_OPEN_SUCCESS", leaving.trade.getCode());
        assertEquals(orderId, leaving.trade.getOrderId());

        manager.unregister(leaving);
        // Both fields are cleared so that the price move below is the only push that can set them.
        leaving.quotes = null;
        staying.quotes = null;
        server.movePrice("3", 100.5);
        idleUntil(() -> staying.quotes != null);
        // staying received the new push, while leaving, now unregistered, stayed null.
        assertNull(leaving.quotes);
        manager.unregister(staying);
    }
}
