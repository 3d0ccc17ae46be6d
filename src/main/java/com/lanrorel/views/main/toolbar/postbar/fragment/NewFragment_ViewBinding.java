/*
 * Looks up NewFragment's list and refresh views by id in the given root and writes them into its
 * fields; unbind clears them and forgets the target.
 */
package com.lanrorel.views.main.toolbar.postbar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class NewFragment_ViewBinding<T extends NewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvNew = Utils.findRequiredViewAsType(source, R.id.rv_new, "field 'rvNew'", RecyclerView.class);
    target.slNew = Utils.findRequiredViewAsType(source, R.id.sl_new, "field 'slNew'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target becomes null after the first unbind, any later call throws instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvNew = null;
    target.slNew = null;

    this.target = null;
  }
}
