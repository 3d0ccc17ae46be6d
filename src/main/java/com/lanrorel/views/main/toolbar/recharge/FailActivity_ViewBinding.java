/*
 * Connects FailActivity to its layout. The constructor looks up each view by id under the given
 * root, writes the typed views into the activity's fields and routes clicks from the back arrow,
 * the right title button and the retry button to onViewClicked. The clickable views are kept here
 * so that unbind can detach their listeners and drop every reference, and unbind may run only
 * once.
 */
package com.lanrorel.views.main.toolbar.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class FailActivity_ViewBinding<T extends FailActivity> implements Unbinder {
  protected T target;

  private View viewIncludeBack;

  private View viewIncludeRight;

  private View viewFailToRecharge;

  @UiThread
  public FailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent from
    // the layout, and castView does the same when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
    target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    viewIncludeBack = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewIncludeRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The retry button has no field in the activity, so the view is kept only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_fail_toRecharge, "method 'onViewClicked'");
    viewFailToRecharge = view;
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
    // A second call finds target already null and throws, because the first call cleared all
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;

    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewIncludeRight.setOnClickListener(null);
    viewIncludeRight = null;
    viewFailToRecharge.setOnClickListener(null);
    viewFailToRecharge = null;

    this.target = null;
  }
}
