/*
 * Binds AddAskSecondActivity's title text and its two recycler views from the source layout.
 * Debounced taps on the back and next texts go to onViewClicked with the tapped view. The two
 * clickable views are stored only so unbind can detach their listeners. unbind also nulls the
 * activity's fields and throws if the bindings were already cleared.
 */
package com.lanrorel.views.main.toolbar.postbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class AddAskSecondActivity_ViewBinding<T extends AddAskSecondActivity> implements Unbinder {
  protected T target;

  private View tvIncludeBackView;

  private View tvIncludeRightView;

  @UiThread
  public AddAskSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.rvAddAskType = Utils.findRequiredViewAsType(source, R.id.rv_add_ask_type, "field 'rvAddAskType'", RecyclerView.class);
    target.rvAddAskPeopel = Utils.findRequiredViewAsType(source, R.id.rv_add_ask_peopel, "field 'rvAddAskPeopel'", RecyclerView.class);
    View view;
    // Here back is the view with id tv_include_back, and it must exist in this layout or the
    // lookup throws.
    view = Utils.findRequiredView(source, R.id.tv_include_back, "method 'onViewClicked'");
    tvIncludeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reuses the local variable. The back view is already saved in its own field, so overwriting
    // the local loses nothing.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "method 'onViewClicked'");
    tvIncludeRightView = view;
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
    target.rvAddAskType = null;
    target.rvAddAskPeopel = null;

    // Each listener captures target, so it is detached before the view reference is dropped.
    tvIncludeBackView.setOnClickListener(null);
    tvIncludeBackView = null;
    tvIncludeRightView.setOnClickListener(null);
    tvIncludeRightView = null;

    this.target = null;
  }
}
