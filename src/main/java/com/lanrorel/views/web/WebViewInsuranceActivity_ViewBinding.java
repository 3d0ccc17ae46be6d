/*
 * Connects a WebViewInsuranceActivity to its layout. The constructor looks up the header
 * container, back arrow, WebView and progress bar in the source view, stores them in the target's
 * fields, and sends back-arrow clicks to target.onViewClicked; unbind reverses all of this.
 */
package com.lanrorel.views.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class WebViewInsuranceActivity_ViewBinding<T extends WebViewInsuranceActivity> implements Unbinder {
  protected T target;

  private View viewIncludeBack;

  @UiThread
  public WebViewInsuranceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // The back arrow is both a field and a click source, so its view is also kept in
    // viewIncludeBack, letting unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'topbarBack' and method 'onViewClicked'");
    target.topbarBack = Utils.castView(view, R.id.iv_include_back, "field 'topbarBack'", ImageView.class);
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTop = null;
    target.topbarBack = null;
    target.webview = null;
    target.pb = null;

    // Removing the listener drops its reference to the target, so the view no longer holds on to
    // the activity.
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
