/*
 * Wires a SuccessActivity to its layout: the constructor looks up the back image, title text and
 * right-hand text inside the given root view and stores them in the activity's fields. Clicks on
 * the back and right-hand views are routed to the activity's onViewClicked. Those two clickable
 * views are also kept here so unbind can detach their listeners. unbind works once; a second call
 * finds the target already null and throws.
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

public class SuccessActivity_ViewBinding<T extends SuccessActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as its "already cleared"
   * marker.
   */
  protected T activityTarget;

  private View includeBackView;

  private View includeRightView;

  @UiThread
  public SuccessActivity_ViewBinding(final T activityTarget, View source) {
    this.activityTarget = activityTarget;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
    activityTarget.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    includeBackView = view;
    // The anonymous listener captures the activity, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activityTarget.onViewClicked(clicked);
      }
    });
    activityTarget.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    activityTarget.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    includeRightView = view;
    // Uses the same onViewClicked handler as the back image above.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activityTarget.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T activityTarget = this.activityTarget;
    if (activityTarget == null) throw new IllegalStateException("Bindings already cleared.");

    activityTarget.ivIncludeBack = null;
    activityTarget.tvIncludeTitle = null;
    activityTarget.tvIncludeRight = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // activity through the anonymous listeners.
    includeBackView.setOnClickListener(null);
    includeBackView = null;
    includeRightView.setOnClickListener(null);
    includeRightView = null;

    this.activityTarget = null;
  }
}
