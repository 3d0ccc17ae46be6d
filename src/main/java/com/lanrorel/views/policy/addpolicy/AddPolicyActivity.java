/*
 * Entry screen for adding a policy: each of its three routes starts the next screen, and the
 * extras tell the photo screen whether the policy is the user's own or someone else's. The phone
 * field is read only on the help route, and an empty value stops that jump with a prompt. The
 * screen registers itself as a temp activity in initData, so the manual-entry screen can close it
 * after a successful submit.
 */
package com.lanrorel.views.policy.addpolicy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrorel.R;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.views.base.BaseSimpleActivity;

/**
 * 添加保单：拍照添加自己的保单、帮他人拍照添加（填对方手机号）、手动录入。
 * 上传或录入成功后由 ActivityStack.finishTempActivities 关闭本页
 */
public class AddPolicyActivity extends BaseSimpleActivity implements View.OnClickListener {

    /**
     * Read only when the help button is tapped; the photo and manual-entry routes ignore it.
     */
    private EditText etAddPolicyPhone;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_policy;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        ((TextView) findViewById(R.id.tv_include_title)).setText("添加保单");
        findViewById(R.id.tv_include_right).setVisibility(View.GONE);
        etAddPolicyPhone = (EditText) findViewById(R.id.et_add_policy_phone);
        // Without this registration, finishTempActivities called after a successful submit would
        // not close this screen.
        ActivityStack.getInstance().addTempActivity(this);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_include_back).setOnClickListener(this);
        findViewById(R.id.rl_add_policy_photo).setOnClickListener(this);
        findViewById(R.id.rl_add_policy_input).setOnClickListener(this);
        findViewById(R.id.tv_add_policy_help).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.rl_add_policy_photo:
                Intent photo = new Intent(this, PhotoPolicyActivity.class);
                // Own policy: "isMyself" is true and no "help_phone" extra is sent.
                photo.putExtra("isMyself", true);
                jumpToOtherActivity(photo, false);
                break;
            case R.id.tv_add_policy_help:
                // The text is trimmed first, so input made only of spaces counts as empty, and
                // return leaves without starting any screen.
                String phone = etAddPolicyPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入TA的手机号");
                    return;
                }
                Intent help = new Intent(this, PhotoPolicyActivity.class);
                // Helping someone else: "isMyself" is false and the trimmed number goes along as
                // "help_phone".
                help.putExtra("isMyself", false);
                help.putExtra("help_phone", phone);
                jumpToOtherActivity(help, false);
                break;
            case R.id.rl_add_policy_input:
                // Manual entry takes no extras; the next screen collects everything itself.
                jumpToOtherActivity(new Intent(this, InputPolicyActivity.class), false);
                break;
        }
    }
}
