// Replacement of the mtop SDK's XState: process-wide request state (keys "sid", "lat", "lng", "uid") that every request carries, and whether the app is in the background.
package mtopsdk.xstate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XState {
    private static final Map<String, String> values = new ConcurrentHashMap<>();
    private static boolean registered;
    private static volatile boolean activitySeen;
    private static volatile int startedActivities;

    public static String getValue(String key) {
        return values.get(key);
    }

    public static void setValue(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public static String getUserId() {
        return getValue("uid");
    }

    /** Until an activity of the app starts, the app counts as in the foreground. */
    public static boolean isAppBackground() {
        return activitySeen && startedActivities <= 0;
    }

    /** Follows the app's activities to tell foreground from background. */
    public static synchronized void init(Context context) {
        if (registered || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        registered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityStarted(Activity activity) {
                        startedActivities++;
                        activitySeen = true;
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        startedActivities--;
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }
}
