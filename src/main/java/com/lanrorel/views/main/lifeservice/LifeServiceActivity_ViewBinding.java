/*
 * Connects LifeServiceActivity's header title, right-hand header label, tab strip and pager to its
 * fields, and sends clicks on the back icon to onViewClicked(). A missing or wrongly typed view
 * makes the constructor fail. unbind clears these fields and the back icon's listener, and may run
 * only once; a second call throws IllegalStateException.
 */
package com.lanrorel.views.main.lifeservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.flyco.tablayout.CommonTabLayout;

public class LifeServiceActivity_ViewBinding<T extends LifeServiceActivity> implements Unbinder {
  protected T target;

  private View viewIncludeBack;

  @UiThread
  public LifeServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.tlLife = Utils.findRequiredViewAsType(source, R.id.tl_life, "field 'tlLife'", CommonTabLayout.class);
    target.vpLife = Utils.findRequiredViewAsType(source, R.id.vp_life, "field 'vpLife'", ViewPager.class);
    // The back icon has no field in the activity; viewIncludeBack is the only reference, kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    target.tlLife = null;
    target.vpLife = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
