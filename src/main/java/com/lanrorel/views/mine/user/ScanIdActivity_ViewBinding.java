/*
 * Wires ScanIdActivity's annotated fields and click handler to views in the given source view. The
 * constructor finds each view by id and sets the target's field, raising an exception if a view is
 * missing or of the wrong type. Clicks on iv_scan, btn_scan and iv_include_back go to
 * onViewClicked through debouncing listeners. Those three views are kept here so unbind can remove
 * the listeners later. unbind clears the target's fields and may run only once.
 */
package com.lanrorel.views.mine.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class ScanIdActivity_ViewBinding<T extends ScanIdActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is caught.
   */
  protected T target;

  private View ivScanView;

  private View btnScanView;

  private View ivIncludeBackView;

  @UiThread
  public ScanIdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    // This view serves as both a field and a click source. It is looked up once as a View, cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a double tap starts only one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.tv_scan, "field 'tvScan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", Button.class);
    btnScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is bound only for clicks and has no field.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    ivIncludeBackView = view;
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
    // Throws if bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.ivScan = null;
    target.tvScan = null;
    target.btnScan = null;

    // Removing the listeners drops their references to the target.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    ivIncludeBackView.setOnClickListener(null);
    ivIncludeBackView = null;
  }
}
