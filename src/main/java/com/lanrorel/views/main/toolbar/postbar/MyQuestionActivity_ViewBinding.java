/*
 * Binds MyQuestionActivity's list, refresh layout and two title views from the inflated layout,
 * and sends debounced taps on the back icon to the no-argument onViewClicked(). unbind() undoes
 * every binding and may run only once.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class MyQuestionActivity_ViewBinding<T extends MyQuestionActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public MyQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing from the layout or the view has
    // another type, so the layout and field types must agree.
    target.rvNew = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rvNew'", RecyclerView.class);
    target.slNew = Utils.findRequiredViewAsType(source, R.id.sl_new, "field 'slNew'", SwipeRefreshLayout.class);
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvNew = null;
    target.slNew = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;

    // The click listener captures target, so clearing it stops the back view from keeping the
    // activity reachable.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
