/*
 * First step of password recovery. The user enters a phone number, requests an SMS code with
 * SendCode, types the 6-character code and verifies it with CheckCode. On success
 * ResetPasswordActivity is opened with the trimmed phone. Text watchers enable the code button at
 * 11 characters and the next button at 6. After a successful send, timeLimit starts a background
 * thread that decrements mTime each second and posts to a handler, which shows the remaining
 * seconds and re-enables resending at zero.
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

import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.params.CheckCode;
import com.lanrorel.params.SendCode;
import com.lanrorel.tools.view.InputLayout;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 找回密码
 */

public class FindPasswordActivity extends BaseSimpleActivity {
    /**
     * Intent extra key under which the verified phone number is passed to ResetPasswordActivity.
     */
    public  static final String RESET_PASSWORD="reset_password";

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.edt_password_phone)
    InputLayout edtPasswordPhone;
    @BindView(R.id.btn_password_code)
    Button btnPasswordCode;
    @BindView(R.id.ll_password_phone)
    LinearLayout llPasswordPhone;
    @BindView(R.id.tv_password_type)
    TextView tvPasswordType;
    @BindView(R.id.edt_password_code)
    EditText edtPasswordCode;
    @BindView(R.id.tv_password_getcode)
    TextView tvPasswordGetcode;
    @BindView(R.id.btn_password_next)
    Button btnPasswordNext;
    /**
     * 60s时间
     */
    private static final int TIME_LIMIT = 60;

    @BindView(R.id.ll_password_code)
    LinearLayout llPasswordCode;
    //验证码发送倒计时
    private int mTime = TIME_LIMIT;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        // The title is left blank on this screen, and the right-hand header item is hidden.
        tvIncludeTitle.setText("");
        tvIncludeRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        //获取手机号是否可以发送
        edtPasswordPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check is on length only. For example, "1380000000" has 10 characters, so the
                // code button stays disabled and grey until an eleventh character is typed.
                if(s.length()>=11){
                    btnPasswordCode.setEnabled(true);
                    btnPasswordCode.setTextColor(getResources().getColor(R.color.bg_white));
                }else{
                    btnPasswordCode.setEnabled(false);
                    btnPasswordCode.setTextColor(getResources().getColor(R.color.unenble_text));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //验证码是否可进行下一步
        edtPasswordCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six or more characters enable the next button. Only length is checked; the
                // actual value is validated by the server in checkCode.
                if(s.length()>=6){
                    btnPasswordNext.setEnabled(true);
                    btnPasswordNext.setTextColor(getResources().getColor(R.color.bg_white));
                }else{
                    btnPasswordNext.setEnabled(false);
                    btnPasswordNext.setTextColor(getResources().getColor(R.color.unenble_text));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_include_back, R.id.btn_password_code, R.id.tv_password_getcode, R.id.btn_password_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                // 返回
                doBack();
                break;
            case R.id.btn_password_code:
                //获取验证码
                if(edtPasswordPhone.getText().length()<11){
                    toast("请输入正确的手机号码");
                }else{
                    sendCode();
                }
                break;
            case R.id.tv_password_getcode:
                //再次获取验证码
                if(edtPasswordPhone.getText().length()<11){
                    toast("请输入正确的手机号码");
                }else{
                    sendCode();
                }
                break;
            case R.id.btn_password_next:
                //下一步
                btnPasswordNext.setEnabled(false);
                btnPasswordNext.setTextColor(getResources().getColor(R.color.unenble_text));
                checkCode();
                break;
        }
    }

    /**
     * 根据手机号发送验证马
     */
    private void sendCode() {
        showLoading("");
        SendCode code=new SendCode();
        code.setPhone(edtPasswordPhone.getText().toString().trim());
        MtopFactory.request(code, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseModel, String body) {
                llPasswordCode.setVisibility(View.VISIBLE);
                llPasswordPhone.setVisibility(View.GONE);
                tvPasswordType.setText("6位验证码已发送至"+edtPasswordPhone.getText().toString().trim());
                dismissLoading();
                toast("已发送");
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
     * 下一步
     */
    private void checkCode(){
        // Sends the trimmed phone and code together so the server can match the code to the number
        // it was sent to.
        showLoading("");
        CheckCode code=new CheckCode();
        code.setPhone(edtPasswordPhone.getText().toString().trim());
        code.setSm(edtPasswordCode.getText().toString().trim());
        MtopFactory.request(code, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseModel, String body) {

                dismissLoading();
                // The button is restored before moving on, so it is usable again if the user comes
                // back to this screen.
                btnPasswordNext.setEnabled(true);
                btnPasswordNext.setTextColor(getResources().getColor(R.color.bg_white));
                Intent intent=new Intent(FindPasswordActivity.this,ResetPasswordActivity.class);
                // Passes the trimmed number, which is the same value sent in both requests, to the
                // reset screen.
                intent.putExtra(RESET_PASSWORD,edtPasswordPhone.getText().toString().trim());
                jumpToOtherActivity(intent,true);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseModel, String code, String msg) throws Exception {
                // On a wrong or expired code the server message is shown, and the next button is
                // enabled again for another attempt.
                dismissLoading();
                toast(msg);
                btnPasswordNext.setTextColor(getResources().getColor(R.color.bg_white));
                btnPasswordNext.setEnabled(true);
            }
        });
    }

    /**
     * 验证码倒计时
     */
    private void timeLimit(){
        // Worked trace: mTime 60 posts "60s", sleeps, becomes 59, and so on. After "1s" is posted
        // and mTime reaches 0, the loop ends and message 1 restores the resend label.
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
                        // An interrupt is only printed. The countdown keeps going and still
                        // decrements afterwards.
                        e.printStackTrace();
                    }
                    mTime--;
                }
                handler.sendEmptyMessage(1);
            }
        }).start();
    }
    /**
     * Message 0 shows mTime as read when the message is handled and disables resending. Message 1
     * restores the label, resets mTime to 60 and enables it again.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    tvPasswordGetcode.setText(mTime+"s");
                    tvPasswordGetcode.setEnabled(false);
                    break;
                case 1:
                    tvPasswordGetcode.setText("重新发送验证码");
                    mTime = TIME_LIMIT;
                    tvPasswordGetcode.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking for this screen, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
