/*
 * Handles taps on notifications posted by ApushBroadcast.showNotification, using the raw message
 * JSON stored in the "arg" extra. It parses that JSON into ApushBean, reports a positive message
 * id as read, and then opens the action URL in a web activity or passes it to ActionRouter.
 * Nothing is opened when the action URL is empty.
 */
package com.lanrorel.apush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.ApushBean;
import com.lanrorel.params.MessageToReadParams;
import com.lanrorel.tools.ActionRouter;
import com.lanrorel.views.web.WebViewBarActivity;
import com.lanrorel.views.web.WebViewShareActivity;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class ApushIntentBroadcast extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is the same string that ApushBroadcast parsed before it posted the
        // notification.
        ApushBean apushBean = JSON.parseObject(intent.getStringExtra("arg"), ApushBean.class);

        if (apushBean.getExpandParams() != null) {
            //设置消息已读
            long id = apushBean.getExpandParams().getMessageId();
            // Zero or a negative id is not reported.
            if (id > 0) {
                markMessageRead(id);
            }
        }
        if (!TextUtils.isEmpty(apushBean.getActionUrl())) {
            // A URL containing "http" anywhere opens a web activity, and any other value goes to
            // ActionRouter.
            if(apushBean.getActionUrl().contains("http")) {
                Intent bar_intent;
                // Only titles containing both words use the bar activity.
                if (apushBean.getTitle().contains("问题") && apushBean.getTitle().contains("评论")) {
                    bar_intent = new Intent(context, WebViewBarActivity.class);
                } else {
                    bar_intent = new Intent(context, WebViewShareActivity.class);
                }

                bar_intent.putExtra("is_share", true);
                bar_intent.putExtra("title", "");
                // Needed because the context of a receiver is not an Activity.
                bar_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bar_intent.putExtra("url", apushBean.getActionUrl());
                context.startActivity(bar_intent);
            }else {
                ActionRouter.route(context, apushBean.getActionUrl(), true);
            }
        }
    }

    /**
     * Sends the read report without waiting for it; the response and any error are ignored.
     */
    private void markMessageRead(long id) {
        MessageToReadParams read = new MessageToReadParams();
        read.setId(id);

        MtopFactory.request(read, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String s) {

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String s, String s1) throws Exception {

            }
        });
    }
}
