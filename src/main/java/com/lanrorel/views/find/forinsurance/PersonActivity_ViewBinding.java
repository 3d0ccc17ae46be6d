/*
 * Binds PersonActivity's eight annotated views and routes clicks on the five person options, the
 * Next button and the back icon to its onViewClicked. The constructor resolves every id against
 * source and stores the clickable views in private fields. unbind uses those fields to remove the
 * listeners and then clears both the activity's fields and its own. Call the constructor once per
 * inflated layout and unbind once when the views are discarded.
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

public class PersonActivity_ViewBinding<T extends PersonActivity> implements Unbinder {
  /**
   * Activity receiving the views; unbind clears it last, and that null marks the binding as
   * cleared.
   */
  protected T target;

  private View viewIncludeBack;

  private View viewPersonMyself;

  private View viewPersonDad;

  private View viewPersonMom;

  private View viewPersonSpouse;

  private View viewPersonBaby;

  private View viewPersonNext;

  @UiThread
  public PersonActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or, for the cast variants, if the
    // view is not the expected type. A layout mismatch therefore surfaces here instead of as a
    // null field in initData.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_person_myself, "field 'tvPersonMyself' and method 'onViewClicked'");
    target.tvPersonMyself = Utils.castView(view, R.id.tv_person_myself, "field 'tvPersonMyself'", TextView.class);
    viewPersonMyself = view;
    // The debouncing wrapper suppresses rapid repeat clicks, so a double tap on Next cannot start
    // BirthdayActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_dad, "field 'tvPersonDad' and method 'onViewClicked'");
    target.tvPersonDad = Utils.castView(view, R.id.tv_person_dad, "field 'tvPersonDad'", TextView.class);
    viewPersonDad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_mom, "field 'tvPersonMom' and method 'onViewClicked'");
    target.tvPersonMom = Utils.castView(view, R.id.tv_person_mom, "field 'tvPersonMom'", TextView.class);
    viewPersonMom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_spouse, "field 'tvPersonSpouse' and method 'onViewClicked'");
    target.tvPersonSpouse = Utils.castView(view, R.id.tv_person_spouse, "field 'tvPersonSpouse'", TextView.class);
    viewPersonSpouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_baby, "field 'tvPersonBaby' and method 'onViewClicked'");
    target.tvPersonBaby = Utils.castView(view, R.id.tv_person_baby, "field 'tvPersonBaby'", TextView.class);
    viewPersonBaby = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_person_next, "field 'btnPersonNext' and method 'onViewClicked'");
    target.btnPersonNext = Utils.castView(view, R.id.btn_person_next, "field 'btnPersonNext'", Button.class);
    viewPersonNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon is bound only for its click, with no activity field, so viewIncludeBack is the
    // sole reference kept for unbind.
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
    // Calling unbind twice throws here instead of failing on the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.tvPersonMyself = null;
    target.tvPersonDad = null;
    target.tvPersonMom = null;
    target.tvPersonSpouse = null;
    target.tvPersonBaby = null;
    target.btnPersonNext = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // listeners that point back at the activity.
    viewPersonMyself.setOnClickListener(null);
    viewPersonMyself = null;
    viewPersonDad.setOnClickListener(null);
    viewPersonDad = null;
    viewPersonMom.setOnClickListener(null);
    viewPersonMom = null;
    viewPersonSpouse.setOnClickListener(null);
    viewPersonSpouse = null;
    viewPersonBaby.setOnClickListener(null);
    viewPersonBaby = null;
    viewPersonNext.setOnClickListener(null);
    viewPersonNext = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;

    // Clearing target last makes any later unbind fail the check at the top.
    this.target = null;
  }
}
