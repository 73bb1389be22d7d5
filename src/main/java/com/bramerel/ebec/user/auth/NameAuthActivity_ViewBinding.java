/*
 * Binds the views of NameAuthActivity from a source view into its fields, and routes debounced
 * taps on the done button to onDoneClick. unbind reverses every step, and a second call to unbind
 * throws.
 */
package com.bramerel.ebec.user.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramerel.ebec.user.R;

public class NameAuthActivity_ViewBinding implements Unbinder {
  private NameAuthActivity target;

  private View btnDoneView;

  @UiThread
  public NameAuthActivity_ViewBinding(NameAuthActivity target) {
    // With no source view given, the activity's decor view is used, so the lookups search the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameAuthActivity_ViewBinding(final NameAuthActivity target, View source) {
    this.target = target;

    View view;
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mIdCard'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mDoneButton' and method 'onDoneClick'");
    target.mDoneButton = Utils.castView(view, R.id.btn_done, "field 'mDoneButton'", Button.class);
    // The button view is kept so that unbind can detach its click listener after the target's
    // fields have been cleared.
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NameAuthActivity target = this.target;
    // Clearing target first is what makes a repeated unbind fail here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdCard = null;
    target.mName = null;
    target.mDoneButton = null;

    // Removing the listener stops the button from holding a reference to the target activity
    // through the anonymous class.
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
