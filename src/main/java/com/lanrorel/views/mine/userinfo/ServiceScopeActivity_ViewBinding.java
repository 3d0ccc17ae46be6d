/*
 * Binds the service-scope screen's title, right-hand text view and grid to the target activity. It
 * routes clicks from both the right text view and the back icon to onViewClicked(View), which
 * dispatches on the clicked view's id. The two clickable views are kept in fields so that unbind
 * can detach their listeners. unbind then clears the target's fields and finally the target, so a
 * second unbind throws.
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

public class ServiceScopeActivity_ViewBinding<T extends ServiceScopeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from exactly this view.
   */
  private View includeRightView;

  private View includeBackView;

  @UiThread
  public ServiceScopeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // A single lookup backs both the field and the click binding. castView then checks the type
    // before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    includeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed through so the target can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.selectServiceScopeRecycleView = Utils.findRequiredViewAsType(source, R.id.select_service_scope_recycle_view, "field 'selectServiceScopeRecycleView'", RecyclerView.class);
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
    // A null target means bindings were already cleared, and the check stops a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.selectServiceScopeRecycleView = null;

    // Detaching the listeners before dropping the references stops later clicks from reaching a
    // target with nulled fields.
    includeRightView.setOnClickListener(null);
    includeRightView = null;
    includeBackView.setOnClickListener(null);
    includeBackView = null;

    this.target = null;
  }
}
