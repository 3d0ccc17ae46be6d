/*
 * Binds IllegalCarActivity's three annotated fields to views looked up by id, and routes
 * back-button clicks to onViewClicked. unbind reverses this, clearing the fields and the click
 * listener.
 */
package com.lanrorel.views.main.toolbar.illegal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.VpSwipeRefreshLayout;

public class IllegalCarActivity_ViewBinding<T extends IllegalCarActivity> implements Unbinder {
  protected T target;

  private View viewSecondCarBack;

  @UiThread
  public IllegalCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvSecondCar = Utils.findRequiredViewAsType(source, R.id.rv_second_car, "field 'rvSecondCar'", RecyclerView.class);
    target.slSecondCar = Utils.findRequiredViewAsType(source, R.id.sl_second_car, "field 'slSecondCar'", VpSwipeRefreshLayout.class);
    // One lookup serves both the back-button field and its click handler, so the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_second_car_back, "field 'ivSecondCarBack' and method 'onViewClicked'");
    target.ivSecondCarBack = Utils.castView(view, R.id.iv_second_car_back, "field 'ivSecondCarBack'", ImageView.class);
    viewSecondCarBack = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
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
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSecondCar = null;
    target.slSecondCar = null;
    target.ivSecondCarBack = null;

    // Removes the click listener so the view no longer calls back into the activity.
    viewSecondCarBack.setOnClickListener(null);
    viewSecondCarBack = null;

    this.target = null;
  }
}
