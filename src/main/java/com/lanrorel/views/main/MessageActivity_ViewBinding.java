/*
 * Binds MessageActivity's title text, right-hand text, message RecyclerView and SwipeRefreshLayout
 * from the source layout. Clicks on the back icon go through a debouncing listener to the
 * no-argument onViewClicked. unbind clears those four fields and detaches the back listener, and
 * it throws if called again after the target has been cleared.
 */
package com.lanrorel.views.main;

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

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same back view, which has no field on the
   * activity.
   */
  private View viewIncludeBack;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    target.slMessage = Utils.findRequiredViewAsType(source, R.id.sl_message, "field 'slMessage'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.rvMessage = null;
    target.slMessage = null;

    // Removing the listener drops the handler that captures target, so the back icon no longer
    // calls into the activity.
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    // Nulling the target last marks the binding as spent for the guard above.
    this.target = null;
  }
}
