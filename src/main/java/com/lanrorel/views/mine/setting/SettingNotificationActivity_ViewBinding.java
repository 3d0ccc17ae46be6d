/*
 * Binds the notification settings screen's views to a SettingNotificationActivity and sends clicks
 * on the two notify icons and the back icon to its one onViewClicked handler. The constructor
 * looks up each view, casts it and stores it in the target, and keeps each clickable view here.
 * unbind must follow the constructor: it clears the target's fields and the listeners, and a
 * second call throws.
 */
package com.lanrorel.views.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class SettingNotificationActivity_ViewBinding<T extends SettingNotificationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the back icon's listener, since the target has no field for
   * this view.
   */
  private View viewIncludeBack;

  private View viewSettingNotify1;

  private View viewSettingNotify2;

  @UiThread
  public SettingNotificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    // The description names both the field and the method, so a missing id fails with a message
    // listing every binding that needs it; findRequiredView throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.iv_setting_notify1, "field 'ivSettingNotify1' and method 'onViewClicked'");
    target.ivSettingNotify1 = Utils.castView(view, R.id.iv_setting_notify1, "field 'ivSettingNotify1'", ImageView.class);
    viewSettingNotify1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting_notify2, "field 'ivSettingNotify2' and method 'onViewClicked'");
    target.ivSettingNotify2 = Utils.castView(view, R.id.iv_setting_notify2, "field 'ivSettingNotify2'", ImageView.class);
    viewSettingNotify2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // After the last line this.target is null, so this check makes any second unbind call fail.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.ivSettingNotify1 = null;
    target.ivSettingNotify2 = null;

    // Each listener is removed before its reference is dropped, so a view kept alive elsewhere no
    // longer holds a listener that captures the activity.
    viewSettingNotify1.setOnClickListener(null);
    viewSettingNotify1 = null;
    viewSettingNotify2.setOnClickListener(null);
    viewSettingNotify2 = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
