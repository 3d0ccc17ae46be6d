/*
 * Binds SexForInsuranceActivity's five annotated views to the layout and routes clicks on the two
 * sex images, the Next button and the back icon to onViewClicked. The constructor stores each
 * clickable view in a private field so unbind can detach its listener. unbind then nulls the
 * activity's fields, and a second call throws.
 */
package com.lanrorel.views.find.forinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class SexForInsuranceActivity_ViewBinding<T extends SexForInsuranceActivity> implements Unbinder {
  protected T target;

  private View viewIncludeBack;

  private View viewSexMan;

  private View viewSexWomen;

  private View viewSexNext;

  @UiThread
  public SexForInsuranceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from source or, for the cast variants, when
    // the view has the wrong type, so a layout mismatch fails during binding.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sex_man, "field 'ivSexMan' and method 'onViewClicked'");
    target.ivSexMan = Utils.castView(view, R.id.iv_sex_man, "field 'ivSexMan'", ImageView.class);
    viewSexMan = view;
    // The debouncing wrapper suppresses rapid repeat clicks, so a double tap on Next cannot start
    // MarriageActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sex_women, "field 'ivSexWomen' and method 'onViewClicked'");
    target.ivSexWomen = Utils.castView(view, R.id.iv_sex_women, "field 'ivSexWomen'", ImageView.class);
    viewSexWomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sex_next, "field 'btnSexNext' and method 'onViewClicked'");
    target.btnSexNext = Utils.castView(view, R.id.btn_sex_next, "field 'btnSexNext'", Button.class);
    viewSexNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvIncludeRight is looked up after the click views. Every lookup reads the same source and
    // none depends on another, so this order has no effect.
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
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
    // A cleared target means unbind already ran, so a second call throws before touching the
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.ivSexMan = null;
    target.ivSexWomen = null;
    target.btnSexNext = null;
    target.tvIncludeRight = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // listeners that reference the activity.
    viewSexMan.setOnClickListener(null);
    viewSexMan = null;
    viewSexWomen.setOnClickListener(null);
    viewSexWomen = null;
    viewSexNext.setOnClickListener(null);
    viewSexNext = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
