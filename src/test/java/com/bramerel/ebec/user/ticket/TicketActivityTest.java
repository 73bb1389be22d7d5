/*
 * Opens TicketActivity for a signed-in user and checks the three coupon rows in order, with the
 * invalid one drawn at half opacity. Without sign-in the server's refusal is shown as a toast.
 */
package com.bramerel.ebec.user.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.bramerel.crossboarder.R;
import com.bramerel.testsupport.AppTest;
import com.bramerel.widget.CommonRefreshLayout;

import org.junit.Test;


/** The coupon list opens with a refresh, valid coupons before the greyed invalid ones. */
public class TicketActivityTest extends AppTest {

    @Test
    public void opensWithRefreshListingValidThenInvalidCoupons() throws Exception {
        signIn(newAccount());

        TicketActivity a = start(TicketActivity.class);
        // The coupon RecyclerView has the id tv_save.
        RecyclerView list = a.findViewById(R.id.tv_save);
        idleUntil(() -> {
            // Advances the clock between checks so the refresh can finish and the rows can be laid
            // out.
            idleFor(20);
            return list.getChildCount() == 3;
        });
        String[] names = {"5元代金券", "10元代金券", "20元代金券"};
        // The third coupon is the invalid one and is drawn at half opacity.
        float[] alphas = {1f, 1f, 0.5f};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(list.getChildAt(i), R.id.tv_name));
            assertEquals(alphas[i], list.getChildAt(i).getAlpha(), 0.01f);
        }
        assertEquals("10瓶", text(list.getChildAt(1), R.id.tv_face_value));
        idleFor(1000);
        // The refresh indicator has stopped a second after the rows appear.
        assertFalse(((CommonRefreshLayout) a.findViewById(R.id.cb_address_info_default)).isRefreshing());
    }

    @Test
    public void serverRefusalIsShown() throws Exception {
        // App key only, no sign-in, so the server answers with a login prompt.
        appKey();
        start(TicketActivity.class);
        idleUntil(() -> "请先登录".equals(toast()));
    }
}
