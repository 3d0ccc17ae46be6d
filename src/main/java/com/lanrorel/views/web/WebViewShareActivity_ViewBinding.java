/*
 * Connects WebViewShareActivity fields to views in the given source on construction and clears
 * them again in unbind. Four of the views share one debounced click listener that calls
 * target.onViewClicked; they are kept in clickViews so unbind can remove those listeners. A second
 * unbind throws.
 */
package com.lanrorel.views.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the title bar and web view of WebViewShareActivity; back, share menu, close and call go to
 * onViewClicked.
 */
public class WebViewShareActivity_ViewBinding<T extends WebViewShareActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the bindings as cleared.
   */
  protected T target;

  private View[] clickViews;

  @UiThread
  public WebViewShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and uses
    // the quoted field name in the message.
    target.topbarBack = Utils.findRequiredViewAsType(source, R.id.iv_include_back, "field 'topbarBack'", ImageView.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'topbarTitle'", TextView.class);
    target.tvIncludeClose = Utils.findRequiredViewAsType(source, R.id.tv_include_close, "field 'tvIncludeClose'", TextView.class);
    target.ivIncludeCall = Utils.findRequiredViewAsType(source, R.id.iv_include_call, "field 'ivIncludeCall'", ImageView.class);
    target.ivTopbarRightMenu = Utils.findRequiredViewAsType(source, R.id.iv_include_right, "field 'ivTopbarRightMenu'", ImageView.class);
    // This field is the com.tencent.smtt.sdk WebView class, not android.webkit.WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    // Title and progress bar are bound but get no click listener.
    clickViews = new View[]{target.topbarBack, target.ivTopbarRightMenu, target.tvIncludeClose, target.ivIncludeCall};
    for (View view : clickViews) {
      // DebouncingOnClickListener drops a second click that arrives before the first has been
      // handled, so a quick double tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarBack = null;
    target.topbarTitle = null;
    target.tvIncludeClose = null;
    target.ivIncludeCall = null;
    target.ivTopbarRightMenu = null;
    target.webview = null;
    target.pb = null;

    // Listeners are removed so the views no longer call into the old target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
