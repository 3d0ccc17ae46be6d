/*
 * Connects InsurancePointDetailActivity's view fields to the matching views in the given source
 * layout, and sends debounced taps on the back icon to the activity's onViewClicked. The
 * constructor looks up each required view and keeps the back icon so that unbind can later detach
 * its listener. unbind nulls the activity's fields and this object's references. It can run only
 * once, because a second call finds target null and throws.
 */
package com.lanrorel.views.main.toolbar.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class InsurancePointDetailActivity_ViewBinding<T extends InsurancePointDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener, since the activity has no field for this
   * view.
   */
  private View ivIncludeBack;

  @UiThread
  public InsurancePointDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.rvInsuPointDetail = Utils.findRequiredViewAsType(source, R.id.rv_insu_point_detail, "field 'rvInsuPointDetail'", RecyclerView.class);
    target.slPointDetail = Utils.findRequiredViewAsType(source, R.id.sl_point_detail, "field 'slPointDetail'", SwipeRefreshLayout.class);
    View view;
    // If the layout has no back icon, Butter Knife throws with this description in the message
    // instead of returning null.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    ivIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.rvInsuPointDetail = null;
    target.slPointDetail = null;

    // The listener captures target, so it is detached before the reference is dropped, and the
    // view no longer holds the activity.
    ivIncludeBack.setOnClickListener(null);
    ivIncludeBack = null;

    this.target = null;
  }
}
