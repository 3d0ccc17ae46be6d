/*
 * Binds the reset/change-password layout onto the fields of its activity and sends clicks on the
 * confirm button and the back icon to its onViewClicked. unbind clears those fields and listeners,
 * and throws if it has already run once.
 */
package com.lanrorel.views.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.InputLayout;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * These are held so unbind can remove their click listeners. Because the back icon has no
   * activity field, viewIvIncludeBack is the only reference to it.
   */
  private View viewBtnResetSure;

  private View viewIvIncludeBack;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    // The two inputs must be InputLayout instances, the custom view whose addTextChangedListener
    // and getText the activity relies on; any other class fails the lookup here.
    target.edtResetNew = Utils.findRequiredViewAsType(source, R.id.edt_reset_new, "field 'edtResetNew'", InputLayout.class);
    target.edtResetSure = Utils.findRequiredViewAsType(source, R.id.edt_reset_sure, "field 'edtResetSure'", InputLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reset_sure, "field 'btnResetSure' and method 'onViewClicked'");
    target.btnResetSure = Utils.castView(view, R.id.btn_reset_sure, "field 'btnResetSure'", Button.class);
    viewBtnResetSure = view;
    // Both click targets share one debounced listener type and one handler, so onViewClicked
    // separates them by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIvIncludeBack = view;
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
    target.edtResetNew = null;
    target.edtResetSure = null;
    target.btnResetSure = null;

    // Listeners are detached before the references are nulled, since the nulled fields could no
    // longer reach the views.
    viewBtnResetSure.setOnClickListener(null);
    viewBtnResetSure = null;
    viewIvIncludeBack.setOnClickListener(null);
    viewIvIncludeBack = null;

    // A null target is the marker the guard at the start of unbind checks.
    this.target = null;
  }
}
