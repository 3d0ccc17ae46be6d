/*
 * Binds PostBarActivity's tab strip, pick label and pager, and sends debounced taps on five views
 * to the single onViewClicked(View), which switches on the view id. Each clickable view is kept in
 * a field so unbind() can detach its listener. unbind() then nulls the fields and may run only
 * once.
 */
package com.lanrorel.views.main.toolbar.postbar;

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

public class PostBarActivity_ViewBinding<T extends PostBarActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View pickView;

  private View askView;

  private View myQuestionView;

  private View searchView;

  @UiThread
  public PostBarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if an id is missing from the layout or its view has
    // another type.
    target.tlBar = Utils.findRequiredViewAsType(source, R.id.tl_bar, "field 'tlBar'", CommonTabLayout.class);
    target.tvBarPick = Utils.findRequiredViewAsType(source, R.id.tv_bar_pick, "field 'tvBarPick'", TextView.class);
    target.vpBar = Utils.findRequiredViewAsType(source, R.id.vp_bar, "field 'vpBar'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_bar_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the target's switch tell the five views apart. A view whose id matches no
        // case there does nothing on tap.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bar_pick, "method 'onViewClicked'");
    pickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bar_ask, "method 'onViewClicked'");
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bar_my_question, "method 'onViewClicked'");
    myQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_post_bar_search, "method 'onViewClicked'");
    searchView = view;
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
    // Throws on a second call, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tlBar = null;
    target.tvBarPick = null;
    target.vpBar = null;

    // Every listener captures target, so detaching all five stops these views from keeping the
    // activity reachable after unbind.
    backView.setOnClickListener(null);
    backView = null;
    pickView.setOnClickListener(null);
    pickView = null;
    askView.setOnClickListener(null);
    askView = null;
    myQuestionView.setOnClickListener(null);
    myQuestionView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
