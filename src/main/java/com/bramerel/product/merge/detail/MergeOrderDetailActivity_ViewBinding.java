/*
 * Connects MergeOrderDetailActivity to its layout. Nine display views are looked up by id with
 * required, typed lookups, and the done, address and back views get click listeners that call
 * onDoneClick, onAddressLayoutClick and onBackClick. The clickable views are kept in fields so
 * unbind can detach their listeners. unbind may run once, and it clears both the activity's fields
 * and those listeners.
 */
package com.bramerel.product.merge.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramerel.product.R;

public class MergeOrderDetailActivity_ViewBinding implements Unbinder {
  private MergeOrderDetailActivity target;

  private View doneView;
  private View addressLayoutView;
  private View backView;

  @UiThread
  public MergeOrderDetailActivity_ViewBinding(MergeOrderDetailActivity target) {
    // Searches the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MergeOrderDetailActivity_ViewBinding(final MergeOrderDetailActivity target, View source) {
    this.target = target;

    target.mImgProduct = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mImgProduct'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressText'", TextView.class);
    target.mTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTotalCount'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mCount'", TextView.class);
    target.mMineCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_count, "field 'mMineCount'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
    View view;
    // The "method 'onDoneClick'" text only names the handler in the error raised if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onDoneClick'");
    doneView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, a guard ButterKnife shares across its debouncing listeners, so a double tap runs
    // onDoneClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onAddressLayoutClick'");
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MergeOrderDetailActivity target = this.target;
    // Throws on a second unbind, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgProduct = null;
    target.mTitleView = null;
    target.mPriceView = null;
    target.mProgressBar = null;
    target.mProgressText = null;
    target.mTotalCount = null;
    target.mCount = null;
    target.mMineCount = null;
    target.mAddress = null;

    // Listeners are removed from the views so they no longer reach the activity after unbind.
    doneView.setOnClickListener(null);
    doneView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
