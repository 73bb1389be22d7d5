/*
 * Shows the result of a settlement: product name, quantity, amount, time and status, read from the
 * intent extras "orderInfo", "time" and "status". It has no presenter. The finish button opens the
 * order center and closes with RESULT_OK.
 */
package com.bramerel.order.settlement;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.basic.IPresenter;
import com.bramerel.model.OrderInfo;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicActivity;
import com.bramerel.order.R;
import com.bramerel.order.R2;
import com.rae.swift.Rx;

@Route(path = "/settlement/status")
public class SettlementStatusActivity extends BasicActivity {
    private OrderInfo mOrderInfo;
    @BindView(R2.id.tv_product_name)
    TextView mProductName;
    @BindView(R2.id.tv_quantity)
    TextView mQuantity;
    @BindView(R2.id.tv_amount)
    TextView mAmount;
    @BindView(R2.id.tv_time)
    TextView mTime;
    @BindView(R2.id.tv_status)
    TextView mStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_settlement_status);
        // Must run after setContentView so the annotated views exist.
        ButterKnife.bind(this);
        mOrderInfo = getIntent().getParcelableExtra("orderInfo");
        if (mOrderInfo != null) {
            onLoadOrderInfo(mOrderInfo);
        }
    }

    public void onLoadOrderInfo(OrderInfo orderInfo) {
        mProductName.setText(orderInfo.getName());
        mQuantity.setText(getString(R.string.format_remain_count, orderInfo.getCount()));
        // The amount shown is the order's buyMoney.
        mAmount.setText(Rx.formatPrice(orderInfo.getBuyMoney()));
        // Time and status come straight from the intent, not from the order; a missing extra
        // leaves the text empty.
        mTime.setText(getIntent().getStringExtra("time"));
        mStatus.setText(getIntent().getStringExtra("status"));
    }

    @Override
    public IPresenter getBasicPresenter() {
        return null;
    }

    @OnClick(R2.id.btn_finish)
    public void onFinishClick() {
        // Opens the order center, then returns RESULT_OK so the calling screen knows the flow is
        // finished.
        AppRouter.routeToOrderCenter(this);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
