/*
 * Connects SettingFeekbackActivity's annotated fields and click method to the views of its layout.
 * The constructor looks up each required view by id, stores it on the target, and routes clicks on
 * the right title view and the back view to onViewClicked through debouncing listeners. unbind
 * reverses this by nulling every field, detaching both listeners and clearing the target.
 */
package com.lanrorel.views.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class SettingFeekbackActivity_ViewBinding<T extends SettingFeekbackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewIncludeRight;

  private View viewIncludeBack;

  @UiThread
  public SettingFeekbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // Looked up first as a plain view because it serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewIncludeRight = view;
    // DebouncingOnClickListener drops clicks that arrive right after one is handled, so a quick
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etFeekbackContent = Utils.findRequiredViewAsType(source, R.id.et_feekback_content, "field 'etFeekbackContent'", EditText.class);
    target.etFeekbackTextNumber = Utils.findRequiredViewAsType(source, R.id.et_feekback_text_number, "field 'etFeekbackTextNumber'", TextView.class);
    target.etFeekbackPhotoNumber = Utils.findRequiredViewAsType(source, R.id.et_feekback_photo_number, "field 'etFeekbackPhotoNumber'", TextView.class);
    target.gvFeekbackPhoto = Utils.findRequiredViewAsType(source, R.id.gv_feekback_photo, "field 'gvFeekbackPhoto'", GridView.class);
    target.etFeekbackConnection = Utils.findRequiredViewAsType(source, R.id.et_feekback_connection, "field 'etFeekbackConnection'", EditText.class);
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
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.etFeekbackContent = null;
    target.etFeekbackTextNumber = null;
    target.etFeekbackPhotoNumber = null;
    target.gvFeekbackPhoto = null;
    target.etFeekbackConnection = null;

    viewIncludeRight.setOnClickListener(null);
    viewIncludeRight = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
