/*
 * Binds MergeOrderActivity's list, refresh layout and placeholder to views by id with required,
 * typed lookups, and nulls them again on unbind.
 */
package com.bramerel.product.merge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.product.R;
import com.bramerel.widget.CommonRefreshLayout;
import com.bramerel.widget.RaeRecyclerView;
import com.rae.widget.RaePlaceHolderLayout;

public class MergeOrderActivity_ViewBinding implements Unbinder {
  private MergeOrderActivity target;

  @UiThread
  public MergeOrderActivity_ViewBinding(MergeOrderActivity target) {
    // Without an explicit source, views are searched in the window's decor view, so setContentView
    // must already have run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MergeOrderActivity_ViewBinding(MergeOrderActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rec, "field 'mRecyclerView'", RaeRecyclerView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentLayout'", CommonRefreshLayout.class);
    target.mPlaceHolderLayout = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'mPlaceHolderLayout'", RaePlaceHolderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MergeOrderActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mContentLayout = null;
    target.mPlaceHolderLayout = null;
  }
}
