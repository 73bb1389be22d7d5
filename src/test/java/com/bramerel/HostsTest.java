/*
 * Starts each TestActivity, then checks the fragment it places in R.id.content and one visible
 * effect of that fragment.
 */
package com.bramerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bramerel.crossboarder.R;
import com.bramerel.ebec.user.mine.MineFragment;
import com.bramerel.product.quotation.RankingListFragment;
import com.bramerel.testsupport.AppTest;

import org.junit.Test;

/** The two single-fragment TestActivity hosts show their fragment. */
public class HostsTest extends AppTest {

    @Test
    public void testActivitiesShowMineAndRankingFragments() throws Exception {
        // appKey() runs before either activity is built.
        appKey();
        com.bramerel.ebec.user.TestActivity mine = start(com.bramerel.ebec.user.TestActivity.class);
        assertTrue(mine.getSupportFragmentManager().findFragmentById(R.id.content) instanceof MineFragment);
        // The Mine page shows its login button.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_login).getVisibility());

        com.bramerel.product.TestActivity ranking = start(com.bramerel.product.TestActivity.class);
        assertTrue(ranking.getSupportFragmentManager().findFragmentById(R.id.content) instanceof RankingListFragment);
        RecyclerView list = ranking.findViewById(R.id.recycle_view);
        // The ranking list fills later, so the test polls, idling 20 ms per pass, until the list
        // shows three rows.
        idleUntil(() -> {
            idleFor(20);
            return list.getChildCount() == 3;
        });
    }
}
