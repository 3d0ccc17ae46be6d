/*
 * Butter Knife view binding for PhotoPolicyActivity. The constructor looks up each view by id in
 * source and assigns the activity's fields. For the six clickable views it also installs a
 * debouncing click listener that forwards to onViewClicked, and it keeps those views so unbind can
 * detach their listeners. unbind clears the fields and listeners and may run only once per
 * binding.
 */
package com.lanrorel.views.policy.addpolicy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class PhotoPolicyActivity_ViewBinding<T extends PhotoPolicyActivity> implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the already-unbound marker.
   */
  protected T target;

  /**
   * The clicked views are kept here only so unbind can remove their listeners.
   */
  private View viewIncludeBack;

  private View viewPhotoPolicyCamera;

  private View viewPhotoIsMyself;

  private View viewPhotoPolicySubmit;

  private View viewPhotoPolicyHow;

  private View viewPhotoIsMyselfLayout;

  @UiThread
  public PhotoPolicyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail, using the given description in the message, when the id is absent
    // from the layout.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_photo_policy_camera, "field 'ivPhotoPolicyCamera' and method 'onViewClicked'");
    target.ivPhotoPolicyCamera = Utils.castView(view, R.id.iv_photo_policy_camera, "field 'ivPhotoPolicyCamera'", ImageView.class);
    viewPhotoPolicyCamera = view;
    // The debouncing listener drops rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo_policy_submit, "field 'btnPhotoPolicySubmit' and method 'onViewClicked'");
    target.btnPhotoPolicySubmit = Utils.castView(view, R.id.btn_photo_policy_submit, "field 'btnPhotoPolicySubmit'", Button.class);
    viewPhotoPolicySubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gvAddPolicyPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'gvAddPolicyPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_photo_is_myself, "field 'ivPhotoIsMyself' and method 'onViewClicked'");
    target.ivPhotoIsMyself = Utils.castView(view, R.id.iv_photo_is_myself, "field 'ivPhotoIsMyself'", ImageView.class);
    viewPhotoIsMyself = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo_is_myself, "field 'llPhotoIsMyself' and method 'onViewClicked'");
    target.llPhotoIsMyself = Utils.castView(view, R.id.ll_photo_is_myself, "field 'llPhotoIsMyself'", LinearLayout.class);
    viewPhotoIsMyselfLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_photo_policy_how, "field 'tvPhotoPolicyHow' and method 'onViewClicked'");
    target.tvPhotoPolicyHow = Utils.castView(view, R.id.tv_photo_policy_how, "field 'tvPhotoPolicyHow'", TextView.class);
    viewPhotoPolicyHow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has only a click binding and no field in the activity.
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
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.ivPhotoPolicyCamera = null;
    target.btnPhotoPolicySubmit = null;
    target.gvAddPolicyPhoto = null;
    target.ivPhotoIsMyself = null;
    target.llPhotoIsMyself = null;
    target.tvPhotoPolicyHow = null;

    // Removing the listeners drops their references to the activity, so it is no longer reachable
    // through these views.
    viewPhotoPolicyCamera.setOnClickListener(null);
    viewPhotoPolicyCamera = null;
    viewPhotoPolicySubmit.setOnClickListener(null);
    viewPhotoPolicySubmit = null;
    viewPhotoIsMyself.setOnClickListener(null);
    viewPhotoIsMyself = null;
    viewPhotoIsMyselfLayout.setOnClickListener(null);
    viewPhotoIsMyselfLayout = null;
    viewPhotoPolicyHow.setOnClickListener(null);
    viewPhotoPolicyHow = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
