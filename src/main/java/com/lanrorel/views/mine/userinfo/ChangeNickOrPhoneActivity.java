/*
 * Lets the signed-in user change either their nickname or their phone number on one screen,
 * choosing the mode from the title passed in the launching intent. The cached user record is read
 * from shared preferences at start. On save, a request is sent through MtopFactory, and on success
 * the record is edited and written back before the screen closes. Phone mode needs a verification
 * code first: sendCode requests it, and on success timeLimit runs a background countdown that
 * posts messages to handler, which updates the resend button on the main thread.
 */
package com.lanrorel.views.mine.userinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.SendCode;
import com.lanrorel.params.UpdateUserNickNameParams;
import com.lanrorel.params.UpdateUserPhoneParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class ChangeNickOrPhoneActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.et_change_phone)
    EditText etChangePhone;
    @BindView(R.id.et_change_code)
    EditText etChangeCode;
    @BindView(R.id.tv_change_getcode)
    TextView tvChangeGetcode;
    @BindView(R.id.ll_change_phone)
    LinearLayout llChangePhone;
    @BindView(R.id.et_change_nick)
    EditText etChangeNick;
    @BindView(R.id.rl_change_nick)
    RelativeLayout rlChangeNick;

    /**
     * True shows the nickname editor and false the phone and code editors; initData sets it and
     * the save click reads it to pick which request to send.
     */
    private boolean isNickname = true;
    /**
     * Cached profile parsed from the "user_bean" preference; its nested user info supplies the id
     * for the nickname request and is updated and saved again after either change succeeds.
     */
    private UserBean user_bean;
    private static final int TIME_LIMIT = 60;
    /**
     * Seconds left on the resend countdown; the worker thread in timeLimit decrements it and the
     * SEND_END message puts it back to TIME_LIMIT.
     */
    private int mTime = TIME_LIMIT;
    /**
     * SEND_START and SEND_END are the message codes the countdown thread posts to handler.
     */
    private static final int SEND_START = 0;
    private static final int SEND_END = 1;
    private static final int FAIL = 2;
    private static final int SUCCESS = 3;
    private static final int SUCCESS_CODE = 4;

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views that the countdown thread must not touch directly.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SEND_START://倒计时中
                    // Shows the remaining seconds, for example "60s后重发" on the first tick, and
                    // keeps the button disabled so it cannot be clicked again mid-wait.
                    tvChangeGetcode.setText(mTime + "s后重发");
                    tvChangeGetcode.setEnabled(false);
                    break;
                case SEND_END:
                    // The counter is reset before the button is enabled again, so the next send
                    // counts down from TIME_LIMIT again.
                    tvChangeGetcode.setText("重发");
                    mTime = TIME_LIMIT;
                    tvChangeGetcode.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_nick_or_phone;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        String myinfo_title = getIntent().getStringExtra("myinfo_title");
        tvIncludeTitle.setText(myinfo_title);
        // Any title other than exactly "昵称", including a missing extra, falls through to phone
        // mode.
        if("昵称".equals(myinfo_title)){
            rlChangeNick.setVisibility(View.VISIBLE);
            isNickname = true;
        }else{
            isNickname = false;
            llChangePhone.setVisibility(View.VISIBLE);
        }
        tvIncludeRight.setText("保存");
        //读取保存过的登录用户信息
        user_bean = JSON.parseObject(SharedPrefsUtils.get(ChangeNickOrPhoneActivity.this,"user_bean","").toString(),UserBean.class);
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.tv_include_right, R.id.iv_include_back, R.id.iv_change_phone_clear, R.id.tv_change_getcode, R.id.iv_change_nick_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_right://保存按钮
                if (isNickname) {
                    // Only a completely empty field is rejected here; whitespace-only text such as
                    // "   " passes and is caught by the trimmed check inside changeNickName.
                    if (etChangeNick.getText().length() > 0) {
                        changeNickName();
                    } else {
                        toast("请填写昵称");
                    }
                }else{
                    // Phone mode has no pre-check here; changeNewPhone validates both fields
                    // itself.
                    changeNewPhone();
                }
                break;
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.iv_change_phone_clear:
                etChangePhone.setText("");
                break;
            case R.id.tv_change_getcode://重新发送按钮
                sendCode();
                break;
            case R.id.iv_change_nick_clear:
                etChangeNick.setText("");
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void changeNickName() {
        if (etChangeNick.getText().toString().trim().length() > 0) {
            showLoading("修改中...");
            UpdateUserNickNameParams params = new UpdateUserNickNameParams();
            // The user id comes from the cached profile, so this request depends on initData
            // having loaded user_bean first.
            params.setId("" + user_bean.getFeatures().getUserInfo().getId());
            // The nickname is sent as typed, without trimming, and the same text is stored locally
            // on success.
            params.setNickName(etChangeNick.getText().toString());
            MtopFactory.request(params, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                    dismissLoading();
                    // The local copy changes only after the server accepts the change, so a failed
                    // request leaves the cached profile as it was.
                    user_bean.getFeatures().getUserInfo().setNickName(etChangeNick.getText().toString());
                    SharedPrefsUtils.put(ChangeNickOrPhoneActivity.this,"user_bean", JSON.toJSONString(user_bean));
                    toast("修改成功");
                    doBack();
                }
                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                    dismissLoading();
                    // The last string of the error callback is shown directly as the toast; every
                    // request in this screen reports errors this way.
                    toast(s1);
                }
            });
        } else toast("请填写昵称");
    }

    /**
     * 重发验证码
     */
    private void sendCode() {
        // Accepts any trimmed input of 11 or more characters; for example "1380013800" (10
        // characters) is rejected with a toast, while spaces inside the number still count toward
        // the length.
        if(etChangePhone.getText().toString().trim().length()>0 && etChangePhone.getText().toString().trim().length() >= 11) {
            showLoading("");
            SendCode verity = new SendCode();
            verity.setPhone(etChangePhone.getText().toString().trim());

            MtopFactory.request(verity, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                    dismissLoading();
                    String retMsg = mtopResponse.getRetMsg();
                    toast(retMsg);
                    // The countdown starts only after the server reports success, so a failed send
                    // leaves the button enabled for an immediate retry.
                    timeLimit();
                }
                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                    dismissLoading();
                    toast(s1);
                }
            });
        }else{
            toast("请输入正确手机号码");
        }
    }

    /**
     * 提交手机号和验证码   修改手机
     */
    private void changeNewPhone() {
        if(etChangePhone.getText().toString().trim().length()>0 && etChangePhone.getText().toString().trim().length() >= 11) {
            // The code must be at least six characters after trimming; both checks use trimmed
            // text, but the values sent below are the raw field contents.
            if(etChangeCode.getText().toString().trim().length() > 0 && etChangeCode.getText().toString().trim().length() >= 6) {
                showLoading("修改中...");
                UpdateUserPhoneParams params = new UpdateUserPhoneParams();
                params.setPhone(etChangePhone.getText().toString());
                params.setSm(etChangeCode.getText().toString());
                MtopFactory.request(params, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                        dismissLoading();
                        // Stores the new number in the cached profile and saves it again, so later
                        // reads of "user_bean" see it.
                        user_bean.getFeatures().getUserInfo().setPhone(etChangePhone.getText().toString());
                        SharedPrefsUtils.put(ChangeNickOrPhoneActivity.this,"user_bean", JSON.toJSONString(user_bean));
                        toast("修改成功");
                        doBack();
                    }
                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                        dismissLoading();
                        toast(s1);
                    }
                });
            }else{
                toast("请输入6位验证码");
            }
        }else{
            toast("请输入正确手机号码");
        }
    }

    /**
     * 新开启一个线程控制重发验证码
     */
    private void timeLimit() {
        // Runs off the main thread because it sleeps; starting from mTime = 60 it posts SEND_START
        // for 60, 59 and so on down to 1, about one second apart, then SEND_END once mTime reaches
        // 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(mTime > 0){
                    handler.sendEmptyMessage(SEND_START);
                    if(mTime > 0){
                        try {
                            // An interrupt is only logged; the counter is still decremented and
                            // the loop goes on.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mTime -= 1;
                    }else{
                        break;
                    }
                }
                //重发结束
                handler.sendEmptyMessage(SEND_END);
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        //自动弹出键盘
        InputMethodManager inputManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each time the screen resumes, in either mode, asks the input method to show the keyboard
        // for the nickname field and then toggles soft input.
        inputManager.showSoftInput(etChangeNick, 2);
        inputManager.toggleSoftInput(2, 1);
        // Umeng session tracking; each onResume call is paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
