/*
 * Tells the user that fetching a policy from an insurer's website failed, and offers a button that
 * goes to AddPolicyActivity to try again. The insurer name comes from the progress_company extra
 * set by the progress list. The back image and the retry button share one click handler keyed by
 * view id.
 */
package com.lanrorel.views.mine.progress;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.policy.addpolicy.AddPolicyActivity;
import com.umeng.analytics.MobclickAgent;

public class ProgressWebActivity extends BaseSimpleActivity {


    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_progress_web_fail)
    TextView tvProgressWebFail;
    /**
     * The retry button uses the id btn_progress_photo_fail, the same id the photo screen uses, and
     * the click handler below matches on it.
     */
    @BindView(R.id.btn_progress_photo_fail)
    Button btnProgressWebFail;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_progress_web;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("保单详情");
        tvIncludeRight.setVisibility(View.GONE);

        Intent intent = getIntent();
        // A missing extra gives null, which string concatenation shows as the text null.
        String progress_company = intent.getStringExtra("progress_company");
        tvProgressWebFail.setText("抱歉，从" + progress_company + "官网获取保单失败，建议重新获取");
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.iv_include_back, R.id.btn_progress_photo_fail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back://返回
                doBack();
                break;
            case R.id.btn_progress_photo_fail:

                jumpToOtherActivity(new Intent(ProgressWebActivity.this, AddPolicyActivity.class), true);
                break;
        }
    }

    /**
     * Paired with onPause for Umeng analytics page tracking.
     */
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
