/*
 * Binds RechargeActivity's views and click handlers from a root view. The constructor looks up
 * each required id, stores the typed views in the activity's fields, and attaches debounced
 * listeners that all call onViewClicked. The five clicked views are kept in fields so that unbind
 * can detach their listeners. unbind also sets the activity's bound fields to null.
 */
package com.lanrorel.views.main.toolbar.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * These fields keep each clicked view only so that unbind can remove its listener later.
   */
  private View view2131755305;

  private View view2131755801;

  private View view2131755800;

  private View view2131755803;

  private View view2131755797;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // iv_include_right is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_include_right, "field 'ivIncludeRight' and method 'onViewClicked'");
    target.ivIncludeRight = Utils.castView(view, R.id.iv_include_right, "field 'ivIncludeRight'", ImageView.class);
    view2131755305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRechargePhone = Utils.findRequiredViewAsType(source, R.id.et_recharge_phone, "field 'etRechargePhone'", EditText.class);
    target.rvRecharge = Utils.findRequiredViewAsType(source, R.id.rv_recharge, "field 'rvRecharge'", RecyclerView.class);
    target.llRecharge = Utils.findRequiredViewAsType(source, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
    // The remaining four views are click targets only. They have no field on the activity, and
    // each one forwards to the same onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    view2131755800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_recharge_contacts2, "method 'onViewClicked'");
    view2131755803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_contacts1, "method 'onViewClicked'");
    view2131755801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge_record, "method 'onViewClicked'");
    view2131755797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target's fields and listeners, then sets this.target to null last. A second call
   * therefore fails the null check and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.ivIncludeRight = null;
    target.etRechargePhone = null;
    target.rvRecharge = null;
    target.llRecharge = null;

    view2131755305.setOnClickListener(null);
    view2131755305 = null;
    view2131755800.setOnClickListener(null);
    view2131755800 = null;
    view2131755803.setOnClickListener(null);
    view2131755803 = null;
    view2131755801.setOnClickListener(null);
    view2131755801 = null;
    view2131755797.setOnClickListener(null);
    view2131755797 = null;

    this.target = null;
  }
}
