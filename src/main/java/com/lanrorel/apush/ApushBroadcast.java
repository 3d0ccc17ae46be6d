/*
 * Fetches push credentials through MtopFactory each time a broadcast arrives, then creates an
 * ApushClient and hands it to AccountBinder. The credential request's success callback builds
 * three things: an event callback that parses each pushed message and acts on its type; a connect
 * callback that subscribes to the topic, and to the user channel when needed; and empty reconnect
 * and disconnect callbacks. The status field is shared by these callbacks and is replaced when a
 * "tokenExpired" message triggers a fresh credential request. Nothing is created when the
 * credential request fails.
 */
package com.lanrorel.apush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanrorel.MyApplication;
import com.lanrorel.R;
import com.lanrorel.initmtop.MtopFactory;
import com.lanrorel.initmtop.MtopInfoCallback;
import com.lanrorel.model.ApushBean;
import com.lanrorel.model.StatusBean;
import com.lanrorel.params.ApushParams;
import com.lanrorel.params.MessageToReadParams;
import com.lanrorel.push.AccountBinder;
import com.lanrorel.tools.ActionRouter;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.web.WebViewBarActivity;
import com.lanrorel.views.web.WebViewShareActivity;
import com.dallazo.apush.async.http.socketio.Acknowledge;
import com.orhanobut.logger.Logger;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApushBroadcast extends BroadcastReceiver {

    /**
     * Credentials parsed from the latest ApushParams response; the connect callback reads this
     * field when it runs, so a refresh after "tokenExpired" changes what later connects subscribe
     * with.
     */
    private StatusBean status;

    private ApushClient connection;

    /**
     * Built once per credential response and passed both to ApushClient.create and to every
     * subscribe call, including resubscription after a token refresh.
     */
    private ApushEventCallback eventCallback;

    private NotificationManager notificationManager;

    /**
     * Serves as both the notification id and the PendingIntent request code; it starts at 0 in
     * each instance and grows by one per posted notification.
     */
    private int notificationId;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Assigned before the async request so both notification helpers can use it from any later
        // callback.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        ApushParams apush = new ApushParams();

        MtopFactory.request(apush , new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String s) {
                status = JSON.parseObject(s, StatusBean.class);

                eventCallback = new ApushEventCallback() {
                    @Override
                    public void onEvent(final ApushClient client, JSONArray arguments, Acknowledge acknowledge) {
                        try {

                            // Only the first array element is read. "app" and "msgType" use
                            // getString, which throws JSONException when they are missing, so the
                            // catch below drops such a message; the other keys fall back to ""
                            // through optString.
                            JSONObject msg = arguments.getJSONObject(0);
                            String app = msg.getString("app");
                            String msgType = msg.getString("msgType");
                            String arg = msg.optString("arg");
                            String msgId = msg.optString("msgId");
                            String topic = msg.optString("topic");
                            Logger.d("msg111", arg.toString());
                            // "arg" holds a nested JSON string that fastjson maps onto ApushBean;
                            // a null bean skips the switch but still reaches the tokenExpired
                            // check.
                            ApushBean apushBean = JSON.parseObject(arg, ApushBean.class);

                            // Type 1 posts a notification whose tap is handled by
                            // ApushIntentBroadcast, type 2 posts a notification without that tap
                            // handling, type 5 acts at once with no notification, and any other
                            // type does nothing here.
                            if (apushBean != null) switch (apushBean.getType()) {
                                case 1:
                                    //通知栏展示特定消息
                                    showNotification(context, apushBean.getTitle(), apushBean.getContent(), arg);
                                    break;
                                case 2:
                                    //直接发送消息
                                    showPlainNotification(context, apushBean.getTitle(), apushBean.getContent(), arg);
                                    break;
                                case 5:
                                    // Only a positive message id is reported as read, so 0 or a
                                    // negative id is skipped.
                                    if (apushBean.getExpandParams() != null) {
                                        //设置消息已读
                                        long id = apushBean.getExpandParams().getMessageId();
                                        if (id > 0) {
                                            markMessageRead(id);
                                        }
                                    }

                                    if (!TextUtils.isEmpty(apushBean.getActionUrl())) {
                                        // A URL containing "http" anywhere opens in a web
                                        // activity; any other non-empty value, for example a bare
                                        // route string, goes to ActionRouter.
                                        if(apushBean.getActionUrl().contains("http")) {
                                            Intent bar_intent;
                                            // Only titles containing both words open the bar
                                            // activity; every other title opens the share
                                            // activity.
                                            if (apushBean.getTitle().contains("问题")
                                                    && apushBean.getTitle().contains("评论")) {
                                                bar_intent = new Intent(context, WebViewBarActivity.class);
                                            } else {
                                                bar_intent = new Intent(context, WebViewShareActivity.class);
                                            }

                                            bar_intent.putExtra("is_share", true);
                                            bar_intent.putExtra("title", "");
                                            // Required because the context of a receiver is not an
                                            // Activity.
                                            bar_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            bar_intent.putExtra("url", apushBean.getActionUrl());
                                            context.startActivity(bar_intent);
                                        }else {
                                            ActionRouter.route(context, apushBean.getActionUrl(), true);
                                        }
                                    } else {
                                        // A type 5 message with no action URL leaves the handler
                                        // here, so its tokenExpired check never runs.
                                        return;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Runs after the type dispatch, on the same client that delivered the
                            // message.
                            if (msgType.equals("tokenExpired")) {
                                // fetch fresh credentials and subscribe again
                                MtopFactory.request(new ApushParams(), new MtopInfoCallback() {
                                    @Override
                                    public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String s) {
                                        // Overwrites the shared field, so the connect callback
                                        // also uses the new credentials on any later connect.
                                        status = JSON.parseObject(s, StatusBean.class);
                                        if (!TextUtils.isEmpty(status.getParams())) {
                                            // Params is comma separated and index 1 is the value
                                            // passed to subscribe; for "a,b" that is "b". Fewer
                                            // than two parts means no subscription.
                                            String[] parmas = status.getParams().split(",");
                                            if(parmas.length>=2) {
                                                // An empty "user_bean" preference subscribes to the
                                                // topic only; otherwise the user channel with
                                                // status.getToken() is subscribed as well.
                                                if (TextUtils.isEmpty(SharedPrefsUtils.get(context.getApplicationContext(), "user_bean", "").toString())) {
                                                    client.subscribeTopic(parmas[1], status.getTopic(), status.getTopicToken(), eventCallback);
                                                } else {
                                                    client.subscribeTopic(parmas[1], status.getTopic(), status.getTopicToken(), eventCallback);
                                                    client.subscribeUser(parmas[1], status.getToken(), eventCallback);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String s, String s1) throws Exception {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any failure while handling one message is printed and that message
                            // is dropped; later messages are still handled.
                            e.printStackTrace();
                        }
                    }
                };

                // Applies the same subscription rules as the token refresh path, once the client
                // reports it has connected.
                ApushConnectCallback connectCallback = new ApushConnectCallback() {
                    @Override
                    public void onConnectCompleted(ApushClient client) {
                        if (!TextUtils.isEmpty(status.getParams())) {
                            String[] parmas = status.getParams().split(",");
                            if(parmas.length>=2) {
                                if (TextUtils.isEmpty(SharedPrefsUtils.get(context.getApplicationContext(), "user_bean", "").toString())) {
                                    client.subscribeTopic(parmas[1], status.getTopic(), status.getTopicToken(), eventCallback);
                                } else {
                                    client.subscribeTopic(parmas[1], status.getTopic(), status.getTopicToken(), eventCallback);
                                    client.subscribeUser(parmas[1], status.getToken(), eventCallback);
                                }
                            }
                        }
                    }
                };

                ApushReConnectCallback reConnectCallback = new ApushReConnectCallback() {
                    @Override
                    public void onReConnect(ApushClient client) {

                    }
                };

                ApushDisConnectCallback disConnectCallback = new ApushDisConnectCallback() {
                    @Override
                    public void onDisConnect(ApushClient client) {

                    }
                };

                // The full params string goes to create, while the subscribe calls use only its
                // second comma-separated part.
                connection = ApushClient.create(MyApplication.SEVER_ADDRESS, status.getParams(),context.getApplicationContext(), eventCallback, connectCallback, reConnectCallback, disConnectCallback);
                AccountBinder.bindClient(connection);

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String s, String s1) throws Exception {

            }
        });
    }

    /**
     * Tapping sends a broadcast to ApushIntentBroadcast carrying the raw arg, which then marks the
     * message read and navigates. Each notification gets its own request code, so
     * FLAG_UPDATE_CURRENT does not overwrite the extras held by earlier notifications.
     */
    private void showNotification(Context context, String title, String content, String arg) {
        Intent _intent = new Intent(context, ApushIntentBroadcast.class);
        _intent.putExtra("arg", arg);
        _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId,
                _intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setTicker(content)
                .setDefaults(Notification.DEFAULT_ALL);
        // Post first, then advance the counter so the next notification does not replace this one.
        notificationManager.notify(notificationId, mBuilder.build());
        notificationId++;
    }

    /**
     * Builds the same kind of notification as showNotification, but the tap intent names no
     * component and carries no extras, and every call uses request code 0.
     */
    private void showPlainNotification(Context context, String title, String content, String arg) {
        Intent _intent = new Intent();
        _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                _intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setTicker(content)
                .setDefaults(Notification.DEFAULT_ALL);
        // Shares the counter with showNotification, so notifications of the two types use separate
        // ids within this instance.
        notificationManager.notify(notificationId, mBuilder.build());
        notificationId++;
    }

    /**
     * Sends the read report without waiting for it; both the result and any error are ignored.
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
