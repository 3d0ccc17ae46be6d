/*
 * Starts Alipay and WeChat payments. alipay stores the listener, runs PayTask.payV2 on a new
 * thread, and posts the result map as an SDK_PAY_FLAG message to handler, which turns the
 * resultStatus into a PaySuccess or PayFail call. wechatPay builds a PayReq from a WechatPayInfo
 * and sends it through the WeChat API; it takes no PayResultApi and reports nothing back here.
 */
package com.lanrorel.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayManager {
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Listener from the latest alipay call; handler reads it when the result arrives, so a second
     * call before then replaces the target.
     */
    private PayResultApi resultApi;

    public PayManager() {

    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the PayManager; constructing on the main thread makes the result callbacks run
     * there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2, which PayResult wraps to read
                    // resultStatus and result.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("result********", payResult.toString());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        resultApi.PaySuccess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        resultApi.PayFail("正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        resultApi.PayFail("支付宝支付失败");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        resultApi.PayFail("重复请求");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        resultApi.PayFail("支付宝支付取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        resultApi.PayFail("网络连接出错");
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        resultApi.PayFail("支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
                    } else {
                        // Any status not matched above, including null, falls through to this
                        // generic failure message.
                        resultApi.PayFail("其它支付错误");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */
    public void alipay(final Activity activity, final String payInfo, PayResultApi resultApi) {
        this.resultApi = resultApi;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs on its own thread
                // and hands the map back through handler.
                Map<String, String> result = alipay.payV2(payInfo, false);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付，结果经 handler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void wechatPay(Context context, WechatPayInfo info) {
        PayReq req = new PayReq();
        req.appId = info.getAppId();
        req.partnerId = info.getPartnerId();
        req.prepayId = info.getPrepayId();
        req.nonceStr = info.getNonceStr();
        req.timeStamp = info.getTimeStamp();
        req.packageValue = info.getPackageValue();
        req.sign = info.getSign();
        // extData is fixed text, not taken from info.
        req.extData = "app data";
        // The API is created with a null app id and then registered with info's appId before
        // sendReq, so the request goes out under that id.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(info.getAppId());
        api.sendReq(req);
    }
}
