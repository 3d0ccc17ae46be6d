/*
 * Shows the authentication-succeeded screen with the title "认证成功" and no right header text. The
 * back icon is the only click target and calls doBack, and Umeng page statistics follow the resume
 * and pause calls.
 */
package com.lanrorel.views.mine.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

public class AuthenticationSuccessActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_authentication_success;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("认证成功");
        tvIncludeRight.setVisibility(View.GONE);

    }

    @Override
    protected void setListener() {

    }

    /**
     * Takes no View parameter because there is only one click source, so the binding calls it
     * without arguments.
     */
    @OnClick(R.id.iv_include_back)
    public void onViewClicked() {
        doBack();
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
