/*
 * Binds FindFragment's list and swipe-layout fields to views in the fragment's layout. The
 * constructor fills both fields, and unbind clears them and may run only once.
 */
package com.lanrorel.views.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, at bind time.
    target.rvFindList = Utils.findRequiredViewAsType(source, R.id.rv_find_list, "field 'rvFindList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFindList = null;
    target.swipeLayout = null;

    this.target = null;
  }
}
