/*
 * First step of the insurance inspection flow. The user taps a male or female image, and Next
 * starts MarriageActivity with that choice plus the user_id, order and contact extras this screen
 * received. Sex is the one value this step adds, and each later step copies it forward from its
 * own intent.
 */
package com.lanrorel.views.find.forinsurance;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

public class SexForInsuranceActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.iv_sex_man)
    ImageView ivSexMan;
    @BindView(R.id.iv_sex_women)
    ImageView ivSexWomen;
    @BindView(R.id.btn_sex_next)
    Button btnSexNext;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    /**
     * Localized label of the chosen sex; null until one image is tapped.
     */
    private String sex;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sex_for_insurance;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        tvIncludeTitle.setText(getResources().getString(R.string.insurance_inspection));
        tvIncludeRight.setVisibility(View.GONE);
        // Next stays disabled until one of the two sex cases enables it, so the Next case always
        // sends a non-null sex.
        btnSexNext.setEnabled(false);
    }


    @OnClick({R.id.iv_include_back, R.id.iv_sex_man, R.id.iv_sex_women, R.id.btn_sex_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            // The tapped image is disabled and the other re-enabled, so only one is marked at a
            // time. Tapping man and then women leaves man enabled, women disabled and sex set to
            // the women string.
            case R.id.iv_sex_man:
                ivSexWomen.setEnabled(true);
                ivSexMan.setEnabled(false);
                btnSexNext.setEnabled(true);
                sex = getResources().getString(R.string.man);
                break;
            case R.id.iv_sex_women:
                ivSexWomen.setEnabled(false);
                ivSexMan.setEnabled(true);
                btnSexNext.setEnabled(true);
                sex = getResources().getString(R.string.women);
                break;
            case R.id.btn_sex_next:
                Intent intent = new Intent(this,MarriageActivity.class);
                // Only these keys go forward. Later steps read user_id, the two order keys, code
                // and phone from their own intent, so a key dropped here is lost for the rest of
                // the flow.
                intent.putExtra("sex",sex);
                intent.putExtra("user_id",getIntent().getStringExtra("user_id"));
                intent.putExtra("OrderCheck_appointment",getIntent().getStringExtra("OrderCheck_appointment"));
                intent.putExtra("OrderCheck_select_appointment",getIntent().getStringExtra("OrderCheck_select_appointment"));
                intent.putExtra("code",getIntent().getStringExtra("code"));
                intent.putExtra("phone",getIntent().getStringExtra("phone"));
                jumpToOtherActivity(intent,true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics SDK can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
