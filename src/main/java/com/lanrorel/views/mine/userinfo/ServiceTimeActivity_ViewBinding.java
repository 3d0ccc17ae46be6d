/*
 * Wires ServiceTimeActivity's view fields and click handling to an inflated layout in the
 * ButterKnife binding style. The constructor looks up each required view in the source view and
 * casts it into the activity's field where there is one. It gives every clickable view a
 * debouncing listener that forwards to onViewClicked. References to those clickable views are kept
 * so unbind can detach their listeners and clear all fields, after which a second unbind throws.
 */
package com.lanrorel.views.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class ServiceTimeActivity_ViewBinding<T extends ServiceTimeActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  private View viewIncludeRight;

  private View viewServiceTimeMonday;

  private View viewServiceTimeThursday;

  private View viewServiceTimeSunday;

  private View viewServiceTimeTuesday;

  private View viewServiceTimeFriday;

  private View viewServiceTimeWednesday;

  private View viewServiceTimeSaturday;

  private View viewIncludeBack;

  @UiThread
  public ServiceTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title only gets a field, with no click listener.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // The save view is both a field and a click source, so it is looked up once as a plain View,
    // then cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewIncludeRight = view;
    // DebouncingOnClickListener passes the click on through doClick; each listener here hands the
    // tapped view to onViewClicked, whose switch uses its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_time_monday, "field 'serviceTimeMonday' and method 'onViewClicked'");
    target.serviceTimeMonday = Utils.castView(view, R.id.service_time_monday, "field 'serviceTimeMonday'", TextView.class);
    viewServiceTimeMonday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_time_thursday, "field 'serviceTimeThursday' and method 'onViewClicked'");
    target.serviceTimeThursday = Utils.castView(view, R.id.service_time_thursday, "field 'serviceTimeThursday'", TextView.class);
    viewServiceTimeThursday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_time_sunday, "field 'serviceTimeSunday' and method 'onViewClicked'");
    target.serviceTimeSunday = Utils.castView(view, R.id.service_time_sunday, "field 'serviceTimeSunday'", TextView.class);
    viewServiceTimeSunday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_time_tuesday, "field 'serviceTimeTuesday' and method 'onViewClicked'");
    target.serviceTimeTuesday = Utils.castView(view, R.id.service_time_tuesday, "field 'serviceTimeTuesday'", TextView.class);
    viewServiceTimeTuesday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_time_friday, "field 'serviceTimeFriday' and method 'onViewClicked'");
    target.serviceTimeFriday = Utils.castView(view, R.id.service_time_friday, "field 'serviceTimeFriday'", TextView.class);
    viewServiceTimeFriday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_time_wednesday, "field 'serviceTimeWednesday' and method 'onViewClicked'");
    target.serviceTimeWednesday = Utils.castView(view, R.id.service_time_wednesday, "field 'serviceTimeWednesday'", TextView.class);
    viewServiceTimeWednesday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_time_saturday, "field 'serviceTimeSaturday' and method 'onViewClicked'");
    target.serviceTimeSaturday = Utils.castView(view, R.id.service_time_saturday, "field 'serviceTimeSaturday'", TextView.class);
    viewServiceTimeSaturday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view has no field in the activity; it is kept only here so its listener can be
    // removed.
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
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.serviceTimeMonday = null;
    target.serviceTimeThursday = null;
    target.serviceTimeSunday = null;
    target.serviceTimeTuesday = null;
    target.serviceTimeFriday = null;
    target.serviceTimeWednesday = null;
    target.serviceTimeSaturday = null;

    // Removing the listener stops later taps from reaching an activity whose view fields are now
    // null.
    viewIncludeRight.setOnClickListener(null);
    viewIncludeRight = null;
    viewServiceTimeMonday.setOnClickListener(null);
    viewServiceTimeMonday = null;
    viewServiceTimeThursday.setOnClickListener(null);
    viewServiceTimeThursday = null;
    viewServiceTimeSunday.setOnClickListener(null);
    viewServiceTimeSunday = null;
    viewServiceTimeTuesday.setOnClickListener(null);
    viewServiceTimeTuesday = null;
    viewServiceTimeFriday.setOnClickListener(null);
    viewServiceTimeFriday = null;
    viewServiceTimeWednesday.setOnClickListener(null);
    viewServiceTimeWednesday = null;
    viewServiceTimeSaturday.setOnClickListener(null);
    viewServiceTimeSaturday = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
