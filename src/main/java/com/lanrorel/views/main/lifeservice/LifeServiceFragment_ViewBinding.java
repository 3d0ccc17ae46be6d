/*
 * Connects LifeServiceFragment's grid RecyclerView and its SwipeRefreshLayout to the fragment's
 * fields, and fails in the constructor if either view is missing or has another type. No click
 * listeners are set here. unbind nulls both fields and then the target, so a second call throws
 * IllegalStateException. After unbind the fragment sees slLifeService as null, which is why its
 * callbacks check it.
 */
package com.lanrorel.views.main.lifeservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class LifeServiceFragment_ViewBinding<T extends LifeServiceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LifeServiceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvLifeService = Utils.findRequiredViewAsType(source, R.id.rv_life_service, "field 'rvLifeService'", RecyclerView.class);
    target.slLifeService = Utils.findRequiredViewAsType(source, R.id.sl_life_service, "field 'slLifeService'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvLifeService = null;
    target.slLifeService = null;

    this.target = null;
  }
}
