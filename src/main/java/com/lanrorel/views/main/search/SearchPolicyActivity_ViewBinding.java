/*
 * Connects SearchPolicyActivity to its layout. The constructor looks up four required views into
 * the activity's fields and gives four clickable views debounced listeners that all forward to
 * onViewClicked, which switches on the view id. unbind clears the fields, detaches those listeners
 * and drops the target, so a second unbind throws.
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

public class SearchPolicyActivity_ViewBinding<T extends SearchPolicyActivity> implements Unbinder {


  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View ivSearchPolicy;
  private View ivSearch;
  private View llSearchPolicyLocation;
  private View tvSearchPolicyCancel;
  protected T target;
  @UiThread
  public SearchPolicyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the string names the field in that
    // error.
    target.etSearchPolicy = Utils.findRequiredViewAsType(source, R.id.et_search_policy, "field 'etSearchPolicy'", EditText.class);
    target.tvSearchPolicyLocation = Utils.findRequiredViewAsType(source, R.id.tv_search_policy_location, "field 'tvSearchPolicyLocation'", TextView.class);
    target.rvSearchPolicy = Utils.findRequiredViewAsType(source, R.id.rv_search_policy, "field 'rvSearchPolicy'", RecyclerView.class);
    target.slSearchPolicy = Utils.findRequiredViewAsType(source, R.id.sl_search_policy, "field 'slSearchPolicy'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search_policy, "method 'onViewClicked'");
    ivSearchPolicy = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_policy_location, "method 'onViewClicked'");
    llSearchPolicyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_policy_cancle, "method 'onViewClicked'");
    tvSearchPolicyCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the activity's view fields so the activity stops holding these views.
    target.etSearchPolicy = null;
    target.tvSearchPolicyLocation = null;
    target.rvSearchPolicy = null;
    target.slSearchPolicy = null;

    ivSearchPolicy.setOnClickListener(null);
    ivSearchPolicy = null;
    ivSearch.setOnClickListener(null);
    ivSearch = null;
    llSearchPolicyLocation.setOnClickListener(null);
    llSearchPolicyLocation = null;
    tvSearchPolicyCancel.setOnClickListener(null);
    tvSearchPolicyCancel = null;

    this.target = null;
  }
}
