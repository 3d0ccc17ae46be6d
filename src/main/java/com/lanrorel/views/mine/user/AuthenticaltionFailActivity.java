/*
 * Shows the authentication-failed screen. initData sets the status bar colour and the title
 * "认证失败", and hides the right header text. Clicks on the back icon or the fail button reach
 * onViewClicked, where the button reopens AuthenticationActivity. Umeng page statistics follow the
 * activity's resume and pause calls.
 */
package com.lanrorel.views.mine.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

public class AuthenticaltionFailActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.btn_fail)
    Button btnFail;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_authenticaltion_fail;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("认证失败");
        tvIncludeRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }


    /**
     * The binding class routes both ids here. The switch picks the action from the clicked view's
     * id, and any other id does nothing.
     */
    @OnClick({R.id.iv_include_back, R.id.btn_fail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.btn_fail:
                jumpToOtherActivity(new Intent(this, AuthenticationActivity.class), true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
