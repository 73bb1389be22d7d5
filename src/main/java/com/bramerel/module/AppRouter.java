/*
 * Central navigation table: each screen has a path constant, and static routeTo methods build an
 * ARouter request for that path, attach extras, flags or transitions, and start it. Methods taking
 * an Activity pass a request code so the result returns to that activity's onActivityResult, where
 * BasicActivity also hands it to its fragments. init must run with the Application before any
 * route is used. Several screens share one request code, so a result handler cannot tell them
 * apart by the code alone.
 */
package com.bramerel.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bramerel.basic.AppLifecycle;
import com.bramerel.model.AddressInfo;
import com.bramerel.model.Area;
import com.bramerel.model.InoutFundParam;
import com.bramerel.model.MergeOrderInfo;
import com.bramerel.model.OrderInfo;
import com.bramerel.model.ProductInfo;

public final class AppRouter {

    /**
     * Package-private so only this module can set up ARouter; every other method here needs this
     * to have run first.
     */
    static void init(Application applicationContext) {
        ARouter.init(applicationContext);
    }

    /**
     * Turns on ARouter's debug mode, logging and stack-trace printing.
     */
    public static void debug() {
        ARouter.openDebug();
        ARouter.openLog();
        ARouter.printStackTrace();
    }

    /*--------------------------------------- 请求码 ----------------------------------------------*/
    public static final int REQ_LOGIN = 100;
    /**
     * Shared codes: REQ_REGISTER covers both register screens, REQ_ADDRESS the address list and
     * editor, REQ_SETTLEMENT settlement and its status page, and REQ_RESET_PASSWORD the
     * login-password and both payment-password routes.
     */
    public static final int REQ_REGISTER = 101;
    public static final int REQ_RESET_PASSWORD = 102;
    public static final int REQ_ADDRESS = 103;
    public static final int REQ_SETTLEMENT = 104;
    public static final int REQ_LOGIN_BY_ORDERLIST = 105;
    public static final int REQ_SCAN_CODE = 10234;

    /*--------------------------------------- 传递参数KEY -----------------------------------------*/
    public static final String EXTRA_FORM = "ROUTER_EXTRA_FORM";
    /**
     * The web page at ROUTER_WEB receives one of these two keys: EXTRA_URL from routeToWeb, or
     * EXTRA_FORM carrying raw HTML from routeToWebByHtml.
     */
    public static final String EXTRA_URL = "ROUTER_EXTRA_URL";

    /*--------------------------------------- 主页 ------------------------------------------------*/
    public static final String ROUTER_MAIN = "/ebec/home";

    /**
     * Plain start with no extras, flags, transition or request code; used by the simple routes
     * below.
     */
    private static void navigation(Context context, String path) {
        ARouter.getInstance().build(path).navigation(context);
    }

    /**
     * Opens the home screen with a fade-in and fade-out instead of the default animation.
     */
    public static void routeToMain(Context context) {
        ARouter.getInstance()
                .build(ROUTER_MAIN)
                .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                .navigation(context);
    }

    /*--------------------------------------- 用户 ------------------------------------------------*/
    public static final String ROUTER_USER_LOGIN = "/login/index";
    public static final String ROUTER_USER_REGISTER = "/user/register/index";
    public static final String ROUTER_USER_REGISTER_ENTERPRISE = "/user/register/enterprise";
    public static final String ROUTER_USER_REGISTER_STATUS = "/user/register/status";
    public static final String ROUTER_USER_RECHARGE = "/balance/recharge";
    public static final String ROUTER_USER_WITHDRAW = "/balance/withdraw";
    public static final String ROUTER_USER_RESET_PASSWORD = "/user/reset/password";
    public static final String ROUTER_USER_RESET_PAYMENT_PASSWORD = "/payment/password";
    public static final String ROUTER_NAME_AUTH = "/user/nameAuth";
    public static final String ROUTER_NAME_AUTH_STATUS = "/user/nameAuthStatus";
    public static final String ROUTER_NOT_ALLOW = "/user/notAllow";
    public static final String ROUTER_TICKET = "/user/ticket";

    /**
     * Uses REQ_LOGIN, so the caller's onActivityResult sees that code.
     */
    public static void routeToLogin(Activity context) {
        routeToLogin(context, REQ_LOGIN);
    }

    /**
     * Needs an Activity because navigation with a request code starts for result. SINGLE_TOP
     * reuses the login screen if it is already on top rather than stacking a second one.
     */
    public static void routeToLogin(Activity context, int requestCode) {
        ARouter.getInstance()
                .build(ROUTER_USER_LOGIN)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
                .navigation(context, requestCode);
    }

    /**
     * Same start as routeToLogin, plus a justReturn=true extra, always with REQ_LOGIN.
     */
    public static void routeToLoginJustReturn(Activity context) {
        ARouter.getInstance()
                .build(ROUTER_USER_LOGIN)
                .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
                .withBoolean("justReturn", true)
                .navigation(context, REQ_LOGIN);
    }

    /*--------------------------------------- 向导 ------------------------------------------------*/
    public static final String ROUTER_GUIDE = "/guide/index";

    public static void routeToGuide(Context context) {
        navigation(context, ROUTER_GUIDE);
    }

    /**
     * Defaults to tab 0.
     */
    public static void routeToRegister(Activity context) {
        routeToRegister(context, 0);
    }

    /**
     * CLEAR_TOP removes anything above an existing register screen; it slides up from the bottom
     * while the caller fades out, and returns under REQ_REGISTER.
     */
    public static void routeToRegister(Activity context, int tab) {
        ARouter.getInstance()
                .build(ROUTER_USER_REGISTER)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withInt("tab", tab)
                .withTransition(R.anim.activity_slide_in_up, android.R.anim.fade_out)
                .navigation(context, REQ_REGISTER);
    }

    /**
     * The mobile, SMS code and password gathered on the first register step are handed on as
     * string extras, under the same REQ_REGISTER code.
     */
    public static void routeToRegisterEnterprise(Activity context, String mobile, String smsCode, String password) {
        ARouter.getInstance()
                .build(ROUTER_USER_REGISTER_ENTERPRISE)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("mobile", mobile)
                .withString("smsCode", smsCode)
                .withString("password", password)
                .navigation(context, REQ_REGISTER);
    }

    /**
     * This and routeToRegisterSuccessStatus open the same page and differ only in the type extra,
     * "failed" or "success".
     */
    public static void routeToRegisterErrorStatus(Context context) {
        ARouter.getInstance()
                .build(ROUTER_USER_REGISTER_STATUS)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("type", "failed")
                .navigation(context);
    }

    public static void routeToRegisterSuccessStatus(Context context) {
        ARouter.getInstance()
                .build(ROUTER_USER_REGISTER_STATUS)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withString("type", "success")
                .navigation(context);
    }

    public static void routeToRecharge(Context context) {
        ARouter.getInstance().build(ROUTER_USER_RECHARGE).navigation(context);
    }

    public static final String ROUTER_INOUTFUND_WEB = "/fund/web";

    /**
     * The fund parameters go as a Parcelable under "param"; the title is shown as given.
     */
    public static void routeToInOutFundWeb(Context context, InoutFundParam param, String title) {
        ARouter.getInstance()
                .build(ROUTER_INOUTFUND_WEB)
                .withParcelable("param", param)
                .withString("title", title)
                .navigation(context);
    }

    /**
     * Same fund web page, titled 充值.
     */
    public static void routeRechargeWeb(Context context, InoutFundParam param) {
        routeToInOutFundWeb(context, param, "充值");
    }

    /**
     * Same fund web page, titled 提现; only param and the title reach the page.
     */
    public static void routeToWithdraw(Context context, String password, InoutFundParam param) {
        routeToInOutFundWeb(context, param, "提现");
    }

    /**
     * Opens the page registered at ROUTER_USER_WITHDRAW with no extras.
     */
    public static void routeToWithdrawSuccess(Context context) {
        ARouter.getInstance().build(ROUTER_USER_WITHDRAW).navigation(context);
    }

    public static final String ROUTER_ABOUT = "/setting/about";

    public static void routeToAboutMe(Context context) {
        navigation(context, ROUTER_ABOUT);
    }

    public static void routeToResetPassword(Activity context) {
        ARouter.getInstance().build(ROUTER_USER_RESET_PASSWORD).navigation(context, REQ_RESET_PASSWORD);
    }

    /**
     * Sends type=1; routeToSetPayPwd opens the same page with no type extra, and both return under
     * REQ_RESET_PASSWORD.
     */
    public static void routeToResPayPwd(Activity context) {
        ARouter.getInstance().build(ROUTER_USER_RESET_PAYMENT_PASSWORD).withInt("type", 1).navigation(context, REQ_RESET_PASSWORD);
    }

    public static void routeToSetPayPwd(Activity context) {
        ARouter.getInstance().build(ROUTER_USER_RESET_PAYMENT_PASSWORD).navigation(context, REQ_RESET_PASSWORD);
    }

    /*--------------------------------------- 订单 ------------------------------------------------*/
    public static final String ROUTER_BILL = "/order/bill";
    public static final String ROUTER_ORDER_DETAIL = "/order/detail";
    public static final String ROUTER_ADDRESS_LIST = "/address/list";
    public static final String ROUTER_ADDRESS_EDIT = "/address/edit";

    public static void routeToBill(Context context) {
        navigation(context, ROUTER_BILL);
    }

    public static void routeToOrderDetail(Context context, OrderInfo orderInfo) {
        ARouter.getInstance().build(ROUTER_ORDER_DETAIL)
                .withParcelable("orderInfo", orderInfo)
                .navigation(context);
    }

    /**
     * Same detail page as routeToOrderDetail, with type=1 added as the only difference.
     */
    public static void routeToOrderDetailByRecord(Context context, OrderInfo orderInfo) {
        ARouter.getInstance().build(ROUTER_ORDER_DETAIL)
                .withParcelable("orderInfo", orderInfo)
                .withInt("type", 1)
                .navigation(context);
    }

    /**
     * isSelectAddress tells the list whether it is picking an address; REQ_ADDRESS lets the caller
     * receive a result.
     */
    public static void routeToOrderAddress(Activity context, boolean isSelectMode) {
        ARouter.getInstance()
                .build(ROUTER_ADDRESS_LIST)
                .withBoolean("isSelectAddress", isSelectMode)
                .navigation(context, REQ_ADDRESS);
    }

    /**
     * Opens the list in non-select mode.
     */
    public static void routeToOrderAddress(Activity context) {
        routeToOrderAddress(context, false);
    }

    /**
     * Reuses the home route instead of a separate screen: BROUGHT_TO_FRONT brings an existing
     * instance forward and position=2 is passed as an int extra.
     */
    public static void routeToOrderCenter(Activity context) {
        ARouter.getInstance()
                .build(ROUTER_MAIN)
                .withFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                .withInt("position", 2)
                .navigation(context);
    }

    /*--------------------------------------- 其它 ------------------------------------------------*/
    public static final String ROUTER_WEB = "/home/web";

    /**
     * Title defaults to null.
     */
    public static void routeToWeb(Context context, String url) {
        routeToWeb(context, null, url);
    }

    /**
     * The title goes under the platform's Intent.EXTRA_TITLE key and the address under EXTRA_URL.
     */
    public static void routeToWeb(Context context, String title, String url) {
        ARouter.getInstance()
                .build(ROUTER_WEB)
                .withString(Intent.EXTRA_TITLE, title)
                .withString(EXTRA_URL, url)
                .navigation(context);
    }

    public static void routeToWebByHtml(Context context, String title, String html) {
        ARouter.getInstance()
                .build(ROUTER_WEB)
                .withString(Intent.EXTRA_TITLE, title)
                .withString(EXTRA_FORM, html)
                .navigation(context);
    }

    /**
     * Delegates to AppLifecycle; BasicActivity.logout calls it before reopening the home screen.
     */
    public static void finishActivities() {
        AppLifecycle.getDefault().finishAll();
    }

    public static final String ROUTER_AREA_LIST = "/home/area";

    /**
     * Passes the enum constant's name, e.g. "EUR", as a string; a null area throws
     * NullPointerException before navigation starts.
     */
    public static void routeToAreaList(Context context, Area area) {
        ARouter.getInstance().build(ROUTER_AREA_LIST)
                .withString("area", area.name()).navigation(context);
    }

    /**
     * Shares REQ_ADDRESS with the address list; the address goes as a Parcelable under "data"
     * together with the isFirst flag.
     */
    public static void routeToEditAddress(Activity context, AddressInfo addressInfo, boolean isFirst) {
        ARouter.getInstance()
                .build(ROUTER_ADDRESS_EDIT)
                .withBoolean("isFirst", isFirst)
                .withParcelable("data", addressInfo)
                .navigation(context, REQ_ADDRESS);
    }

    public static final String ROUTER_FEEDBACK = "/home/feedback";

    public static final String ROUTER_PRODUCT_DETAIL = "/product/detail";

    public static void routeToProductDetail(Context context, ProductInfo productInfo) {
        ARouter.getInstance().build(ROUTER_PRODUCT_DETAIL)
                .withParcelable("productInfo", productInfo)
                .navigation(context);
    }

    public static final String ROUTER_PRODUCT_TRADE = "/product/trade";

    /**
     * estimateTime travels as a long extra next to the Parcelable product.
     */
    public static void routeToTrade(Context context, long estimateTime, ProductInfo productInfo) {
        ARouter.getInstance().build(ROUTER_PRODUCT_TRADE)
                .withLong("estimateTime", estimateTime)
                .withParcelable("productInfo", productInfo).navigation(context);
    }

    public static final String ROUTER_SETTLEMENT = "/settlement/home";

    /**
     * Starts for result under REQ_SETTLEMENT, the same code the status page uses.
     */
    public static void routeToSettlement(Activity context, OrderInfo orderInfo) {
        ARouter.getInstance().build(ROUTER_SETTLEMENT)
                .withParcelable("orderInfo", orderInfo)
                .navigation(context, REQ_SETTLEMENT);
    }

    public static final String ROUTER_SETTLEMENT_STATUS = "/settlement/status";

    /**
     * time and status are passed as plain strings along with the order.
     */
    public static void routeToSettlementStatus(Activity context, OrderInfo orderInfo, String time, String status) {
        ARouter.getInstance().build(ROUTER_SETTLEMENT_STATUS)
                .withParcelable("orderInfo", orderInfo)
                .withString("time", time)
                .withString("status", status)
                .navigation(context, REQ_SETTLEMENT);
    }

    public static final String ROUTER_MERGE_ORDERS = "/trade/merge/list";

    public static void routeToMergeOrders(Context context) {
        navigation(context, ROUTER_MERGE_ORDERS);
    }

    public static final String ROUTER_MERGE_ORDER_DETAIL = "/trade/merge/detail";

    public static void routeToMergeOrderDetail(Context context, MergeOrderInfo mergeOrderInfo) {
        ARouter.getInstance().build(ROUTER_MERGE_ORDER_DETAIL)
                .withParcelable("mergeOrderInfo", mergeOrderInfo)
                .navigation(context);
    }

    public static final String ROUTER_SETTING = "/home/setting";

    public static void routeToSetting(Context context) {
        navigation(context, ROUTER_SETTING);
    }

    public static void routeToNameAuth(Context context) {
        navigation(context, ROUTER_NAME_AUTH);
    }

    /**
     * Name and ID number are passed as string extras to the status page.
     */
    public static void routeToNameAuthStatus(Context context, String name, String idCard) {
        ARouter.getInstance().build(ROUTER_NAME_AUTH_STATUS)
                .withString("name", name)
                .withString("idCard", idCard)
                .navigation(context);
    }

    /**
     * Title defaults to null.
     */
    public static void routeToNotAllow(Context context) {
        routeToNotAllow(context, null);
    }

    public static void routeToNotAllow(Context context, String title) {
        ARouter.getInstance().build(ROUTER_NOT_ALLOW)
                .withString("title", title)
                .navigation(context);
    }

    public static void routeToFeedback(Context context) {
        ARouter.getInstance().build(ROUTER_FEEDBACK).navigation(context);
    }

    public static void routeToTicket(Context context) {
        ARouter.getInstance().build(ROUTER_TICKET)
                .navigation(context);
    }
}
