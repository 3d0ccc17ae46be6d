/*
 * Connects MyScheduleActivity's header views, week calendar and recycler view fields to views
 * found under a source view. The back image, title and right text are each bound as a field and
 * also sent to onViewClicked through debouncing listeners. unbind clears the fields, detaches
 * those three listeners and nulls target, so any later use of the binding fails.
 */
package com.lanrorel.views.mine.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.weakcalender.WeekCalendar;

public class MyScheduleActivity_ViewBinding<T extends MyScheduleActivity> implements Unbinder {
  protected T target;

  private View ivIncludeBackView;

  /**
   * Each click-source view is kept so unbind can remove its listener without searching the view
   * tree again.
   */
  private View tvIncludeTitleView;

  private View tvIncludeRightView;

  @UiThread
  public MyScheduleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast for the field, so the same instance is both stored
    // and given the listener. A missing id or wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
    target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    ivIncludeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_include_title, "field 'tvIncludeTitle' and method 'onViewClicked'");
    target.tvIncludeTitle = Utils.castView(view, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    tvIncludeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    tvIncludeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views get no click listeners, so they need no stored reference for unbind.
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.weekCalendar, "field 'weekCalendar'", WeekCalendar.class);
    target.myScheduleRecycleView = Utils.findRequiredViewAsType(source, R.id.my_schedule_recycle_view, "field 'myScheduleRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.weekCalendar = null;
    target.myScheduleRecycleView = null;

    // Detaching listeners drops the anonymous listeners that hold target, so the activity is not
    // held by its views after unbind.
    ivIncludeBackView.setOnClickListener(null);
    ivIncludeBackView = null;
    tvIncludeTitleView.setOnClickListener(null);
    tvIncludeTitleView = null;
    tvIncludeRightView.setOnClickListener(null);
    tvIncludeRightView = null;

    this.target = null;
  }
}
