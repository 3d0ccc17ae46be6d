/*
 * Binds the views of ComplaintKeeperActivity's layout to the activity's fields and routes clicks
 * from seven of them to the activity's single onViewClicked(View) handler. The constructor looks
 * up each view by id under the given root, stores it on the target, and for clickable views
 * attaches a debouncing listener. It keeps its own references to those clickable views so that
 * unbind() can later detach their listeners. unbind() then nulls every target field and drops the
 * target. Calling unbind() a second time fails rather than doing nothing.
 */
package com.lanrorel.views.mine.userinfo;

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

/**
 * The type parameter lets this binder also serve subclasses of the activity, since it only touches
 * the fields and handler declared on ComplaintKeeperActivity.
 */
public class ComplaintKeeperActivity_ViewBinding<T extends ComplaintKeeperActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value means the bindings have already
   * been released.
   */
  protected T target;

  /**
   * These view fields exist only so unbind() can clear each click listener. The back button is
   * kept here even though the activity has no field for it.
   */
  private View viewIvIncludeBack;

  private View viewTvIncludeRight;

  private View viewComplaintKeeperCallLy;

  private View viewComplaintKeeperIdentifyLy;

  private View viewComplaintKeeperExplainLy;

  private View viewComplaintKeeperReasonLy;

  private View viewComplaintKeeperOtherLy;

  /**
   * Every lookup is a required one, so a layout without any of these ids stops binding with an
   * exception that names the missing field or method.
   */
  @UiThread
  public ComplaintKeeperActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks that the view exists and has the expected class before
    // assigning it to the target's field.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // Views that are both a field and a click source are found once as plain Views and then cast.
    // The same View is also kept in the private field that unbind() uses.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewTvIncludeRight = view;
    // The debouncing listener drops rapid repeat taps, so one tap reaches the handler once. The
    // clicked view is passed on, so one handler can serve all seven sources by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.complainHeadImg = Utils.findRequiredViewAsType(source, R.id.complain_head_img, "field 'complainHeadImg'", ImageView.class);
    target.complainNameTv = Utils.findRequiredViewAsType(source, R.id.complain_name_tv, "field 'complainNameTv'", TextView.class);
    target.complainCompanyTv = Utils.findRequiredViewAsType(source, R.id.complain_company_tv, "field 'complainCompanyTv'", TextView.class);
    // The five option rows (call, identify, explain, reason, other) are each stored as a
    // LinearLayout field and also wired to the shared click handler.
    view = Utils.findRequiredView(source, R.id.complaint_keeper_call_ly, "field 'complaintKeeperCallLy' and method 'onViewClicked'");
    target.complaintKeeperCallLy = Utils.castView(view, R.id.complaint_keeper_call_ly, "field 'complaintKeeperCallLy'", LinearLayout.class);
    viewComplaintKeeperCallLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_keeper_identify_ly, "field 'complaintKeeperIdentifyLy' and method 'onViewClicked'");
    target.complaintKeeperIdentifyLy = Utils.castView(view, R.id.complaint_keeper_identify_ly, "field 'complaintKeeperIdentifyLy'", LinearLayout.class);
    viewComplaintKeeperIdentifyLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_keeper_explain_ly, "field 'complaintKeeperExplainLy' and method 'onViewClicked'");
    target.complaintKeeperExplainLy = Utils.castView(view, R.id.complaint_keeper_explain_ly, "field 'complaintKeeperExplainLy'", LinearLayout.class);
    viewComplaintKeeperExplainLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_keeper_reason_ly, "field 'complaintKeeperReasonLy' and method 'onViewClicked'");
    target.complaintKeeperReasonLy = Utils.castView(view, R.id.complaint_keeper_reason_ly, "field 'complaintKeeperReasonLy'", LinearLayout.class);
    viewComplaintKeeperReasonLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint_keeper_other_ly, "field 'complaintKeeperOtherLy' and method 'onViewClicked'");
    target.complaintKeeperOtherLy = Utils.castView(view, R.id.complaint_keeper_other_ly, "field 'complaintKeeperOtherLy'", LinearLayout.class);
    viewComplaintKeeperOtherLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The check-mark images of the five rows and the text input are bound only as fields, with no
    // listeners.
    target.complaintKeeperCallImg = Utils.findRequiredViewAsType(source, R.id.complaint_keeper_call_img, "field 'complaintKeeperCallImg'", ImageView.class);
    target.complaintKeeperIdentifyImg = Utils.findRequiredViewAsType(source, R.id.complaint_keeper_identify_img, "field 'complaintKeeperIdentifyImg'", ImageView.class);
    target.complaintKeeperExplainImg = Utils.findRequiredViewAsType(source, R.id.complaint_keeper_explain_img, "field 'complaintKeeperExplainImg'", ImageView.class);
    target.complaintKeeperReasonImg = Utils.findRequiredViewAsType(source, R.id.complaint_keeper_reason_img, "field 'complaintKeeperReasonImg'", ImageView.class);
    target.complaintKeeperOtherImg = Utils.findRequiredViewAsType(source, R.id.complaint_keeper_other_img, "field 'complaintKeeperOtherImg'", ImageView.class);
    target.complainKeeperEdt = Utils.findRequiredViewAsType(source, R.id.complain_keeper_edt, "field 'complainKeeperEdt'", EditText.class);
    // The back button has a listener but no field on the target, so only the private reference
    // below holds it.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIvIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must run on the same target at most once. The null check below turns a repeated call into an
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target's fields are nulled so the activity no longer holds views from its released
    // layout.
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.complainHeadImg = null;
    target.complainNameTv = null;
    target.complainCompanyTv = null;
    target.complaintKeeperCallLy = null;
    target.complaintKeeperIdentifyLy = null;
    target.complaintKeeperExplainLy = null;
    target.complaintKeeperReasonLy = null;
    target.complaintKeeperOtherLy = null;
    target.complaintKeeperCallImg = null;
    target.complaintKeeperIdentifyImg = null;
    target.complaintKeeperExplainImg = null;
    target.complaintKeeperReasonImg = null;
    target.complaintKeeperOtherImg = null;
    target.complainKeeperEdt = null;

    // Each listener is removed before its reference is dropped, since the anonymous listeners
    // capture the target.
    viewTvIncludeRight.setOnClickListener(null);
    viewTvIncludeRight = null;
    viewComplaintKeeperCallLy.setOnClickListener(null);
    viewComplaintKeeperCallLy = null;
    viewComplaintKeeperIdentifyLy.setOnClickListener(null);
    viewComplaintKeeperIdentifyLy = null;
    viewComplaintKeeperExplainLy.setOnClickListener(null);
    viewComplaintKeeperExplainLy = null;
    viewComplaintKeeperReasonLy.setOnClickListener(null);
    viewComplaintKeeperReasonLy = null;
    viewComplaintKeeperOtherLy.setOnClickListener(null);
    viewComplaintKeeperOtherLy = null;
    viewIvIncludeBack.setOnClickListener(null);
    viewIvIncludeBack = null;

    // Clearing the target last is what makes a later unbind() call fail the check at the top.
    this.target = null;
  }
}
