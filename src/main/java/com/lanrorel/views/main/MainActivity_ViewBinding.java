/*
 * Binds MainActivity's paged container and its five bottom tabs (home, baodan, find, me, car) to
 * views found in a source layout. Taps on each tab's row go through a debouncing listener to the
 * activity's single onViewClicked(View), which gets the tapped row so it can tell the tabs apart.
 * The constructor does every lookup at once and fails if a required id is missing or has the wrong
 * view type. unbind reverses that work and may run only once per binding.
 */
package com.lanrorel.views.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.framework.views.NoScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null as its last step, and that is how a second
   * unbind call is detected.
   */
  protected T target;

  /**
   * These five fields keep each row view that got a click listener, so unbind can detach the
   * listener from that same view. The car row needs this because it has no field on the activity.
   */
  private View viewMainHome;

  private View viewMainBaodan;

  private View viewMainFind;

  private View viewMainMe;

  private View viewMainCar;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpMainPage = Utils.findRequiredViewAsType(source, R.id.vp_main_page, "field 'vpMainPage'", NoScrollViewPager.class);
    target.ivMainHome = Utils.findRequiredViewAsType(source, R.id.iv_main_home, "field 'ivMainHome'", ImageView.class);
    target.tvMainHome = Utils.findRequiredViewAsType(source, R.id.tv_main_home, "field 'tvMainHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_home, "field 'llMainHome' and method 'onViewClicked'");
    // castView checks the found view against LinearLayout before storing it. A layout that uses
    // another view type under this id fails here instead of later.
    target.llMainHome = Utils.castView(view, R.id.ll_main_home, "field 'llMainHome'", LinearLayout.class);
    viewMainHome = view;
    // Every tab passes the clicked view to the same handler. The debouncing wrapper drops a repeat
    // tap that arrives before the previous tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMainBaodan = Utils.findRequiredViewAsType(source, R.id.iv_main_baodan, "field 'ivMainBaodan'", ImageView.class);
    target.tvMainBaodan = Utils.findRequiredViewAsType(source, R.id.tv_main_baodan, "field 'tvMainBaodan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_baodan, "field 'llMainBaodan' and method 'onViewClicked'");
    target.llMainBaodan = Utils.castView(view, R.id.ll_main_baodan, "field 'llMainBaodan'", LinearLayout.class);
    viewMainBaodan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMainFind = Utils.findRequiredViewAsType(source, R.id.iv_main_find, "field 'ivMainFind'", ImageView.class);
    target.tvMainFind = Utils.findRequiredViewAsType(source, R.id.tv_main_find, "field 'tvMainFind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_find, "field 'llMainFind' and method 'onViewClicked'");
    target.llMainFind = Utils.castView(view, R.id.ll_main_find, "field 'llMainFind'", LinearLayout.class);
    viewMainFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMainMe = Utils.findRequiredViewAsType(source, R.id.iv_main_me, "field 'ivMainMe'", ImageView.class);
    target.tvMainMe = Utils.findRequiredViewAsType(source, R.id.tv_main_me, "field 'tvMainMe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_me, "field 'llMainMe' and method 'onViewClicked'");
    target.llMainMe = Utils.castView(view, R.id.ll_main_me, "field 'llMainMe'", LinearLayout.class);
    viewMainMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivMainCar = Utils.findRequiredViewAsType(source, R.id.iv_main_car, "field 'ivMainCar'", ImageView.class);
    target.tvMainCar = Utils.findRequiredViewAsType(source, R.id.tv_main_car, "field 'tvMainCar'", TextView.class);
    // The car row is looked up only for its click handler and no llMainCar field is assigned. That
    // is why unbind clears fifteen fields but detaches five listeners.
    view = Utils.findRequiredView(source, R.id.ll_main_car, "method 'onViewClicked'");
    viewMainCar = view;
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
    // A second unbind finds target already null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpMainPage = null;
    target.ivMainHome = null;
    target.tvMainHome = null;
    target.llMainHome = null;
    target.ivMainBaodan = null;
    target.tvMainBaodan = null;
    target.llMainBaodan = null;
    target.ivMainFind = null;
    target.tvMainFind = null;
    target.llMainFind = null;
    target.ivMainMe = null;
    target.tvMainMe = null;
    target.llMainMe = null;
    target.ivMainCar = null;
    target.tvMainCar = null;

    // Detaching each listener drops the anonymous handler that captures target, so the tab rows
    // can no longer call into the activity after unbind.
    viewMainHome.setOnClickListener(null);
    viewMainHome = null;
    viewMainBaodan.setOnClickListener(null);
    viewMainBaodan = null;
    viewMainFind.setOnClickListener(null);
    viewMainFind = null;
    viewMainMe.setOnClickListener(null);
    viewMainMe = null;
    viewMainCar.setOnClickListener(null);
    viewMainCar = null;

    // Cleared only after all fields and listeners, so the guard above trips only once every step
    // has finished.
    this.target = null;
  }
}
