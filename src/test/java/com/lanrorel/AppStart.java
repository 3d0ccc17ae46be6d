package com.lanrorel;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrorel.views.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import gateway.GatewayServer;
import gateway.PushServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as its host. It does the host's part only: starts the
 * gateway stand-in (answers from -Dgateway.data, default src/test/resources/start) and the push
 * server stand-in (-Dpush.message pushes one message after the start), launches
 * LoadingActivity under MyApplication as the launcher would (-Dstart.runs times, default 2),
 * runs the main looper, starts each activity and service that the app starts, and prints each
 * screen's class and visible text.
 *
 *   mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Properties config = new Properties();
        config.load(new FileInputStream("src/main/assets/properties/config.properties"));
        // The greedy ".*:" removes everything up to the last colon, e.g. "host:8080" gives "8080";
        // a value without a port fails to parse.
        int port = Integer.parseInt(config.getProperty("mtop.gateway").replaceAll(".*:", ""));
        File data = new File(System.getProperty("gateway.data", "src/test/resources/start"));
        GatewayServer gateway = GatewayServer.start(data, port);
        PushServer push = PushServer.start(Integer.parseInt(config.getProperty("push.server").replaceAll(".*:", "")));
        Application app = RuntimeEnvironment.getApplication();
        // Android binds the app's own services for real
        System.setProperty("robolectric.bindRealServices", "true");
        // Android hands the sticky network state to each receiver that registers for it (the push client waits for it)
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the user accepts the permissions that the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The finally block frees both ports and clears the property even when a run fails.
        try {
            // Each run launches again in the same application, so later runs start with what
            // earlier runs stored.
            int runs = Integer.getInteger("start.runs", 2);
            Activity screen = null;
            for (int run = 1; run <= runs; run++) {
                System.out.println("===== start " + run);
                screen = follow(Robolectric.buildActivity(LoadingActivity.class,
                        new Intent(Intent.ACTION_MAIN).setClass(app, LoadingActivity.class)).setup().get());
            }
            // -Dpush.message='[{"app":..,"msgType":..,"arg":..}]': the push server stand-in sends it as an "apushMsg" event
            if (System.getProperty("push.message") != null) {
                System.out.println("===== push to " + push.push("apushMsg", System.getProperty("push.message")) + " connection(s)");
                // Follows the last screen of the start; needs at least one run, or screen is still
                // null.
                follow(screen);
                for (Notification notice : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                    System.out.println("notification: " + shadowOf(notice).getContentTitle() + " | " + shadowOf(notice).getContentText());
                }
            }
            System.out.println("===== requests the gateway got");
            for (GatewayServer.Request request : gateway.requests()) {
                System.out.println(request.api + " " + request.data);
            }
        } finally {
            System.clearProperty("robolectric.bindRealServices");
            gateway.stop();
            push.stop();
        }
    }

    /** Runs the looper for a while, opening what the app starts; prints each screen when it settles. */
    static Activity follow(Activity screen) throws Exception {
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        // At most 100 steps of 100 ms looper time and 30 ms sleep; step restarts at 0 for each new
        // screen, giving every screen the full allowance.
        for (int step = 0; step < 100; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            Intent service;
            // All queued services are started before the next activity is taken.
            while ((service = host.getNextStartedService()) != null) {
                startService(service);
            }
            // Only one activity opens per step; any others wait for later steps.
            Intent next = host.getNextStartedActivity();
            if (next != null) {
                // The old screen is printed as it was when it was left, before it is replaced.
                print(screen);
                // The intent must name an explicit component; otherwise getComponent() is null.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                step = 0;
            }
        }
        print(screen);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        // An IntentService runs its intent directly through handleIntent; any other service gets
        // onStartCommand with flags 0 and start id 1.
        if (android.app.IntentService.class.isAssignableFrom(type)) {
            Robolectric.buildIntentService((Class<? extends android.app.IntentService>) type, intent).create().handleIntent();
        } else {
            Robolectric.buildService((Class<? extends android.app.Service>) type, intent).create().startCommand(0, 1);
        }
    }

    static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("--- " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
        System.out.println("    " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // isShown() also checks the ancestors, so hidden subtrees are skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so each screen prints on one line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
