/*
 * Completes a third-party login by binding a phone number. initData reads the third-party uid,
 * gender, icon URL, nick name and platform type from the launching intent. A successful sendCode
 * swaps the phone panel for the code panel and starts a 60-second resend countdown. The login
 * click sends a ThirdRegisterdeParams request; on success it stores the response body, logs in to
 * ImManager, opens MainActivity and finishes the stacked activities. The countdown runs on a
 * background thread that decrements mTime and posts messages to a Handler, which updates the
 * resend label, so mTime is shared between the two threads.
 */
package com.lanrorel.views.mine.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.SendCode;
import com.lanrorel.params.ThirdRegisterdeParams;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.tools.view.InputLayout;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 绑定手机号
 */

public class BindPhoneActivity extends BaseSimpleActivity {


    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.edt_bind_phone)
    InputLayout edtBindPhone;
    @BindView(R.id.btn_bind_code)
    Button btnBindCode;
    @BindView(R.id.ll_bind_phone)
    LinearLayout llBindPhone;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.edt_bind_code)
    EditText edtBindCode;
    @BindView(R.id.tv_bind_getcode)
    TextView tvBindGetcode;
    @BindView(R.id.btn_bind_login)
    Button btnBindLogin;
    @BindView(R.id.ll_bind_code)
    LinearLayout llBindCode;
    /**
     * These empty defaults are overwritten in initData by getStringExtra, which returns null when
     * an extra is absent, so any of them can be null when the register request is built.
     */
    private String uid = "";
    private String nickName = "";
    private String iconurl = "";
    private String gender = "";
    /**
     * Stays 0 both by default and as the getIntExtra fallback when the intent carries no
     * platformType.
     */
    private int platformType = 0;//第三方类型
    /**
     * 60s时间
     */
    private static final int TIME_LIMIT = 60;

    //验证码发送倒计时
    private int mTime = TIME_LIMIT;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        tvIncludeTitle.setText("绑定手机");
        tvIncludeRight.setVisibility(View.GONE);
        //获取第三方登陆所需数据
        Intent intent = getIntent();
        // The extra keys must match the ones the launching activity puts into the intent.
        uid=intent.getStringExtra("uid");
        gender=intent.getStringExtra("gender");
        iconurl=intent.getStringExtra("iconurl");
        nickName = intent.getStringExtra("nickName");
        nickName=intent.getStringExtra("nickName");
        platformType = intent.getIntExtra("platformType",0);

    }

    @Override
    protected void setListener() {
        //获取手机号是否可以发送
        edtBindPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked. For example, 11 or more characters enable the code
                // button and turn its text white, while 10 disable it and grey it out.
                // onViewClicked repeats the same check before sending.
                if(s.length()>=11){
                    btnBindCode.setEnabled(true);
                    btnBindCode.setTextColor(getResources().getColor(R.color.bg_white));
                }else{
                    btnBindCode.setEnabled(false);
                    btnBindCode.setTextColor(getResources().getColor(R.color.unenble_text));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //验证码是否 可登录
        edtBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six or more code characters enable the login button. That enabled state is the
                // only gate before thirdRegistered, because the login click itself does no length
                // check.
                if(s.length()>=6){
                    btnBindLogin.setEnabled(true);
                    btnBindLogin.setTextColor(getResources().getColor(R.color.bg_white));
                }else{
                    btnBindLogin.setEnabled(false);
                    btnBindLogin.setTextColor(getResources().getColor(R.color.unenble_text));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Butter Knife routes all four ids here. The first "get code" button and the resend label
     * share the same length guard and both lead to sendCode.
     */
    @OnClick({R.id.iv_include_back, R.id.btn_bind_login, R.id.tv_bind_getcode, R.id.btn_bind_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                // 返回
                doBack();
                break;
            case R.id.tv_bind_getcode:
                // 重新获取验证码
                if(edtBindPhone.getText().length()<11){
                    toast("请输入正确电话号码");
                }else{
                    sendCode();
                }
                break;
            case R.id.btn_bind_login:
                //绑定登陆
                showLoading("登录中...");
                thirdRegistered();
                break;
            case R.id.btn_bind_code:
                //获取验证码
                if(edtBindPhone.getText().length()<11){
                    toast("请输入正确电话号码");
                }else{
                    sendCode();
                }
                break;
        }
    }

    /**
     * 第三方登陆注册
     */
    private void thirdRegistered() {
        // Maps the gender text to a number. "男" gives 0, "女" gives 1, and anything else gives 2.
        // Because the literal is the receiver of equals, a null gender simply falls through to 2.
        int sex=0;
        if("男".equals(gender)){
            sex=0;
        }else if("女".equals(gender)){
            sex=1;
        }else {
            sex=2;
        }
        ThirdRegisterdeParams params=new ThirdRegisterdeParams();
        params.setPlatformType(platformType);
        params.setUid(uid);
        params.setPhone(edtBindPhone.getText().toString());
        params.setSm(edtBindCode.getText().toString());
        params.setNickname(nickName);
        params.setGender(sex);
        params.setIcon(iconurl);
        // The callbacks below touch views directly, so they rely on MtopFactory delivering them on
        // the UI thread.
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseModel, String body) {
                //保存用户信息
                SharedPrefsUtils.put(BindPhoneActivity.this, "user_bean",body);
                ImManager.login2(JSON.parseObject(body, UserBean.class));
                dismissLoading();
                Intent intent=new Intent(BindPhoneActivity.this, MainActivity.class);
                jumpToOtherActivity(intent,true);
                // Called after MainActivity is started, so the screens of the login flow are
                // closed behind it.
                ActivityStack.getInstance().finishActivities();
                toast("登录成功");
                btnBindLogin.setEnabled(true);
                btnBindLogin.setTextColor(getResources().getColor(R.color.bg_white));
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseModel, String code, String msg) throws Exception {
                // On failure the loading dialog is closed, the login button is made usable again,
                // and the server message is shown.
                dismissLoading();
                btnBindLogin.setEnabled(true);
                btnBindLogin.setTextColor(getResources().getColor(R.color.bg_white));
                toast(msg);
            }
        });
    }

    /**
     * 根据手机号发送验证马
     */
    private void sendCode() {
        // The phone is trimmed before sending. The same trimmed text is echoed in the code-panel
        // label after a successful send.
        showLoading("");
        SendCode code=new SendCode();
        code.setPhone(edtBindPhone.getText().toString().trim());
        MtopFactory.request(code, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseModel, String body) {
                llBindPhone.setVisibility(View.GONE);
                llBindCode.setVisibility(View.VISIBLE);
                tvLoginType.setText("6位验证码已发送至"+edtBindPhone.getText().toString().trim());
                dismissLoading();
                toast("已发送");
                // The countdown starts only after the server accepts the send. An error leaves the
                // phone panel visible and starts no timer.
                timeLimit();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseModel, String code, String msg) throws Exception {
                dismissLoading();
                toast(msg);
            }
        });
    }

    /**
     * 验证码倒计时
     */
    private void timeLimit(){
        // Worked trace: with mTime at 60, the thread posts message 0, sleeps one second and
        // decrements to 59. After the post at 1, the decrement makes mTime 0, the loop ends and
        // message 1 is posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(mTime > 0){
                    handler.sendEmptyMessage(0);
                    if(mTime <= 0){
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed. The loop goes on and still decrements, so
                        // the countdown is not cut short.
                        e.printStackTrace();
                    }
                    mTime--;
                }
                // This runs only after mTime has reached 0. It tells the handler to restore the
                // resend label.
                handler.sendEmptyMessage(1);
            }
        }).start();
    }
    /**
     * Created with the activity, so messages are handled on that thread. Message 0 shows the
     * current mTime, read when handled rather than when posted, and disables resend. Message 1
     * resets the label and timer.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    tvBindGetcode.setText(mTime+"s");
                    tvBindGetcode.setEnabled(false);
                    break;
                case 1:
                    tvBindGetcode.setText("重新发送验证码");
                    // The timer is reset here rather than in the worker, so the next successful
                    // send starts again from 60.
                    mTime = TIME_LIMIT;
                    tvBindGetcode.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session for this screen, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
