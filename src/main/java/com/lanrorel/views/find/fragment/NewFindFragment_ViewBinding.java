/*
 * Binds NewFindFragment's list and refresh views by id from the inflated layout and sets both to
 * null again on unbind.
 */
package com.lanrorel.views.find.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.VpSwipeRefreshLayout;

public class NewFindFragment_ViewBinding<T extends NewFindFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewFindFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type, naming the field in the message.
    target.rvMainList = Utils.findRequiredViewAsType(source, R.id.rv_main_list, "field 'rvMainList'", RecyclerView.class);
    target.slMain = Utils.findRequiredViewAsType(source, R.id.sl_main, "field 'slMain'", VpSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMainList = null;
    target.slMain = null;

    this.target = null;
  }
}
