/*
 * Binds the account and security screen's views to a SettingSafeActivity and sends clicks on the
 * back icon and the password and phone rows to its onViewClicked, which tells them apart by view
 * id. Five views are stored in the target. The three clickable views are kept here so unbind can
 * detach their listeners; unbind clears all of them and throws if called again.
 */
package com.lanrorel.views.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class SettingSafeActivity_ViewBinding<T extends SettingSafeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind, since the target has no fields for these three views and reaches them
   * only through its click handler.
   */
  private View viewIncludeBack;

  private View viewSettingSafePsw;

  private View viewSettingSafePhone;

  @UiThread
  public SettingSafeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView, and the
    // quoted name appears in the message.
    target.tvSettingSafePsw = Utils.findRequiredViewAsType(source, R.id.tv_setting_safe_psw, "field 'tvSettingSafePsw'", TextView.class);
    target.tvSettingSafePhone = Utils.findRequiredViewAsType(source, R.id.tv_setting_safe_phone, "field 'tvSettingSafePhone'", TextView.class);
    target.rvSettingSafe = Utils.findRequiredViewAsType(source, R.id.rv_setting_safe, "field 'rvSettingSafe'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // One handler serves all three views. doClick receives the clicked view, so its id drives the
    // switch in the activity.
    view = Utils.findRequiredView(source, R.id.ll_setting_safe_psw, "method 'onViewClicked'");
    viewSettingSafePsw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_safe_phone, "method 'onViewClicked'");
    viewSettingSafePhone = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvSettingSafePsw = null;
    target.tvSettingSafePhone = null;
    target.rvSettingSafe = null;

    // Each listener is cleared before its reference is dropped. unbind relies on the constructor
    // having finished, since these fields are set only there.
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewSettingSafePsw.setOnClickListener(null);
    viewSettingSafePsw = null;
    viewSettingSafePhone.setOnClickListener(null);
    viewSettingSafePhone = null;

    this.target = null;
  }
}
