/*
 * Third step of the insurance inspection flow. The user chooses whose policy is being checked:
 * self, father, mother, spouse or child. Next starts BirthdayActivity with that choice and
 * forwards the sex, marital status, user and order extras. It uses the same single-choice pattern
 * as the earlier steps and tracks the selection in person and isMyself. PersonActivity_ViewBinding
 * supplies the views and routes their clicks to onViewClicked.
 */
package com.lanrorel.views.find.forinsurance;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

public class PersonActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_person_myself)
    TextView tvPersonMyself;
    @BindView(R.id.tv_person_dad)
    TextView tvPersonDad;
    @BindView(R.id.tv_person_mom)
    TextView tvPersonMom;
    @BindView(R.id.tv_person_spouse)
    TextView tvPersonSpouse;
    @BindView(R.id.tv_person_baby)
    TextView tvPersonBaby;
    @BindView(R.id.btn_person_next)
    Button btnPersonNext;
    /**
     * Extra key under which Next stores a boolean; it is public static so another class can read
     * the same key.
     */
    public static String IS_MYSELF = "ismyself";
    /**
     * Label of the chosen person; null until an option is tapped, which is also when Next becomes
     * enabled.
     */
    private String person;
    /**
     * True only while myself is the current choice. Every other option case resets it, so
     * switching from myself to spouse leaves it false.
     */
    private boolean isMyself = false;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_person;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        tvIncludeTitle.setText("保险年检");
        tvIncludeRight.setVisibility(View.GONE);
        // Keeping Next disabled here means the Next case cannot run before person has been set.
        btnPersonNext.setEnabled(false);
    }

    @OnClick({R.id.iv_include_back, R.id.tv_person_myself, R.id.tv_person_dad, R.id.tv_person_mom, R.id.tv_person_spouse, R.id.tv_person_baby, R.id.btn_person_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            // Each option case disables the tapped view and enables the other four, so exactly one
            // option stays marked. Of all the option cases, only this one sets isMyself to true.
            case R.id.tv_person_myself:
                tvPersonMyself.setEnabled(false);
                tvPersonDad.setEnabled(true);
                tvPersonMom.setEnabled(true);
                tvPersonSpouse.setEnabled(true);
                tvPersonBaby.setEnabled(true);
                btnPersonNext.setEnabled(true);
                person = getResources().getString(R.string.myself);
                isMyself = true;
                break;
            case R.id.tv_person_dad:
                tvPersonMyself.setEnabled(true);
                tvPersonDad.setEnabled(false);
                tvPersonMom.setEnabled(true);
                tvPersonSpouse.setEnabled(true);
                tvPersonBaby.setEnabled(true);
                btnPersonNext.setEnabled(true);
                person = getResources().getString(R.string.father);
                isMyself = false;
                break;
            case R.id.tv_person_mom:
                tvPersonMyself.setEnabled(true);
                tvPersonDad.setEnabled(true);
                tvPersonMom.setEnabled(false);
                tvPersonSpouse.setEnabled(true);
                tvPersonBaby.setEnabled(true);
                btnPersonNext.setEnabled(true);
                person = getResources().getString(R.string.mather);
                isMyself = false;
                break;
            case R.id.tv_person_spouse:
                tvPersonMyself.setEnabled(true);
                tvPersonDad.setEnabled(true);
                tvPersonMom.setEnabled(true);
                tvPersonSpouse.setEnabled(false);
                tvPersonBaby.setEnabled(true);
                btnPersonNext.setEnabled(true);
                person = getResources().getString(R.string.spouse);
                isMyself = false;
                break;
            case R.id.tv_person_baby:
                tvPersonMyself.setEnabled(true);
                tvPersonDad.setEnabled(true);
                tvPersonMom.setEnabled(true);
                tvPersonSpouse.setEnabled(true);
                tvPersonBaby.setEnabled(false);
                btnPersonNext.setEnabled(true);
                person = getResources().getString(R.string.child);
                isMyself = false;
                break;
            case R.id.btn_person_next:
                Intent intent = new Intent(this,BirthdayActivity.class);
                intent.putExtra(IS_MYSELF,true);
                intent.putExtra("sex",getIntent().getStringExtra("sex"));
                // marry is read back from this activity's own intent, where MarriageActivity put
                // it, so the answers from the sex and marriage steps reach BirthdayActivity
                // unchanged.
                intent.putExtra("marry",getIntent().getStringExtra("marry"));
                intent.putExtra("person",person);
                intent.putExtra("isMyself",isMyself);
                intent.putExtra("OrderCheck_appointment",getIntent().getStringExtra("OrderCheck_appointment"));
                intent.putExtra("OrderCheck_select_appointment",getIntent().getStringExtra("OrderCheck_select_appointment"));
                intent.putExtra("user_id",getIntent().getStringExtra("user_id"));
                intent.putExtra("code",getIntent().getStringExtra("code"));
                intent.putExtra("phone",getIntent().getStringExtra("phone"));
                jumpToOtherActivity(intent,true);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics SDK can time this screen's
        // foreground session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
