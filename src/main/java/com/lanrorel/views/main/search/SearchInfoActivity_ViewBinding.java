/*
 * Binds SearchInfoActivity's four view fields to their layout views by id and routes clicks on
 * four other views to its onViewClicked. Each lookup is required, so a missing id or a wrong view
 * type fails at construction with an error naming the field or method. The click listeners are
 * debouncing, so rapid repeat taps are dropped. unbind reverses everything: it nulls the
 * activity's fields, removes each listener and drops its own references, and calling it twice
 * throws IllegalStateException.
 */
package com.lanrorel.views.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class SearchInfoActivity_ViewBinding<T extends SearchInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View ivSearchPolicyView;

  private View ivSearchView;

  private View llSearchPolicyLocationView;

  private View tvSearchPolicyCancleView;

  @UiThread
  public SearchInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string is the description used in the error if the view is missing or is not an
    // EditText.
    target.etSearchPolicy = Utils.findRequiredViewAsType(source, R.id.et_search_policy, "field 'etSearchPolicy'", EditText.class);
    target.tvSearchPolicyLocation = Utils.findRequiredViewAsType(source, R.id.tv_search_policy_location, "field 'tvSearchPolicyLocation'", TextView.class);
    target.rvSearchPolicy = Utils.findRequiredViewAsType(source, R.id.rv_search_policy, "field 'rvSearchPolicy'", RecyclerView.class);
    target.slSearchPolicy = Utils.findRequiredViewAsType(source, R.id.sl_search_policy, "field 'slSearchPolicy'", SwipeRefreshLayout.class);
    // All four click targets share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_search_policy, "method 'onViewClicked'");
    ivSearchPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_policy_location, "method 'onViewClicked'");
    llSearchPolicyLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_policy_cancle, "method 'onViewClicked'");
    tvSearchPolicyCancleView = view;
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
    // target doubles as the bound flag; it is nulled at the end, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearchPolicy = null;
    target.tvSearchPolicyLocation = null;
    target.rvSearchPolicy = null;
    target.slSearchPolicy = null;

    ivSearchPolicyView.setOnClickListener(null);
    ivSearchPolicyView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    llSearchPolicyLocationView.setOnClickListener(null);
    llSearchPolicyLocationView = null;
    tvSearchPolicyCancleView.setOnClickListener(null);
    tvSearchPolicyCancleView = null;

    this.target = null;
  }
}
