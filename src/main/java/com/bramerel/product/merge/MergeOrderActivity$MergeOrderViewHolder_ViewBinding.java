/*
 * Binds the six row views of MergeOrderViewHolder from an item view using ButterKnife's lookups,
 * and clears them again on unbind. Each lookup requires a view with that id and type, and the
 * quoted string names the field in the error raised otherwise.
 */
package com.bramerel.product.merge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.product.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MergeOrderActivity$MergeOrderViewHolder_ViewBinding implements Unbinder {
  private MergeOrderActivity.MergeOrderViewHolder target;

  /**
   * The source is the row's item view, and once the constructor returns every bound field of the
   * holder refers to a view.
   */
  @UiThread
  public MergeOrderActivity$MergeOrderViewHolder_ViewBinding(MergeOrderActivity.MergeOrderViewHolder target,
      View source) {
    this.target = target;

    target.mImgProduct = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mImgProduct'", RoundedImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mProgressText = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressText'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mDetailButton = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'mDetailButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MergeOrderActivity.MergeOrderViewHolder target = this.target;
    // unbind may run only once, and a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so any later call fails on the check
    // above.
    this.target = null;

    target.mImgProduct = null;
    target.mTitle = null;
    target.mProgressText = null;
    target.mProgress = null;
    target.mPrice = null;
    target.mDetailButton = null;
  }
}
