/*
 * Looks up HotFragment's list and refresh views by id in the given root and writes them into its
 * fields; unbind clears them and forgets the target.
 */
package com.lanrorel.views.main.toolbar.postbar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.VpSwipeRefreshLayout;

public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HotFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.slHot = Utils.findRequiredViewAsType(source, R.id.sl_hot, "field 'slHot'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvHot = null;
    target.slHot = null;

    this.target = null;
  }
}
