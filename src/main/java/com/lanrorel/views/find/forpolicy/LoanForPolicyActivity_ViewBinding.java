/*
 * Binds LoanForPolicyActivity's annotated fields to views found in the source view tree and routes
 * clicks on the back icon to onViewClicked. The constructor does all lookups at once. unbind
 * clears every field and the click listener, and it may run only once.
 */
package com.lanrorel.views.find.forpolicy;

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

public class LoanForPolicyActivity_ViewBinding<T extends LoanForPolicyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View backView;

  @UiThread
  public LoanForPolicyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredViewAsType throws if the id is missing or the view has a different
    // type, so a layout mismatch fails here at bind time.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.rvLoanPolicy = Utils.findRequiredViewAsType(source, R.id.rv_loan_policy, "field 'rvLoanPolicy'", RecyclerView.class);
    target.slLoanPolicy = Utils.findRequiredViewAsType(source, R.id.sl_loan_policy, "field 'slLoanPolicy'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the next frame, so a
    // double tap calls onViewClicked once.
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
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.rvLoanPolicy = null;
    target.slLoanPolicy = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
