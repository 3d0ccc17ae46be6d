/*
 * Connects CertificationSuccessActivity's annotated fields and its click handler to the inflated
 * layout. Each required view is found and stored in its field, and clicks on the single image and
 * the back icon go to onViewClicked. The two clickable views are kept privately, so unbind can
 * detach their listeners before clearing every reference. unbind may run only once.
 */
package com.lanrorel.views.mine.keepercertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lzy.ninegrid.NineGridView;

public class CertificationSuccessActivity_ViewBinding<T extends CertificationSuccessActivity> implements Unbinder {
  protected T target;

  private View viewIvSuccess;

  private View viewIncludeBack;

  @UiThread
  public CertificationSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.nvSuccess = Utils.findRequiredViewAsType(source, R.id.nv_success, "field 'nvSuccess'", NineGridView.class);
    // iv_success is both a field and a click source, so a single lookup feeds the cast field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_success, "field 'ivSuccess' and method 'onViewClicked'");
    target.ivSuccess = Utils.castView(view, R.id.iv_success, "field 'ivSuccess'", ImageView.class);
    viewIvSuccess = view;
    // The debouncing listener forwards clicks to onViewClicked but ignores rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.nvSuccess = null;
    target.ivSuccess = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through them.
    viewIvSuccess.setOnClickListener(null);
    viewIvSuccess = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
