/*
 * Shows and changes two message-notification switches. On start it fetches a code from the server:
 * 1 means first on and second off, 2 means both off, 3 means both on, and any other code leaves
 * the icons untouched. Tapping a switch sends one of the same codes as the new setting. Only if
 * the reply's result is true does it flip that switch's icon and boolean. notify and notify2
 * therefore hold what the icons show, and they choose which code the next tap sends.
 */
package com.lanrorel.views.mine.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.params.GetMessageNotifyParams;
import com.lanrorel.params.UpdateMessageNotifyParams;
import com.lanrorel.views.base.BaseSimpleActivity;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingNotificationActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_include_title)
    TextView tvIncludeTitle;
    @BindView(R.id.tv_include_right)
    TextView tvIncludeRight;

    @BindView(R.id.iv_setting_notify1)
    ImageView ivSettingNotify1;
    @BindView(R.id.iv_setting_notify2)
    ImageView ivSettingNotify2;

    /**
     * Mirrors the first switch icon; set by getMessageNotify and flipped after a successful
     * update.
     */
    private boolean notify;
    /**
     * Mirrors the second switch icon in the same way.
     */
    private boolean notify2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_notification;
    }

    @Override
    protected void initData() {

        setStatusColor(getResources().getColor(R.color.mainbarcolor1), 0);
        tvIncludeTitle.setText("新消息提醒");
        tvIncludeRight.setVisibility(View.GONE);

        // Until this reply arrives both flags are false, so an early tap sends the code that turns
        // a switch on.
        getMessageNotify();
    }

    @Override
    protected void setListener() {

    }


    @OnClick({R.id.iv_include_back, R.id.iv_setting_notify1, R.id.iv_setting_notify2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_include_back:
                doBack();
                break;
            case R.id.iv_setting_notify1:

                // On sends code 2 and off sends code 1. The current state is passed so the reply
                // handler knows which way to flip.
                if(notify){
                    updateMessageNotify(2,notify);
                }else {
                    updateMessageNotify(1,notify);
                }
                break;
            case R.id.iv_setting_notify2:
                // On sends code 1 and off sends code 3.
                if(notify2){
                    updateMessageNotify2(1,notify2);
                }else {
                    updateMessageNotify2(3,notify2);
                }

                break;
        }
    }

    private void updateMessageNotify(int i,final boolean flag){

        // Shown before the request; both callbacks dismiss it.
        showLoading("加载中...");




        UpdateMessageNotifyParams params = new UpdateMessageNotifyParams();

        params.setType(i);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {

                dismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing or false result leaves the icon and flag as they were; only the
                    // spinner is removed.
                    boolean result = jsonObject.optBoolean("result");

                    if(result){

                        // flag is the state at the time of the tap, so true means the switch was
                        // on and now shows closed.
                        if(flag){

                            ivSettingNotify1.setImageDrawable(getResources().getDrawable(R.drawable.button_close));
                            notify = false;
                        }else {

                            ivSettingNotify1.setImageDrawable(getResources().getDrawable(R.drawable.button_open));
                            notify = true;
                        }

                        toast("设置成功");
                    }


                } catch (JSONException e) {
                    // Reply text that can't be parsed is only logged.
                    e.printStackTrace();
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                dismissLoading();
                toast(s1);
            }
        });
    }

    /**
     * Same flow as updateMessageNotify, but for the second icon and notify2.
     */
    private void updateMessageNotify2(int i,final boolean flag){

        showLoading("加载中...");




        UpdateMessageNotifyParams params = new UpdateMessageNotifyParams();

        params.setType(i);
        MtopFactory.request(params, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {

                dismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean result = jsonObject.optBoolean("result");
                    if(result){

                        if(flag){

                            ivSettingNotify2.setImageDrawable(getResources().getDrawable(R.drawable.button_close));
                            notify2 = false;
                        }else {

                            ivSettingNotify2.setImageDrawable(getResources().getDrawable(R.drawable.button_open));
                            notify2 = true;
                        }

                        toast("设置成功");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {
                dismissLoading();
                toast(s1);
            }
        });
    }
    private void getMessageNotify(){

        // Runs from initData. Its error callback does nothing, so on failure the icons are left as
        // they are and both flags stay false.
        MtopFactory.request(new GetMessageNotifyParams(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int result = jsonObject.optInt("result");
                    // Example: a reply {"result":3} sets both icons open and both flags true.
                    switch (result){

                        case 1:

                            ivSettingNotify1.setImageDrawable(getResources().getDrawable(R.drawable.button_open));
                            ivSettingNotify2.setImageDrawable(getResources().getDrawable(R.drawable.button_close));
                             notify = true;
                             notify2 = false;
                            break;
                        case 2:

                            ivSettingNotify1.setImageDrawable(getResources().getDrawable(R.drawable.button_close));
                            ivSettingNotify2.setImageDrawable(getResources().getDrawable(R.drawable.button_close));
                            notify = false;
                            notify2 = false;

                            break;
                        case 3:

                            ivSettingNotify1.setImageDrawable(getResources().getDrawable(R.drawable.button_open));
                            ivSettingNotify2.setImageDrawable(getResources().getDrawable(R.drawable.button_open));
                            notify = true;
                            notify2 = true;
                            break;
                        default:
                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s, String s1) throws Exception {

            }
        });
    }

}
