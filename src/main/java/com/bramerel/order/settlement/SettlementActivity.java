/*
 * Shows the settlement screen for one order passed in the "orderInfo" intent extra, with product,
 * prices, quantity, amount still owed, balance and delivery address, and lets the user pay. It is
 * the view side of SettlementContract. The injected presenter loads the address and balance,
 * follows live prices and runs the payment, calling back into the on... methods here. The order
 * object is shared: the presenter reads it through getOrderInfo and changes its last price in
 * place, and onPaySuccess writes the paid amount into it. A payment ends in one of four callbacks:
 * success opens the status page and finishes with RESULT_OK, while failure, low balance and
 * timeout each show a dialog.
 */
package com.bramerel.order.settlement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.model.AddressInfo;
import com.bramerel.model.Area;
import com.bramerel.model.BalanceInfo;
import com.bramerel.model.BuyDirection;
import com.bramerel.model.OrderInfo;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;
import com.bramerel.module.DateUtils;
import com.bramerel.module.GlideApp;
import com.bramerel.module.RechargeHelper;
import com.bramerel.order.R;
import com.bramerel.order.R2;
import com.bramerel.ui.AppUI;
import com.bramerel.widget.PriceTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rae.swift.Rx;
import com.rae.widget.dialog.DialogBuilder;
import com.rae.widget.dialog.IAppDialog;
import com.rae.widget.dialog.IAppDialogClickListener;

@Route(path = "/settlement/home")
public class SettlementActivity extends BasicActivity implements SettlementContract.View {
    /**
     * Set in onCreate and handed to the base class through getBasicPresenter.
     */
    private SettlementContract.Presenter mPresenter;

    /**
     * Null when the intent has no "orderInfo" extra. The presenter receives this same instance
     * from getOrderInfo.
     */
    OrderInfo mOrderInfo;

    /**
     * Null until an address loads or is picked. getAddressId then returns null, and the
     * presenter's pay treats that as having no address.
     */
    private AddressInfo mAddressInfo;

    @BindView(R2.id.ll_empty_address_layout)
    TextView mEmptyAddressLayout;
    @BindView(R2.id.ll_address_info)
    LinearLayout mAddressInfoLayout;
    @BindView(R2.id.tv_rec_name)
    TextView mRecNameView;
    @BindView(R2.id.tv_phone)
    TextView mPhoneView;
    @BindView(R2.id.tv_address_name)
    TextView mAddressNameView;
    @BindView(R2.id.ll_address_layout)
    LinearLayout mAddressLayout;
    @BindView(R2.id.img_product)
    RoundedImageView mImgProductView;
    @BindView(R2.id.img_product_flag)
    ImageView mImgProductFlagView;
    @BindView(R2.id.tv_title)
    TextView mProductTitleView;
    @BindView(R2.id.tv_last_price)
    PriceTextView mLastPriceView;
    @BindView(R2.id.tv_quantity)
    TextView mQuantityView;
    @BindView(R2.id.tv_price_unit)
    TextView mPriceUnitView;
    @BindView(R2.id.tv_price)
    TextView mPriceView;
    @BindView(R2.id.tv_balance)
    TextView mBalanceView;
    @BindView(R2.id.tv_amount)
    TextView mAmountView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_settlement);
        mOrderInfo = getIntent().getParcelableExtra("orderInfo");
        mPresenter = inject(SettlementContract.Presenter.class);

        // The order must be read before start, because the presenter's start takes it from
        // getOrderInfo and computes the owed amount from it.
        if (mOrderInfo != null) {
            onLoadOrderInfo(mOrderInfo);
        }
        mPresenter.start();
    }

    @Override
    public IPresenter getBasicPresenter() {
        return mPresenter;
    }


    @Override
    public void onEmptyAddress() {
        // Shows the empty-address placeholder and hides the address block; onLoadDefaultAddress
        // does the reverse.
        mEmptyAddressLayout.setVisibility(android.view.View.VISIBLE);
        mAddressLayout.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onLoadDefaultAddress(AddressInfo addressInfo) {
        // Stored so that getAddressId and the edit-address click both use the address being shown.
        mAddressInfo = addressInfo;
        mRecNameView.setText(addressInfo.getReceiver());
        mPhoneView.setText(addressInfo.getMobile());
        mAddressNameView.setText(addressInfo.getFullAddress());
        mEmptyAddressLayout.setVisibility(android.view.View.GONE);
        mAddressLayout.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public OrderInfo getOrderInfo() {
        return mOrderInfo;
    }

    @Override
    public void onLoadOrderInfo(OrderInfo orderInfo) {
        mProductTitleView.setText(orderInfo.getName());
        mLastPriceView.setPrice(orderInfo.getLast());
        mQuantityView.setText(getString(R.string.format_remain_count, orderInfo.getCount()));
        mPriceView.setText(Rx.formatPrice(orderInfo.getBuyMoney()));
        GlideApp.with(this).load(orderInfo.getProductpic()).into(mImgProductView);

        // Only three areas have a flag. Any other area leaves the flag image as it was.
        if (Area.AUD.name().equals(orderInfo.getArea())) {
            mImgProductFlagView.setImageResource(R.mipmap.icon_flag_australia);
        } else if (Area.EUR.name().equals(orderInfo.getArea())) {
            mImgProductFlagView.setImageResource(R.mipmap.icon_flag_europe);
        } else if (Area.GBP.name().equals(orderInfo.getArea())) {
            mImgProductFlagView.setImageResource(R.mipmap.icon_flag_uk);
        }
        // The total is buy price times count, or last price times count when the direction is
        // settlement price. Example: buyprice 10, count 3 and buyMoney 12 give a total of 30 and
        // 18 owed; with settlement price and last 11 they give 33 and 21. The presenter's
        // updateAmount uses the same formula for the amount that pay checks against the balance.
        double allAmount = mOrderInfo.getBuyprice() * mOrderInfo.getCount();
        if (orderInfo.getBuydirection() == BuyDirection.DIRECTION_SETTLEMENT_PRICE) {
            allAmount = mOrderInfo.getLast() * mOrderInfo.getCount();
        }

        double amount = allAmount - mOrderInfo.getBuyMoney();
        mPriceUnitView.setText(Rx.formatPrice(allAmount));
        onLoadAmount(amount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance every time the screen comes back to the front, for example after the
        // recharge screen opened from onNotMoney.
        mPresenter.resume();
    }

    @Override
    public void onLoadAmount(double amount) {
        mAmountView.setText(Rx.formatPrice(amount));
    }

    @Override
    public void onLoadBalanceFailed(String msg) {
        // Ignores msg and shows a fixed error text.
        mBalanceView.setText("加载余额错误");
    }

    @Override
    public void onLoadBalanceInfo(BalanceInfo balanceInfo) {
        mBalanceView.setText(Rx.formatPrice(balanceInfo.getBalance()));
    }

    @Override
    public void onPaySuccess() {
        // Closes the loading indicator opened in onPayClick.
        AppUI.dismiss();
        // Stores the amount just paid on the shared order so the status page gets it. The time
        // passed along is the current moment, and the status is fixed text.
        mOrderInfo.setBuyMoney(mPresenter.getAmount());
        AppRouter.routeToSettlementStatus(this, mOrderInfo, DateUtils.formatDate(System.currentTimeMillis()), "待发货(船未到港)");
        // RESULT_OK tells the calling screen that settlement went through.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onPayFailed(String msg) {
        AppUI.dismiss();
        // Single-button dialog that shows the presenter's message.
        new DialogBuilder(this)
                .negativeButtonHidden()
                .setMessage(msg)
                .show();
    }

    @Override
    public String getAddressId() {
        return mAddressInfo == null ? null : mAddressInfo.getId();
    }

    @Override
    public void onNotMoney() {
        AppUI.dismiss();
        // Low-balance prompt. Its positive button opens the recharge flow, and the new balance is
        // fetched in onResume when the user comes back.
        new DialogBuilder(getContext())
                .setMessage("账户可用余额不足，前往充值？")
                .positiveButtonClickListener(new IAppDialogClickListener() {
                    @Override
                    public void onClick(IAppDialog dialog, int which) {
                        dialog.dismiss();
                        RechargeHelper.toRecharge(SettlementActivity.this, SettlementActivity.this);
                    }
                })
                .show();
    }

    @Override
    public void onTradeTimeout() {
        AppUI.dismiss();
        // The dialog can't be cancelled and has no negative button, so the positive button is the
        // only way out. Dismissing it opens the order center and closes this screen.
        new DialogBuilder(getContext())
                .setMessage("补款取货响应超时，请勿重复操作，是否现在前往订单中心？")
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .negativeButtonHidden()
                .positiveButtonText("立即前往")
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AppRouter.routeToOrderCenter(SettlementActivity.this);
                        finish();
                        AppUI.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R2.id.ll_address_info)
    public void onAddressInfoClick() {
        // Opens the editor for the address being shown; the result comes back through
        // onActivityResultOK.
        AppRouter.routeToEditAddress(this, mAddressInfo, false);
    }

    @OnClick(R2.id.ll_empty_address_layout)
    public void onEmptyAddressClick() {
        // Opens the address picker; the chosen address comes back through onActivityResultOK.
        AppRouter.routeToOrderAddress(this, true);
    }

    @OnClick(R2.id.btn_pay)
    public void onPayClick() {
        // The loading indicator stays up until one of the result callbacks calls AppUI.dismiss.
        AppUI.loading(this, "正在处理..");
        mPresenter.pay();
    }

    @Override
    protected void onActivityResultOK(int requestCode, Intent data) {
        super.onActivityResultOK(requestCode, data);
        // address picked or edited
        if (requestCode == AppRouter.REQ_ADDRESS && data != null) {
            // The "data" extra replaces the current address, and onLoadDefaultAddress both stores
            // it and shows it. Other request codes, and results without data, are left to the
            // superclass.
            mAddressInfo = data.getParcelableExtra("data");
            onLoadDefaultAddress(mAddressInfo);
        }
    }
}
