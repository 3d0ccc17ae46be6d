/*
 * Connects EditCarActivity to its layout. The constructor finds ten required views by id and
 * stores each in the matching activity field. It gives six clickable views a debouncing listener
 * that passes the clicked view to onViewClicked, which then dispatches on its id. Each clickable
 * view is also kept in a private field so unbind can detach its listener. unbind clears both the
 * fields and the listeners and may run only once per binding.
 */
package com.lanrorel.views.main.toolbar.illegal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class EditCarActivity_ViewBinding<T extends EditCarActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  private View viewIncludeBack;

  private View viewIncludeRight;

  private View viewEditCarType;

  private View viewEditCarSmall;

  private View viewEditCarBig;

  private View viewEditCarSave;

  @UiThread
  public EditCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // A view that is both a field and a click target is found once, then cast to the field's type,
    // so one view object serves both roles. The description string names both uses in the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewIncludeRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivEditCarSmall = Utils.findRequiredViewAsType(source, R.id.iv_edit_car_small, "field 'ivEditCarSmall'", ImageView.class);
    target.ivEditCarBig = Utils.findRequiredViewAsType(source, R.id.iv_edit_car_big, "field 'ivEditCarBig'", ImageView.class);
    target.tvEditCarNo = Utils.findRequiredViewAsType(source, R.id.tv_edit_car_no, "field 'tvEditCarNo'", TextView.class);
    target.etEditCarChejia = Utils.findRequiredViewAsType(source, R.id.et_edit_car_chejia, "field 'etEditCarChejia'", EditText.class);
    target.etEditCarEngine = Utils.findRequiredViewAsType(source, R.id.et_edit_car_engine, "field 'etEditCarEngine'", EditText.class);
    target.tvEditCarType = Utils.findRequiredViewAsType(source, R.id.tv_edit_car_type, "field 'tvEditCarType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_edit_car_small, "field 'llEditCarSmall' and method 'onViewClicked'");
    target.llEditCarSmall = Utils.castView(view, R.id.ll_edit_car_small, "field 'llEditCarSmall'", LinearLayout.class);
    viewEditCarSmall = view;
    // The debouncing listener filters clicks that arrive in quick succession, so a burst of taps
    // does not reach onViewClicked several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_car_big, "field 'llEditCarBig' and method 'onViewClicked'");
    target.llEditCarBig = Utils.castView(view, R.id.ll_edit_car_big, "field 'llEditCarBig'", LinearLayout.class);
    viewEditCarBig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back, type-row and save views have no activity fields. They are looked up only to attach
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_car_type, "method 'onViewClicked'");
    viewEditCarType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_car_save, "method 'onViewClicked'");
    viewEditCarSave = view;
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
    // Nulling the field before clearing makes a second call throw instead of clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.ivEditCarSmall = null;
    target.ivEditCarBig = null;
    target.tvEditCarNo = null;
    target.etEditCarChejia = null;
    target.etEditCarEngine = null;
    target.tvEditCarType = null;
    target.llEditCarSmall = null;
    target.llEditCarBig = null;

    // Removing each listener drops the anonymous listener's hold on the activity; the view fields
    // are then cleared as well.
    viewIncludeRight.setOnClickListener(null);
    viewIncludeRight = null;
    viewEditCarSmall.setOnClickListener(null);
    viewEditCarSmall = null;
    viewEditCarBig.setOnClickListener(null);
    viewEditCarBig = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewEditCarType.setOnClickListener(null);
    viewEditCarType = null;
    viewEditCarSave.setOnClickListener(null);
    viewEditCarSave = null;
  }
}
