/*
 * Signs a user in by phone and password, by phone and an SMS code, or through WeChat, QQ or Weibo
 * authorization via UMShareAPI. Each path builds a params object and sends it with
 * MtopFactory.request; on success the returned JSON is stored under "user_bean", parsed into a
 * UserBean for ImManager.login2, and announced with a LoginEvent on EventBus before doBack closes
 * the screen. Buttons are disabled before a request and re-enabled in its callbacks, which first
 * check isFinishing. Third-party sign-in stores the profile from umAuthListener, then isBind
 * either logs in or opens BindPhoneActivity with that profile.
 */
package com.lanrorel.views.mine.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.LoginEvent;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.IsBindParams;
import com.lanrorel.params.LoginCodeParams;
import com.lanrorel.params.LoginParams;
import com.lanrorel.params.SendCode;
import com.lanrorel.params.UserAgreementParams;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.InputLayout;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseSimpleActivity {

    @BindView(R.id.btn_login_getcode)
    Button btnLogincode;
    @BindView(R.id.ll_login_code)
    LinearLayout llLoginCode;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.edt_login_code)
    EditText edtLoginCode;
    @BindView(R.id.btn_login_login)
    Button btnLoginLogin;
    @BindView(R.id.edt_login_phone)
    InputLayout edtLoginPhone;
    @BindView(R.id.edt_login_psw)
    InputLayout edtLoginPsw;
    @BindView(R.id.btn_login_psw_login)
    Button btnLoginPswLogin;
    @BindView(R.id.rl_login_code)
    RelativeLayout rlLoginCode;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_login_getcode)
    TextView tvLoginGetcode;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_login_psw)
    TextView tvLoginPsw;
    @BindView(R.id.tv_login_code)
    TextView tvLoginCode;
    /**
     * Intent extra keys under which isBind's error branch hands the third-party profile to
     * BindPhoneActivity.
     */
    public static final String NICKNAME = "nickName";
    public static final String ICON_URL = "iconurl";
    public static final String UID = "uid";
    public static final String PLATFORM_TYPE = "platformType";
    public static final String GENDER = "gender";
    /**
     * Platform code sent to the server and to BindPhoneActivity: 0 for QQ, 1 for WeChat, 2 for
     * Weibo, as the click handler assigns them; the starting value of 2 matches Weibo.
     */
    private int platformType = 2;
    /**
     * Profile fields filled by umAuthListener.onComplete and read by isBind; they stay empty until
     * an authorization completes.
     */
    private String uid = "";
    private String nickName = "";
    private String iconurl = "";
    private String gender = "";
    /**
     * Seconds left in the resend countdown, decremented by the timeLimit worker thread, read by
     * the handler to draw the label, and reset to TIME_LIMIT when the countdown ends.
     */
    private int mTime = 60;
    private static final int TIME_LIMIT = 60;
    /**
     * Agreement page address, filled asynchronously by getUserAgreement; while it is still empty,
     * tapping tv_regist_user does nothing.
     */
    private String actionUrl = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // The agreement request starts here, so actionUrl is usually set by the time the user
        // reaches the register link.
        setStatusColor(ContextCompat.getColor(this, R.color.mainbarcolor1),0);
        tvIncludeTitle.setText("");
        tvIncludeRight.setVisibility(View.GONE);
        getUserAgreement();
    }

    @Override
    protected void setListener() {
        // The three watchers keep the buttons in step with input length, turning each grey and
        // disabled until its fields are long enough.
        edtLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Eleven characters is the phone length required before a code may be requested;
                // for example 10 digits leaves btnLogincode disabled, and the 11th enables it.
                if (s.length() >= 11) {
                    btnLogincode.setTextColor(getResources().getColor(R.color.bg_white));
                    btnLogincode.setEnabled(true);
                } else {
                    btnLogincode.setTextColor(getResources().getColor(R.color.unenble_text));
                    btnLogincode.setEnabled(false);
                }
                // Password login needs both fields, so this watcher also checks the password
                // length; the password watcher mirrors the check the other way.
                if (s.length() >= 11 && edtLoginPsw.getText().toString().trim().length() >= 6) {
                    btnLoginPswLogin.setTextColor(getResources().getColor(R.color.bg_white));
                    btnLoginPswLogin.setEnabled(true);
                } else {
                    btnLoginPswLogin.setTextColor(getResources().getColor(R.color.unenble_text));
                    btnLoginPswLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reaching exactly 11 characters moves focus to the password field, so a complete
                // phone number advances the cursor without a tap.
                if (s.length() == 11) {
                    edtLoginPsw.requestFocus();
                }
            }
        });

        edtLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Code login is enabled once at least six characters are entered, matching the
                // six-digit code announced in sendCode.
                if (s.length() >= 6) {
                    btnLoginLogin.setTextColor(getResources().getColor(R.color.bg_white));
                    btnLoginLogin.setEnabled(true);
                } else {
                    btnLoginLogin.setTextColor(getResources().getColor(R.color.unenble_text));
                    btnLoginLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtLoginPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the phone watcher: password of at least 6 characters and phone of
                // at least 11, or the button stays disabled.
                if (s.length() >= 6 && edtLoginPhone.getText().toString().trim().length() >= 11) {
                    btnLoginPswLogin.setTextColor(getResources().getColor(R.color.bg_white));
                    btnLoginPswLogin.setEnabled(true);
                } else {
                    btnLoginPswLogin.setTextColor(getResources().getColor(R.color.unenble_text));
                    btnLoginPswLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Single ButterKnife click handler for every tappable view on the screen, dispatched by view
     * id.
     */
    @OnClick({R.id.iv_include_back, R.id.tv_login_getcode,
            R.id.btn_login_login, R.id.btn_login_getcode,
            R.id.btn_login_psw_login, R.id.tv_login_psw,
            R.id.tv_login_code, R.id.tv_login_forget,
            R.id.iv_login_wx, R.id.iv_login_qq,
            R.id.iv_login_weibo, R.id.tv_regist_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_login_getcode:
                sendCode();
                break;
//验证码登录
            case R.id.btn_login_login:
                // The submit button and both mode switches are disabled before the request, so the
                // mode cannot change and a second request cannot start while one is pending;
                // loinCode's callbacks turn them back on.
                btnLoginLogin.setEnabled(false);
                btnLoginLogin.setTextColor(getResources().getColor(R.color.unenble_text));
                tvLoginPsw.setEnabled(false);
                tvLoginCode.setEnabled(false);
                loinCode();
                break;
//发送验证码
            case R.id.btn_login_getcode:
                // Disabled here and re-enabled only by sendCode's error branch; on success the
                // button is hidden instead.
                btnLogincode.setEnabled(false);
                btnLogincode.setTextColor(getResources().getColor(R.color.unenble_text));
                sendCode();
                break;
//登录
            case R.id.btn_login_psw_login:
                btnLoginPswLogin.setEnabled(false);
                btnLoginPswLogin.setTextColor(getResources().getColor(R.color.unenble_text));
                tvLoginPsw.setEnabled(false);
                tvLoginCode.setEnabled(false);
                showLoading("登录中...");
                login();
                break;
            // Switches to password mode: shows the password field and its button, hides the
            // code-request button and the code entry row, and clears the phone text.
            case R.id.tv_login_psw:
                btnLoginPswLogin.setVisibility(View.VISIBLE);
                edtLoginPsw.setVisibility(View.VISIBLE);
                rlLoginCode.setVisibility(View.VISIBLE);
                btnLogincode.setVisibility(View.GONE);
                tvLoginPsw.setVisibility(View.GONE);
                llLoginCode.setVisibility(View.GONE);
                edtLoginPhone.setVisibility(View.VISIBLE);
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).
                        toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Focus goes back to the phone field, and its text is cleared so both modes start
                // from an empty number.
                edtLoginPhone.requestFocus();
                edtLoginPhone.getEditText().setText("");
                break;
            // Switches back to code mode; llLoginCode is not shown here, only after sendCode
            // succeeds.
            case R.id.tv_login_code:
                btnLoginPswLogin.setVisibility(View.GONE);
                edtLoginPsw.setVisibility(View.GONE);
                rlLoginCode.setVisibility(View.GONE);
                btnLogincode.setVisibility(View.VISIBLE);
                tvLoginPsw.setVisibility(View.VISIBLE);
                edtLoginPhone.setVisibility(View.VISIBLE);
                edtLoginPhone.getEditText().setText("");
                break;
            case R.id.tv_login_forget:
                jumpToOtherActivity(new Intent(this, FindPasswordActivity.class), false);
                break;
            case R.id.iv_login_wx:
                // WeChat sets platformType before starting authorization, while QQ and Weibo set
                // it after; isBind reads whatever value is current when onComplete runs.
                platformType = 1;
                weChatLogin();
                break;
            case R.id.iv_login_qq:
                QQLogin();
                platformType = 0;
                break;
            case R.id.iv_login_weibo:
                weiboLogin();
                platformType = 2;
                break;
            case R.id.tv_regist_user:
                // actionUrl stays empty until getUserAgreement has returned one, so the agreement
                // page opens only after that response.
                if(!"".equals(actionUrl)){
                    Intent intent=new Intent(this, WebViewShareActivity.class);
                    intent.putExtra("url",actionUrl);
                    jumpToOtherActivity(intent,false);
                }
                break;
        }
    }

    /**
     * Password sign-in; the button was already disabled and the loading dialog shown by the click
     * handler.
     */
    private void login() {
        LoginParams params = new LoginParams();
        params.setPhone(edtLoginPhone.getText().toString().trim());
        params.setPassWd(edtLoginPsw.getText().toString().trim());
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String result) {

                // The callback can arrive after the screen is closing, so UI work is skipped then;
                // a response whose isApiSuccess is false returns here without further changes.
                if (!LoginActivity.this.isFinishing() && mtopResponse != null) {
                    if (!mtopResponse.isApiSuccess()) {
                        return;
                    }
                    // The raw response JSON is kept under "user_bean" and the same text is parsed
                    // into a UserBean for the IM login, so both hold the same user data.
                    SharedPrefsUtils.put(LoginActivity.this, "user_bean", result);
                    ImManager.login2(JSON.parseObject(result, UserBean.class));
                    // Phone number and password are saved under "login_user" and "login_pwd" after
                    // a successful password login.
                    SharedPrefsUtils.put(LoginActivity.this, "login_user", edtLoginPhone.getText().toString().trim());
                    SharedPrefsUtils.put(LoginActivity.this, "login_pwd", edtLoginPsw.getText().toString().trim());
                    // 登录成功的事件Event
                    LoginEvent userLoginEvent = new LoginEvent();
                    EventBus.getDefault().post(userLoginEvent);
                    dismissLoading();
                    doBack();
                    toast("登录成功");
                    // Buttons are restored after doBack, which matters only if the activity is
                    // still shown after doBack.
                    btnLoginPswLogin.setTextColor(getResources().getColor(R.color.bg_white));
                    tvLoginPsw.setEnabled(true);
                    tvLoginCode.setEnabled(true);
                    btnLoginPswLogin.setEnabled(true);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String errorCode, String errorInfo) throws Exception {
                // On failure the loading dialog is removed, the button and mode switches are
                // re-enabled, and the server's errorInfo is shown.
                if (!LoginActivity.this.isFinishing()) {
                    LoginActivity.this.dismissLoading();
                    btnLoginPswLogin.setTextColor(getResources().getColor(R.color.bg_white));
                    tvLoginPsw.setEnabled(true);
                    tvLoginCode.setEnabled(true);
                    btnLoginPswLogin.setEnabled(true);
                    toast(errorInfo);
                }
            }
        });
    }

    /**
     * SMS-code sign-in: sends the phone number and the entered code, and on success stores the
     * user the same way login does, except that no password is saved.
     */
    private void loinCode() {
        showLoading("登录中...");
        LoginCodeParams params = new LoginCodeParams();
        // The phone text is trimmed, while the code is sent exactly as typed.
        params.setPhone(edtLoginPhone.getText().trim());
        params.setSm(edtLoginCode.getText().toString());
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String result) {
                if (!LoginActivity.this.isFinishing()) {
                    LoginActivity.this.dismissLoading();
                    LoginEvent loginEvent = new LoginEvent();
                    SharedPrefsUtils.put(LoginActivity.this, "user_bean", result);
                    ImManager.login2(JSON.parseObject(result, UserBean.class));
                    SharedPrefsUtils.put(LoginActivity.this, "login_user", edtLoginPhone.getText().toString().trim());
                    EventBus.getDefault().post(loginEvent);
                    toast("登录成功");
                    btnLoginLogin.setEnabled(true);
                    tvLoginPsw.setEnabled(true);
                    tvLoginCode.setEnabled(true);
                    btnLoginLogin.setTextColor(getResources().getColor(R.color.bg_white));
                    doBack();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String errorCode, String errorInfo) throws Exception {
                if (!LoginActivity.this.isFinishing()) {
                    LoginActivity.this.dismissLoading();
                    btnLoginLogin.setEnabled(true);
                    tvLoginPsw.setEnabled(true);
                    tvLoginCode.setEnabled(true);
                    btnLoginLogin.setTextColor(getResources().getColor(R.color.bg_white));
                    toast(errorInfo);
                }
            }
        });
    }

    /**
     * Asks the server whether the third-party uid and platformType are bound to an account; a
     * success response is treated as a completed login and stored like the other login paths.
     */
    private void isBind() {
        showLoading("");
        IsBindParams params = new IsBindParams();
        params.setUid(uid);
        params.setPlatformType(platformType);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String result) {
                if (!LoginActivity.this.isFinishing()) {
                    SharedPrefsUtils.put(LoginActivity.this, "user_bean", result);
                    ImManager.login2(JSON.parseObject(result, UserBean.class));
                    LoginEvent loginEvent = new LoginEvent();
                    EventBus.getDefault().post(loginEvent);
                    dismissLoading();
                    doBack();
                    toast("登录成功");
                    btnLogincode.setEnabled(true);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String errorCode, String errorInfo) throws Exception {
                // Any error from this request is handled as an unbound account: the profile
                // gathered in onComplete is passed to BindPhoneActivity under the key constants
                // defined above.
                if (!LoginActivity.this.isFinishing()) {
                    LoginActivity.this.dismissLoading();
                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    intent.putExtra(UID, uid);
                    intent.putExtra(NICKNAME, nickName);
                    intent.putExtra(ICON_URL, iconurl);
                    intent.putExtra(GENDER, gender);
                    intent.putExtra(PLATFORM_TYPE, platformType);
                    jumpToOtherActivity(intent, false);
                }
            }
        });
    }

    /**
     * Requests an SMS code for the entered phone; it is reached from btn_login_getcode and, for a
     * resend, from tv_login_getcode.
     */
    private void sendCode() {
        showLoading("");
        SendCode sendCode = new SendCode();
        sendCode.setPhone(edtLoginPhone.getText().toString().trim());
        MtopFactory.request(sendCode, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String result) {
                if (!LoginActivity.this.isFinishing()) {
                    // On success the phone entry and code button are replaced by the code row,
                    // whose caption repeats the number the code went to, and then the countdown
                    // starts.
                    llLoginCode.setVisibility(View.VISIBLE);
                    edtLoginPhone.setVisibility(View.GONE);
                    btnLogincode.setVisibility(View.GONE);
                    tvLoginType.setText("6位验证码已发送至" + edtLoginPhone.getText().trim());
                    dismissLoading();
                    toast("已发送");
                    timeLimit();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String errorCode, String errorInfo) throws Exception {
                if (!LoginActivity.this.isFinishing()) {
                    btnLogincode.setEnabled(true);
                    btnLogincode.setTextColor(getResources().getColor(R.color.bg_white));
                    LoginActivity.this.dismissLoading();
                    toast(errorInfo);
                }
            }
        });
    }

    /**
     * Runs the resend countdown on a background thread and posts to handler: message 0 once per
     * second while mTime is above zero, then message 1. Starting from 60, the loop sends 60 ticks
     * about one second apart, so the label counts down from about 60s to 1s before resetting.
     */
    private void timeLimit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (; mTime > 0; mTime--) {
                    handler.sendEmptyMessage(0);
                    if (mTime <= 0) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(1);
            }
        }).start();
    }
    /**
     * Created with the no-argument constructor during activity construction, so it binds to the
     * main thread's Looper and its view updates run on the UI thread even though the messages come
     * from the countdown thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // mTime is read when the message is handled, not when it was sent, so the
                    // label shows the thread's current count.
                    tvLoginGetcode.setText(mTime + "s");
                    tvLoginGetcode.setEnabled(false);
                    break;
                case 1:
                    tvLoginGetcode.setText("重新发送验证码");
                    // Resetting mTime here lets the next sendCode start a fresh 60-second
                    // countdown, and re-enabling the label allows a resend.
                    mTime = TIME_LIMIT;
                    tvLoginGetcode.setEnabled(true);
                    break;
                default:
                    break;
            }


        }

    };

    /**
     * Fetches the user agreement with type 1 and keeps only the "actionUrl" field of the response.
     */
    private void getUserAgreement(){
        UserAgreementParams userAgreementParams=new UserAgreementParams();
        userAgreementParams.setType(1);
        MtopFactory.request(userAgreementParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // optString returns an empty string when the key is absent, so a response
                    // without the field leaves the register link inactive instead of throwing.
                    actionUrl=jsonObject.optString("actionUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String errorCode, String errorInfo) throws Exception {
                // Unlike the login callbacks, this one does not check isFinishing before showing
                // the error.
                toast(errorInfo);
            }
        });
    }


    /**
     * The three platform methods differ only in the SHARE_MEDIA value; all report back through the
     * shared umAuthListener.
     */
    private void weiboLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
    }

    private void QQLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
    }

    private void weChatLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    /**
     * Receives the result of every third-party authorization: shows a loading dialog while it
     * runs, and on completion copies the profile into the fields and calls isBind.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoading("授权中...");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            dismissLoading();
            // The platform is recognised by its enum name, giving a platform-specific message for
            // SINA, WEIXIN and QQ.
            if (platform.name().equals("SINA")) {
                toast("微博授权成功");
            }
            if (platform.name().equals("WEIXIN")) {
                toast("微信授权成功");
            }
            if (platform.name().equals("QQ")) {
                toast("QQ授权成功");
            }

            // Profile values are read from the map under the keys "name", "gender", "iconurl" and
            // "uid"; a key missing from the map gives null, and that null is passed on to isBind
            // and BindPhoneActivity.
            nickName = data.get("name");
            gender = data.get("gender");
            iconurl = data.get("iconurl");
            uid = data.get("uid");
            isBind();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancellations only dismiss the dialog and show a message; the profile
            // fields and platformType keep their previous values.
            dismissLoading();
            if (share_media.name().equals("SINA")) {
                toast("微博授权失败");
            }
            if (share_media.name().equals("WEIXIN")) {
                toast("微信授权失败");
            }
            if (share_media.name().equals("QQ")) {
                toast("QQ授权失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dismissLoading();
            if (share_media.name().equals("SINA")) {
                toast("微博登录取消");
            }
            if (share_media.name().equals("WEIXIN")) {
                toast("微信登录取消");
            }
            if (share_media.name().equals("QQ")) {
                toast("QQ登录取消");
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent is told when the screen resumes and pauses so it can record the session
        // for analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered to this activity are passed on to UMShareAPI so that the authorization
        // begun by getPlatformInfo can finish and reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
