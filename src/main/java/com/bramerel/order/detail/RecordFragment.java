/*
 * Shows one OrderInfo taken from the arguments: onCreateView binds the views, fills them once
 * through onLoadOrderInfo, and onDestroyView unbinds them. Prices go through Rx.formatPrice or
 * PriceTextView, the product picture is loaded with GlideApp, and the area flag comes from
 * AreaHelper.
 */
package com.bramerel.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bramerel.model.Area;
import com.bramerel.model.BuyDirection;
import com.bramerel.model.OrderInfo;
import com.bramerel.module.AreaHelper;
import com.bramerel.module.DateUtils;
import com.bramerel.module.GlideApp;
import com.bramerel.order.R;
import com.bramerel.order.R2;
import com.bramerel.widget.PriceTextView;
import com.rae.swift.Rx;

/**
 * The record of one order, passed as "orderInfo". Its views are bound by the committed
 * RecordFragment_ViewBinding.
 */
public class RecordFragment extends Fragment {

    @BindView(R2.id.tv_order_amount)
    TextView mTvOrderAmount;
    @BindView(R2.id.tv_order_unsubscribe_amount)
    TextView mTvOrderUnsubscribeAmount;
    @BindView(R2.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R2.id.tv_order_date)
    TextView mTvOrderDate;
    @BindView(R2.id.tv_order_unsubscribe_date)
    TextView mTvOrderUnsubscribeDate;
    @BindView(R2.id.tv_order_fee)
    TextView mTvOrderFee;
    @BindView(R2.id.tv_order_service)
    TextView mTvOrderService;
    @BindView(R2.id.tv_order_income)
    PriceTextView mTvOrderIncome;
    @BindView(R2.id.iv_product)
    ImageView mIvProduct;
    @BindView(R2.id.iv_flag)
    ImageView mIvFlag;
    @BindView(R2.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R2.id.tv_type)
    TextView mTvType;
    @BindView(R2.id.tv_count)
    TextView mTvCount;
    @BindView(R2.id.tv_income_total)
    PriceTextView mTvIncomeTotal;
    @BindView(R2.id.tv_rise)
    TextView mTvRise;
    @BindView(R2.id.tv_decline)
    TextView mTvDecline;
    @BindView(R2.id.tv_product_code)
    TextView mTvProductCode;

    private Unbinder mUnbinder;

    /**
     * The order travels in the arguments Bundle, which onCreateView reads back.
     */
    public static RecordFragment newInstance(OrderInfo orderInfo) {
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderInfo", orderInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // With no arguments or no order, the views keep what the layout gives them.
        OrderInfo orderInfo = getArguments() == null ? null : getArguments().getParcelable("orderInfo");
        if (orderInfo != null) {
            onLoadOrderInfo(orderInfo);
        }
        return view;
    }

    /**
     * An open order has no unsubscribe date, so that shows "--", as does the service charge that
     * the order does not carry.
     */
    private void onLoadOrderInfo(OrderInfo info) {
        GlideApp.with(this).load(info.getProductpic()).into(mIvProduct);
        mIvFlag.setImageResource(AreaHelper.getAreaIconResouce(Area.typeOf(info.getArea())));
        mTvProductName.setText(info.getName());
        mTvProductCode.setText(info.getProductCode());
        // DIRECTION_SETTLEMENT_PRICE shows "settle at latest price"; every other direction shows
        // "settle at buy price".
        mTvType.setText(info.getBuydirection() == BuyDirection.DIRECTION_SETTLEMENT_PRICE ? "按最新价结算" : "按买入价结算");
        mTvCount.setText(info.getCount() + "瓶");
        mTvIncomeTotal.setPrice(info.getPrifitDifferent());

        // 每瓶涨跌 = 最新价 - 买入价
        double change = info.getLast() - info.getBuyprice();
        // Exactly one of rise and decline shows a value and the other shows "--". With last 105
        // and buy 100, change is 5, so rise shows "+" plus the formatted 5; with last 98 it is -2,
        // so decline shows the formatted -2 and rise shows "--". A change of 0 counts as a rise
        // and gets the "+".
        mTvRise.setText(change >= 0 ? "+" + Rx.formatPrice(change) : "--");
        mTvDecline.setText(change < 0 ? Rx.formatPrice(change) : "--");

        // 订单金额 = 买入价 * 数量；退订时退还订金
        mTvOrderAmount.setText(Rx.formatPrice(info.getBuyprice() * info.getCount()));
        // The order amount above is computed, for example buy price 100 times 3 bottles gives 300,
        // while the refund shown here is read directly from getBuyMoney.
        mTvOrderUnsubscribeAmount.setText(Rx.formatPrice(info.getBuyMoney()));
        mTvOrderNum.setText(info.getOrderid());
        mTvOrderDate.setText(DateUtils.formatDate(info.getCreateTime()));
        mTvOrderUnsubscribeDate.setText("--");
        mTvOrderFee.setText(Rx.formatPrice(info.getFee()));
        mTvOrderService.setText("--");
        // The same profit value is also shown as the total income at the top of the record.
        mTvOrderIncome.setPrice(info.getPrifitDifferent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never ran; set to null after unbinding so a second call does
        // nothing.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
