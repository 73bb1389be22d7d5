/*
 * Drives the merge-order screens against the shared server and checks what they show, request and
 * report. The list test scrolls the RecyclerView to ask for more pages, pulls the PtrFrameLayout
 * to refresh, and clicks a row to read the detail intent. The paging test subclasses
 * PageDataObservable so that each IPageView callback appends a token to one list, and compares the
 * whole sequence. The detail tests sign in fresh accounts, open MergeOrderDetailActivity with a
 * parcelled order, and read the toasts for refused and accepted quantities. The assertions show
 * the server data: ten orders on page 1, two on page 2 and none after that.
 */
package com.bramerel.product.merge;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bramerel.basic.IPageView;
import com.bramerel.basic.module.observer.PageDataObservable;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.sdk.ITradeApi;
import com.bramerel.model.MergeOrderInfo;
import com.bramerel.model.UserInfo;
import com.bramerel.product.R;
import com.bramerel.product.merge.detail.MergeOrderDetailActivity;
import com.bramerel.testsupport.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;

import in.srain.cube.views.ptr.PtrFrameLayout;
import io.reactivex.Observable;

/** The merge-order list with its paging, and the merge-order detail. */
public class MergeOrderTest extends AppTest {

    /**
     * Each call reads the trade API from the ApiFactory singleton, both for direct server reads
     * and inside page observables.
     */
    private static ITradeApi trade() {
        return ApiFactory.getInstance().getTradeApi();
    }

    @Test
    public void listLoadsMoreRefreshesOnPullAndOpensDetail() throws Exception {
        appKey();
        MergeOrderActivity screen = start(MergeOrderActivity.class);
        RecyclerView list = screen.findViewById(R.id.rec);
        // The row count alone is not enough: findViewHolderForAdapterPosition later needs laid-out
        // children.
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.placeholder).getVisibility());

        list.scrollToPosition(9); // the last row shows: the next page is asked for
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // The request count is taken only after page 2 has arrived, so the wait below ends on the
        // request for page 3.
        int asked = server.requestCount();
        list.scrollToPosition(11); // page 3 is empty: the list stops asking
        idleUntil(() -> server.requestCount() > asked);
        // The real-time sleep lets the empty answer for page 3 come back on its network thread,
        // and idleFor(0) delivers it on the main looper before the refresh starts.
        Thread.sleep(300);
        idleFor(0);

        list.scrollToPosition(0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // After the refresh only page 1 is shown again, so the count drops back from 12 to 10.
        pull(screen.findViewById(R.id.content));
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        list.scrollToPosition(9); // after a refresh page 2 loads again
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);

        // Row 0 must be bound before the click, which is why the list is scrolled back to the top
        // and waited on.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(MergeOrderDetailActivity.class.getName(), route(detail));
        // The detail receives the row's MergeOrderInfo as a parcelable extra, and the first row's
        // product detail id on the server is "101".
        assertEquals("101", ((MergeOrderInfo) detail.getParcelableExtra("mergeOrderInfo")).getProductDetailId());
    }

    /** A finger dragging the list down from its top and letting go; the header moves without animation. */
    private static void pull(PtrFrameLayout layout) {
        // With zero close durations the header snaps back at once, so the refresh does not wait on
        // an animation.
        layout.setDurationToClose(0);
        layout.setDurationToCloseHeader(0);
        // One timestamp serves as both down time and event time for every event in the gesture.
        long now = SystemClock.uptimeMillis();
        // y runs 100, 150, … 1100, which gives 21 events: DOWN at 100, 19 MOVEs and UP at 1100, a
        // 1000-pixel drag down at x = 100.
        for (int y = 100; y <= 1100; y += 50) {
            int action = y == 100 ? MotionEvent.ACTION_DOWN : y == 1100 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
        }
    }

    @Test
    public void pagesAppendUntilNoMoreAndEmptyOrExpiredFirstPagesAreReported() throws Exception {
        appKey();
        List<String> calls = new ArrayList<>();
        // onLoadData receives the accumulated list, so the second page is recorded as "12" (10 +
        // 2) and not "2".
        PageDataObservable<Object> pages = pages(calls, page -> trade().getMergeOrders(page).map(ArrayList<Object>::new));
        pages.start();
        idleUntil(() -> calls.size() == 1);
        pages.loadMore();
        idleUntil(() -> calls.size() == 2);
        // Page 3 is empty, so this call ends in onNoMoreData and not onLoadData.
        pages.loadMore();
        idleUntil(() -> calls.size() == 3);
        // Calling start again goes back to page 1 and drops the rows already held: the result is
        // "10", not 22.
        pages.start();
        idleUntil(() -> calls.size() == 4);
        // Shifting every page by 5 makes the first request page 6, which is empty, so onEmptyData
        // gets the message recorded at the fifth place.
        pages(calls, page -> trade().getMergeOrders(page + 5).map(ArrayList<Object>::new)).start();
        idleUntil(() -> calls.size() == 5);
        // Only the app key has been fetched and no session is set, so this user-API call ends in
        // onLoginExpired.
        pages(calls, page -> ApiFactory.getInstance().getUserApi().getAddress("1").map(ArrayList<Object>::new)).start();
        idleUntil(() -> calls.size() == 6);
        assertEquals(Arrays.asList("10", "12", "noMore", "10", "暂无记录", "expired"), calls);
    }

    /**
     * Builds a PageDataObservable whose per-page observable comes from api, with every view
     * callback appending one token to calls: the list size, the empty message, "noMore" or
     * "expired".
     */
    private static PageDataObservable<Object> pages(List<String> calls, IntFunction<Observable<List<Object>>> api) {
        return new PageDataObservable<Object>(new IPageView<Object>() {
            public void onNoMoreData() {
                calls.add("noMore");
            }

            public void onEmptyData(String msg) {
                calls.add(msg);
            }

            public void onLoadData(List<Object> list) {
                calls.add(String.valueOf(list.size()));
            }

            public void onLoginExpired() {
                calls.add("expired");
            }
        }) {
            @Override
            protected Observable<List<Object>> onCreateObserver(int page) {
                return api.apply(page);
            }
        };
    }

    @Test
    public void detailLoadsDefaultAddressAndMerges() throws Exception {
        // A fresh account with one address, so the detail has an address to load and the merge
        // uses only this user's data.
        addAddress(signInNewUser());
        // The order is read from the server directly, so the screen's title and remaining count
        // can be compared with it.
        MergeOrderInfo order = trade().getMergeOrders(1).blockingFirst().get(0);
        MergeOrderDetailActivity screen = open(order);
        assertEquals(order.getName(), text(screen, R.id.tv_title));
        assertEquals(order.getRemainCountStr(), text(screen, R.id.tv_total_count));
        // The address arrives asynchronously after the screen opens. Province, city and district
        // are joined with spaces, followed by the street.
        idleUntil(() -> !text(screen, R.id.tv_address).isEmpty());
        assertEquals("广东省 深圳市 南山区 科技园1号", text(screen, R.id.tv_address));

        // A valid count opens a confirmation dialog, and the merge request is sent only after its
        // positive button is clicked.
        done(screen, "1");
        clickPositive(dialog());
        idleUntil(() -> "拼单成功".equals(toast()));
        // A merge of 1 lowers the server's remaining count by exactly 1.
        assertEquals(order.getRemainCount() - 1, trade().getMergeOrders(1).blockingFirst().get(0).getRemainCount());
    }

    @Test
    public void detailRefusesBadQuantityMissingAddressAndServerRefusal() throws Exception {
        UserInfo user = signInNewUser();
        MergeOrderInfo order = trade().getMergeOrders(1).blockingFirst().get(0);
        MergeOrderDetailActivity screen = open(order);
        int remain = order.getRemainCount();
        // The checks run in this order: quantity first, then the upper bound, then the address.
        // This user has no address yet, so the third refusal is the address one.
        assertEquals("请输入拼单数量", done(screen, "0"));
        // One more than the remaining count is refused, and the message ends with the remaining
        // count itself.
        assertEquals("拼单数量不能超过剩余数量" + remain, done(screen, String.valueOf(remain + 1)));
        assertEquals("请选择收货地址", done(screen, "1"));

        addAddress(user);
        order.setRemainCount(1000); // an out-of-date count: only the server refuses
        MergeOrderDetailActivity stale = open(order);
        idleUntil(() -> !text(stale, R.id.tv_address).isEmpty());
        // 999 is within the inflated count of 1000, so it passes the screen's checks and only the
        // server answer refuses it.
        done(stale, "999");
        clickPositive(dialog());
        idleUntil(() -> "拼单数量超出范围".equals(toast()));
    }

    /**
     * Passes the order under the same extra key that the list's click uses.
     */
    private MergeOrderDetailActivity open(MergeOrderInfo order) {
        return start(MergeOrderDetailActivity.class,
                new Intent(app(), MergeOrderDetailActivity.class).putExtra("mergeOrderInfo", order));
    }

    /** Types the quantity, taps 立即拼单 and returns the latest toast. */
    private String done(MergeOrderDetailActivity screen, String count) {
        idleFor(0); // ButterKnife takes one click per looper turn
        ((EditText) screen.findViewById(R.id.tv_mine_count)).setText(count);
        screen.findViewById(R.id.btn_done).performClick();
        // If the click shows no toast, this returns the last toast shown before it.
        return toast();
    }
}
