/*
 * Receives the WeChat Pay result, maps its error code to 0 to 3, and sends it on based on
 * MyApplication.whichPay, which names the flow that started the payment. The activity has no UI:
 * onCreate passes the Intent to the WeChat API, which calls onResp, and then it finishes.
 */
package com.lanrorel.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.lanrorel.MyApplication;
import com.lanrorel.event.OrderUpdateEvent;
import com.lanrorel.event.PayResultEvent;
import com.lanrorel.framework.util.ActivityStack;
import com.lanrorel.views.base.BaseActivity;
import com.lanrorel.views.main.toolbar.recharge.FailActivity;
import com.lanrorel.views.main.toolbar.recharge.SuccessActivity;
import com.lanrorel.views.mine.insuranceorder.PersonOrderDetailActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果：按 MyApplication.whichPay 交给发起支付的页面，然后关闭
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null app id is passed; handleIntent calls onReq or onResp for this Intent.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 成功，-1 失败，-2 取消；result 与 PayResultEvent 的码相同
        int result = resp.errCode == 0 ? 0 : resp.errCode == -1 ? 1 : resp.errCode == -2 ? 2 : 3;
        // The array is indexed by result, so the four entries must stay in result order.
        String message = new String[]{"微信支付成功", "微信支付失败", "微信支付取消", "其它支付错误"}[result];
        // "3" only posts the result code and shows no toast here.
        if ("3".equals(MyApplication.whichPay)) {
            EventBus.getDefault().post(new PayResultEvent(result));
        } else if ("1".equals(MyApplication.whichPay)) {
            // "1" opens the order detail for offerPayId on any result, then closes the temp
            // activities.
            Intent intent = new Intent(this, PersonOrderDetailActivity.class);
            intent.putExtra("insurance_id", MyApplication.offerPayId);
            jumpToOtherActivity(intent, false);
            ActivityStack.getInstance().finishTempActivities();
            toast(message);
        } else if ("2".equals(MyApplication.whichPay)) {
            // "2" asks for an order refresh only after success, but shows the message for every
            // result.
            if (result == 0) {
                EventBus.getDefault().post(new OrderUpdateEvent());
            }
            toast(message);
        } else if (result == 0) {
            jumpToOtherActivity(new Intent(this, SuccessActivity.class), false);
        } else {
            toast(message);
            if (result == 1) {
                jumpToOtherActivity(new Intent(this, FailActivity.class), false);
            }
        }
    }
}
