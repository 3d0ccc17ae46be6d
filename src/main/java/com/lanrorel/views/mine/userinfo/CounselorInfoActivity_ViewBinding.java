/*
 * Binds CounselorInfoActivity's header, its twelve detail text views and the scroll view that
 * holds them to the activity's fields. It also sends clicks on the back button to the activity's
 * no-argument onViewClicked(). The constructor does every lookup and keeps the back button so that
 * unbind() can remove its listener. unbind() nulls every target field and drops the target. A
 * second call to unbind() is rejected.
 */
package com.lanrorel.views.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class CounselorInfoActivity_ViewBinding<T extends CounselorInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(). The unbind() null check uses it to detect repeated
   * calls.
   */
  protected T target;

  /**
   * The back button is kept here only so unbind() can detach its listener, because the activity
   * has no field for it.
   */
  private View viewIvIncludeBack;

  /**
   * Each lookup is required and type-checked, so a missing id or a view of the wrong class fails
   * binding with a message that names the field.
   */
  @UiThread
  public CounselorInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The header's right-hand text is bound as a plain field with no listener. The activity hides
    // it at start-up.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.tvCounselorName = Utils.findRequiredViewAsType(source, R.id.tv_counselor_name, "field 'tvCounselorName'", TextView.class);
    target.tvCounselorSexy = Utils.findRequiredViewAsType(source, R.id.tv_counselor_sexy, "field 'tvCounselorSexy'", TextView.class);
    target.tvCounselorQualificationState = Utils.findRequiredViewAsType(source, R.id.tv_counselor_qualificationState, "field 'tvCounselorQualificationState'", TextView.class);
    target.tvCounselorCode1 = Utils.findRequiredViewAsType(source, R.id.tv_counselor_code1, "field 'tvCounselorCode1'", TextView.class);
    target.tvCounselorPracticeState = Utils.findRequiredViewAsType(source, R.id.tv_counselor_practiceState, "field 'tvCounselorPracticeState'", TextView.class);
    target.tvCounselorCode2 = Utils.findRequiredViewAsType(source, R.id.tv_counselor_code2, "field 'tvCounselorCode2'", TextView.class);
    target.tvCounselorTime = Utils.findRequiredViewAsType(source, R.id.tv_counselor_time, "field 'tvCounselorTime'", TextView.class);
    target.tvCounselorServiceScope = Utils.findRequiredViewAsType(source, R.id.tv_counselor_serviceScope, "field 'tvCounselorServiceScope'", TextView.class);
    target.tvCounselorWorkArea = Utils.findRequiredViewAsType(source, R.id.tv_counselor_workArea, "field 'tvCounselorWorkArea'", TextView.class);
    target.tvCounselorCompany = Utils.findRequiredViewAsType(source, R.id.tv_counselor_company, "field 'tvCounselorCompany'", TextView.class);
    target.svCounselor = Utils.findRequiredViewAsType(source, R.id.sv_counselor, "field 'svCounselor'", ScrollView.class);
    // The back button is found without being stored on the target, since the annotated method has
    // no View parameter.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIvIncludeBack = view;
    // The debouncing listener keeps a burst of taps from calling the back handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Has to be called once after the layout is no longer used. A second call throws
   * IllegalStateException instead of doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvCounselorName = null;
    target.tvCounselorSexy = null;
    target.tvCounselorQualificationState = null;
    target.tvCounselorCode1 = null;
    target.tvCounselorPracticeState = null;
    target.tvCounselorCode2 = null;
    target.tvCounselorTime = null;
    target.tvCounselorServiceScope = null;
    target.tvCounselorWorkArea = null;
    target.tvCounselorCompany = null;
    target.svCounselor = null;

    // The listener is removed first because the anonymous listener keeps the target activity
    // reachable.
    viewIvIncludeBack.setOnClickListener(null);
    viewIvIncludeBack = null;

    this.target = null;
  }
}
