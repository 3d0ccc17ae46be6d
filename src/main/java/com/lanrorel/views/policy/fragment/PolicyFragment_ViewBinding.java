/*
 * Connects PolicyFragment's annotated fields and its click handler to the views under a given
 * root, and undoes that on unbind. The constructor looks up each required view by id, failing with
 * a message that names the field or method if a view is missing or has the wrong type. Clicks on
 * the type label and the add button both go to onViewClicked through debouncing listeners. unbind
 * clears the fields and detaches both listeners, and a second call throws.
 */
package com.lanrorel.views.policy.fragment;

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

public class PolicyFragment_ViewBinding<T extends PolicyFragment> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept only so unbind can remove their listeners.
   */
  private View viewTvPolicyType;

  private View viewIvAddPolicy;

  @UiThread
  public PolicyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_policy_type, "field 'tvPolicyType' and method 'onViewClicked'");
    target.tvPolicyType = Utils.castView(view, R.id.tv_policy_type, "field 'tvPolicyType'", TextView.class);
    viewTvPolicyType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvPolicyList = Utils.findRequiredViewAsType(source, R.id.rv_policy_list, "field 'rvPolicyList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add_policy, "method 'onViewClicked'");
    viewIvAddPolicy = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPolicyType = null;
    target.rvPolicyList = null;
    target.swipeLayout = null;

    viewTvPolicyType.setOnClickListener(null);
    viewTvPolicyType = null;
    viewIvAddPolicy.setOnClickListener(null);
    viewIvAddPolicy = null;

    this.target = null;
  }
}
