/*
 * Checks the message on the page that AppRouter.routeToNotAllow opens, with and without a title.
 */
package com.bramerel.ebec.user.status;

import static org.junit.Assert.assertEquals;

import com.bramerel.crossboarder.R;
import com.bramerel.module.AppRouter;
import com.bramerel.testsupport.AppTest;

import org.junit.Test;

/** The /user/notAllow page shows its message, under the title the route passes. */
public class NotAllowTest extends AppTest {

    @Test
    public void showsMessageUnderRouteTitle() {
        // With a title, the message is the title, a newline and the fixed text; without one, just
        // the fixed text.
        AppRouter.routeToNotAllow(app(), "交易");
        NotAllowActivity titled = start(NotAllowActivity.class, nextStarted());
        assertEquals("交易\n企业用户暂不能使用此功能", text(titled, R.id.tv_message));

        AppRouter.routeToNotAllow(app());
        assertEquals("企业用户暂不能使用此功能", text(start(NotAllowActivity.class, nextStarted()), R.id.tv_message));
    }
}
