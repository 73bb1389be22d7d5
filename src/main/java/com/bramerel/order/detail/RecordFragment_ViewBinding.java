/*
 * Wires the views of a RecordFragment layout into the fragment's fields and later clears them,
 * following ButterKnife's Unbinder pattern. The constructor looks up each view by id in the given
 * source view and stores it, already cast, in the matching field of the target. unbind sets every
 * one of those fields back to null and drops the target, so construction and unbind pair one to
 * one. A second unbind throws instead of touching the fragment again.
 */
package com.bramerel.order.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.order.R;
import com.bramerel.widget.PriceTextView;

public class RecordFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards is what marks the bindings as
     * cleared.
     */
    private RecordFragment target;

    @UiThread
    public RecordFragment_ViewBinding(RecordFragment target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing from source or the view is not of the
        // given class, findRequiredViewAsType throws, and the quoted field name goes into its
        // message.
        target.mTvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'mTvOrderAmount'", TextView.class);
        target.mTvOrderUnsubscribeAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_unsubscribe_amount, "field 'mTvOrderUnsubscribeAmount'", TextView.class);
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mTvOrderDate'", TextView.class);
        target.mTvOrderUnsubscribeDate = Utils.findRequiredViewAsType(source, R.id.tv_order_unsubscribe_date, "field 'mTvOrderUnsubscribeDate'", TextView.class);
        target.mTvOrderFee = Utils.findRequiredViewAsType(source, R.id.tv_order_fee, "field 'mTvOrderFee'", TextView.class);
        target.mTvOrderService = Utils.findRequiredViewAsType(source, R.id.tv_order_service, "field 'mTvOrderService'", TextView.class);
        // The order income and the income total are bound as PriceTextView; all other text fields
        // are plain TextView.
        target.mTvOrderIncome = Utils.findRequiredViewAsType(source, R.id.tv_order_income, "field 'mTvOrderIncome'", PriceTextView.class);
        target.mIvProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'mIvProduct'", ImageView.class);
        target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
        target.mTvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mTvIncomeTotal = Utils.findRequiredViewAsType(source, R.id.tv_income_total, "field 'mTvIncomeTotal'", PriceTextView.class);
        target.mTvRise = Utils.findRequiredViewAsType(source, R.id.tv_rise, "field 'mTvRise'", TextView.class);
        target.mTvDecline = Utils.findRequiredViewAsType(source, R.id.tv_decline, "field 'mTvDecline'", TextView.class);
        target.mTvProductCode = Utils.findRequiredViewAsType(source, R.id.tv_product_code, "field 'mTvProductCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before any view is nulled, so a
        // repeated unbind fails on the null check without reaching the fragment.
        RecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field filled in the constructor is cleared here, so the fragment no longer holds
        // its views after unbind.
        target.mTvOrderAmount = null;
        target.mTvOrderUnsubscribeAmount = null;
        target.mTvOrderNum = null;
        target.mTvOrderDate = null;
        target.mTvOrderUnsubscribeDate = null;
        target.mTvOrderFee = null;
        target.mTvOrderService = null;
        target.mTvOrderIncome = null;
        target.mIvProduct = null;
        target.mIvFlag = null;
        target.mTvProductName = null;
        target.mTvType = null;
        target.mTvCount = null;
        target.mTvIncomeTotal = null;
        target.mTvRise = null;
        target.mTvDecline = null;
        target.mTvProductCode = null;
    }
}
