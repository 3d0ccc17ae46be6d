/*
 * Butter Knife view binding for SelectChildCompanyActivity. The constructor finds each bound view
 * in the source view, assigns it to the target's fields, and attaches debounced click listeners
 * that send back and save clicks to onViewClicked. unbind sets those fields to null and removes
 * the listeners, and throws if it is called a second time.
 */
package com.lanrorel.views.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class SelectChildCompanyActivity_ViewBinding<T extends SelectChildCompanyActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can remove their listeners after the target's fields
   * have been set to null.
   */
  private View viewIncludeRight;

  private View viewIncludeBack;

  @UiThread
  public SelectChildCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // tv_include_right is both a bound field and a click source, so it is looked up once and cast
    // afterwards.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewIncludeRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectChildCompanyRecycleView = Utils.findRequiredViewAsType(source, R.id.select_child_company_recycle_view, "field 'selectChildCompanyRecycleView'", RecyclerView.class);
    target.selectChildCompanySwipeFresh = Utils.findRequiredViewAsType(source, R.id.select_child_company_swipe_fresh, "field 'selectChildCompanySwipeFresh'", SwipeRefreshLayout.class);
    target.selectChildCompanyListLy = Utils.findRequiredViewAsType(source, R.id.select_child_company_list_ly, "field 'selectChildCompanyListLy'", LinearLayout.class);
    target.selectChildCompanyTextLy = Utils.findRequiredViewAsType(source, R.id.select_child_company_text_ly, "field 'selectChildCompanyTextLy'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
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
    // A second unbind fails here, because target was set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, which is why its network callbacks check
    // each view before using it.
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.selectChildCompanyRecycleView = null;
    target.selectChildCompanySwipeFresh = null;
    target.selectChildCompanyListLy = null;
    target.selectChildCompanyTextLy = null;

    viewIncludeRight.setOnClickListener(null);
    viewIncludeRight = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
