/*
 * Binds the job-selection screen's title, right-hand text view and list to the target activity. It
 * routes clicks from both the right text view and the back icon to onViewClicked(View), which
 * tells them apart by the clicked view's id. Each clickable view is kept in a field so that unbind
 * can detach its listener before it clears the target's fields and the target itself.
 */
package com.lanrorel.views.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class SelectJobActivity_ViewBinding<T extends SelectJobActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View includeRightView;

  private View includeBackView;

  @UiThread
  public SelectJobActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // One lookup serves both the field and the click binding. castView then checks that the view
    // is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    includeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets the target switch on its id to tell save from back.
        target.onViewClicked(p0);
      }
    });
    target.rvSelectJob = Utils.findRequiredViewAsType(source, R.id.rv_select_job, "field 'rvSelectJob'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    includeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, which would otherwise reach the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.rvSelectJob = null;

    includeRightView.setOnClickListener(null);
    includeRightView = null;
    includeBackView.setOnClickListener(null);
    includeBackView = null;

    this.target = null;
  }
}
