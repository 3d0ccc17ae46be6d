/*
 * Connects NewHomeFragment's city label, list, refresh layout and message icon to its fields, and
 * sends clicks from four views to the fragment's single onViewClicked(View) handler. That handler
 * gets the clicked view, so it can tell the four sources apart. The constructor finds each view in
 * the source hierarchy by id and fails if a view is missing or has another type. It keeps the four
 * clickable views in private fields so unbind can detach their listeners. unbind clears everything
 * once; a second call throws.
 */
package com.lanrorel.views.main.fragment;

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
import com.lanrorel.tools.view.VpSwipeRefreshLayout;

public class NewHomeFragment_ViewBinding<T extends NewHomeFragment> implements Unbinder {
  protected T target;

  private View viewMainMessage;

  private View viewMainLocation;

  private View viewMainSearch;

  private View viewMainAddPolicy;

  @UiThread
  public NewHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvMainCity = Utils.findRequiredViewAsType(source, R.id.tv_main_city, "field 'tvMainCity'", TextView.class);
    target.rvMainList = Utils.findRequiredViewAsType(source, R.id.rv_main_list, "field 'rvMainList'", RecyclerView.class);
    target.slMain = Utils.findRequiredViewAsType(source, R.id.sl_main, "field 'slMain'", VpSwipeRefreshLayout.class);
    // The message icon is both a bound field and a click source, so it is looked up once as a
    // plain View, cast for the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_main_message, "field 'ivMainMessage' and method 'onViewClicked'");
    target.ivMainMessage = Utils.castView(view, R.id.iv_main_message, "field 'ivMainMessage'", ImageView.class);
    viewMainMessage = view;
    // Butter Knife's debouncing listener drops rapid repeated clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The location, search and add-policy views have no field in the fragment; only the private
    // references here keep them so their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.ll_main_location, "method 'onViewClicked'");
    viewMainLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_search, "method 'onViewClicked'");
    viewMainSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_addpolicy, "method 'onViewClicked'");
    viewMainAddPolicy = view;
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
    // target is nulled at the end of unbind, so calling it a second time lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMainCity = null;
    target.rvMainList = null;
    target.slMain = null;
    target.ivMainMessage = null;

    // Each anonymous listener holds the target fragment, so removing the listeners releases that
    // hold from the views.
    viewMainMessage.setOnClickListener(null);
    viewMainMessage = null;
    viewMainLocation.setOnClickListener(null);
    viewMainLocation = null;
    viewMainSearch.setOnClickListener(null);
    viewMainSearch = null;
    viewMainAddPolicy.setOnClickListener(null);
    viewMainAddPolicy = null;

    this.target = null;
  }
}
