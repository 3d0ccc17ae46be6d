/*
 * Binds EvaluationKeeperActivity's widget fields from an inflated layout and sends taps on the
 * back icon and the right title text to onViewClicked(View), which tells them apart by id. The two
 * clickable views are also kept here so unbind can detach their listeners. unbind then clears the
 * activity's fields and the target, and throws if called again.
 */
package com.lanrorel.views.mine.appointmentorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class EvaluationKeeperActivity_ViewBinding<T extends EvaluationKeeperActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View rightView;

  /**
   * Every id must exist in source with the declared class, or Utils throws IllegalStateException
   * naming the field. Fields bound before the failure stay assigned.
   */
  @UiThread
  public EvaluationKeeperActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.evaluationKeeperHeadImg = Utils.findRequiredViewAsType(source, R.id.evaluation_keeper_head_img, "field 'evaluationKeeperHeadImg'", ImageView.class);
    target.evaluationKeeperName = Utils.findRequiredViewAsType(source, R.id.evaluation_keeper_name, "field 'evaluationKeeperName'", TextView.class);
    target.evaluationKeeperType = Utils.findRequiredViewAsType(source, R.id.evaluation_keeper_type, "field 'evaluationKeeperType'", TextView.class);
    target.evaluationKeeperRatingBar = Utils.findRequiredViewAsType(source, R.id.evaluation_keeper_ratingBar, "field 'evaluationKeeperRatingBar'", RatingBar.class);
    target.evaluationKeeperEdt = Utils.findRequiredViewAsType(source, R.id.evaluation_keeper_edt, "field 'evaluationKeeperEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "field 'ivIncludeBack' and method 'onViewClicked'");
    target.ivIncludeBack = Utils.castView(view, R.id.iv_include_back, "field 'ivIncludeBack'", ImageView.class);
    backView = view;
    // A second tap arriving while the first debounced click is still being handled is dropped, so
    // one quick double tap on publish sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    rightView = view;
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
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evaluationKeeperHeadImg = null;
    target.evaluationKeeperName = null;
    target.evaluationKeeperType = null;
    target.evaluationKeeperRatingBar = null;
    target.evaluationKeeperEdt = null;
    target.ivIncludeBack = null;
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;

    // Listeners are removed through the kept views because the target's fields are already null.
    // Each listener refers to the target, so leaving one attached would keep the activity
    // reachable.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
