/*
 * Shows a fixed recharge-success screen: initData sets the status bar colour and title and hides
 * the right-hand title view. Both the back icon and that right view return through doBack, and
 * resume and pause are reported to MobclickAgent analytics.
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

public class SuccessActivity extends BaseSimpleActivity {

    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("充值成功");
        tvIncludeRight.setVisibility(View.GONE);

    }

    @Override
    protected void setListener() {

    }

    /**
     * Both ids lead to doBack. Because initData sets tv_include_right to GONE, only the back icon
     * can receive taps.
     */
    @OnClick({R.id.tv_include_right, R.id.iv_include_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_right:
                doBack();
                break;
            case R.id.iv_include_back:
                doBack();
                break;
            default:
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
