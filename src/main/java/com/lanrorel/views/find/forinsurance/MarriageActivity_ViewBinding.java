/*
 * Binds MarriageActivity's annotated fields and its one click handler to the inflated layout. The
 * constructor looks up each view by id, stores it in the activity field and routes clicks on the
 * three option images, the Next button and the back icon to onViewClicked. The private view fields
 * keep the clicked views so unbind can detach their listeners. unbind may run only once, and
 * afterwards the activity's view fields are null.
 */
package com.lanrorel.views.find.forinsurance;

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

public class MarriageActivity_ViewBinding<T extends MarriageActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  protected T target;

  private View viewIncludeBack;

  private View viewMarriageSingle;

  private View viewMarriageMarry;

  private View viewMarriageBaby;

  private View viewMarriageNext;

  @UiThread
  public MarriageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequiredView variants throw if the id is absent from source, so a layout missing one
    // of these ids fails at bind time rather than leaving a null field for initData.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_marriage_single, "field 'ivMarriageSingle' and method 'onViewClicked'");
    target.ivMarriageSingle = Utils.castView(view, R.id.iv_marriage_single, "field 'ivMarriageSingle'", ImageView.class);
    viewMarriageSingle = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice and start PersonActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_marriage_marry, "field 'ivMarriageMarry' and method 'onViewClicked'");
    target.ivMarriageMarry = Utils.castView(view, R.id.iv_marriage_marry, "field 'ivMarriageMarry'", ImageView.class);
    viewMarriageMarry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_marriage_baby, "field 'ivMarriageBaby' and method 'onViewClicked'");
    target.ivMarriageBaby = Utils.castView(view, R.id.iv_marriage_baby, "field 'ivMarriageBaby'", ImageView.class);
    viewMarriageBaby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_marriage_next, "field 'btnMarriageNext' and method 'onViewClicked'");
    target.btnMarriageNext = Utils.castView(view, R.id.btn_marriage_next, "field 'btnMarriageNext'", Button.class);
    viewMarriageNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon has no field on the activity, only the click binding, so this private field is
    // its only reference for unbind.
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
    // A second unbind call throws here before it can call methods on the view fields that the
    // first call nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.ivMarriageSingle = null;
    target.ivMarriageMarry = null;
    target.ivMarriageBaby = null;
    target.btnMarriageNext = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity through target.
    viewMarriageSingle.setOnClickListener(null);
    viewMarriageSingle = null;
    viewMarriageMarry.setOnClickListener(null);
    viewMarriageMarry = null;
    viewMarriageBaby.setOnClickListener(null);
    viewMarriageBaby = null;
    viewMarriageNext.setOnClickListener(null);
    viewMarriageNext = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
