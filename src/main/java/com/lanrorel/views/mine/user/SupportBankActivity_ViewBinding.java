/*
 * Wires SupportBankActivity's three annotated views and its back-button handler to views in the
 * given source view. Each view is found by id, raising an exception if it is missing or of the
 * wrong type. The back button is kept here so unbind can remove its debouncing listener. unbind
 * clears everything and may be called only once.
 */
package com.lanrorel.views.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class SupportBankActivity_ViewBinding<T extends SupportBankActivity> implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  private View ivIncludeBackView;

  @UiThread
  public SupportBankActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.rvSupportBank = Utils.findRequiredViewAsType(source, R.id.rv_support_bank, "field 'rvSupportBank'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    ivIncludeBackView = view;
    // Clicks that arrive before the previous one has been handled are dropped. The view is not
    // passed on because onViewClicked takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.rvSupportBank = null;

    // Clearing the listener drops its reference to the target.
    ivIncludeBackView.setOnClickListener(null);
    ivIncludeBackView = null;
  }
}
