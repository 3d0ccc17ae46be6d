/*
 * Connects the four view fields of a MyCommentActivity to views found by id in the given root, and
 * sends debounced clicks on the back button to onViewClicked. unbind clears those fields, removes
 * the click listener and drops the target. Calling it a second time throws.
 */
package com.lanrorel.views.main.toolbar.postbar;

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

public class MyCommentActivity_ViewBinding<T extends MyCommentActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the listener it set on the back button.
   */
  private View backView;

  @UiThread
  public MyCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.slComment = Utils.findRequiredViewAsType(source, R.id.sl_comment, "field 'slComment'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops rapid repeated clicks, so one burst of taps calls doBack only
    // once.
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
    // Bindings may be cleared only once; any later call fails here before touching fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.rvComment = null;
    target.slComment = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
