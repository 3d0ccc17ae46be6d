/*
 * Handles the income step of the insurance questionnaire and the hand-off that ends it. The five
 * income labels act as one exclusive choice: the tapped label is disabled to mark it and the text
 * of its range is stored. The button stays off until one is picked. On submit, the incoming
 * summary plus the income text goes to one of three places. If OrderCheck_appointment is set, it
 * goes to the housekeeper chooser. If only OrderCheck_select_appointment is set, it is posted as a
 * MainDetailEvent. Otherwise it is sent as an IM custom message, and the chat with user_id opens.
 */
package com.lanrorel.views.find.forinsurance;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.event.MainDetailEvent;
import com.lanrorel.model.StatusBean;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.views.base.BaseSimpleActivity;
import com.lanrorel.views.find.SelectAppointmentHouseKeeperActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomeActivity extends BaseSimpleActivity {
    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;
    @BindView(R.id.tv_income1)
    TextView tvIncome1;
    @BindView(R.id.tv_income2)
    TextView tvIncome2;
    @BindView(R.id.tv_income3)
    TextView tvIncome3;
    @BindView(R.id.tv_income4)
    TextView tvIncome4;
    @BindView(R.id.tv_income5)
    TextView tvIncome5;
    @BindView(R.id.btn_income)
    Button btnIncome;

    /**
     * Holds the string resource text of the chosen income range. It stays null until a label is
     * tapped, which the disabled button keeps from reaching the summary.
     */
    private String inComeMoney;

    private IYWConversationService conversationService;
    private YWConversation mConversation;
    /**
     * Peer id for the IM conversation, taken from the "user_id" extra and passed on unchanged in
     * the appointment branch.
     */
    private String user_id;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_income;
    }

    @Override
    protected void initData() {
        user_id = getIntent().getStringExtra("user_id");
        setStatusColor(getResources().getColor(R.color.mainbarcolor1),0);
        tvIncludeTitle.setText("保险年检");
        tvIncludeRight.setVisibility(View.GONE);
        btnIncome.setEnabled(false);
        // Uses the shared IM kit held by ImManager, which must already be set up before this
        // screen opens.
        conversationService = ImManager.imKit.getConversationService();
        // May return null when no conversation with this user exists yet. goIm creates one in that
        // case.
        mConversation = conversationService.getConversationByUserId(user_id);
    }

    @OnClick({R.id.iv_include_back, R.id.tv_income1, R.id.tv_income2, R.id.tv_income3, R.id.tv_income4, R.id.tv_income5, R.id.btn_income})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.tv_income1:
                // In each case the tapped label is disabled and the other four are enabled, so
                // exactly one appears selected. Tapping another label moves the selection and
                // overwrites inComeMoney.
                tvIncome1.setEnabled(false);
                tvIncome2.setEnabled(true);
                tvIncome3.setEnabled(true);
                tvIncome4.setEnabled(true);
                tvIncome5.setEnabled(true);
                btnIncome.setEnabled(true);
                inComeMoney = getResources().getString(R.string.ten_million_down);
                break;
            case R.id.tv_income2:
                tvIncome1.setEnabled(true);
                tvIncome2.setEnabled(false);
                tvIncome3.setEnabled(true);
                tvIncome4.setEnabled(true);
                tvIncome5.setEnabled(true);
                btnIncome.setEnabled(true);
                inComeMoney = getResources().getString(R.string.ten_to_three_million);
                break;
            case R.id.tv_income3:
                tvIncome1.setEnabled(true);
                tvIncome2.setEnabled(true);
                tvIncome3.setEnabled(false);
                tvIncome4.setEnabled(true);
                tvIncome5.setEnabled(true);
                btnIncome.setEnabled(true);
                inComeMoney = getResources().getString(R.string.three_to_five_million);
                break;
            case R.id.tv_income4:
                tvIncome1.setEnabled(true);
                tvIncome2.setEnabled(true);
                tvIncome3.setEnabled(true);
                tvIncome4.setEnabled(false);
                tvIncome5.setEnabled(true);
                btnIncome.setEnabled(true);
                inComeMoney = getResources().getString(R.string.five_to_eight_million);
                break;
            case R.id.tv_income5:
                tvIncome1.setEnabled(true);
                tvIncome2.setEnabled(true);
                tvIncome3.setEnabled(true);
                tvIncome4.setEnabled(true);
                tvIncome5.setEnabled(false);
                btnIncome.setEnabled(true);
                inComeMoney = getResources().getString(R.string.eight_million_up);
                break;
            case R.id.btn_income:
                // The checks run in order, so when both appointment extras are set only the first
                // branch runs.
                if(!TextUtils.isEmpty(getIntent().getStringExtra("OrderCheck_appointment"))){
                    Intent intent = new Intent(IncomeActivity.this, SelectAppointmentHouseKeeperActivity.class);
                    intent.putExtra("OrderCheck_appointment", getIntent().getStringExtra("OrderCheck_appointment"));
                    intent.putExtra("main_detail", getIntent().getStringExtra("main_detail")+"，"+"家庭收入"+inComeMoney);
                    intent.putExtra("user_id", user_id);
                    intent.putExtra("code", getIntent().getStringExtra("code"));
                    intent.putExtra("phone", getIntent().getStringExtra("phone"));
                    jumpToOtherActivity(intent, true);
                }else if(!TextUtils.isEmpty(getIntent().getStringExtra("OrderCheck_select_appointment"))){
                    // The same summary string travels as the event's main detail, and this screen then
                    // closes.
                    MainDetailEvent event = new MainDetailEvent();
                    event.setMainDetail(getIntent().getStringExtra("main_detail")+"，"+"家庭收入"+inComeMoney);
                    EventBus.getDefault().post(event);
                    finish();
                }else{
                    // goIm starts the chat screen, and finish then takes this questionnaire step
                    // off the back stack.
                    goIm();
                    finish();
                }
                break;
        }
    }

    /**
     * 联系管家
     */
    private void goIm(){
        YWCustomMessageBody body = new YWCustomMessageBody();
        // The message content is a JSON object whose "customMessage" value is the StatusBean
        // serialized by fastjson, so the summary is nested as a string inside the outer JSON. If
        // put throws, the exception is caught and jo keeps only the keys added before it.
        JSONObject jo = new JSONObject();
        try {
            StatusBean bean = new StatusBean();
            bean.setText(getIntent().getStringExtra("main_detail")+"，"+"家庭收入"+inComeMoney);
            jo.put("customMessage", JSON.toJSONString(bean));
            // "orderdemand" is the type tag stored in the message next to the payload.
            jo.put("customizeMessageType", "orderdemand");
        } catch (JSONException e) {
        }
        body.setContent(jo.toString());
        body.setSummary("您收到一份预约订单");
        //创建一个自定义消息
        YWMessage message = YWMessageChannel.createCustomMessage(body);
        // Created on demand from user_id and the app key, and cached in the field so a later call
        // reuses it.
        if (mConversation == null) {
            IYWContact contact = YWContactFactory.createAPPContact(user_id, MyApplication.APP_KEY);
            mConversation = conversationService.getConversationCreater().createConversationIfNotExist(contact);
        }
        //发送自定义消息
        mConversation.getMessageSender().sendMessage(message, 120, null);
        // Opens the chat with the same peer the message was sent to.
        startActivity(ImManager.imKit.getChattingActivityIntent(user_id, MyApplication.APP_KEY));
    }
    @Override
    protected void setListener() {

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
