/*
 * Runs the birthday step of the insurance questionnaire, which appears either once or twice in a
 * row. initData builds the date picker, disables the next button and picks the heading from the
 * flag extra. A picked date fills the label, stores its year in nowLongDate and enables the next
 * button. The next handler either sends a readable summary on to IncomeActivity or relaunches this
 * screen to ask for the insured person's birthday. It forwards the age and the identity and
 * appointment extras it received.
 */
package com.lanrorel.views.find.forinsurance;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.tools.ToastUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

public class BirthdayActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.btn_birthday_next)
    Button btnBirthdayNext;
    @BindView(R.id.tv_birthday_date)
    TextView tvBirthdayDate;
    @BindView(R.id.tv_birthday_whose)
    TextView tvBirthdayWhose;
    /**
     * Built once in initData and reused; tapping the date label only shows it, so it must exist
     * before any click arrives.
     */
    private TimePickerView pvCustomTime;
    private Dialog dateDialog;

    /**
     * Holds the year of the picked birthday, parsed from the label, and stays 0 until the first
     * selection. The next button stays disabled until then, so the age math never runs on the 0.
     */
    private int nowLongDate = 0;
    /**
     * Read from the extra named by PersonActivity.IS_MYSELF. It picks the heading here and, in the
     * next handler, whether a second birthday screen follows.
     */
    private boolean isMyself = false;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_birthday;
    }

    @Override
    protected void initData() {
        initCustomTimePicker();
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        tvIncludeTitle.setText("保险年检");
        tvIncludeRight.setVisibility(View.GONE);
        // Kept off until onTimeSelect turns it on, so an age can't be computed before a year has
        // been picked.
        btnBirthdayNext.setEnabled(false);
        isMyself = getIntent().getBooleanExtra(PersonActivity.IS_MYSELF, false);
        if(isMyself){
            tvBirthdayWhose.setText("您的生日");
        }else{
            tvBirthdayWhose.setText("被保人的生日");
        }
    }

    @OnClick({R.id.iv_include_back, R.id.tv_birthday_date, R.id.btn_birthday_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_birthday_date:
                pvCustomTime.show();
                break;
            case R.id.btn_birthday_next:
                // A year after the current one is rejected with a toast and nothing is forwarded.
                // The current year itself passes and gives age 0.
                if(nowLongDate > DateUtils.getCurrentYear()){
                    ToastUtils.showToast(BirthdayActivity.this, getResources().getString(R.string.birthday_not_now));
                }else{
                    // Reads the literal key "isMyself", not the PersonActivity.IS_MYSELF key used
                    // for the field. When this extra is true, one birthday is enough and the flow
                    // goes straight to the income screen.
                    if(getIntent().getBooleanExtra("isMyself", false)){
                        Intent intent = new Intent(BirthdayActivity.this, IncomeActivity.class);
                        // Age is the current year minus the picked year: a year picked ten below
                        // the current one gives "今年10岁". Sex, marriage and the person to insure
                        // come from this screen's own extras.
                        intent.putExtra("main_detail", getIntent().getStringExtra("sex")+"，"+ getIntent().getSerializableExtra("marry")+"，今年"+(DateUtils.getCurrentYear()-nowLongDate)+"岁，想给"+getIntent().getSerializableExtra("person")+"买一份保险");
                        intent.putExtra("user_id", getIntent().getStringExtra("user_id"));
                        intent.putExtra("OrderCheck_appointment", getIntent().getStringExtra("OrderCheck_appointment"));
                        intent.putExtra("OrderCheck_select_appointment", getIntent().getStringExtra("OrderCheck_select_appointment"));
                        intent.putExtra("code", getIntent().getStringExtra("code"));
                        intent.putExtra("phone", getIntent().getStringExtra("phone"));
                        jumpToOtherActivity(intent, true);
                    }else{
                        // Asks a second time: the same screen reopens for the insured person, and
                        // the first answer is carried as "my_birthday".
                        if(isMyself){
                            Intent intent = new Intent(BirthdayActivity.this, BirthdayActivity.class);
                            intent.putExtra("sex", getIntent().getStringExtra("sex"));
                            intent.putExtra("marry", getIntent().getStringExtra("marry"));
                            intent.putExtra("person", getIntent().getStringExtra("person"));
                            // Despite its name, this extra carries the computed age as a string,
                            // not a date. The second screen puts it straight into its summary.
                            intent.putExtra("my_birthday", (DateUtils.getCurrentYear()-nowLongDate)+"");
                            intent.putExtra("user_id", getIntent().getStringExtra("user_id"));
                            intent.putExtra("OrderCheck_appointment", getIntent().getStringExtra("OrderCheck_appointment"));
                            intent.putExtra("OrderCheck_select_appointment", getIntent().getStringExtra("OrderCheck_select_appointment"));
                            intent.putExtra("code", getIntent().getStringExtra("code"));
                            intent.putExtra("phone", getIntent().getStringExtra("phone"));
                            jumpToOtherActivity(intent, true);
                        }else{
                            Intent intent = new Intent(BirthdayActivity.this, IncomeActivity.class);
                            // Used on the second birthday screen. The carried "my_birthday" age is
                            // the asker's, and the freshly computed age belongs to the person
                            // being insured.
                            intent.putExtra("main_detail", getIntent().getStringExtra("sex")+"，"+ getIntent().getSerializableExtra("marry")+"，今年"+getIntent().getStringExtra("my_birthday")+"岁，想给"+getIntent().getSerializableExtra("person")+"买一份保险，"+getIntent().getSerializableExtra("person")+"今年"+(DateUtils.getCurrentYear()-nowLongDate)+"岁");
                            intent.putExtra("user_id", getIntent().getStringExtra("user_id"));
                            intent.putExtra("OrderCheck_appointment", getIntent().getStringExtra("OrderCheck_appointment"));
                            intent.putExtra("OrderCheck_select_appointment", getIntent().getStringExtra("OrderCheck_select_appointment"));
                            intent.putExtra("code", getIntent().getStringExtra("code"));
                            intent.putExtra("phone", getIntent().getStringExtra("phone"));
                            jumpToOtherActivity(intent, true);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * 年龄选择器
     */
    private void initCustomTimePicker() {
            // The picker opens on today's date.
            Calendar selectedDate = Calendar.getInstance();
            //起止日期，未设置到选择器上
            Calendar startDate = Calendar.getInstance();
            startDate.set(2014,1,23);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2027,2,28);
            //时间选择器 ，自定义布局
            pvCustomTime = new TimePickerView.Builder(BirthdayActivity.this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    btnBirthdayNext.setEnabled(true);
                    tvBirthdayDate.setText(DateUtils.formatDate(date));
                    // Relies on DateUtils.formatDate starting with a four-digit year. parseInt
                    // throws if the first four characters are not digits.
                    nowLongDate = Integer.parseInt(tvBirthdayDate.getText().toString().trim().substring(0,4));
                }
            })
                    .setDate(selectedDate)
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);

                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData hands the wheel's current date to onTimeSelect
                                    // above, and dismiss then closes the picker. Without
                                    // returnData the finish button would close it without
                                    // recording a choice.
                                    pvCustomTime.returnData();
                                    pvCustomTime.dismiss();
                                }
                            });
                        }
                    })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCenterLabel(false)
                    .setDividerColor(Color.RED)
                    .build();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng pairs each onResume with the onPause below to time how long the page is open, so
        // the two calls must stay together.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
