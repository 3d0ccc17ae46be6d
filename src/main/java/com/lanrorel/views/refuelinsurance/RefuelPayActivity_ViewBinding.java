/*
 * Binds RefuelPayActivity's fields to views by id and routes clicks on four views to its
 * onViewClicked. The constructor fails through Utils if a required view is missing or of the wrong
 * type. unbind clears the fields, detaches the four listeners and drops the target, so calling it
 * twice throws IllegalStateException.
 */
package com.lanrorel.views.refuelinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class RefuelPayActivity_ViewBinding<T extends RefuelPayActivity> implements Unbinder {
  protected T target;

  /**
   * These views are held only so unbind can detach their listeners.
   */
  private View viewIncludeBack;

  private View viewRefuelPayWx;

  private View viewRefuelPayAipay;

  private View viewRefuelPay;

  @UiThread
  public RefuelPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back arrow is both a field and a click source, so one lookup serves both the cast field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
    target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.tvRefuelPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_refuel_pay_money, "field 'tvRefuelPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refuel_pay_wx, "field 'ivRefuelPayWx' and method 'onViewClicked'");
    target.ivRefuelPayWx = Utils.castView(view, R.id.iv_refuel_pay_wx, "field 'ivRefuelPayWx'", ImageView.class);
    viewRefuelPayWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refuel_pay_aipay, "field 'ivRefuelPayAipay' and method 'onViewClicked'");
    target.ivRefuelPayAipay = Utils.castView(view, R.id.iv_refuel_pay_aipay, "field 'ivRefuelPayAipay'", ImageView.class);
    viewRefuelPayAipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_refuel_pay has no activity field and is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.btn_refuel_pay, "method 'onViewClicked'");
    viewRefuelPay = view;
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
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvRefuelPayMoney = null;
    target.ivRefuelPayWx = null;
    target.ivRefuelPayAipay = null;

    // Detaching each listener breaks the link from that view back to the activity before the
    // reference is dropped.
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewRefuelPayWx.setOnClickListener(null);
    viewRefuelPayWx = null;
    viewRefuelPayAipay.setOnClickListener(null);
    viewRefuelPayAipay = null;
    viewRefuelPay.setOnClickListener(null);
    viewRefuelPay = null;

    this.target = null;
  }
}
