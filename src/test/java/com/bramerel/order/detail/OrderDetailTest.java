/*
 * Buys two bottles of product 2 for a new user and checks every field OrderDetailActivity shows
 * for that order. It then checks that the settlement button passes the same order on to
 * SettlementActivity.
 */
package com.bramerel.order.detail;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bramerel.model.OrderInfo;
import com.bramerel.order.R;
import com.bramerel.order.settlement.SettlementActivity;
import com.bramerel.testsupport.AppTest;

import org.junit.Test;

import java.util.Locale;

/** /order/detail shows the order's record and leads on to its settlement. */
public class OrderDetailTest extends AppTest {

    @Test
    public void showsRecordFieldsAndOpensSettlement() throws Exception {
        signInNewUser();
        OrderInfo order = buy("2", 2);
        OrderDetailActivity screen = start(OrderDetailActivity.class,
                new Intent(app(), OrderDetailActivity.class).putExtra("orderInfo", order));

        assertEquals(order.getName(), text(screen, R.id.tv_product_name));
        assertEquals("GBP001", text(screen, R.id.tv_product_code));
        assertEquals("按最新价结算", text(screen, R.id.tv_type));
        assertEquals("2瓶", text(screen, R.id.tv_count));
        assertEquals(order.getOrderid(), text(screen, R.id.tv_order_num));
        // The amount is unit price × count, kept to two decimals: a price of 10 would show 20.00.
        assertEquals(String.format(Locale.ROOT, "%.2f", order.getBuyprice() * 2), text(screen, R.id.tv_order_amount));
        assertEquals("100.00", text(screen, R.id.tv_order_unsubscribe_amount));
        // A dash is shown because the order hasn't been unsubscribed.
        assertEquals("--", text(screen, R.id.tv_order_unsubscribe_date));

        screen.findViewById(R.id.btn_settlement).performClick();
        Intent next = nextStarted();
        assertEquals(SettlementActivity.class.getName(), route(next));
        // The same order is passed on, matched by its order id.
        assertEquals(order.getOrderid(), ((OrderInfo) next.getParcelableExtra("orderInfo")).getOrderid());
    }
}
