/*
 * Implements ButterKnife's Unbinder for LoginActivity. The constructor stores eight plain views
 * (layouts, text views, an EditText and two InputLayouts) in the activity's fields and finds
 * twelve clickable views, six of which also fill an activity field. Each of the twelve gets a
 * debounced listener that passes the clicked view to the activity's single onViewClicked. unbind
 * nulls all fourteen activity fields, removes the twelve listeners and then clears target.
 */
package com.lanrorel.views.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrorel.R;
import com.lanrorel.tools.view.InputLayout;

/**
 * Connects LoginActivity's bound fields and its onViewClicked handler to activity_login.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and a second unbind then throws.
   */
  protected T target;
  /**
   * Twelve view references, one for each listener set in the constructor, so unbind can remove
   * them all. Six of these views (back, forget password, the three social icons and register) have
   * no activity field, so these references are the only way to reach them.
   */
  private View ivIncludeBackView;
  private View tvLoginGetcodeView;
  private View btnLoginLoginView;
  private View btnLoginGetcodeView;
  private View btnLoginPswLoginView;
  private View tvLoginPswView;
  private View tvLoginCodeView;
  private View tvLoginForgetView;
  private View ivLoginWxView;
  private View ivLoginQqView;
  private View ivLoginWeiboView;
  private View tvRegistUserView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view.
    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.llLoginCode = Utils.findRequiredViewAsType(source, R.id.ll_login_code, "field 'llLoginCode'", LinearLayout.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    target.edtLoginCode = Utils.findRequiredViewAsType(source, R.id.edt_login_code, "field 'edtLoginCode'", EditText.class);
    // The phone and password inputs are bound as InputLayout, not EditText, so the class check is
    // against that type.
    target.edtLoginPhone = Utils.findRequiredViewAsType(source, R.id.edt_login_phone, "field 'edtLoginPhone'", InputLayout.class);
    target.edtLoginPsw = Utils.findRequiredViewAsType(source, R.id.edt_login_psw, "field 'edtLoginPsw'", InputLayout.class);
    target.rlLoginCode = Utils.findRequiredViewAsType(source, R.id.rl_login_code, "field 'rlLoginCode'", RelativeLayout.class);
    target.tvIncludeTitle = Utils.findRequiredViewAsType(source, R.id.tv_include_title, "field 'tvIncludeTitle'", TextView.class);
    target.tvIncludeRight = Utils.findRequiredViewAsType(source, R.id.tv_include_right, "field 'tvIncludeRight'", TextView.class);
    // The back arrow is looked up only for its listener.
    view = Utils.findRequiredView(source, R.id.iv_include_back, "method 'onViewClicked'");
    ivIncludeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A view that is both a field and a click target is found once, cast for the field, kept for
    // unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_login_getcode, "field 'tvLoginGetcode' and method 'onViewClicked'");
    target.tvLoginGetcode = Utils.castView(view, R.id.tv_login_getcode, "field 'tvLoginGetcode'", TextView.class);
    tvLoginGetcodeView = view;
    // DebouncingOnClickListener drops clicks that come before its posted re-enable runs on the
    // main thread, so a quick double tap on a login button results in one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login button is bound the same way as the get-code text: field, kept reference and
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_login_login, "field 'btnLoginLogin' and method 'onViewClicked'");
    target.btnLoginLogin = Utils.castView(view, R.id.btn_login_login, "field 'btnLoginLogin'", Button.class);
    btnLoginLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two ids lead to get-code views: tv_login_getcode fills tvLoginGetcode, and btn_login_getcode
    // fills the field btnLogincode. The field name differs from the id here, so a rename must
    // follow the quoted field name.
    view = Utils.findRequiredView(source, R.id.btn_login_getcode, "field 'btnLogincode' and method 'onViewClicked'");
    target.btnLogincode = Utils.castView(view, R.id.btn_login_getcode, "field 'btnLogincode'", Button.class);
    btnLoginGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password-login button is bound the same way, with its own kept reference for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login_psw_login, "field 'btnLoginPswLogin' and method 'onViewClicked'");
    target.btnLoginPswLogin = Utils.castView(view, R.id.btn_login_psw_login, "field 'btnLoginPswLogin'", Button.class);
    btnLoginPswLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_login_psw and tv_login_code both fill fields and send clicks to onViewClicked; the
    // handler receives the view itself.
    view = Utils.findRequiredView(source, R.id.tv_login_psw, "field 'tvLoginPsw' and method 'onViewClicked'");
    target.tvLoginPsw = Utils.castView(view, R.id.tv_login_psw, "field 'tvLoginPsw'", TextView.class);
    tvLoginPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_code, "field 'tvLoginCode' and method 'onViewClicked'");
    target.tvLoginCode = Utils.castView(view, R.id.tv_login_code, "field 'tvLoginCode'", TextView.class);
    tvLoginCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views only get a listener: forget password, the three social logins and
    // register have no activity field.
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "method 'onViewClicked'");
    tvLoginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three social icons are bound one after another with identical listeners.
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "method 'onViewClicked'");
    ivLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'onViewClicked'");
    ivLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_weibo, "method 'onViewClicked'");
    ivLoginWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Register is the last of the twelve click targets.
    view = Utils.findRequiredView(source, R.id.tv_regist_user, "method 'onViewClicked'");
    tvRegistUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled in a different order from the binding order but cover the same
    // fourteen fields: the eight plain views plus the six clickable ones.
    target.btnLogincode = null;
    target.llLoginCode = null;
    target.tvLoginType = null;
    target.edtLoginCode = null;
    target.btnLoginLogin = null;
    target.edtLoginPhone = null;
    target.edtLoginPsw = null;
    target.btnLoginPswLogin = null;
    target.rlLoginCode = null;
    target.tvIncludeTitle = null;
    target.tvLoginGetcode = null;
    target.tvIncludeRight = null;
    target.tvLoginPsw = null;
    target.tvLoginCode = null;

    // Each listener is removed before its reference is cleared; the anonymous handlers hold
    // target, so leaving them on the views would keep the activity reachable.
    ivIncludeBackView.setOnClickListener(null);
    ivIncludeBackView = null;
    tvLoginGetcodeView.setOnClickListener(null);
    tvLoginGetcodeView = null;
    btnLoginLoginView.setOnClickListener(null);
    btnLoginLoginView = null;
    btnLoginGetcodeView.setOnClickListener(null);
    btnLoginGetcodeView = null;
    btnLoginPswLoginView.setOnClickListener(null);
    btnLoginPswLoginView = null;
    tvLoginPswView.setOnClickListener(null);
    tvLoginPswView = null;
    tvLoginCodeView.setOnClickListener(null);
    tvLoginCodeView = null;
    tvLoginForgetView.setOnClickListener(null);
    tvLoginForgetView = null;
    ivLoginWxView.setOnClickListener(null);
    ivLoginWxView = null;
    ivLoginQqView.setOnClickListener(null);
    ivLoginQqView = null;
    ivLoginWeiboView.setOnClickListener(null);
    ivLoginWeiboView = null;
    tvRegistUserView.setOnClickListener(null);
    tvRegistUserView = null;

    // Cleared last so the check at the top catches a second call.
    this.target = null;
  }
}
