/*
 * Connects OfferCarInfoActivity's annotated fields to the views found under the given source view,
 * and sends back-icon taps to onViewClicked. The constructor fills every field and installs one
 * click listener. unbind nulls every field, removes that listener, and marks the binding as
 * cleared.
 */
package com.lanrorel.views.carinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class OfferCarInfoActivity_ViewBinding<T extends OfferCarInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Holds the back icon separately so that unbind can detach its listener after the field itself
   * has been nulled.
   */
  private View viewIncludeBack;

  @UiThread
  public OfferCarInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back icon is looked up once and serves both as the ivIncludeBack field and as the click
    // target, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails with the description text if
    // it is not.
    target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    viewIncludeBack = view;
    // The debouncing listener ignores rapid repeat taps, so doBack runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each lookup fails with an IllegalStateException naming the field if the layout has no view
    // with that id. The layout therefore has to contain all of these ids.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.tvCarinfoCity = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_city, "field 'tvCarinfoCity'", TextView.class);
    target.rlCarinfoCity = Utils.findRequiredViewAsType(source, R.id.rl_carinfo_city, "field 'rlCarinfoCity'", RelativeLayout.class);
    target.tvCarinfoCarno1 = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_carno1, "field 'tvCarinfoCarno1'", TextView.class);
    target.edtCarinfoPerson = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_person, "field 'edtCarinfoPerson'", TextView.class);
    target.tvCarinfoBrand = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_brand, "field 'tvCarinfoBrand'", TextView.class);
    target.llCarinfoBrand = Utils.findRequiredViewAsType(source, R.id.ll_carinfo_brand, "field 'llCarinfoBrand'", RelativeLayout.class);
    target.edtCarinfoChejia = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_chejia, "field 'edtCarinfoChejia'", TextView.class);
    target.edtCarinfoEngine = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_engine, "field 'edtCarinfoEngine'", TextView.class);
    target.tvCarinfoFirstTime = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_first_time, "field 'tvCarinfoFirstTime'", TextView.class);
    target.tvCarinfoHuTime = Utils.findRequiredViewAsType(source, R.id.tv_carinfo_hu_time, "field 'tvCarinfoHuTime'", TextView.class);
    target.edtCarinfoName = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_name, "field 'edtCarinfoName'", TextView.class);
    target.edtCarinfoId = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_id, "field 'edtCarinfoId'", TextView.class);
    target.edtCarinfoPhone = Utils.findRequiredViewAsType(source, R.id.edt_carinfo_phone, "field 'edtCarinfoPhone'", TextView.class);
    // The ScrollView is bound even though OfferCarInfoActivity never uses it. Removing it from the
    // layout would still make binding fail.
    target.svCarInfo = Utils.findRequiredViewAsType(source, R.id.sv_car_info, "field 'svCarInfo'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this step every bound field is null, so the activity must not touch these views once
    // unbind has run.
    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvCarinfoCity = null;
    target.rlCarinfoCity = null;
    target.tvCarinfoCarno1 = null;
    target.edtCarinfoPerson = null;
    target.tvCarinfoBrand = null;
    target.llCarinfoBrand = null;
    target.edtCarinfoChejia = null;
    target.edtCarinfoEngine = null;
    target.tvCarinfoFirstTime = null;
    target.tvCarinfoHuTime = null;
    target.edtCarinfoName = null;
    target.edtCarinfoId = null;
    target.edtCarinfoPhone = null;
    target.svCarInfo = null;

    // Removes the anonymous listener, which holds the activity, so the back view no longer keeps
    // the activity reachable.
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    // Marks this binding as cleared. Any later unbind call then fails the check at the top.
    this.target = null;
  }
}
