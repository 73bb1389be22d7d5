/*
 * Checks the app's small helpers through their public results: amount formatting, area lookup,
 * text validators, the SMS countdown, the order adapter and its diff, the Parcelable models and
 * the router's intents. Models are built from short JSON with one shared Gson. That same Gson is
 * the equality check after a parcel round trip, so every field it writes must survive. Timing and
 * activity starts come from the AppTest base.
 */
package com.bramerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bramerel.basic.ISendSmsView;
import com.bramerel.basic.module.observer.TextValidateObserver;
import com.bramerel.basic.module.utils.SMSCountDownTimer;
import com.bramerel.basic.module.validator.IValidator;
import com.bramerel.basic.module.validator.PhoneValidator;
import com.bramerel.basic.module.validator.TextValidator;
import com.bramerel.ebec.user.register.RegisterEnterpriseActivity;
import com.bramerel.ebec.web.WebViewActivity;
import com.bramerel.model.AddressInfo;
import com.bramerel.model.Area;
import com.bramerel.model.CouponInfo;
import com.bramerel.model.InoutFundParam;
import com.bramerel.model.OrderInfo;
import com.bramerel.model.ProductInfo;
import com.bramerel.model.TradeParams;
import com.bramerel.module.AmountUtil;
import com.bramerel.module.AppRouter;
import com.bramerel.module.AreaHelper;
import com.bramerel.module.R;
import com.bramerel.order.emptyview.EmptyAdapter;
import com.bramerel.order.list.DiffCallBack;
import com.bramerel.order.list.IndexOrderAdapter;
import com.bramerel.order.settlement.SettlementStatusActivity;
import com.bramerel.product.trade.FragmentParam;
import com.bramerel.product.trade.TradeActivity;
import com.bramerel.testsupport.AppTest;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/** The app's helpers, models and router extras. */
public class HelpersTest extends AppTest {
    /**
     * Gson's fromJson accepts the single-quoted, unquoted-name JSON used below.
     */
    private static final Gson GSON = new Gson();

    @Test
    public void amountsTruncatePercentsAndSubtractExactly() {
        // 0.12345 is 12.345 percent and is expected as 12.34, cut rather than rounded up to 12.35;
        // the negative case is cut the same way and keeps its sign.
        assertEquals("12.34%", AmountUtil.formatPrecent(0.12345));
        assertEquals("-12.34%", AmountUtil.formatPrecent(-0.12345));
        // The delta of 0 demands exactly 0.2, which plain double subtraction misses: 0.3 - 0.1
        // gives 0.19999999999999998.
        assertEquals(0.2, AmountUtil.minus(0.3, 0.1), 0);
    }

    @Test
    public void areasMatchCaseInsensitivelyAndMapToFlagsAndNames() {
        assertEquals(Area.GBP, Area.typeOf("gbp"));
        assertEquals(Area.AUD, Area.typeOf("Aud"));
        assertEquals(Area.EUR, Area.typeOf("EUR"));
        // Null and an unlisted code both fall back to ALL.
        assertEquals(Area.ALL, Area.typeOf(null));
        assertEquals(Area.ALL, Area.typeOf("USD"));
        // The joined names contain only the three regions, so ALL adds no text.
        assertEquals("欧洲英国澳洲", AreaHelper.getAreaName(Area.EUR) + AreaHelper.getAreaName(Area.GBP)
                + AreaHelper.getAreaName(Area.AUD) + AreaHelper.getAreaName(Area.ALL));
        assertEquals(R.mipmap.icon_flag_europe, AreaHelper.getAreaIconResouce(Area.EUR));
        assertEquals(R.mipmap.icon_flag_uk, AreaHelper.getAreaIconResouce(Area.GBP));
        assertEquals(R.mipmap.icon_flag_australia, AreaHelper.getAreaIconResouce(Area.AUD));
        // ALL has no flag, shown by resource id 0.
        assertEquals(0, AreaHelper.getAreaIconResouce(Area.ALL));
    }

    @Test
    public void validatorsAndTheirObserverTellWhyTextFails() {
        PhoneValidator phone = new PhoneValidator();
        // Empty input fails with the please-enter message rather than the format message.
        assertFalse(phone.validate(""));
        assertEquals("请输入手机号码", phone.getMessage());
        // This number and the passing one below have the same length and differ only in the second
        // digit, so the check is more than a length test.
        assertFalse(phone.validate("12800138000"));
        assertEquals("手机格式不正确", phone.getMessage());
        assertTrue(phone.validate("13800138000"));
        // minLength chains a second rule with its own message; 12345 has five characters and fails
        // it, while six characters pass.
        IValidator password = new TextValidator("请输入密码").minLength(6, "密码至少6位");
        assertFalse(password.validate("12345"));
        assertEquals("密码至少6位", password.getMessage());
        assertTrue(password.validate("123456"));

        List<String> seen = new ArrayList<>();
        // Each emitted text is judged in turn: a valid one goes to accept, an invalid one to
        // mismatching with the validator's message, and the list records the order.
        Observable.just("13800138000", "123").subscribe(new TextValidateObserver(new PhoneValidator()) {
            @Override
            public void accept(String text) {
                seen.add("ok " + text);
            }

            @Override
            public void mismatching(String text, String message) {
                seen.add(text + " " + message);
            }
        });
        assertEquals(Arrays.asList("ok 13800138000", "123 手机格式不正确"), seen);
    }

    @Test
    public void smsCountDownTicksEachSecondThenFinishes() {
        List<String> ticks = new ArrayList<>();
        SMSCountDownTimer timer = new SMSCountDownTimer();
        timer.start(new ISendSmsView() {
            public void onSmsCountDown(int second, String text) {
                ticks.add(text);
            }

            public void onSmsCountDownFinish() {
                ticks.add("done");
            }

            public void onSmsSuccess() {
            }

            public void onSmsFailed(String msg) {
            }
        });
        // After 1000 ms the latest text is 59S, so the count starts at 60 and each tick shows the
        // remaining seconds followed by S.
        idleFor(1000);
        assertEquals("59S", ticks.get(ticks.size() - 1));
        assertFalse(timer.isFinish());
        // A further 60 s goes past the end, so the finish callback has run last and isFinish turns
        // true.
        idleFor(60000);
        assertEquals("done", ticks.get(ticks.size() - 1));
        assertTrue(timer.isFinish());
    }

    @Test
    public void orderAdapterShowsAnEmptyRowThatReloadsUntilOrdersCome() {
        int[] reloads = {0};
        IndexOrderAdapter adapter = new IndexOrderAdapter(new IndexOrderAdapter.OnItemSelectListener() {
            public void onItemSelectListener(View view, OrderInfo orderInfo, int position) {
            }

            public void onUnsubscribeBtnClickListener(View view, OrderInfo info, int position) {
            }

            public void onReload() {
                reloads[0]++;
            }
        });
        // With no orders, the adapter still reports one item: the empty row.
        assertEquals(1, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        TextView empty = holder.itemView.findViewById(R.id.tv_content);
        assertEquals("啥也没有呢~", empty.getText().toString());
        // A click on the empty row's text calls onReload exactly once.
        empty.performClick();
        assertEquals(1, reloads[0]);

        adapter.setOrderList(Collections.singletonList(order("1", 2)));
        // One order also gives a count of 1, so only the view type tells an order row from the
        // empty row.
        assertEquals(1, adapter.getItemCount());
        assertNotEquals(EmptyAdapter.VIEWTYPE_EMPTYVIEW, adapter.getItemViewType(0));
    }

    @Test
    public void diffMatchesOrdersByIdAndComparesShownFields() {
        OrderInfo order = order("1", 2);
        // The old list holds order 1 at last 2; the new list holds order 1 at last 3 and order 2
        // at last 2.
        DiffCallBack diff = new DiffCallBack(Arrays.asList(order), Arrays.asList(order("1", 3), order("2", 2)));
        // Items match by order id: position 0 against 0 shares id 1, and against 1 it does not.
        assertTrue(diff.areItemsTheSame(0, 0));
        assertFalse(diff.areItemsTheSame(0, 1));
        // Same id but last 2 against 3, so the contents differ; with equal fields they match.
        assertFalse(diff.areContentsTheSame(0, 0));
        assertTrue(new DiffCallBack(Arrays.asList(order), Arrays.asList(order("1", 2))).areContentsTheSame(0, 0));
        // A null list counts as size 0.
        assertEquals(0, new DiffCallBack(null, null).getOldListSize());
    }

    /**
     * Only id and last vary; every other field is fixed, so the diff checks turn on those two.
     */
    private static OrderInfo order(String id, double last) {
        return GSON.fromJson("{orderid:'" + id + "',area:'EUR',productpic:'p',name:'n',count:1,last:" + last + "}",
                OrderInfo.class);
    }

    @Test
    public void modelsSurviveParcelling() {
        // Each model is filled on all the listed fields. FragmentParam, TradeParams and
        // InoutFundParam also carry nested models or lists, so nested parceling is checked too.
        roundTrip(OrderInfo.class, "{orderid:'o',productid:'p',productCode:'c',name:'n',productpic:'u',area:'a',"
                + "buydirection:1,buyprice:2,last:3,count:4,buyMoney:5,prifitDifferent:6,fee:7,createTime:8}");
        roundTrip(ProductInfo.class, "{productId:'i',name:'n',productCode:'c',productPic:'u',price:1,area:'a',"
                + "repertoryStatus:'r',orderMaxNum:2,last:3,rise:4,estimateTime:5}");
        roundTrip(AddressInfo.class, "{id:'i',receiver:'r',mobile:'m',region:'g',address:'a',zipCode:'z',isDefault:true}");
        roundTrip(CouponInfo.class, "{id:'i',name:'n',faceValue:1,expireTime:2}");
        roundTrip(FragmentParam.class, "{product:{productId:'i',price:1},infos:[{id:'c',faceValue:5}],numbers:[1,5],"
                + "maxDefindCount:9,defaultBtnCount:'5',inputCount:'7'}");
        roundTrip(TradeParams.class, "{type:'SELL',quantity:1,upPercent:2,downPercent:3,amount:4,fee:5,"
                + "couponInfo:{id:'c',faceValue:5}}");
        roundTrip(InoutFundParam.class, "{amount:1,url:'u',balance:2,fundPassword:'f',payModeInfo:{id:'p',name:'n',type:3}}");
    }

    private static void roundTrip(Class<? extends Parcelable> type, String json) {
        Parcelable value = GSON.fromJson(json, type);
        Parcel parcel = Parcel.obtain();
        // Written through writeParcelable so the read finds the type's CREATOR through the given
        // class loader.
        parcel.writeParcelable(value, 0);
        // The parcel must be rewound to the start before reading, or the read would begin after
        // the written data.
        parcel.setDataPosition(0);
        // Comparing Gson output checks every serialized field at once, since the models are
        // compared as JSON rather than by equals.
        assertEquals(GSON.toJson(value), GSON.toJson((Object) parcel.readParcelable(type.getClassLoader())));
        // Returns the parcel to Android's pool.
        parcel.recycle();
    }

    @Test
    public void routesCarryTheirExtrasToTheTargetPage() {
        // A started settlement screen serves as the context from which each route is launched.
        Activity screen = start(SettlementStatusActivity.class);
        AppRouter.routeToTrade(screen, 7L, GSON.fromJson("{productId:'3'}", ProductInfo.class));
        Intent intent = nextStarted();
        assertEquals(TradeActivity.class.getName(), route(intent));
        // estimateTime travels as a long; the default 0 would show if it were missing.
        assertEquals(7L, intent.getLongExtra("estimateTime", 0));
        assertEquals("3", ((ProductInfo) intent.getParcelableExtra("productInfo")).getProductId());

        AppRouter.routeToRegisterEnterprise(screen, "13700137000", "123456", "abcdef");
        intent = nextStarted();
        assertEquals(RegisterEnterpriseActivity.class.getName(), route(intent));
        // The three registration extras are checked in one joined string, in the order mobile, SMS
        // code, password.
        assertEquals("13700137000 123456 abcdef", intent.getStringExtra("mobile") + " "
                + intent.getStringExtra("smsCode") + " " + intent.getStringExtra("password"));

        AppRouter.routeToWebByHtml(screen, "标题", "<p>html</p>");
        intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), route(intent));
        // The title rides in the standard Intent.EXTRA_TITLE and the HTML in AppRouter.EXTRA_FORM.
        assertEquals("标题", intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("<p>html</p>", intent.getStringExtra(AppRouter.EXTRA_FORM));
    }
}
