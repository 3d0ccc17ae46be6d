/*
 * Shows the failed-recharge screen: a title bar with the failure title and its right-hand button
 * hidden, plus a button that closes the screen through doBack, as the back arrow does. Each visit
 * to the page is reported to the Umeng analytics agent on resume and on pause.
 */
package com.lanrorel.views.main.toolbar.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

public class FailActivity extends BaseSimpleActivity {

    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fail;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("充值失败");
        tvIncludeRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    /**
     * All three bound ids end in doBack, so every click path here leaves the screen; the view id
     * only picks the case.
     */
    @OnClick({R.id.iv_include_back, R.id.tv_fail_toRecharge, R.id.tv_include_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_include_right:
                doBack();
                break;
            case R.id.tv_fail_toRecharge:
                doBack();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause below, so the analytics session for this page opens and closes with
        // the activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
