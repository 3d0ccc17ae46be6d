/*
 * Binds the company-selection screen's views to fields on the target activity and routes the back
 * icon's clicks to target.onViewClicked(), following ButterKnife's Unbinder contract. The
 * constructor looks up each required view in source and assigns it to the target. It keeps the
 * back view so that unbind can later detach the listener. unbind clears the fields, the listener
 * and target in that order, so any further call throws.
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
import com.lanrorel.framework.views.LetterBar;

public class SelectCompanyActivity_ViewBinding<T extends SelectCompanyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View includeBackView;

  @UiThread
  public SelectCompanyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.selectCompanyRecycleView = Utils.findRequiredViewAsType(source, R.id.select_company_recycle_view, "field 'selectCompanyRecycleView'", RecyclerView.class);
    target.parkside = Utils.findRequiredViewAsType(source, R.id.parkside, "field 'parkside'", LetterBar.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    includeBackView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before they reach
    // doClick.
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
    // A null target means unbind has already run, so a second call fails fast instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.selectCompanyRecycleView = null;
    target.parkside = null;

    includeBackView.setOnClickListener(null);
    includeBackView = null;

    this.target = null;
  }
}
