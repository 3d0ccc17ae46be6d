/*
 * Binds the fragment's annotated view fields and routes clicks on the prefix text, the confirm
 * button and the scan icon to onViewClicked. Each lookup is "required", and the description string
 * in each call names the field or method that needs that view. unbind() nulls the fields and
 * detaches the listeners. A second unbind() throws.
 */
package com.lanrorel.views.carinsurance.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class CarInsuranceFragment_ViewBinding<T extends CarInsuranceFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept here so unbind can detach their listeners. The scan icon is not a
   * field on the fragment, so this is its only reference.
   */
  private View viewCarNumber1;

  private View viewCarScan;

  private View viewCarSure;

  @UiThread
  public CarInsuranceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivIncludeBack = Utils.findRequiredViewAsType(source, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_number1, "field 'tvCarNumber1' and method 'onViewClicked'");
    target.tvCarNumber1 = Utils.castView(view, R.id.tv_car_number1, "field 'tvCarNumber1'", TextView.class);
    viewCarNumber1 = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after the previous one,
    // before onViewClicked is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCarNumber2 = Utils.findRequiredViewAsType(source, R.id.et_car_number2, "field 'etCarNumber2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_car_sure, "field 'btnCarSure' and method 'onViewClicked'");
    target.btnCarSure = Utils.castView(view, R.id.btn_car_sure, "field 'btnCarSure'", Button.class);
    viewCarSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car_scan, "method 'onViewClicked'");
    viewCarScan = view;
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
    // Clearing this.target at the end makes this check reject a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvCarNumber1 = null;
    target.etCarNumber2 = null;
    target.btnCarSure = null;

    viewCarNumber1.setOnClickListener(null);
    viewCarNumber1 = null;
    viewCarSure.setOnClickListener(null);
    viewCarSure = null;
    viewCarScan.setOnClickListener(null);
    viewCarScan = null;

    this.target = null;
  }
}
