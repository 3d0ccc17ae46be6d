/*
 * Lets the user pick a service date from a week calendar and a time from hour and minute wheels,
 * checked against which weekdays the worker named by the "user_id" extra is available. On start,
 * initData builds the wheel items, hides the picker panel and calls getWorkerDay; when that
 * succeeds, the panel is shown and the weekday flags are stored in appointmentTimeBean. The date
 * listener in setListener reads those flags and sets date, while the wheel listeners set hour and
 * minute. The confirm button then joins date, hour, minute and seconds into one time string. It
 * either sends that string to the server for the order in the "orderId" extra, or posts it as a
 * ServiceTimeEvent and closes.
 */
package com.lanrorel.views.find;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.event.ServiceTimeEvent;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.AppointmentTimeBean;
import com.lanrorel.params.ChoseAppointmentTimeParams;
import com.lanrorel.params.HouseWorkerDayParams;
import com.lanrorel.framework.util.DateUtils;
import com.lanrorel.tools.view.weakcalender.OnDateClickListener;
import com.lanrorel.tools.view.weakcalender.WeekCalendar;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class AppointmentSelectTimeActivity extends BaseSimpleActivity {

    @BindView(R.id.iv_include_back)
    ImageView ivIncludeBack;
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.weekCalendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.appointment_time_tv)
    TextView appointmentTimeTv;
    @BindView(R.id.loopView_hour)
    LoopView loopViewHour;
    @BindView(R.id.loopView_minute)
    LoopView loopViewMinute;
    @BindView(R.id.appointment_time_all_ly)
    LinearLayout appointmentTimeAllLy;

    /**
     * Hour wheel labels and minute wheel labels, filled once in initData; their order must match
     * the index arithmetic in the wheel listeners.
     */
    ArrayList<String> list_hour = new ArrayList<>();
    ArrayList<String> list_minute = new ArrayList<>();
    /**
     * Date part in "yyyy-MM-dd" form; it stays null until a date click passes both the past-time
     * check and the weekday check.
     */
    private String date;
    /**
     * These defaults equal wheel position 0 ("8时", "00分"), so they are correct even if the wheels
     * are never scrolled.
     */
    private String hour = "08";
    private String minute = "00";
    /**
     * The seconds part; nothing changes it, so every time sent ends in ":00".
     */
    private String miao = "00";
    /**
     * Stays null until the worker-day request succeeds.
     */
    private AppointmentTimeBean appointmentTimeBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_appointment_select_time;
    }

    @Override
    protected void initData() {

        setStatusColor(getResources().getColor(R.color.bg_white), 0);
        ivIncludeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });

        tvIncludeTitle.setText(getResources().getString(R.string.appointment_time));
        tvIncludeRight.setText(getResources().getString(R.string.confirm));
        tvIncludeRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A date has been chosen only once onDateClick has replaced this placeholder text,
                // so the check compares the shown text with that string.
                if (appointmentTimeTv.getText().toString().equals(getResources().getString(R.string.place_select_date_first))) {
                    toast(getResources().getString(R.string.place_select_date_first));
                } else {
                    // With an order id, the time is saved to the server for that order; without
                    // one, it is handed back to whoever listens for ServiceTimeEvent.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("orderId"))) {
                        showLoading(getResources().getString(R.string.loading));
                        ChoseAppointmentTimeParams params = new ChoseAppointmentTimeParams();
                        // For example, with hour index 3 and minute index 1 the time part is
                        // "11:05:00", which follows the date and a space.
                        params.setServiceTime(date + " " + hour + ":" + minute + ":" + miao);
                        // Both extras must be numeric strings, because parseInt throws on null or
                        // non-digit input.
                        params.setStewardId(Integer.parseInt(getIntent().getStringExtra("user_id")));
                        params.setOrderId(Integer.parseInt(getIntent().getStringExtra("orderId")));
                        MtopFactory.request(params, new MtopInfoCallback() {
                            @Override
                            public void success(MtopResponse mtopResponse, IMTOPDataObject object, String json) {
                                // If the activity is already closing, the response is ignored so
                                // that no toast or finish runs on it.
                                if (!isFinishing()) {
                                    dismissLoading();
                                    toast(getResources().getString(R.string.update_appointment_time_success));
                                    finish();
                                }
                            }

                            @Override
                            public void error(MtopResponse response, IMTOPDataObject iMTOPDataObject, String retCode, String retMsg) throws Exception {
                                dismissLoading();
                                toast(retMsg);
                            }
                        });
                    } else {
                        ServiceTimeEvent serviceTimeEvent = new ServiceTimeEvent();
                        serviceTimeEvent.setServiceTime(date + " " + hour + ":" + minute + ":" + miao);
                        EventBus.getDefault().post(serviceTimeEvent);
                        finish();
                    }
                }
            }
        });
        weekCalendar.reset();
        weekCalendar.setStartDate(new DateTime().plusDays(70));
        // 将此日期作为默认选择的日期
        weekCalendar.setSelectedDate(new DateTime().plusDays(0));

        // i runs from 0 to 12, giving 13 labels from "8时" to "20时".
        for (int i = 0; i <= 12; i++) {
            list_hour.add(i + 8 + "时");
        }

        // Gives 12 labels in steps of 5, from "00分" to "55分"; only i 0 and 1 need a leading zero.
        for (int i = 0; i <= 11; i++) {
            if (i < 2) {
                list_minute.add("0" + (i * 5) + "分");
            } else {
                list_minute.add((i * 5) + "分");
            }
        }

        loopViewHour.setItems(list_hour);
        loopViewMinute.setItems(list_minute);
        //设置初始位置
        loopViewHour.setInitPosition(0);
        loopViewMinute.setInitPosition(0);
        // The picker stays hidden until getWorkerDay succeeds.
        appointmentTimeAllLy.setVisibility(View.GONE);
        //获取管家可预约时间
        showLoading(getResources().getString(R.string.loading));
        getWorkerDay();

    }

    /**
     * 获取管家可预约时间
     */
    private void getWorkerDay() {
        // Uses the same "user_id" extra as the confirm request, but parses it as a long; it must
        // be numeric or parseLong throws.
        HouseWorkerDayParams houseWorkerDayParams = new HouseWorkerDayParams();
        houseWorkerDayParams.setCounselorId(Long.parseLong(getIntent().getStringExtra("user_id")));
        MtopFactory.request(houseWorkerDayParams, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String json) {
                if (!isFinishing()) {
                    dismissLoading();
                    // The panel field is checked for null before it is made visible.
                    if (appointmentTimeAllLy != null)
                        appointmentTimeAllLy.setVisibility(View.VISIBLE);
                    // The date listener reads these weekday flags, so it depends on this response
                    // having arrived first.
                    appointmentTimeBean = JSON.parseObject(json, AppointmentTimeBean.class);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject iMTOPDataObject, String retCode, String retMsg) throws Exception {
                if (!isFinishing()) {
                    dismissLoading();
                    toast(retMsg);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        loopViewHour.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index i maps to hour i+8, zero-padded to two digits: index 0 gives "08", 1 gives
                // "09", 2 gives "10", 12 gives "20".
                if (index < 2) {
                    hour = "0" + (index + 8);
                } else {
                    hour = (index + 8) + "";
                }
            }
        });

        loopViewMinute.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Index i maps to minute i*5: index 1 gives "05", 11 gives "55".
                if (index < 2) {
                    minute = "0" + (index * 5);
                } else {
                    minute = (index * 5) + "";
                }
            }
        });

        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                // The check uses the hour and minute selected at the moment of the click.
                String choseTime = dateTime.toLocalDate().toString() + " " + hour + ":" + minute + ":" + miao;
                //判断时间是否比现在时间低
                if (choseTime.compareTo(DateUtils.now()) < 0) {
                    toast(getResources().getString(R.string.select_time_not_low_to_now_time));
                } else {
                    // Joda numbers days from 1 for Monday to 7 for Sunday. A day the worker does
                    // not serve returns early, so the earlier date and text stay as they were.
                    switch (dateTime.getDayOfWeek()) {
                        case 1:
                            if (!appointmentTimeBean.isMon()) {
                                toast(getResources().getString(R.string.not_keeper_service_time));
                                return;
                            }
                            // The shown label is not zero-padded, and date below keeps the ISO
                            // form for the request.
                            appointmentTimeTv.setText(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月" + dateTime.getDayOfMonth() + "日 星期一");
                            break;
                        case 2:
                            if (!appointmentTimeBean.isTues()) {
                                toast(getResources().getString(R.string.not_keeper_service_time));
                                return;
                            }
                            appointmentTimeTv.setText(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月" + dateTime.getDayOfMonth() + "日 星期二");
                            break;
                        case 3:
                            if (!appointmentTimeBean.isWed()) {
                                toast(getResources().getString(R.string.not_keeper_service_time));
                                return;
                            }
                            appointmentTimeTv.setText(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月" + dateTime.getDayOfMonth() + "日 星期三");
                            break;
                        case 4:
                            if (!appointmentTimeBean.isThur()) {
                                toast(getResources().getString(R.string.not_keeper_service_time));
                                return;
                            }
                            appointmentTimeTv.setText(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月" + dateTime.getDayOfMonth() + "日 星期四");
                            break;
                        case 5:
                            if (!appointmentTimeBean.isFri()) {
                                toast(getResources().getString(R.string.not_keeper_service_time));
                                return;
                            }
                            appointmentTimeTv.setText(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月" + dateTime.getDayOfMonth() + "日 星期五");
                            break;
                        case 6:
                            if (!appointmentTimeBean.isSat()) {
                                toast(getResources().getString(R.string.not_keeper_service_time));
                                return;
                            }
                            appointmentTimeTv.setText(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月" + dateTime.getDayOfMonth() + "日 星期六");
                            break;
                        case 7:
                            if (!appointmentTimeBean.isSun()) {
                                toast(getResources().getString(R.string.not_keeper_service_time));
                                return;
                            }
                            appointmentTimeTv.setText(dateTime.getYear() + "年" + dateTime.getMonthOfYear() + "月" + dateTime.getDayOfMonth() + "日 星期日");
                            break;
                    }
                    // LocalDate.toString gives "yyyy-MM-dd", which becomes the first part of the
                    // time string sent on confirm.
                    date = dateTime.toLocalDate().toString();
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each screen visit is reported to Umeng analytics; onPause ends the session that this
        // call starts.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
