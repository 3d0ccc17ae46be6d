package com.lanrorel.apush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.lanrorel.GatewayRule;
import com.lanrorel.MyApplication;
import com.lanrorel.push.AccountBinder;
import com.lanrorel.views.LoadingActivity;
import com.lanrorel.views.mine.progress.PolicyProgressActivity;
import com.lanrorel.views.web.WebViewShareActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import gateway.PushServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the start screen against a local push server listening on the port of the app's server
 * address, with the gateway rule answering the parameter and read calls.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static final String PARAMS = "com.dallazo.insurance.api.apush.ApushService.getParams";
    static final String READ = "com.dallazo.insurance.api.mtop.MessageService.read";

    @Rule
    public GatewayRule gateway = new GatewayRule();

    /** The start connects push (once, however often it starts); a pushed notice shows a notification whose tap marks it read and opens its page; type 5 opens its screen at once. */
    @Test
    public void pushedNoticeShowsItsNotificationThatOpensThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so the start does not stop to ask for
        // one.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the push parameters of the README's start data
        gateway.answer(PARAMS, new String(Files.readAllBytes(Paths.get("src/test/resources/start", PARAMS + ".json")), StandardCharsets.UTF_8));
        // An empty object is enough for the read call to succeed.
        gateway.answer(READ, "{}");
        // the system's sticky network state, which a network receiver gets when it registers
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The regex drops everything up to the last colon, so an address ending in ":8080" gives
        // port 8080. An address without a port leaves text that parseInt rejects.
        PushServer push = PushServer.start(Integer.parseInt(MyApplication.SEVER_ADDRESS.replaceAll(".*:", "")));
        try {
            Robolectric.buildActivity(LoadingActivity.class).setup();
            // Connecting and subscribing happen off the test thread, so the test waits until the
            // event arrives.
            GatewayRule.idleUntil(() -> push.lastEvent("subscribeTopicMsg") != null);
            assertEquals("token=push,bxw,t1", push.handshakes().get(0));
            assertEquals("bxw_t_all", push.lastEvent("subscribeTopicMsg").getJSONArray("args").getJSONObject(0).getString("appTopic"));
            // a second start connects anew; the first connection is closed, so one notice shows once
            Object first = push.lastEvent("subscribeTopicMsg");
            Robolectric.buildActivity(LoadingActivity.class).setup();
            // If the first connection were left open, the next notice would arrive twice and the
            // count of one notification below would break.
            GatewayRule.idleUntil(() -> push.lastEvent("subscribeTopicMsg") != first);

            // arg is a JSON string inside the JSON message, hence the doubled escapes. Its
            // expandParams.messageId is the id later sent to the read call.
            push.push("apushMsg", "[{\"app\":\"bxw\",\"msgType\":\"notice\",\"msgId\":\"9\",\"tm\":\"1\",\"arg\":"
                    + "\"{\\\"type\\\":1,\\\"title\\\":\\\"新消息\\\",\\\"content\\\":\\\"保单已生效\\\","
                    + "\\\"actionUrl\\\":\\\"http://127.0.0.1/news\\\",\\\"expandParams\\\":{\\\"messageId\\\":5}}\"}]");
            ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
            // The notification and the ack arrive separately, so the wait needs both.
            GatewayRule.idleUntil(() -> notifications.size() == 1 && push.lastEvent("ackMsg") != null);
            Notification notice = notifications.getAllNotifications().get(0);
            assertEquals("新消息", shadowOf(notice).getContentTitle());
            assertEquals("保单已生效", shadowOf(notice).getContentText());
            assertEquals("9", push.lastEvent("ackMsg").getJSONArray("args").getJSONObject(0).getString("msgId"));

            notice.contentIntent.send();
            // messageId 5 from expandParams comes back as the read call's id.
            assertEquals(5, gateway.request(READ).data.getIntValue("id"));
            Intent page = shadowOf(app).getNextStartedActivity();
            // Other screens may be started before the web page, so they are skipped until it
            // appears.
            while (!WebViewShareActivity.class.getName().equals(page.getComponent().getClassName())) {
                page = shadowOf(app).getNextStartedActivity();
            }
            assertEquals("http://127.0.0.1/news", page.getStringExtra("url"));

            // type 5 opens its screen at once, without a notification
            push.push("apushMsg", "[{\"app\":\"bxw\",\"msgType\":\"notice\",\"arg\":\"{\\\"type\\\":5,\\\"title\\\":\\\"进度\\\","
                    + "\\\"actionUrl\\\":\\\"mine.progress.PolicyProgressActivity\\\",\\\"expandParams\\\":{\\\"messageId\\\":6}}\"}]");
            // Type 5 shows no notification, so the wait is on its read call carrying messageId 6.
            GatewayRule.idleUntil(() -> gateway.server.lastRequest(READ).data.getIntValue("id") == 6);
            assertEquals(PolicyProgressActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // The one notification is still the first notice's: type 5 added none.
            assertEquals(1, notifications.size());

            // an expired token, which carries no arg, fetches the parameters and subscribes again
            Object subscribed = push.lastEvent("subscribeTopicMsg");
            // Carries no arg, only the message type.
            push.push("apushMsg", "[{\"app\":\"bxw\",\"topic\":\"all\",\"msgType\":\"tokenExpired\",\"msgId\":\"10\"}]");
            GatewayRule.idleUntil(() -> push.lastEvent("subscribeTopicMsg") != subscribed);
        } finally {
            // the connection is held statically and would outlive the test: close it as logout does
            AccountBinder.unbindAccount2();
            // Stopped in finally, so a failed assertion does not leave the port bound for later
            // tests.
            push.stop();
        }
    }
}
