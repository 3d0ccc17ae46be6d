/*
 * Second step of an insurance inspection questionnaire. The user picks one of three marital-status
 * images, and Next starts PersonActivity with that choice plus the sex, user and order extras this
 * screen received. MarriageActivity_ViewBinding wires the views and routes their clicks to
 * onViewClicked. initData disables Next, so marry is always set by one of the option cases before
 * it can be sent.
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

public class MarriageActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.iv_marriage_single)
    ImageView ivMarriageSingle;
    @BindView(R.id.iv_marriage_marry)
    ImageView ivMarriageMarry;
    @BindView(R.id.iv_marriage_baby)
    ImageView ivMarriageBaby;
    @BindView(R.id.btn_marriage_next)
    Button btnMarriageNext;
    /**
     * Localized label of the chosen status; null until an option is tapped, which is also the
     * moment Next becomes enabled.
     */
    private String marry;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_marriage;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        tvIncludeTitle.setText("保险年检");
        tvIncludeRight.setVisibility(View.GONE);
        // Next stays disabled until an option case enables it, so the Next case never runs with
        // marry still null.
        btnMarriageNext.setEnabled(false);

    }


    @OnClick({R.id.iv_include_back, R.id.iv_marriage_single, R.id.iv_marriage_marry, R.id.iv_marriage_baby, R.id.btn_marriage_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            // Each option case disables only the tapped image and enables the other two, so
            // exactly one option is disabled and it marks the current choice. Tapping single and
            // then baby leaves single enabled, baby disabled and marry set to the have_baby
            // string.
            case R.id.iv_marriage_single:
                ivMarriageSingle.setEnabled(false);
                ivMarriageMarry.setEnabled(true);
                ivMarriageBaby.setEnabled(true);
                btnMarriageNext.setEnabled(true);
                marry = getResources().getString(R.string.single);
                break;
            case R.id.iv_marriage_marry:
                ivMarriageSingle.setEnabled(true);
                ivMarriageMarry.setEnabled(false);
                ivMarriageBaby.setEnabled(true);
                btnMarriageNext.setEnabled(true);
                marry = getResources().getString(R.string.married);
                break;
            case R.id.iv_marriage_baby:
                ivMarriageSingle.setEnabled(true);
                ivMarriageMarry.setEnabled(true);
                ivMarriageBaby.setEnabled(false);
                btnMarriageNext.setEnabled(true);
                marry = getResources().getString(R.string.have_baby);
                break;
            // Only sex, the two order keys, user_id, code and phone are copied from the incoming
            // intent. Any other extra stops here, so a value needed later must be forwarded in
            // this case and in each later step.
            case R.id.btn_marriage_next:
                Intent intent = new Intent(this,PersonActivity.class);
                intent.putExtra("sex",getIntent().getStringExtra("sex"));
                intent.putExtra("marry",marry);
                intent.putExtra("OrderCheck_appointment",getIntent().getStringExtra("OrderCheck_appointment"));
                intent.putExtra("user_id",getIntent().getStringExtra("user_id"));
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
        // Paired with the onPause call below so the analytics SDK can measure how long this screen
        // was in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
