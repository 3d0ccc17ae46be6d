/*
 * Connects IncomeActivity's annotated fields and its click handler to the layout. Each of the five
 * income labels, the submit button and the back icon gets a listener that passes the click to
 * onViewClicked, where the view id picks the case. The constructor must run against the activity's
 * inflated layout before any handler uses the fields. unbind runs once, nulling every field and
 * detaching every listener.
 */
package com.lanrorel.views.find.forinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class IncomeActivity_ViewBinding<T extends IncomeActivity> implements Unbinder {
  protected T target;

  /**
   * One reference is kept per clickable view so unbind can detach its listener. The label fields
   * on the target are cleared separately.
   */
  private View viewTvIncome1;

  private View viewTvIncome2;

  private View viewTvIncome3;

  private View viewTvIncome4;

  private View viewTvIncome5;

  private View viewIvIncludeBack;

  private View viewBtnIncome;

  /**
   * Runs on the UI thread with source as the root of the inflated activity_income layout.
   */
  @UiThread
  public IncomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    // findRequiredView throws if the layout has no view with this id. castView then checks that it
    // is a TextView before the field is set.
    view = Utils.findRequiredView(source, R.id.tv_income1, "field 'tvIncome1' and method 'onViewClicked'");
    target.tvIncome1 = Utils.castView(view, R.id.tv_income1, "field 'tvIncome1'", TextView.class);
    viewTvIncome1 = view;
    // The debouncing listener filters out rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income2, "field 'tvIncome2' and method 'onViewClicked'");
    target.tvIncome2 = Utils.castView(view, R.id.tv_income2, "field 'tvIncome2'", TextView.class);
    viewTvIncome2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income3, "field 'tvIncome3' and method 'onViewClicked'");
    target.tvIncome3 = Utils.castView(view, R.id.tv_income3, "field 'tvIncome3'", TextView.class);
    viewTvIncome3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income4, "field 'tvIncome4' and method 'onViewClicked'");
    target.tvIncome4 = Utils.castView(view, R.id.tv_income4, "field 'tvIncome4'", TextView.class);
    viewTvIncome4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income5, "field 'tvIncome5' and method 'onViewClicked'");
    target.tvIncome5 = Utils.castView(view, R.id.tv_income5, "field 'tvIncome5'", TextView.class);
    viewTvIncome5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button is bound like the labels. Its enabled state is what IncomeActivity toggles
    // to gate submission.
    view = Utils.findRequiredView(source, R.id.btn_income, "field 'btnIncome' and method 'onViewClicked'");
    target.btnIncome = Utils.castView(view, R.id.btn_income, "field 'btnIncome'", Button.class);
    viewBtnIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon needs no field, only the listener, because onViewClicked identifies it by id.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIvIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind fail here rather than detaching listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvIncome1 = null;
    target.tvIncome2 = null;
    target.tvIncome3 = null;
    target.tvIncome4 = null;
    target.tvIncome5 = null;
    target.btnIncome = null;

    // Each listener refers to the target, so detaching them lets the activity be released even if
    // the views outlive it.
    viewTvIncome1.setOnClickListener(null);
    viewTvIncome1 = null;
    viewTvIncome2.setOnClickListener(null);
    viewTvIncome2 = null;
    viewTvIncome3.setOnClickListener(null);
    viewTvIncome3 = null;
    viewTvIncome4.setOnClickListener(null);
    viewTvIncome4 = null;
    viewTvIncome5.setOnClickListener(null);
    viewTvIncome5 = null;
    viewBtnIncome.setOnClickListener(null);
    viewBtnIncome = null;
    viewIvIncludeBack.setOnClickListener(null);
    viewIvIncludeBack = null;

    // Marks the binding as spent. The check at the top of unbind depends on this.
    this.target = null;
  }
}
