/*
 * Screen for setting a new password in one of two modes, chosen by whether the "change_password"
 * intent extra is present. The confirm button turns on only while both inputs hold at least six
 * characters. A click compares the two inputs, disables the button and sends either a reset
 * request (keyed by the phone from the "reset_password" extra) or a change request through
 * MtopFactory. On success, if no "user_bean" is stored the screen goes to login. Otherwise a
 * logout request clears the local session and then goes to login. On a failed request the button
 * is re-enabled and the server message is shown.
 */
package com.lanrorel.views.mine.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.event.LogoutEvent;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.params.ChangePasswordParams;
import com.lanrorel.params.LogoutParams;
import com.lanrorel.params.ResetPasswordParams;
import com.lanrorel.push.AccountBinder;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.InputLayout;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordActivity extends BaseSimpleActivity {
  @BindView(R.id.edt_reset_new) InputLayout edtResetNew;
  @BindView(R.id.edt_reset_sure) InputLayout edtResetSure;
  @BindView(R.id.btn_reset_sure) Button btnResetSure;
  @BindView(R.id.tv_include_title) TextView tvIncludeTitle;
  @BindView(R.id.tv_include_right) TextView tvIncludeRight;
  /**
   * Only whether this is empty matters: initData uses it to pick the header text, and
   * onViewClicked uses it to pick the reset or change request.
   */
  private String title;

  @Override protected int getContentViewId() {
    return R.layout.activity_reset_password;
  }

  @Override protected void initData() {
    setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
    // A missing extra gives null, which TextUtils.isEmpty treats the same as "", so both select
    // reset mode.
    title = getIntent().getStringExtra("change_password");
    if (TextUtils.isEmpty(title)){
      tvIncludeTitle.setText("重置密码");
    }else {
      tvIncludeTitle.setText("修改密码");
    }
    // This screen has no right-hand header action, so that slot is hidden.
    tvIncludeRight.setVisibility(View.GONE);
  }

  @Override protected void setListener() {

    // The two watchers mirror each other. Each checks the new text s of its own field against the
    // current text of the other field, because a field's own text is what just changed.
    edtResetNew.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check is on length only. For example, "abc123" in one field and "abc12" in the other
        // keeps the button disabled, and a sixth character in the second field enables it, even if
        // the two values differ.
        if (edtResetSure.getText().length() >= 6 && s.length() >= 6) {
          btnResetSure.setEnabled(true);
          btnResetSure.setTextColor(getResources().getColor(R.color.bg_white));
        } else {
          //不可点击
          btnResetSure.setEnabled(false);
          btnResetSure.setTextColor(getResources().getColor(R.color.unenble_text));
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    edtResetSure.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (edtResetNew.getText().length() >= 6 && s.length() >= 6) {
          btnResetSure.setEnabled(true);
          btnResetSure.setTextColor(getResources().getColor(R.color.bg_white));
        } else {
          //不可点击
          btnResetSure.setEnabled(false);
          btnResetSure.setTextColor(getResources().getColor(R.color.unenble_text));
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  @OnClick({ R.id.iv_include_back, R.id.btn_reset_sure })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_include_back:
        doBack();
        break;
      case R.id.btn_reset_sure:
        // The two entries are compared as strings only here. Disabling the button before the
        // request stops repeat submissions until a callback re-enables it.
        if (edtResetSure.getText().toString().equals(edtResetNew.getText().toString())) {
          btnResetSure.setEnabled(false);
          btnResetSure.setTextColor(getResources().getColor(R.color.unenble_text));
          if (TextUtils.isEmpty(title)){
            resetPassword();
          }else {
            changePassword();
          }
        } else {
          toast("密码不一致");
        }
        break;
    }
  }

  private void resetPassword() {
    showLoading("");
    // The phone is read from the intent at send time; if the extra was not passed, setPhone
    // receives null.
    String phone = getIntent().getStringExtra("reset_password");
    ResetPasswordParams params  = new ResetPasswordParams();
    params.setPhone(phone);
    params.setNewPass(edtResetNew.getText().toString());
    MtopFactory.request(params, new MtopInfoCallback() {
      @Override public void success(MtopResponse responseInfo, IMTOPDataObject mtopNetBaseBean, String data) {
        dismissLoading();
        // An empty stored "user_bean" (the default "" when the key is absent) takes the plain
        // go-to-login branch. A stored value instead means a session must be torn down through
        // logout.
        if (TextUtils.isEmpty(SharedPrefsUtils.get(ResetPasswordActivity.this, "user_bean","").toString())){
        toast("密码重置成功");
        Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
        jumpToOtherActivity(intent, true);
        btnResetSure.setEnabled(true);
        btnResetSure.setTextColor(getResources().getColor(R.color.bg_white));
        }else {
          // In this branch the button stays disabled; logout's success callback does the
          // navigation.
          logout();
        }
      }

      // A failed reset hides the loading view, re-enables the button so the user can retry, and
      // shows the server's retMsg.
      @Override public void error(MtopResponse responseInfo, IMTOPDataObject mtopNetBaseBean, String retCode,String retMsg) throws Exception {
        dismissLoading();
        btnResetSure.setEnabled(true);
        btnResetSure.setTextColor(getResources().getColor(R.color.bg_white));
        toast(retMsg);
      }
    });
  }

  private void changePassword(){
    showLoading("");
    ChangePasswordParams params = new ChangePasswordParams();
    params.setPassword(edtResetNew.getText().toString());
    MtopFactory.request(params, new MtopInfoCallback() {
      @Override public void success(MtopResponse responseInfo, IMTOPDataObject mtopNetBaseBean, String data) {
        dismissLoading();
        if (TextUtils.isEmpty(SharedPrefsUtils.get(ResetPasswordActivity.this, "user_bean","").toString())){
          toast("密码设置成功");
          // Only the change flow records "setting_psw_status" as true, and only in the branch with
          // no stored "user_bean".
          SharedPrefsUtils.put(ResetPasswordActivity.this,"setting_psw_status", true);
          Intent intent = new Intent(ResetPasswordActivity.this, LoginActivity.class);
          jumpToOtherActivity(intent, true);
          btnResetSure.setEnabled(true);
          btnResetSure.setTextColor(getResources().getColor(R.color.bg_white));
        }else {
          logout();
        }
      }

      // Same recovery as the reset error path: loading is dismissed here after the toast rather
      // than before, with the same visible result.
      @Override public void error(MtopResponse responseInfo, IMTOPDataObject mtopNetBaseBean, String retCode,String retMsg) throws Exception {
        btnResetSure.setEnabled(true);
        btnResetSure.setTextColor(getResources().getColor(R.color.bg_white));
        toast(retMsg);
        dismissLoading();
      }
    });
  }

  /**
   * Runs only after a successful reset or change while "user_bean" is stored. Loading has already
   * been dismissed by then, so the request shows no spinner.
   */
  private void logout(){
    LogoutParams params = new LogoutParams();
    MtopFactory.request(params, new MtopInfoCallback() {
      @Override public void success(MtopResponse responseInfo, IMTOPDataObject mtopNetBaseBean, String data) {
        Logger.d("登出",responseInfo.toString());
        toast("密码修改成功，请重新登录");
        // Session teardown order: sign out of IM, drop the stored "user_bean", broadcast
        // LogoutEvent to EventBus subscribers, unbind the push account, then open login.
        ImManager.logout2();
        SharedPrefsUtils.remove(ResetPasswordActivity.this, "user_bean");
        LogoutEvent logoutEvent = new LogoutEvent();
        EventBus.getDefault().post(logoutEvent);
        AccountBinder.unbindAccount2();
        jumpToOtherActivity(new Intent(ResetPasswordActivity.this,LoginActivity.class),true);
      }

      @Override public void error(MtopResponse responseInfo, IMTOPDataObject mtopNetBaseBean, String retCode,String retMsg) throws Exception {
        // On failure the session is left as is and the confirm button stays disabled, so only the
        // toast reports the problem.
        toast(retMsg);
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    // Analytics session tracking is paired with the onPause call below, so each resume is matched
    // by a pause.
    MobclickAgent.onResume(this);

  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);

  }
}
