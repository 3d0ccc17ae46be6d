/*
 * Butter Knife binding for BindPhoneActivity. The constructor finds each bound view in source,
 * checks its type and assigns it to the activity's fields. It also attaches debouncing click
 * listeners that forward the four @OnClick ids to onViewClicked. unbind clears those fields and
 * listeners and drops the target, so it can succeed only once.
 */
package com.lanrorel.views.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.InputLayout;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners. The back button has no
   * field on the activity, so this is its only reference.
   */
  private View btnBindCodeView;

  private View tvBindGetcodeView;

  private View btnBindLoginView;

  private View ivIncludeBackView;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    target.edtBindPhone = Utils.findRequiredViewAsType(source, R.id.edt_bind_phone, "field 'edtBindPhone'", InputLayout.class);
    // The view is looked up once and then cast separately, because the same view needs both a
    // field and a listener. The description text appears in the exception if the view is missing
    // or has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_bind_code, "field 'btnBindCode' and method 'onViewClicked'");
    target.btnBindCode = Utils.castView(view, R.id.btn_bind_code, "field 'btnBindCode'", Button.class);
    btnBindCodeView = view;
    // Repeated rapid clicks are filtered by the debouncing listener before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBindPhone = Utils.findRequiredViewAsType(source, R.id.ll_bind_phone, "field 'llBindPhone'", LinearLayout.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    target.edtBindCode = Utils.findRequiredViewAsType(source, R.id.edt_bind_code, "field 'edtBindCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_getcode, "field 'tvBindGetcode' and method 'onViewClicked'");
    target.tvBindGetcode = Utils.castView(view, R.id.tv_bind_getcode, "field 'tvBindGetcode'", TextView.class);
    tvBindGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind_login, "field 'btnBindLogin' and method 'onViewClicked'");
    target.btnBindLogin = Utils.castView(view, R.id.btn_bind_login, "field 'btnBindLogin'", Button.class);
    btnBindLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llBindCode = Utils.findRequiredViewAsType(source, R.id.ll_bind_code, "field 'llBindCode'", LinearLayout.class);
    // Only the click handler is bound for this id, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    ivIncludeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvIncludeTitle = null;
    target.tvIncludeRight = null;
    target.edtBindPhone = null;
    target.btnBindCode = null;
    target.llBindPhone = null;
    target.tvLoginType = null;
    target.edtBindCode = null;
    target.tvBindGetcode = null;
    target.btnBindLogin = null;
    target.llBindCode = null;

    // Removing the listeners stops the views' anonymous listeners from keeping the activity
    // reachable through target.
    btnBindCodeView.setOnClickListener(null);
    btnBindCodeView = null;
    tvBindGetcodeView.setOnClickListener(null);
    tvBindGetcodeView = null;
    btnBindLoginView.setOnClickListener(null);
    btnBindLoginView = null;
    ivIncludeBackView.setOnClickListener(null);
    ivIncludeBackView = null;

    this.target = null;
  }
}
