/*
 * Drives SettlementActivity and SettlementStatusActivity. Paying with an address and enough
 * balance empties the order list and leads through the status page to the order center. Pay is
 * refused without an address or balance. Failed trade pushes posted on EventBus are turned into
 * dialogs, and an unanswered pay times out unless the screen has already closed. Each test opens
 * settlement through open, which waits for the first price push and the balance.
 */
package com.bramerel.order.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bramerel.ebec.home.HomeActivity;
import com.bramerel.ebec.quotation.QuotationManager;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.TokenInfo;
import com.bramerel.ebec.user.address.AddressListActivity;
import com.bramerel.model.OrderInfo;
import com.bramerel.model.TradeWebSocketInfo;
import com.bramerel.model.UserInfo;
import com.bramerel.order.R;
import com.bramerel.testsupport.AppTest;
import com.google.gson.Gson;
import com.rae.swift.session.SessionManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Locale;

/** Settlement (address, balance, pay and its answers) and its status page. */
public class SettlementTest extends AppTest {

    /** Opens settlement of the order and waits for the first REAL_MARKET push and the balance. */
    private SettlementActivity open(OrderInfo order) throws InterruptedException {
        // Zeroing the latest price makes the screen show 0.00 until the first push, which open
        // waits to change.
        order.setLast(0);
        SettlementActivity screen = start(SettlementActivity.class,
                new Intent(app(), SettlementActivity.class).putExtra("orderInfo", order));
        idleUntil(() -> !"0.00".equals(text(screen, R.id.tv_last_price)) && !text(screen, R.id.tv_balance).isEmpty());
        return screen;
    }

    @Test
    public void paysThenStatusPageShowsResultAndLeadsToOrderCenter() throws Exception {
        UserInfo user = signInNewUser();
        addAddress(user);
        OrderInfo order = buy("1", 1);
        TokenInfo token = SessionManager.getDefault().getUserToken();
        QuotationManager.getInstance().bindUserInfo(token.getAccessToken()); // as Home does: trade pushes reach the user
        SettlementActivity screen = open(order);
        // The address arrives separately from the price and balance.
        idleUntil(() -> screen.getAddressId() != null);
        assertEquals("张三", text(screen, R.id.tv_rec_name));
        assertEquals("广东省 深圳市 南山区 科技园1号", text(screen, R.id.tv_address_name));
        assertEquals("980.00", text(screen, R.id.tv_balance));

        screen.findViewById(R.id.btn_pay).performClick();
        idleUntil(screen::isFinishing);
        Intent next = nextStarted();
        assertEquals(SettlementStatusActivity.class.getName(), route(next));
        // The paid order is no longer in the order list on the server.
        assertTrue(ApiFactory.getInstance().getOrderApi().getOrderList().blockingFirst().isEmpty());

        SettlementStatusActivity status = start(SettlementStatusActivity.class, next);
        OrderInfo paid = next.getParcelableExtra("orderInfo");
        assertEquals(order.getName(), text(status, R.id.tv_product_name));
        assertEquals("1瓶", text(status, R.id.tv_quantity));
        assertEquals(String.format(Locale.ROOT, "%.2f", paid.getBuyMoney()), text(status, R.id.tv_amount));
        assertEquals(next.getStringExtra("time"), text(status, R.id.tv_time));
        assertEquals("待发货(船未到港)", text(status, R.id.tv_status));

        status.findViewById(R.id.btn_finish).performClick();
        Intent center = nextStarted();
        assertEquals(HomeActivity.class.getName(), route(center));
        // Position 2 opens Home on the orders tab.
        assertEquals(2, center.getIntExtra("position", -1));
        assertTrue(status.isFinishing());
    }

    @Test
    public void payIsRefusedWithoutAddressOrEnoughBalance() throws Exception {
        UserInfo user = signInNewUser();
        OrderInfo order = buy("2", 1);
        SettlementActivity screen = open(order);
        screen.findViewById(R.id.btn_pay).performClick();
        assertEquals("请先添加收货地址", message(dialog()));
        idleFor(0); // ButterKnife takes one click per looper turn
        screen.findViewById(R.id.ll_empty_address_layout).performClick();
        Intent pick = nextStarted();
        assertEquals(AddressListActivity.class.getName(), route(pick));
        // The address list is opened in selection mode.
        assertTrue(pick.getBooleanExtra("isSelectAddress", false));

        addAddress(user);
        // A balance of 1 is too low for the order, so pay prompts for recharge.
        server.setBalance(user.getMobile(), 1);
        SettlementActivity poor = open(order);
        idleUntil(() -> poor.getAddressId() != null);
        assertEquals("1.00", text(poor, R.id.tv_balance));
        poor.findViewById(R.id.btn_pay).performClick();
        assertEquals("账户可用余额不足，前往充值？", message(dialog()));
    }

    /** A new user with an address opens settlement of a new order of the product. */
    private SettlementActivity openWithAddress(String productId) throws Exception {
        addAddress(signInNewUser());
        SettlementActivity screen = open(buy(productId, 1));
        idleUntil(() -> screen.getAddressId() != null);
        return screen;
    }

    @Test
    public void failedOrMissingTradePushIsReported() throws Exception {
        SettlementActivity screen = openWithAddress("3");
        // Error code 1047 gives the same recharge prompt as a low balance.
        EventBus.getDefault().post(closeFailed("1047", "余额不足"));
        assertEquals("账户可用余额不足，前往充值？", message(dialog()));
        // Other codes show a generic failure that includes the server's message.
        EventBus.getDefault().post(closeFailed("1050", "库存不足"));
        assertEquals("补款取货响应失败，失败原因：库存不足，请前往订单中心查看最新结果", message(dialog()));

        screen.findViewById(R.id.btn_pay).performClick(); // no user is bound to the push socket: no answer comes
        idleUntil(() -> {
            // Each poll moves the clock 2.5 s ahead until the timeout dialog shows.
            idleFor(2500);
            return message(dialog()).startsWith("补款取货响应超时");
        });
        // Confirming the timeout closes settlement and opens the order center.
        clickPositive(dialog());
        idleUntil(screen::isFinishing);
        Intent center = nextStarted();
        assertEquals(HomeActivity.class.getName(), route(center));
        assertEquals(2, center.getIntExtra("position", -1));
    }

    @Test
    public void leavingBeforeTheTradePushStopsTheTimeout() throws Exception {
        SettlementActivity screen = openWithAddress("1");
        screen.findViewById(R.id.btn_pay).performClick(); // no user is bound to the push socket: no answer comes
        // The server has settled once the order list is empty.
        idleUntil(() -> ApiFactory.getInstance().getOrderApi().getOrderList().blockingFirst().isEmpty());
        idleRealTime(300); // the settlement answer reaches the screen, which starts the 5 s wait
        close(screen);
        // 6 s is more than the 5 s wait, so the timeout would have fired if the screen were still
        // listening.
        idleFor(6000);
        assertFalse(message(dialog()).startsWith("补款取货响应超时"));
    }

    private static TradeWebSocketInfo closeFailed(String errorCode, String msg) {
        // Gson parses this relaxed JSON, with single quotes and unquoted keys, into the push
        // model.
        return new Gson().fromJson("{code:'CODE_CLOSE_FAIL',errorCode:'" + errorCode + "',msg:'" + msg + "'}",
                TradeWebSocketInfo.class);
    }
}
