/*
 * Opens TradeActivity the way the router does and checks the quote fields, the five suggested
 * counts, the clamping of a typed count and the coupon badges. Buying without a session detours
 * through LoginActivity: the test pauses the screen, signs in, delivers RESULT_OK and resumes it,
 * and TradeFragment under tag "trade" then places the order and routes to the home screen. The
 * other tests cover a product with no suggested counts, a quote with zero fields, a missing
 * product extra and an enterprise account. The expected names, codes and prices come from the
 * server's first product.
 */
package com.bramerel.product.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcelable;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bramerel.ebec.home.HomeActivity;
import com.bramerel.ebec.sdk.ApiFactory;
import com.bramerel.ebec.user.login.LoginActivity;
import com.bramerel.ebec.user.status.NotAllowActivity;
import com.bramerel.model.OrderInfo;
import com.bramerel.model.ProductInfo;
import com.bramerel.model.QuotationInfo;
import com.bramerel.product.R;
import com.bramerel.testsupport.AppTest;
import com.google.gson.Gson;

import org.junit.Test;

/** The trade screen shows a product's quote and counts, and buys through TradeFragment. */
public class TradeActivityTest extends AppTest {

    /**
     * The first product the server lists. Its code and close price are asserted in the first test.
     */
    private ProductInfo product() {
        return ApiFactory.getInstance().getTradeApi().getProducts().blockingFirst().get(0);
    }

    /** Opens the product as AppRouter.routeToTrade does and waits for its quote and suggested counts. */
    private TradeActivity open(ProductInfo product) throws InterruptedException {
        TradeActivity screen = start(TradeActivity.class, new Intent(app(), TradeActivity.class)
                .putExtra("estimateTime", product.getEstimateTime()).putExtra("productInfo", (Parcelable) product));
        // The screen is ready once the close price has replaced its "--" placeholder and the last
        // count button shows 50.
        idleUntil(() -> !"--".equals(text(screen, R.id.tv_close_text)) && "50".equals(text(screen, R.id.btn_price5)));
        return screen;
    }

    @Test
    public void showsProductAndCountsThenBuysAfterLoginAndOpensOrderCenter() throws Exception {
        appKey();
        ProductInfo product = product();
        TradeActivity screen = open(product);
        assertEquals(product.getName(), text(screen, R.id.tv_title));
        assertEquals("EUR001", text(screen, R.id.tv_productCode));
        assertEquals("128.00", text(screen, R.id.tv_close_text));
        int[] buttons = {R.id.btn_price1, R.id.btn_price2, R.id.btn_price3, R.id.btn_price4, R.id.btn_price5};
        StringBuilder counts = new StringBuilder();
        for (int button : buttons) {
            counts.append(text(screen, button)).append(' ');
        }
        assertEquals("1 5 10 20 50 ", counts.toString());
        EditText custom = screen.findViewById(R.id.et_price_customer);
        // Typing clamps the field for this product: 500 becomes 100 and 0 becomes 1. The field
        // keeps 1, which is the quantity later bought.
        custom.setText("500");
        assertEquals("100", custom.getText().toString());
        custom.setText("0");
        assertEquals("1", custom.getText().toString());
        // After a typed count, the first preset button is not selected.
        assertFalse(screen.findViewById(R.id.btn_price1).isSelected());

        // With no session, buying opens the login screen with justReturn set instead of the trade
        // fragment.
        screen.findViewById(R.id.btn_buy).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), route(login));
        assertTrue(login.getBooleanExtra("justReturn", false));

        // The login screen covers this one, signs in and returns OK; this screen then resumes.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The pause, sign-in, result and resume order stands in for the user's trip through the
        // login screen: the session must exist before the result and resume arrive.
        host.callActivityOnPause(screen);
        signInNewUser();
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, null);
        host.callActivityOnResume(screen);
        // Once signed in, the coupons are loaded and badges appear beside the 5 and 10 buttons.
        idleUntil(() -> badges(screen, R.id.btn_price2) == 1 && badges(screen, R.id.btn_price3) == 1);
        assertEquals(0, badges(screen, R.id.btn_price4)); // the 20 coupon has expired

        // A one-slot array lets the lambda store the fragment it finds.
        Fragment[] trade = new Fragment[1];
        idleUntil(() -> (trade[0] = screen.getSupportFragmentManager().findFragmentByTag("trade")) != null
                && trade[0].getView() != null);
        // Confirming buys, finishes the trade screen and opens home at position 2.
        trade[0].getView().findViewById(R.id.btn_confirm).performClick();
        idleUntil(screen::isFinishing);
        Intent center = nextStarted();
        assertEquals(HomeActivity.class.getName(), route(center));
        assertEquals(2, center.getIntExtra("position", -1));
        OrderInfo order = ApiFactory.getInstance().getOrderApi().getOrderList().blockingFirst().get(0);
        // The order has product "1" and count 1, the count left in the custom field.
        assertEquals("1", order.getProductid());
        assertEquals(1, order.getCount());
    }

    @Test
    public void buyBeforeCountsLoadOpensTradeWithNoCountChosen() throws Exception {
        // Signed in beforehand, so buying goes straight to the trade fragment without login.
        signInNewUser();
        // A product the server no longer lists: its suggested counts never load.
        ProductInfo gone = new Gson().fromJson("{productId:'9',name:'新酒',price:10,orderMaxNum:5}", ProductInfo.class);
        TradeActivity screen = start(TradeActivity.class,
                new Intent(app(), TradeActivity.class).putExtra("productInfo", (Parcelable) gone));
        screen.findViewById(R.id.btn_buy).performClick();
        Fragment[] trade = new Fragment[1];
        idleUntil(() -> (trade[0] = screen.getSupportFragmentManager().findFragmentByTag("trade")) != null
                && trade[0].getView() != null);
        assertEquals("新酒", text(trade[0].getView(), R.id.tv_product_name));
        // No count was chosen, so the fragment's count field is empty.
        assertEquals("", text(trade[0].getView(), R.id.et_count));
    }

    /** Coupon badges added by CouponHelper beside the count button. */
    private static int badges(Activity screen, int button) {
        // The button's parent holds the button plus one child per badge, so subtracting 1 gives
        // the badge count.
        return ((ViewGroup) screen.findViewById(button).getParent()).getChildCount() - 1;
    }

    @Test
    public void zeroQuoteFieldsShowPlaceholdersAndPriceIsColouredAgainstClose() throws Exception {
        appKey();
        TradeActivity screen = open(product());
        // The quote is pushed only after the presenter reports trade-time status 1.
        idleUntil(() -> ((TradeHomeContract.Presenter) screen.getBasicPresenter()).getTradeTimeStatus() == 1);
        // Open and high are absent from the JSON and show "--". Present values show two decimals.
        screen.onLoadProductPrice(new Gson().fromJson("{preClose:10,last:9.5,low:9}", QuotationInfo.class));
        assertEquals("--", text(screen, R.id.tv_open_text));
        assertEquals("10.00", text(screen, R.id.tv_close_text));
        assertEquals("--", text(screen, R.id.tv_high));
        assertEquals("9.00", text(screen, R.id.tv_low));
        assertEquals("9.50", text(screen, R.id.tv_price));
        // last 9.5 is below preClose 10, so the price takes the sell colour.
        assertEquals(ContextCompat.getColor(screen, R.color.sellColor),
                ((TextView) screen.findViewById(R.id.tv_price)).getCurrentTextColor());
    }

    @Test
    public void missingProductClosesAndEnterpriseUserIsNotAllowedToBuy() throws Exception {
        // With no product extra, the screen shows a toast and finishes at once.
        TradeActivity none = start(TradeActivity.class);
        assertEquals("产品不存在", toast());
        assertTrue(none.isFinishing());

        signIn(ENTERPRISE);
        TradeActivity screen = open(product());
        // For the enterprise account the bottom bar is hidden, and buying routes to
        // NotAllowActivity.
        assertEquals(View.GONE, screen.findViewById(R.id.layout_bottom).getVisibility());
        screen.findViewById(R.id.btn_buy).performClick();
        assertEquals(NotAllowActivity.class.getName(), route(nextStarted()));
    }
}
