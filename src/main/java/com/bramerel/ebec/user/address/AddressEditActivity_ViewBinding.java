/*
 * Connects AddressEditActivity's annotated fields and click handlers to the views in its layout.
 * The constructor finds each required view by id and assigns it, then registers debouncing
 * listeners that forward et_city clicks to areaClick and tv_save clicks to saveClick. unbind
 * reverses this by nulling the fields and clearing both listeners, and it can succeed only once.
 */
package com.bramerel.ebec.user.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramerel.ebec.user.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  private View etCityView;

  private View tvSaveView;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // The single-argument form searches the activity's whole decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.et_receiver_name, "field 'mNameView'", TextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneView'", TextView.class);
    target.mAddressDetailView = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mAddressDetailView'", TextView.class);
    target.mZipCodeView = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'mZipCodeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_city, "field 'mAreaView' and method 'areaClick'");
    target.mAreaView = Utils.castView(view, R.id.et_city, "field 'mAreaView'", TextView.class);
    // The click views are kept so that unbind can remove their listeners.
    etCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaClick(p0);
      }
    });
    target.mCbDefaltSelect = Utils.findRequiredViewAsType(source, R.id.cb_address_info_default, "field 'mCbDefaltSelect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mPhoneView = null;
    target.mAddressDetailView = null;
    target.mZipCodeView = null;
    target.mAreaView = null;
    target.mCbDefaltSelect = null;

    etCityView.setOnClickListener(null);
    etCityView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
