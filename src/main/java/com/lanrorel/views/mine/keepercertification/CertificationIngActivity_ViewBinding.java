/*
 * Wires CertificationIngActivity's annotated fields and its click handler to the inflated layout.
 * The constructor finds each required view, stores it in the activity's field, and forwards clicks
 * on the single image and the back icon to onViewClicked. Those two clickable views are kept
 * privately, so unbind can remove their listeners and then clear every reference. unbind may run
 * only once.
 */
package com.lanrorel.views.mine.keepercertification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lzy.ninegrid.NineGridView;

public class CertificationIngActivity_ViewBinding<T extends CertificationIngActivity> implements Unbinder {
  protected T target;

  private View viewIvIng;

  private View viewIncludeBack;

  @UiThread
  public CertificationIngActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, so the layout must contain
    // every one of these views.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.nvIng = Utils.findRequiredViewAsType(source, R.id.nv_ing, "field 'nvIng'", NineGridView.class);
    target.rlIngPicture = Utils.findRequiredViewAsType(source, R.id.rl_ing_picture, "field 'rlIngPicture'", RelativeLayout.class);
    // iv_ing is needed both as a field and as a click source, so one lookup serves both: the view
    // is cast for the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.iv_ing, "field 'ivIng' and method 'onViewClicked'");
    target.ivIng = Utils.castView(view, R.id.iv_ing, "field 'ivIng'", ImageView.class);
    viewIvIng = view;
    // The debouncing listener forwards clicks but ignores rapid repeats, so a quick double tap on
    // the image opens only one preview.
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
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.nvIng = null;
    target.rlIngPicture = null;
    target.ivIng = null;

    // The listeners are removed before the references are nulled, so the views stop pointing at
    // the activity through them.
    viewIvIng.setOnClickListener(null);
    viewIvIng = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
