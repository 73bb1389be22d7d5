/*
 * Binds the two TextViews of NameAuthStatusActivity from a source view into its fields. unbind
 * clears them and releases the target. This binding has no click listeners, so unbind only nulls
 * fields and throws if it is called twice.
 */
package com.bramerel.ebec.user.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.ebec.user.R;

public class NameAuthStatusActivity_ViewBinding implements Unbinder {
  private NameAuthStatusActivity target;

  @UiThread
  public NameAuthStatusActivity_ViewBinding(NameAuthStatusActivity target) {
    // Defaults the source to the window's decor view, so both ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameAuthStatusActivity_ViewBinding(NameAuthStatusActivity target, View source) {
    this.target = target;

    target.mIdCardView = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mIdCardView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameAuthStatusActivity target = this.target;
    // target is cleared before the fields, so a second call fails fast instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdCardView = null;
    target.mNameView = null;
  }
}
