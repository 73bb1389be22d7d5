/*
 * Uses the orders tab in HomeActivity (index 2) to list a newly bought order. It checks that the
 * row follows prices the test server pushes and opens the detail page. Unsubscribing must empty
 * the list, and it must time out once the push socket is destroyed. orderPage and row are lookups
 * that return nothing while the fragment or the order row isn't there yet, so the tests can poll
 * them.
 */
package com.bramerel.order.list;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bramerel.ebec.home.HomeActivity;
import com.bramerel.ebec.quotation.QuotationManager;
import com.bramerel.model.OrderInfo;
import com.bramerel.order.R;
import com.bramerel.order.detail.OrderDetailActivity;
import com.bramerel.order.emptyview.EmptyAdapter;
import com.bramerel.testsupport.AppTest;

import org.junit.Test;

import java.util.Locale;

/** The 订单 tab lists the user's orders, follows live prices, opens details and unsubscribes. */
public class IndexOrderTest extends AppTest {

    @Test
    public void listsOrdersFollowsPricesOpensDetailAndUnsubscribes() throws Exception {
        signInNewUser();
        OrderInfo order = buy("1", 1);
        HomeActivity home = start(HomeActivity.class);
        // Index 2 is the orders tab.
        home.onTabSelect(2);
        View page = orderPage(home).getView();
        RecyclerView list = page.findViewById(R.id.recycle_view);
        // The row and the balance come from separate requests, so the test waits for both.
        idleUntil(() -> row(list) != null && !text(page, R.id.tv_last_balance).isEmpty());
        assertEquals(order.getName(), text(row(list), R.id.tv_name));
        assertEquals("数量：1瓶", text(row(list), R.id.tv_count));
        assertEquals("可用余额：980.00元", text(page, R.id.tv_last_balance));

        // Pushed until shown: the tab's second order list may still arrive with the price before it.
        idleUntil(() -> {
            server.movePrice("1", 135.55);
            return row(list) != null && "最新价：135.55".equals(text(row(list), R.id.tv_last_price));
        });
        // Income for one bottle is the latest price minus the buy price: a buy at 130.00 would
        // show 5.55.
        assertEquals(String.format(Locale.ROOT, "%.2f", 135.55 - order.getBuyprice()), text(page, R.id.tv_income));

        row(list).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), route(detail));
        assertEquals(order.getOrderid(), ((OrderInfo) detail.getParcelableExtra("orderInfo")).getOrderid());

        row(list).findViewById(R.id.btn_unsubscribe).performClick();
        assertEquals("确定要退订该订单吗？", message(dialog()));
        clickPositive(dialog());
        // The list switches to the empty view once the order is gone.
        idleUntil(() -> list.getAdapter().getItemViewType(0) == EmptyAdapter.VIEWTYPE_EMPTYVIEW);
        assertEquals("退订成功", toast());
    }

    @Test
    public void unsubscribeWithoutTradePushTimesOut() throws Exception {
        signInNewUser();
        buy("3", 1);
        HomeActivity home = start(HomeActivity.class);
        home.onTabSelect(2);
        RecyclerView list = orderPage(home).getView().findViewById(R.id.recycle_view);
        idleUntil(() -> row(list) != null);
        // Destroying the push socket means the unsubscribe result can't arrive.
        QuotationManager.getInstance().destroy(); // the push socket is gone: no trade answer comes
        row(list).findViewById(R.id.btn_unsubscribe).performClick();
        clickPositive(dialog());
        idleUntil(() -> {
            // Each poll moves the clock 2.5 s ahead so the client's timeout can fire.
            idleFor(2500);
            return "退订超时".equals(toast());
        });
    }

    private IndexOrderFragment orderPage(HomeActivity home) throws InterruptedException {
        // A one-element array, because the lambda can't assign a local variable.
        IndexOrderFragment[] page = new IndexOrderFragment[1];
        idleUntil(() -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                // Requires the fragment's view too, since the caller reads it at once; if several
                // match, the last one is kept.
                if (fragment instanceof IndexOrderFragment && fragment.getView() != null) {
                    page[0] = (IndexOrderFragment) fragment;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** The first order row, or null while the list shows no order. */
    private static View row(RecyclerView list) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // The empty view has no unsubscribe button, which is how it is told apart from an order
        // row.
        return holder == null || holder.itemView.findViewById(R.id.btn_unsubscribe) == null ? null : holder.itemView;
    }
}
