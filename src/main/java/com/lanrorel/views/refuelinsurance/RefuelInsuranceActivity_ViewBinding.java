/*
 * Connects RefuelInsuranceActivity's annotated fields to views found by id under a source view,
 * and routes clicks on six views to its onViewClicked. The constructor looks up each view, fails
 * through Utils when one is missing or of the wrong type, and keeps the six clickable views in
 * private fields. unbind reverses this: it clears the activity's fields, removes each listener and
 * drops the target. A second call to unbind therefore throws.
 */
package com.lanrorel.views.refuelinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.youth.banner.Banner;

public class RefuelInsuranceActivity_ViewBinding<T extends RefuelInsuranceActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are held here so unbind can detach their listeners. The back arrow, the three
   * links and the confirm button have no matching field on the activity.
   */
  private View viewIncludeBack;

  private View viewRefuelYes;

  private View viewRefuelType01;

  private View viewRefuelType02;

  private View viewRefuelType03;

  private View viewRefuelConfirm;

  @UiThread
  public RefuelInsuranceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvRefuelType = Utils.findRequiredViewAsType(source, R.id.rv_refuel_type, "field 'rvRefuelType'", RecyclerView.class);
    target.rvRefuelInfo = Utils.findRequiredViewAsType(source, R.id.rv_refuel_info, "field 'rvRefuelInfo'", RecyclerView.class);
    target.edtRefuelName = Utils.findRequiredViewAsType(source, R.id.edt_refuel_name, "field 'edtRefuelName'", EditText.class);
    target.edtRefuelId = Utils.findRequiredViewAsType(source, R.id.edt_refuel_id, "field 'edtRefuelId'", EditText.class);
    target.edtRefuelEmail = Utils.findRequiredViewAsType(source, R.id.edt_refuel_email, "field 'edtRefuelEmail'", EditText.class);
    // iv_refuel_yes is both a field and a click source. It is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_refuel_yes, "field 'ivRefuelYes' and method 'onViewClicked'");
    target.ivRefuelYes = Utils.castView(view, R.id.iv_refuel_yes, "field 'ivRefuelYes'", ImageView.class);
    viewRefuelYes = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive together, so a quick double
    // tap on confirm opens one payment screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRefuelMoney = Utils.findRequiredViewAsType(source, R.id.tv_refuel_money, "field 'tvRefuelMoney'", TextView.class);
    // The back arrow and the remaining links are bound by method only, with no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuel_type01, "method 'onViewClicked'");
    viewRefuelType01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuel_type02, "method 'onViewClicked'");
    viewRefuelType02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuel_type03, "method 'onViewClicked'");
    viewRefuelType03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuel_confirm, "method 'onViewClicked'");
    viewRefuelConfirm = view;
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
    // The target is copied to a local before the check, so a second unbind fails with a clear
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity release its views after unbind.
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.banner = null;
    target.rvRefuelType = null;
    target.rvRefuelInfo = null;
    target.edtRefuelName = null;
    target.edtRefuelId = null;
    target.edtRefuelEmail = null;
    target.ivRefuelYes = null;
    target.tvRefuelMoney = null;

    // Listeners are removed before the references are dropped. Each listener holds the target, so
    // leaving them attached would keep the activity reachable from its views.
    viewRefuelYes.setOnClickListener(null);
    viewRefuelYes = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewRefuelType01.setOnClickListener(null);
    viewRefuelType01 = null;
    viewRefuelType02.setOnClickListener(null);
    viewRefuelType02 = null;
    viewRefuelType03.setOnClickListener(null);
    viewRefuelType03 = null;
    viewRefuelConfirm.setOnClickListener(null);
    viewRefuelConfirm = null;

    // Clearing target last marks this binding as spent for the null check at the top of unbind.
    this.target = null;
  }
}
