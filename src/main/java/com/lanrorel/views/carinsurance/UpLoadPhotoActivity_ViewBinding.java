/*
 * Connects UpLoadPhotoActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields and sends taps on the upload button and the back icon to onViewClicked;
 * unbind undoes each of these steps.
 */
package com.lanrorel.views.carinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class UpLoadPhotoActivity_ViewBinding<T extends UpLoadPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * The listener views are kept so that unbind can detach click handling from the same view
   * objects.
   */
  private View viewIvIncludeBack;

  private View viewBtnUploadPhoto;

  @UiThread
  public UpLoadPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    // The button is looked up once and serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_upload_photo, "field 'btnUploadPhoto' and method 'onViewClicked'");
    target.btnUploadPhoto = Utils.castView(view, R.id.btn_upload_photo, "field 'btnUploadPhoto'", Button.class);
    viewBtnUploadPhoto = view;
    // The debouncing listener drops repeated taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvId1 = Utils.findRequiredViewAsType(source, R.id.rv_id1, "field 'rvId1'", RecyclerView.class);
    target.rvId2 = Utils.findRequiredViewAsType(source, R.id.rv_id2, "field 'rvId2'", RecyclerView.class);
    target.rvCar = Utils.findRequiredViewAsType(source, R.id.rv_car, "field 'rvCar'", RecyclerView.class);
    // The back icon has no field, only a listener.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIvIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.btnUploadPhoto = null;
    target.rvId1 = null;
    target.rvId2 = null;
    target.rvCar = null;

    viewBtnUploadPhoto.setOnClickListener(null);
    viewBtnUploadPhoto = null;
    viewIvIncludeBack.setOnClickListener(null);
    viewIvIncludeBack = null;

    this.target = null;
  }
}
