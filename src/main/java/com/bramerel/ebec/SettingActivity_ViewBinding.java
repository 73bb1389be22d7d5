/*
 * Connects SettingActivity's layout to its fields and click handlers. The constructor looks up
 * each required view by id under the given root, or under the window's decor view by default. It
 * stores the three annotated fields on the activity and installs debouncing click listeners that
 * call the matching handler. unbind reverses all of this in one pass: it clears the activity's
 * fields, detaches every listener and drops the held views. A second call throws.
 */
package com.bramerel.ebec;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bramerel.ebec.home.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and null marks the bindings as already released.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View btnLogoutView;

  private View tvResetFundPwdView;

  private View tvHelpCenterView;

  private View tvAboutMeView;

  private View tvClearCacheView;

  private View tvFeedbackView;

  private View tvCheckUpdateView;

  private View tvVersionUpdateView;

  private View tvUserInfoView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, views are found under the decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this description, when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mLogout' and method 'onLogoutClick'");
    // castView checks that the found view is a Button before the field is assigned.
    target.mLogout = Utils.castView(view, R.id.btn_logout, "field 'mLogout'", Button.class);
    btnLogoutView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's debounce
    // resets, so a quick double tap calls onLogoutClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    // mDevView needs only a plain View, so there is no cast and no listener.
    target.mDevView = Utils.findRequiredView(source, R.id.ll_dev, "field 'mDevView'");
    view = Utils.findRequiredView(source, R.id.tv_reset_fund_pwd, "field 'mTvSetFundPwd' and method 'onResetPwdClickListener'");
    target.mTvSetFundPwd = Utils.castView(view, R.id.tv_reset_fund_pwd, "field 'mTvSetFundPwd'", TextView.class);
    tvResetFundPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPwdClickListener();
      }
    });
    // The remaining views bind only click methods, so they are stored here and not on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_help_center, "method 'onHelpCenterClick'");
    tvHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpCenterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_me, "method 'onAboutMeClick'");
    tvAboutMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutMeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'onClearCacheClick'");
    tvClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearCacheClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onFeedbackClick'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_update, "method 'onCheckUpdate'");
    tvCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version_update, "method 'onVersionUpdateClick'");
    tvVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersionUpdateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info, "method 'onUserInfoClick'");
    tvUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released once unbound.
    target.mLogout = null;
    target.mDevView = null;
    target.mTvSetFundPwd = null;

    // Each listener captures the activity, so listeners are removed before the view references are
    // dropped.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    tvResetFundPwdView.setOnClickListener(null);
    tvResetFundPwdView = null;
    tvHelpCenterView.setOnClickListener(null);
    tvHelpCenterView = null;
    tvAboutMeView.setOnClickListener(null);
    tvAboutMeView = null;
    tvClearCacheView.setOnClickListener(null);
    tvClearCacheView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvCheckUpdateView.setOnClickListener(null);
    tvCheckUpdateView = null;
    tvVersionUpdateView.setOnClickListener(null);
    tvVersionUpdateView = null;
    tvUserInfoView.setOnClickListener(null);
    tvUserInfoView = null;
  }
}
