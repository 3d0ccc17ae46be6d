/*
 * Binds views from a layout to fields of a GoodAtInsuranceActivity target, and sends clicks on the
 * right-hand header text and on the back icon to the target's onViewClicked. The constructor finds
 * each view by id inside source and assigns it to the target. unbind undoes this by clearing those
 * fields and detaching both click listeners. Each binding can be unbound only once, because the
 * second call finds target null and throws.
 */
package com.lanrorel.views.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class GoodAtInsuranceActivity_ViewBinding<T extends GoodAtInsuranceActivity> implements Unbinder {
  /**
   * Set to null by unbind, so it also works as the flag that bindings were cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View includeRightView;

  private View includeBackView;

  @UiThread
  public GoodAtInsuranceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView; the quoted text names the member in that error.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    includeRightView = view;
    // Both clickable views feed the same target method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectGoodAtRecycleView = Utils.findRequiredViewAsType(source, R.id.select_good_at_recycle_view, "field 'selectGoodAtRecycleView'", RecyclerView.class);
    target.selectGoodAtListLy = Utils.findRequiredViewAsType(source, R.id.select_good_at_list_ly, "field 'selectGoodAtListLy'", LinearLayout.class);
    target.selectGoodAtTextLy = Utils.findRequiredViewAsType(source, R.id.select_good_at_text_ly, "field 'selectGoodAtTextLy'", LinearLayout.class);
    // The back icon has no field on the target, so only this reference to it is kept, for
    // unbinding.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.selectGoodAtRecycleView = null;
    target.selectGoodAtListLy = null;
    target.selectGoodAtTextLy = null;

    // Clearing the listeners drops the anonymous classes' hold on target, so these views can no
    // longer call into it.
    includeRightView.setOnClickListener(null);
    includeRightView = null;
    includeBackView.setOnClickListener(null);
    includeBackView = null;

    this.target = null;
  }
}
