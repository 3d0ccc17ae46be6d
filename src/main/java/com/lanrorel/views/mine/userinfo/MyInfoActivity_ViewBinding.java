/*
 * Attaches MyInfoActivity's views from the inflated layout to the activity's fields and routes
 * clicks on ten rows and the back icon to the activity. The constructor looks up thirteen views as
 * typed fields and eleven more as click targets, and keeps each click target so unbind can find it
 * later. Every click target sends its clicks to the same onViewClicked method on the activity.
 * Build it once with the activity's root view and call unbind once when the views go away; a
 * second unbind throws.
 */
package com.lanrorel.views.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

/**
 * T lets a subclass of MyInfoActivity be bound with its own field type while reusing these
 * lookups.
 */
public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here is the marker that bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Each View field below stores a click target only so unbind can detach its listener; the
   * activity itself never receives these views.
   */
  private View viewMyinfoHeadimg;

  private View viewMyinfoNickname;

  private View viewMyinfoReal;

  private View viewPersonalIntroduction;

  private View viewCompany;

  private View viewServiceScope;

  private View viewGoodAt;

  private View viewServiceTime;

  private View viewJob;

  private View viewCompanyLocation;

  private View viewIncludeBack;

  /**
   * Must run on the UI thread. Each required lookup throws an IllegalStateException naming the
   * quoted field or method if the id is absent from source, and findRequiredViewAsType also fails
   * when the view is not of the requested class.
   */
  @UiThread
  public MyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.ivMyinfoHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_myinfo_headimg, "field 'ivMyinfoHeadimg'", ImageView.class);
    target.tvMyinfoNickname = Utils.findRequiredViewAsType(source, R.id.tv_myinfo_nickname, "field 'tvMyinfoNickname'", TextView.class);
    target.tvMyinfoReal = Utils.findRequiredViewAsType(source, R.id.tv_myinfo_real, "field 'tvMyinfoReal'", TextView.class);
    target.personalIntroductionTv = Utils.findRequiredViewAsType(source, R.id.personal_introduction_tv, "field 'personalIntroductionTv'", TextView.class);
    target.mineCompanyTv = Utils.findRequiredViewAsType(source, R.id.mine_company_tv, "field 'mineCompanyTv'", TextView.class);
    target.mineServiceScopeTv = Utils.findRequiredViewAsType(source, R.id.mine_service_scope_tv, "field 'mineServiceScopeTv'", TextView.class);
    target.mineGoodAtTv = Utils.findRequiredViewAsType(source, R.id.mine_good_at_tv, "field 'mineGoodAtTv'", TextView.class);
    target.mineServiceTimeTv = Utils.findRequiredViewAsType(source, R.id.mine_service_time_tv, "field 'mineServiceTimeTv'", TextView.class);
    // This one is a LinearLayout rather than a text view, so a layout that changes its type breaks
    // binding at this line.
    target.mineKeeperLy = Utils.findRequiredViewAsType(source, R.id.mine_keeper_ly, "field 'mineKeeperLy'", LinearLayout.class);
    target.mienCompanyLocationTv = Utils.findRequiredViewAsType(source, R.id.mien_company_location_tv, "field 'mienCompanyLocationTv'", TextView.class);
    target.mineJobTv = Utils.findRequiredViewAsType(source, R.id.mine_job_tv, "field 'mineJobTv'", TextView.class);
    // The back icon and the rows below are looked up without a type because only their click
    // matters, not a field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    // The debouncing listener drops extra clicks that arrive before the next frame. All eleven
    // listeners call the same target.onViewClicked, so that method must tell the rows apart by
    // v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myinfo_headimg, "method 'onViewClicked'");
    viewMyinfoHeadimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myinfo_nickname, "method 'onViewClicked'");
    viewMyinfoNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myinfo_real, "method 'onViewClicked'");
    viewMyinfoReal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_introduction_rl, "method 'onViewClicked'");
    viewPersonalIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mien_company_rl, "method 'onViewClicked'");
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_service_scope_rl, "method 'onViewClicked'");
    viewServiceScope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_good_at_rl, "method 'onViewClicked'");
    viewGoodAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_service_time_rl, "method 'onViewClicked'");
    viewServiceTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mien_job_rl, "method 'onViewClicked'");
    viewJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mien_company_location, "method 'onViewClicked'");
    viewCompanyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Undoes the constructor: clears the activity's view fields, detaches every listener, then
   * forgets the activity, so binding views again means building a new instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, because this.target is set to null only at the end of a
    // successful call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields stops it from keeping references to views after they are
    // released.
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.ivMyinfoHeadimg = null;
    target.tvMyinfoNickname = null;
    target.tvMyinfoReal = null;
    target.personalIntroductionTv = null;
    target.mineCompanyTv = null;
    target.mineServiceScopeTv = null;
    target.mineGoodAtTv = null;
    target.mineServiceTimeTv = null;
    target.mineKeeperLy = null;
    target.mienCompanyLocationTv = null;
    target.mineJobTv = null;

    // Removing the listener breaks the link from the view to the anonymous listener, which
    // captures target, before the stored reference is dropped.
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewMyinfoHeadimg.setOnClickListener(null);
    viewMyinfoHeadimg = null;
    viewMyinfoNickname.setOnClickListener(null);
    viewMyinfoNickname = null;
    viewMyinfoReal.setOnClickListener(null);
    viewMyinfoReal = null;
    viewPersonalIntroduction.setOnClickListener(null);
    viewPersonalIntroduction = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewServiceScope.setOnClickListener(null);
    viewServiceScope = null;
    viewGoodAt.setOnClickListener(null);
    viewGoodAt = null;
    viewServiceTime.setOnClickListener(null);
    viewServiceTime = null;
    viewJob.setOnClickListener(null);
    viewJob = null;
    viewCompanyLocation.setOnClickListener(null);
    viewCompanyLocation = null;

    // Set last so a failure partway through leaves the binding not yet marked as cleared.
    this.target = null;
  }
}
