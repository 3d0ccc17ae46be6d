/*
 * Connects ResultActivity's views and click handlers to a root view, and undoes this in unbind.
 * The constructor looks up five views by id into the activity's package-visible fields. It routes
 * both toolbar icons to onViewClicked through debouncing listeners. unbind nulls those fields and
 * removes the listeners, and a second call throws because target is already null.
 */
package com.lanrorel.views.main.toolbar.illegal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class ResultActivity_ViewBinding<T extends ResultActivity> implements Unbinder {
  /**
   * The bound activity; it is set to null in unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View viewIncludeBack;

  private View viewIncludeRight;

  @UiThread
  public ResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing or the view has
    // a different type.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvResultTimes = Utils.findRequiredViewAsType(source, R.id.tv_result_times, "field 'tvResultTimes'", TextView.class);
    target.tvResultMoney = Utils.findRequiredViewAsType(source, R.id.tv_result_money, "field 'tvResultMoney'", TextView.class);
    target.tvResultPoint = Utils.findRequiredViewAsType(source, R.id.tv_result_point, "field 'tvResultPoint'", TextView.class);
    target.rvIllegalResult = Utils.findRequiredViewAsType(source, R.id.rv_illegal_result, "field 'rvIllegalResult'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both icons share onViewClicked, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_include_right, "method 'onViewClicked'");
    viewIncludeRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvResultTimes = null;
    target.tvResultMoney = null;
    target.tvResultPoint = null;
    target.rvIllegalResult = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the activity.
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewIncludeRight.setOnClickListener(null);
    viewIncludeRight = null;

    this.target = null;
  }
}
