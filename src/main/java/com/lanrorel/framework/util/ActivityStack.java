/*
 * Process-wide registry of activities reached through a lazily created singleton. Screens are
 * added to a main list and optionally to a temporary list, and removeActivity drops an activity
 * from both. The finish methods call finish on each entry without removing it, so entries leave
 * the lists only through removeActivity; exitApp finishes the main list and then kills its own
 * process.
 */
package com.lanrorel.framework.util;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {
    private static ActivityStack instance = null;
    private ArrayList<Activity> activities = new ArrayList<Activity>();
    private ArrayList<Activity> tempActivities = new ArrayList<Activity>();

    /**
     * Creates the instance on the first call, without any locking.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activities != null) {
            activities.add(activity);
        }
    }

    public void addTempActivity(Activity activity) {
        if (tempActivities != null) {
            tempActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
        if (tempActivities != null) {
            tempActivities.remove(activity);
        }
    }

    public void finishTempActivities() {
        for (Activity activity : tempActivities) {
            activity.finish();
        }
    }

    public void finishActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public void exitApp() {
        finishActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
