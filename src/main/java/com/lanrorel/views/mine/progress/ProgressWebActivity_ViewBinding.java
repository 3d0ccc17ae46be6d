/*
 * Connects ProgressWebActivity's title, right-hand text, failure text and failure button fields to
 * views found under a source view. It also sends clicks on the back image and the failure button
 * to the activity's onViewClicked through debouncing listeners. The constructor runs on the UI
 * thread and does every lookup at once; ButterKnife's required lookups throw if a view is missing.
 * unbind reverses the work and then nulls target.
 */
package com.lanrorel.views.mine.progress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class ProgressWebActivity_ViewBinding<T extends ProgressWebActivity> implements Unbinder {
  protected T target;

  /**
   * Click-source views are kept here only so unbind can detach their listeners.
   */
  private View ivIncludeBackView;

  private View btnProgressPhotoFailView;

  @UiThread
  public ProgressWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.tvProgressWebFail = Utils.findRequiredViewAsType(source, R.id.tv_progress_web_fail, "field 'tvProgressWebFail'", TextView.class);
    // The button field and the second click listener use the same id, so one button is both a
    // bound field and a click source.
    target.btnProgressWebFail = Utils.findRequiredViewAsType(source, R.id.btn_progress_photo_fail, "field 'btnProgressWebFail'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    ivIncludeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_progress_photo_fail, "method 'onViewClicked'");
    btnProgressPhotoFailView = view;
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
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvProgressWebFail = null;
    target.btnProgressWebFail = null;

    ivIncludeBackView.setOnClickListener(null);
    ivIncludeBackView = null;
    btnProgressPhotoFailView.setOnClickListener(null);
    btnProgressPhotoFailView = null;

    this.target = null;
  }
}
