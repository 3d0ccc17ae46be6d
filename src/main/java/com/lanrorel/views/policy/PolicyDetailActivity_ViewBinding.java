/*
 * Implements ButterKnife's Unbinder for PolicyDetailActivity. The constructor stores the detail
 * views in the activity's fields: a CoordinatorLayout, text and image views, layouts, a TabLayout
 * and a ViewPager. Four views get a debounced listener that passes the click to the activity's
 * onViewClicked: the header's right text, the back arrow, rl_detail_call and
 * rl_detail_consultation. unbind nulls the sixteen fields, removes the four listeners and then
 * clears target.
 */
package com.lanrorel.views.policy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

/**
 * Binds PolicyDetailActivity's views and click handlers; unbind undoes both.
 */
public class PolicyDetailActivity_ViewBinding<T extends PolicyDetailActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and a second unbind then throws.
   */
  protected T target;

  /**
   * The four clickable views are kept here because three of them (back, call and consultation)
   * have no activity field, and unbind must reach every view whose listener it set.
   */
  private View viewIvIncludeBack;

  private View viewTvIncludeRight;

  private View viewRlDetailCall;

  private View viewRlDetailConsultation;

  @UiThread
  public PolicyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view.
    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class; the
    // quoted text names the field in that error.
    target.clPolicyDetail = Utils.findRequiredViewAsType(source, R.id.cl_policy_detail, "field 'clPolicyDetail'", CoordinatorLayout.class);
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // The header's right text is both a field and a click target, so it is found once, cast, kept
    // for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewTvIncludeRight = view;
    // DebouncingOnClickListener drops clicks that come before its posted re-enable runs on the
    // main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPolicyDetailOrderno = Utils.findRequiredViewAsType(source, R.id.tv_policy_detail_orderno, "field 'tvPolicyDetailOrderno'", TextView.class);
    target.tvPolicyDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_policy_detail_date, "field 'tvPolicyDetailDate'", TextView.class);
    target.tvPolicyDetailStatus = Utils.findRequiredViewAsType(source, R.id.tv_policy_detail_status, "field 'tvPolicyDetailStatus'", TextView.class);
    target.tvPolicyDetailName = Utils.findRequiredViewAsType(source, R.id.tv_policy_detail_name, "field 'tvPolicyDetailName'", TextView.class);
    target.ivPolicyDetailImg = Utils.findRequiredViewAsType(source, R.id.iv_policy_detail_img, "field 'ivPolicyDetailImg'", ImageView.class);
    target.tvPolicyDetailNick = Utils.findRequiredViewAsType(source, R.id.tv_policy_detail_nick, "field 'tvPolicyDetailNick'", TextView.class);
    target.tvPolicyDetailBelong = Utils.findRequiredViewAsType(source, R.id.tv_policy_detail_belong, "field 'tvPolicyDetailBelong'", TextView.class);
    // The field llPolicyDeatilUser is bound to id ll_policy_detail_user; renaming either one means
    // editing this line and the activity field together.
    target.llPolicyDeatilUser = Utils.findRequiredViewAsType(source, R.id.ll_policy_detail_user, "field 'llPolicyDeatilUser'", LinearLayout.class);
    target.tvPolicyDetailSum1 = Utils.findRequiredViewAsType(source, R.id.tv_policy_detail_sum1, "field 'tvPolicyDetailSum1'", TextView.class);
    target.tvPolicyDetailSum2 = Utils.findRequiredViewAsType(source, R.id.tv_policy_detail_sum2, "field 'tvPolicyDetailSum2'", TextView.class);
    // llDetailCall is a field only and has no listener; the clickable call area is the separate
    // rl_detail_call bound below.
    target.llDetailCall = Utils.findRequiredViewAsType(source, R.id.ll_detail_call, "field 'llDetailCall'", LinearLayout.class);
    target.tlPolicyDetail = Utils.findRequiredViewAsType(source, R.id.tl_policy_detail, "field 'tlPolicyDetail'", TabLayout.class);
    target.vpPolicyDetail = Utils.findRequiredViewAsType(source, R.id.vp_policy_detail, "field 'vpPolicyDetail'", ViewPager.class);
    // Back, call and consultation are looked up only for their listeners; all three send the
    // clicked view to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIvIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail_call, "method 'onViewClicked'");
    viewRlDetailCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail_consultation, "method 'onViewClicked'");
    viewRlDetailConsultation = view;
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
    // A repeated unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all sixteen activity fields set in the constructor, including tvIncludeRight, which
    // also carries a listener.
    target.clPolicyDetail = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvPolicyDetailOrderno = null;
    target.tvPolicyDetailDate = null;
    target.tvPolicyDetailStatus = null;
    target.tvPolicyDetailName = null;
    target.ivPolicyDetailImg = null;
    target.tvPolicyDetailNick = null;
    target.tvPolicyDetailBelong = null;
    target.llPolicyDeatilUser = null;
    target.tvPolicyDetailSum1 = null;
    target.tvPolicyDetailSum2 = null;
    target.llDetailCall = null;
    target.tlPolicyDetail = null;
    target.vpPolicyDetail = null;

    // Each listener is removed before its reference is cleared, so no view keeps a handler that
    // holds the activity.
    viewIvIncludeBack.setOnClickListener(null);
    viewIvIncludeBack = null;
    viewTvIncludeRight.setOnClickListener(null);
    viewTvIncludeRight = null;
    viewRlDetailCall.setOnClickListener(null);
    viewRlDetailCall = null;
    viewRlDetailConsultation.setOnClickListener(null);
    viewRlDetailConsultation = null;

    // Cleared last so the check at the top catches a second call.
    this.target = null;
  }
}
