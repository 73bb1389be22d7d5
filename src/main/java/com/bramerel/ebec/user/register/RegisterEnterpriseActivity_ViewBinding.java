/*
 * Binds RegisterEnterpriseActivity's view fields and click handlers to views found by id, and
 * clears them on unbind. Each click goes through a debouncing listener that calls the matching
 * activity method. The four clickable views are kept in fields so unbind can detach their
 * listeners.
 */
package com.bramerel.ebec.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramerel.ebec.user.R;

public class RegisterEnterpriseActivity_ViewBinding implements Unbinder {
    private RegisterEnterpriseActivity target;

    private View imgLicenseView;
    private View btnRegisterView;
    private View btnLicenseView;
    private View llLicenseView;

    @UiThread
    public RegisterEnterpriseActivity_ViewBinding(RegisterEnterpriseActivity target) {
        // The window's decor view is the root, so ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterEnterpriseActivity_ViewBinding(final RegisterEnterpriseActivity target, View source) {
        this.target = target;

        View view;
        // The description text goes into the error raised when the required view is missing or has
        // the wrong type.
        view = Utils.findRequiredView(source, R.id.img_license, "field 'mLicenseImage' and method 'onImageLicenseClick'");
        target.mLicenseImage = Utils.castView(view, R.id.img_license, "field 'mLicenseImage'", ImageView.class);
        imgLicenseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageLicenseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'mRegButton' and method 'onRegClick'");
        target.mRegButton = Utils.castView(view, R.id.btn_register, "field 'mRegButton'", Button.class);
        btnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRegClick();
            }
        });
        target.mNameText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameText'", EditText.class);
        target.mIdCardText = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mIdCardText'", EditText.class);
        // The licence button and the image both call onImageLicenseClick, while the ll_license row
        // calls onButtonLicenseClick directly and so leaves the preview visible.
        view = Utils.findRequiredView(source, R.id.btn_license, "method 'onImageLicenseClick'");
        btnLicenseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageLicenseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_license, "method 'onButtonLicenseClick'");
        llLicenseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonLicenseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterEnterpriseActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLicenseImage = null;
        target.mRegButton = null;
        target.mNameText = null;
        target.mIdCardText = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // activity through them.
        imgLicenseView.setOnClickListener(null);
        imgLicenseView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        btnLicenseView.setOnClickListener(null);
        btnLicenseView = null;
        llLicenseView.setOnClickListener(null);
        llLicenseView = null;
    }
}
