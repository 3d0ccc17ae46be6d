/*
 * Attaches PersonalIntroductionActivity's title, save label and edit box to its fields, and sends
 * clicks on the save label and the back icon to onViewClicked. unbind reverses this once: it
 * clears the fields and listeners, and a second call throws.
 */
package com.lanrorel.views.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class PersonalIntroductionActivity_ViewBinding<T extends PersonalIntroductionActivity> implements Unbinder {
  protected T target;

  private View viewIncludeRight;

  private View viewIncludeBack;

  @UiThread
  public PersonalIntroductionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // The save label is both a field and a click target, so one untyped lookup is cast and reused
    // for the listener. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewIncludeRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Required, so a layout without this EditText fails here rather than later in initData.
    target.personalIntroductionEdt = Utils.findRequiredViewAsType(source, R.id.personal_introduction_edt, "field 'personalIntroductionEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    // Both listeners call one onViewClicked, which picks the action by view id.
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
    // this.target is cleared only at the end, so null means an earlier unbind already finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.personalIntroductionEdt = null;

    // Detaching the listeners drops the views' references, through the anonymous listeners, to the
    // activity.
    viewIncludeRight.setOnClickListener(null);
    viewIncludeRight = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    this.target = null;
  }
}
