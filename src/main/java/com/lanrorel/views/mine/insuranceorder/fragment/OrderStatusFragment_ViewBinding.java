/*
 * Finds the order-status fragment's list view and swipe-refresh view in the inflated layout and
 * stores them in the fragment's fields. unbind nulls both fields again and may run only once per
 * binding.
 */
package com.lanrorel.views.mine.insuranceorder.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class OrderStatusFragment_ViewBinding<T extends OrderStatusFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderStatusFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing from the layout or the view has another
    // type, so the layout must hold both views.
    target.rvOrderStatus = Utils.findRequiredViewAsType(source, R.id.rv_order_status, "field 'rvOrderStatus'", RecyclerView.class);
    target.slOrderStatus = Utils.findRequiredViewAsType(source, R.id.sl_order_status, "field 'slOrderStatus'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvOrderStatus = null;
    target.slOrderStatus = null;

    this.target = null;
  }
}
