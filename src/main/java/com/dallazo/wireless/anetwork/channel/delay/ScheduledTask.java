/*
 * A unit of work for Scheduler: the runnable, its next due time on the elapsedRealtime clock, an
 * optional repeat interval and a cancel flag that the worker thread reads under the task's
 * monitor.
 */
package com.dallazo.wireless.anetwork.channel.delay;

import android.os.SystemClock;

public class ScheduledTask {

    Runnable runnable;

    public long executeTime;

    public long repeatInterval;

    public volatile boolean cancelled = false;

    boolean repeat;

    public ScheduledTask(Runnable runnable) {
        this(runnable, false, 0);
    }

    public ScheduledTask(Runnable r, boolean repeat, int interval) {
        this.runnable = r;
        this.repeat = repeat;
        repeatInterval = interval;

        // Defaults to now, so the task is already due; Scheduler.postDelayed overwrites this
        // value.
        executeTime = SystemClock.elapsedRealtime();
    }

    public void resetExecuteTime() {
        executeTime = SystemClock.elapsedRealtime();
    }

    public synchronized void cancel() {
        // Synchronized on the task, like the worker's check-and-run block, so cancel waits for any
        // run in progress to finish.
        cancelled = true;
    }

    @Override
    public String toString() {
        return "Task [runnable=" + runnable + ", excuteTime=" + executeTime + ", repeatInterval=" + repeatInterval
                + ", isCancel=" + cancelled + ", isRepeat="+repeat+"]";
    }
}
