/*
 * Connects the eight @BindView fields of AppointmentSelectTimeActivity to their views in a given
 * root view, and clears them again. The constructor looks up each view by id and assigns it to the
 * target. unbind nulls the same fields and drops the target, so it can run only once.
 */
package com.lanrorel.views.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.weakcalender.WeekCalendar;
import com.weigan.loopview.LoopView;

public class AppointmentSelectTimeActivity_ViewBinding<T extends AppointmentSelectTimeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AppointmentSelectTimeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted field
    // name appears in that error message.
    target.ivIncludeBack = Utils.findRequiredViewAsType(source, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.weekCalendar, "field 'weekCalendar'", WeekCalendar.class);
    target.appointmentTimeTv = Utils.findRequiredViewAsType(source, R.id.appointment_time_tv, "field 'appointmentTimeTv'", TextView.class);
    target.loopViewHour = Utils.findRequiredViewAsType(source, R.id.loopView_hour, "field 'loopViewHour'", LoopView.class);
    target.loopViewMinute = Utils.findRequiredViewAsType(source, R.id.loopView_minute, "field 'loopViewMinute'", LoopView.class);
    target.appointmentTimeAllLy = Utils.findRequiredViewAsType(source, R.id.appointment_time_all_ly, "field 'appointmentTimeAllLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind reaches this line with target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.weekCalendar = null;
    target.appointmentTimeTv = null;
    target.loopViewHour = null;
    target.loopViewMinute = null;
    target.appointmentTimeAllLy = null;

    // Clearing the reference marks the binding as used up and lets the activity be released.
    this.target = null;
  }
}
