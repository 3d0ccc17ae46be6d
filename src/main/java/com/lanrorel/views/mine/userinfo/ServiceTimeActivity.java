/*
 * Lets the user pick the weekdays on which home service is offered, then saves that choice to the
 * server and to the locally cached user record. initData loads the cached UserBean from shared
 * preferences. Each weekday tap flips one boolean flag and swaps that day's background. The save
 * tap turns the flags into a comma-prefixed number string held in the time field and sends it with
 * the user id through MtopFactory. On success, the callback turns that same time field into a
 * readable label, stores it on the cached user, writes the user back and closes the screen.
 */
package com.lanrorel.views.mine.userinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.UserBean;
import com.lanrorel.params.UpdateServiceTimeParams;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.umeng.analytics.MobclickAgent;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class ServiceTimeActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.service_time_monday)
    TextView serviceTimeMonday;
    @BindView(R.id.service_time_thursday)
    TextView serviceTimeThursday;
    @BindView(R.id.service_time_sunday)
    TextView serviceTimeSunday;
    @BindView(R.id.service_time_tuesday)
    TextView serviceTimeTuesday;
    @BindView(R.id.service_time_friday)
    TextView serviceTimeFriday;
    @BindView(R.id.service_time_wednesday)
    TextView serviceTimeWednesday;
    @BindView(R.id.service_time_saturday)
    TextView serviceTimeSaturday;

    /**
     * Cached user parsed in initData. setServiceTime reads its id, and the success callback
     * updates and re-saves it, so initData must have run before a save.
     */
    private UserBean userBean;
    /**
     * One selection flag per weekday, all false when the screen opens; each flips on tap and
     * decides whether its number is added to time.
     */
    private boolean maoday = false;
    private boolean tuesday = false;
    private boolean wednesday = false;
    private boolean thurday = false;
    private boolean friday = false;
    private boolean saturday = false;
    private boolean sunday = false;
    /**
     * Number string built by setServiceTime, such as ",1,3"; the success callback reads it later
     * through getServiceTime.
     */
    private String time = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_time;
    }

    @Override
    protected void initData() {
        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);

        tvIncludeTitle.setText(getResources().getString(R.string.appointment_time));
        tvIncludeRight.setText(getResources().getString(R.string.save));

        // Reads the JSON saved under "user_bean", the same key the success callback rewrites after
        // a save.
        userBean = JSON.parseObject(SharedPrefsUtils.get(this, "user_bean", "").toString(), UserBean.class);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Single handler for every bound click: the binding class routes each listed view here, and
     * the switch picks the action by view id.
     */
    @OnClick({R.id.tv_include_right, R.id.iv_include_back, R.id.service_time_monday, R.id.service_time_thursday, R.id.service_time_sunday, R.id.service_time_tuesday, R.id.service_time_friday, R.id.service_time_wednesday, R.id.service_time_saturday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_include_right:
                setServiceTime();
                break;
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.service_time_monday:
                // Each day case follows one pattern: a selected day is cleared and goes back to
                // btn_xingqi, an unselected one is set and gets btn_xingqi_b, so background and
                // flag stay in step.
                if (maoday) {
                    maoday = false;
                    serviceTimeMonday.setBackgroundResource(R.drawable.btn_xingqi);
                } else {
                    maoday = true;
                    serviceTimeMonday.setBackgroundResource(R.drawable.btn_xingqi_b);
                }
                break;
            case R.id.service_time_tuesday:
                if (tuesday) {
                    tuesday = false;
                    serviceTimeTuesday.setBackgroundResource(R.drawable.btn_xingqi);
                } else {
                    tuesday = true;
                    serviceTimeTuesday.setBackgroundResource(R.drawable.btn_xingqi_b);
                }
                break;
            case R.id.service_time_wednesday:
                if (wednesday) {
                    wednesday = false;
                    serviceTimeWednesday.setBackgroundResource(R.drawable.btn_xingqi);
                } else {
                    wednesday = true;
                    serviceTimeWednesday.setBackgroundResource(R.drawable.btn_xingqi_b);
                }
                break;
            case R.id.service_time_thursday:
                if (thurday) {
                    thurday = false;
                    serviceTimeThursday.setBackgroundResource(R.drawable.btn_xingqi);
                } else {
                    thurday = true;
                    serviceTimeThursday.setBackgroundResource(R.drawable.btn_xingqi_b);
                }
                break;
            case R.id.service_time_friday:
                if (friday) {
                    friday = false;
                    serviceTimeFriday.setBackgroundResource(R.drawable.btn_xingqi);
                } else {
                    friday = true;
                    serviceTimeFriday.setBackgroundResource(R.drawable.btn_xingqi_b);
                }
                break;
            case R.id.service_time_saturday:
                if (saturday) {
                    saturday = false;
                    serviceTimeSaturday.setBackgroundResource(R.drawable.btn_xingqi);
                } else {
                    saturday = true;
                    serviceTimeSaturday.setBackgroundResource(R.drawable.btn_xingqi_b);
                }
                break;
            case R.id.service_time_sunday:
                if (sunday) {
                    sunday = false;
                    serviceTimeSunday.setBackgroundResource(R.drawable.btn_xingqi);
                } else {
                    sunday = true;
                    serviceTimeSunday.setBackgroundResource(R.drawable.btn_xingqi_b);
                }
                break;
        }
    }

    private void setServiceTime() {
        // With no day selected, nothing is sent and a prompt is shown instead.
        if ((!maoday) && (!tuesday) && (!wednesday) && (!thurday) && (!friday) && (!saturday) && (!sunday)) {
            toast(getResources().getString(R.string.place_appointment_time));
            return;
        }
        // Selected weekdays as ",1,3,..." (1 = Monday, 7 = Sunday)
        time = "";
        showLoading(getResources().getString(R.string.loading));
        // time is cleared above, so a repeated save starts from scratch. Days are appended in
        // Monday-to-Sunday order regardless of tap order, so picking Wednesday then Monday gives
        // ",1,3".
        if (maoday)
            time += ",1";
        if (tuesday)
            time += ",2";
        if (wednesday)
            time += ",3";
        if (thurday)
            time += ",4";
        if (friday)
            time += ",5";
        if (saturday)
            time += ",6";
        if (sunday)
            time += ",7";

        UpdateServiceTimeParams params = new UpdateServiceTimeParams();
        // The id comes from the cached user's nested features and user info objects.
        params.setId(userBean.getFeatures().getUserInfo().getId());
        params.setTime(time);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String resultStr) {
                // A response that arrives after the screen has started finishing is dropped
                // without touching the loading state or the cached user.
                if (isFinishing())
                    return;
                dismissLoading();
                // Converts the time string sent in this request into its display text before
                // storing it.
                userBean.getFeatures().getUserInfo().setServiceTime(getServiceTime());
                // Writing the whole user back under the same key keeps the cache in step with what
                // was just saved.
                SharedPrefsUtils.put(ServiceTimeActivity.this, "user_bean", JSON.toJSONString(userBean));
                doBack();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                if (isFinishing())
                    return;
                dismissLoading();
                // On error the loading indicator is removed and the server's message is shown; the
                // day flags stay as they were, so the user can save again.
                toast(errorMsg);
            }
        });
    }

    // Builds the readable service time text from the selected weekday numbers
    private String getServiceTime() {
        // Checks run from the widest pattern down. ",1,2,3,4,5,6,7" matches first. ",1,2,3,4,5,6",
        // ",1,2,3,4,5,7" and ",1,2,3,4,5" all pass the second test and are told apart by whether 6
        // or 7 is present.
        if(time.contains("1,2,3,4,5,6,7")){
            return "周一至周天可上门服务";
        }else if(time.contains("1,2,3,4,5")){
            if(time.contains("6")){
                return "周一至周六可上门服务";
            }else if(time.contains("7")){
                return "周一至周五，周天可上门服务";
            }else{
                return "周一至周五可上门服务";
            }
        }else{
            // Any other selection lists each day label separated by commas. Example ",1,3": split
            // gives "", "1" and "3". The blank first piece is skipped, "1" is not last so it gets
            // a trailing comma, and "3" is last. The result is the Monday and Wednesday labels
            // joined by a comma, then the service suffix.
            StringBuffer buffer=new StringBuffer();
            String[] timeStr=time.split(",");
            for(int i=0;i<timeStr.length;i++){
                if(isBlank(timeStr[i]))
                    continue;
                if(i!=timeStr.length-1) {
                    buffer.append(num2day(timeStr[i])).append(",");
                }else{
                    buffer.append(num2day(timeStr[i]));
                }
            }
            buffer.append("可上门服务");
            return buffer.toString();
        }
    }

    /**
     * Returns true for null, empty or whitespace-only text; used to skip the empty piece produced
     * by the leading comma.
     */
    public boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    // Maps a weekday number ("1" to "7") to its Chinese label
    private String num2day(String day){
        switch (day){
            case "1":
                day="周一";
                return day;
            case "2":
                day="周二";
                return day;
            case "3":
                day="周三";
                return day;
            case "4":
                day="周四";
                return day;
            case "5":
                day="周五";
                return day;
            case "6":
                day="周六";
                return day;
            case "7":
                day="周天";
                return day;
        }
        // Any value outside "1" to "7" maps to an empty label.
        return day="";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics agent records when this screen is shown and left.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
