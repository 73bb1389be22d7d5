/*
 * Connects the activity's fields and click handlers to views in its layout. The constructor looks
 * up each view by id, casts it to the field's type and attaches debounced click listeners. These
 * forward to onEditDeleteClick, onResetClick and onSendSmsClick. The three clickable views are
 * kept so unbind can detach their listeners after clearing the activity's fields.
 */
package com.bramerel.ebec.user.reset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramerel.ebec.user.R;

public class RestPasswordActivity_ViewBinding implements Unbinder {
  private RestPasswordActivity target;

  private View imgEditDeleteView;

  private View btnResetView;

  private View btnSendSmsView;

  @UiThread
  public RestPasswordActivity_ViewBinding(RestPasswordActivity target) {
    // With no explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RestPasswordActivity_ViewBinding(final RestPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the quoted field if the id is missing from the
    // layout or the view has a different type.
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneText'", EditText.class);
    target.mPasswordText = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_edit_delete, "field 'mEditDeleteView' and method 'onEditDeleteClick'");
    target.mEditDeleteView = Utils.castView(view, R.id.img_edit_delete, "field 'mEditDeleteView'", ImageView.class);
    imgEditDeleteView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has handled
    // the previous one, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'mResetButton' and method 'onResetClick'");
    target.mResetButton = Utils.castView(view, R.id.btn_reset, "field 'mResetButton'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
    target.mEyes = Utils.findRequiredViewAsType(source, R.id.cb_eyes, "field 'mEyes'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'mSendSMSView' and method 'onSendSmsClick'");
    target.mSendSMSView = Utils.castView(view, R.id.btn_send_sms, "field 'mSendSMSView'", TextView.class);
    btnSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendSmsClick();
      }
    });
    target.mSmsCodeText = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mSmsCodeText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestPasswordActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneText = null;
    target.mPasswordText = null;
    target.mEditDeleteView = null;
    target.mResetButton = null;
    target.mEyes = null;
    target.mSendSMSView = null;
    target.mSmsCodeText = null;

    // Listeners are removed so the views stop holding anonymous listeners that reference the
    // activity.
    imgEditDeleteView.setOnClickListener(null);
    imgEditDeleteView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnSendSmsView.setOnClickListener(null);
    btnSendSmsView = null;
  }
}
