/*
 * Connects a WebViewPointActivity to its layout. The constructor fills the title, right button,
 * progress bar and WebView fields from the source view. It also sends clicks on the right button
 * and the back arrow to target.onViewClicked, which tells them apart by view id. unbind clears the
 * fields and both listeners, and may run only once.
 */
package com.lanrorel.views.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class WebViewPointActivity_ViewBinding<T extends WebViewPointActivity> implements Unbinder {
  protected T target;

  private View viewIncludeRight;

  private View viewIncludeBack;

  @UiThread
  public WebViewPointActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // The right button is both a field and a click source, so its view is kept in viewIncludeRight
    // for unbind to detach.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewIncludeRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pbPoint = Utils.findRequiredViewAsType(source, R.id.pb_point, "field 'pbPoint'", ProgressBar.class);
    target.wvPoint = Utils.findRequiredViewAsType(source, R.id.wv_point, "field 'wvPoint'", WebView.class);
    // The back arrow has no field on the target. It is looked up only to attach the click listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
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
    // target is null only after an earlier unbind, and that case is reported by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.pbPoint = null;
    target.wvPoint = null;

    viewIncludeRight.setOnClickListener(null);
    viewIncludeRight = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
