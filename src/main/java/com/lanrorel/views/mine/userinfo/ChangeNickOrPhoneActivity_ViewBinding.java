/*
 * Connects ChangeNickOrPhoneActivity to its layout. The constructor looks up each required view in
 * source, casts it into the matching activity field, and wires the five clickable views to the
 * activity's onViewClicked. The clickable views are also held here so that unbind can detach their
 * listeners and clear every field it set, after which the instance cannot be unbound again.
 */
package com.lanrorel.views.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class ChangeNickOrPhoneActivity_ViewBinding<T extends ChangeNickOrPhoneActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * These click views are kept only so unbind can remove their listeners; the back view has no
   * matching activity field.
   */
  private View viewIncludeRight;

  private View viewChangeGetcode;

  private View viewChangePhoneClear;

  private View viewChangeNickClear;

  private View viewIncludeBack;

  @UiThread
  public ChangeNickOrPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup so that the same View is both cast into the field and given
    // the listener.
    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    // findRequiredView throws an IllegalStateException quoting the description string if the id is
    // absent from the layout; findRequiredViewAsType and castView also reject a view of the wrong
    // class.
    view = Utils.findRequiredView(source, R.id.tv_include_right, "field 'tvIncludeRight' and method 'onViewClicked'");
    target.tvIncludeRight = Utils.castView(view, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    viewIncludeRight = view;
    // Each listener extends ButterKnife's debouncing base, which drops rapid repeat clicks before
    // passing the clicked view to onViewClicked, where its id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etChangePhone = Utils.findRequiredViewAsType(source, R.id.et_change_phone, "field 'etChangePhone'", EditText.class);
    target.etChangeCode = Utils.findRequiredViewAsType(source, R.id.et_change_code, "field 'etChangeCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_getcode, "field 'tvChangeGetcode' and method 'onViewClicked'");
    target.tvChangeGetcode = Utils.castView(view, R.id.tv_change_getcode, "field 'tvChangeGetcode'", TextView.class);
    viewChangeGetcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llChangePhone = Utils.findRequiredViewAsType(source, R.id.ll_change_phone, "field 'llChangePhone'", LinearLayout.class);
    target.etChangeNick = Utils.findRequiredViewAsType(source, R.id.et_change_nick, "field 'etChangeNick'", EditText.class);
    target.rlChangeNick = Utils.findRequiredViewAsType(source, R.id.rl_change_nick, "field 'rlChangeNick'", RelativeLayout.class);
    // The back button is bound for its click only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_phone_clear, "method 'onViewClicked'");
    viewChangePhoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_nick_clear, "method 'onViewClicked'");
    viewChangeNickClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, which would otherwise reach view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.etChangePhone = null;
    target.etChangeCode = null;
    target.tvChangeGetcode = null;
    target.llChangePhone = null;
    target.etChangeNick = null;
    target.rlChangeNick = null;

    viewIncludeRight.setOnClickListener(null);
    viewIncludeRight = null;
    viewChangeGetcode.setOnClickListener(null);
    viewChangeGetcode = null;
    viewIncludeBack.setOnClickListener(null);
    viewIncludeBack = null;
    viewChangePhoneClear.setOnClickListener(null);
    viewChangePhoneClear = null;
    viewChangeNickClear.setOnClickListener(null);
    viewChangeNickClear = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
