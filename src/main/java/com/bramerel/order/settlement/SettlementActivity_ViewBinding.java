/*
 * Connects SettlementActivity's annotated view fields and click handlers to the views in its
 * layout, and disconnects them on unbind. The constructor looks up each id, writes the view into
 * the activity's package-visible field and attaches click listeners to the empty-address
 * placeholder, the address block and the pay button. It keeps those three views so unbind can
 * remove their listeners. unbind may run only once after binding: it clears every field and throws
 * if the bindings were already cleared.
 */
package com.bramerel.order.settlement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramerel.order.R;
import com.bramerel.widget.PriceTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class SettlementActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the guard against a second unbind depends on this.
   */
  private SettlementActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View llEmptyAddressLayoutView;

  private View llAddressInfoView;

  private View btnPayView;

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    // Binds against the window's decor view, so ids are searched in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description names both the field and the
    // click method that depend on it. The same view fills the field and receives clicks.
    view = Utils.findRequiredView(source, R.id.ll_empty_address_layout, "field 'mEmptyAddressLayout' and method 'onEmptyAddressClick'");
    target.mEmptyAddressLayout = Utils.castView(view, R.id.ll_empty_address_layout, "field 'mEmptyAddressLayout'", TextView.class);
    llEmptyAddressLayoutView = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a double tap
    // calls onEmptyAddressClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address_info, "field 'mAddressInfoLayout' and method 'onAddressInfoClick'");
    target.mAddressInfoLayout = Utils.castView(view, R.id.ll_address_info, "field 'mAddressInfoLayout'", LinearLayout.class);
    llAddressInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressInfoClick();
      }
    });
    // These views need no click handler; findRequiredViewAsType also checks that each view has the
    // expected type.
    target.mRecNameView = Utils.findRequiredViewAsType(source, R.id.tv_rec_name, "field 'mRecNameView'", TextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneView'", TextView.class);
    target.mAddressNameView = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'mAddressNameView'", TextView.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.ll_address_layout, "field 'mAddressLayout'", LinearLayout.class);
    target.mImgProductView = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mImgProductView'", RoundedImageView.class);
    target.mImgProductFlagView = Utils.findRequiredViewAsType(source, R.id.img_product_flag, "field 'mImgProductFlagView'", ImageView.class);
    target.mProductTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mProductTitleView'", TextView.class);
    target.mLastPriceView = Utils.findRequiredViewAsType(source, R.id.tv_last_price, "field 'mLastPriceView'", PriceTextView.class);
    target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'mQuantityView'", TextView.class);
    target.mPriceUnitView = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'mPriceUnitView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceView'", TextView.class);
    target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceView'", TextView.class);
    target.mAmountView = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmountView'", TextView.class);
    // The pay button has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onPayClick'");
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyAddressLayout = null;
    target.mAddressInfoLayout = null;
    target.mRecNameView = null;
    target.mPhoneView = null;
    target.mAddressNameView = null;
    target.mAddressLayout = null;
    target.mImgProductView = null;
    target.mImgProductFlagView = null;
    target.mProductTitleView = null;
    target.mLastPriceView = null;
    target.mQuantityView = null;
    target.mPriceUnitView = null;
    target.mPriceView = null;
    target.mBalanceView = null;
    target.mAmountView = null;

    // Removing the listeners drops the references to the activity held by the anonymous listeners.
    llEmptyAddressLayoutView.setOnClickListener(null);
    llEmptyAddressLayoutView = null;
    llAddressInfoView.setOnClickListener(null);
    llAddressInfoView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
  }
}
