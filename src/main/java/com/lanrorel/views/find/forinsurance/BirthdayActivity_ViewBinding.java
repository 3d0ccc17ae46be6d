/*
 * Connects BirthdayActivity's annotated fields and its click handler to the views in the layout.
 * The constructor looks up each view by id, casts it into the activity's field and attaches a
 * listener. Each listener sends clicks to onViewClicked, which sorts them by view id. unbind
 * undoes all of this once, clearing the fields and detaching the listeners.
 */
package com.lanrorel.views.find.forinsurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class BirthdayActivity_ViewBinding<T extends BirthdayActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here as well as in the target's fields, so unbind can remove
   * their listeners after the target's fields are cleared.
   */
  private View viewBtnBirthdayNext;

  private View viewTvBirthdayDate;

  private View viewIvIncludeBack;

  @UiThread
  public BirthdayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a mismatched layout fails at bind time, not at first use.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_birthday_next, "field 'btnBirthdayNext' and method 'onViewClicked'");
    target.btnBirthdayNext = Utils.castView(view, R.id.btn_birthday_next, "field 'btnBirthdayNext'", Button.class);
    viewBtnBirthdayNext = view;
    // The debouncing listener filters out rapid repeat taps, so a double tap on next doesn't
    // launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday_date, "field 'tvBirthdayDate' and method 'onViewClicked'");
    target.tvBirthdayDate = Utils.castView(view, R.id.tv_birthday_date, "field 'tvBirthdayDate'", TextView.class);
    viewTvBirthdayDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBirthdayWhose = Utils.findRequiredViewAsType(source, R.id.tv_birthday_whose, "field 'tvBirthdayWhose'", TextView.class);
    // The back icon only gets a listener and no field, which is why only onViewClicked handles it.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIvIncludeBack = view;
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
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.btnBirthdayNext = null;
    target.tvBirthdayDate = null;
    target.tvBirthdayWhose = null;

    // Detaching the listeners drops the reference to the target that each listener holds, so the
    // views no longer keep the activity alive.
    viewBtnBirthdayNext.setOnClickListener(null);
    viewBtnBirthdayNext = null;
    viewTvBirthdayDate.setOnClickListener(null);
    viewTvBirthdayDate = null;
    viewIvIncludeBack.setOnClickListener(null);
    viewIvIncludeBack = null;

    this.target = null;
  }
}
