/*
 * Connects RankingsActivity to its layout. The constructor looks up three required views by id and
 * stores them in the activity's fields. It also routes clicks on the back view to onViewClicked
 * through a debouncing listener. unbind undoes this and may run only once.
 */
package com.lanrorel.views.main.toolbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class RankingsActivity_ViewBinding<T extends RankingsActivity> implements Unbinder {
  protected T target;

  private View viewIncludeBack;

  @UiThread
  public RankingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.rvRankings = Utils.findRequiredViewAsType(source, R.id.rv_rankings, "field 'rvRankings'", RecyclerView.class);
    // The back view is kept in its own field only so unbind can remove its listener, since the
    // activity has no field for it.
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
    // A second call finds target already null and throws, so each binding gets exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.rvRankings = null;

    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
  }
}
