package com.bramerel.order.detail;

import android.support.v4.app.Fragment;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bramerel.module.AppRouter;
import com.bramerel.module.BasicFragmentActivity;
import com.bramerel.order.R;
import com.bramerel.order.R2;

/**
 * Order detail for the "/order/detail" route: the record of the OrderInfo passed as "orderInfo",
 * and a button on to its settlement.
 */
@Route(path = "/order/detail")
public class OrderDetailActivity extends BasicFragmentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected Fragment onCreateFragment() {
        return RecordFragment.newInstance(getIntent().getParcelableExtra("orderInfo"));
    }

    @OnClick(R2.id.btn_settlement)
    public void onSettlementClick() {
        AppRouter.routeToSettlement(this, getIntent().getParcelableExtra("orderInfo"));
    }
}
