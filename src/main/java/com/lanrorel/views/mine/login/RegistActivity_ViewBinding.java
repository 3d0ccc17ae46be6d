/*
 * Wires the registration screen's layout into its activity: the constructor looks up each view by
 * id and stores it in the matching activity field. Five clickable views get debounced listeners
 * that all forward to the activity's single onViewClicked, which must tell them apart by view id.
 * unbind undoes both steps and may run only once per binding, since the second call finds target
 * already null and throws.
 */
package com.lanrorel.views.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;

public class RegistActivity_ViewBinding<T extends RegistActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here so unbind can detach its listener; the back icon and the user
   * text have no activity field, so these references are the only handle to them.
   */
  private View viewTvRegistGetcode;

  private View viewIvRegistYes;

  private View viewBtnRegistNext;

  private View viewIvIncludeBack;

  private View viewTvRegistUser;

  @UiThread
  public RegistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view has the wrong
    // class; the quoted string names the field in that failure message.
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.edtRegistPhone = Utils.findRequiredViewAsType(source, R.id.edt_regist_phone, "field 'edtRegistPhone'", EditText.class);
    target.edtRegistPassword = Utils.findRequiredViewAsType(source, R.id.edt_regist_password, "field 'edtRegistPassword'", EditText.class);
    target.edtRegistCode = Utils.findRequiredViewAsType(source, R.id.edt_regist_code, "field 'edtRegistCode'", EditText.class);
    // Views that are both fields and click targets are looked up once as plain Views, cast into
    // the field, and then reused for the listener, so the layout is searched only once per id.
    view = Utils.findRequiredView(source, R.id.tv_regist_getcode, "field 'tvRegistGetcode' and method 'onViewClicked'");
    target.tvRegistGetcode = Utils.castView(view, R.id.tv_regist_getcode, "field 'tvRegistGetcode'", TextView.class);
    viewTvRegistGetcode = view;
    // DebouncingOnClickListener drops clicks that arrive before the next frame after one it has
    // already handled, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_regist_yes, "field 'ivRegistYes' and method 'onViewClicked'");
    target.ivRegistYes = Utils.castView(view, R.id.iv_regist_yes, "field 'ivRegistYes'", ImageView.class);
    viewIvRegistYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist_next, "field 'btnRegistNext' and method 'onViewClicked'");
    target.btnRegistNext = Utils.castView(view, R.id.btn_regist_next, "field 'btnRegistNext'", Button.class);
    viewBtnRegistNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click handler is bound for the back icon, so no activity field is set, and the view
    // is kept only in viewIvIncludeBack.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    viewIvIncludeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist_user, "method 'onViewClicked'");
    viewTvRegistUser = view;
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
    // Reading target into a local and checking it first makes a second unbind fail loudly instead
    // of dereferencing already-nulled view fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.edtRegistPhone = null;
    target.edtRegistPassword = null;
    target.edtRegistCode = null;
    target.tvRegistGetcode = null;
    target.ivRegistYes = null;
    target.btnRegistNext = null;

    // Listeners are removed before each reference is cleared; clearing first would leave nothing
    // to call setOnClickListener on.
    viewTvRegistGetcode.setOnClickListener(null);
    viewTvRegistGetcode = null;
    viewIvRegistYes.setOnClickListener(null);
    viewIvRegistYes = null;
    viewBtnRegistNext.setOnClickListener(null);
    viewBtnRegistNext = null;
    viewIvIncludeBack.setOnClickListener(null);
    viewIvIncludeBack = null;
    viewTvRegistUser.setOnClickListener(null);
    viewTvRegistUser = null;

    // Clearing target last is what marks this binding as spent for the guard at the top of unbind.
    this.target = null;
  }
}
