/*
 * Runs ScheduledTasks on a single background thread that polls a shared list every 200 ms. Posting
 * stamps an absolute due time, adds the task under the list's lock and makes sure the worker is
 * running. On each pass the worker runs due tasks, drops cancelled and finished one-shot tasks,
 * and reschedules repeating ones. The worker stops itself after a long enough stretch with an
 * empty list, and the next post starts a new one.
 */
package com.dallazo.wireless.anetwork.channel.delay;

import android.os.SystemClock;

import java.util.ArrayList;

import mtopsdk.common.util.TBSdkLog;

public class Scheduler {

    private static final String TAG = "ANet.DelayTaskMgr";// 成员变量
    static DelayTaskThread workerThread;

    static ArrayList<ScheduledTask> taskQueue = new ArrayList<ScheduledTask>();
    
    private static long idleTimeout = 60000;//60 seconds
    private static long pollInterval =200; //200 milliseconds

    /**
     * Guards the creation, start and shutdown of workerThread so that posting and idle shutdown
     * cannot interleave.
     */
    static Object lock = new Object();

    public static void postDelayed(ScheduledTask task, long delay) {
        // The due time is absolute: a delay of 500 posted at elapsedRealtime 10000 makes the task
        // due at 10500.
        task.executeTime = SystemClock.elapsedRealtime() + delay;
        synchronized (taskQueue) {
            taskQueue.add(task);
        }
        ensureThreadRunning();
    }

    public static void post(ScheduledTask task) {
        postDelayed(task, 0);
    }

    private static void ensureThreadRunning() {
        synchronized (lock) {
            if (workerThread == null) {
                workerThread = new DelayTaskThread("ANet.DelayTaskThread");
            }
            
            if (!workerThread.running) {
                // running is set before start() under the lock, so repeated posts never call
                // start() twice on the same thread, which Thread would reject.
                workerThread.running = true;
                workerThread.start();
            }
        }
    }

    static class DelayTaskThread extends Thread {
        
        boolean running = false;

        private long idleTime = 0;

        public DelayTaskThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            try {
                while (running) {
                    if (taskQueue.size() > 0) {
                        idleTime = 0;
                        ArrayList<ScheduledTask> cancelledTasks = null;
                        for(int i = 0 ; i < taskQueue.size(); i++){
                            ScheduledTask task = taskQueue.get(i);
                            // The monitor is shared with ScheduledTask.cancel, so a task cannot be
                            // cancelled partway through a check-and-run step.
                            synchronized (task) {
                                if (task.cancelled) {
                                    if (cancelledTasks == null) {
                                        cancelledTasks = new ArrayList<ScheduledTask>();
                                    }
                                    
                                    cancelledTasks.add(task);
                                } else if (task.executeTime <= SystemClock.elapsedRealtime()) {
                                    try {
                                        task.runnable.run();
                                    } catch (Throwable e) {
                                        // A failing task ends like a finished one; the worker goes on.
                                        TBSdkLog.w(TAG,"task run error",e);
                                    }
                                    // The next due time is counted from when the run ends: an
                                    // interval of 1000 after a run ending at 5000 gives 6000. A
                                    // repeat interval of 0 makes the task due again on the very
                                    // next poll.
                                    task.executeTime = SystemClock.elapsedRealtime() + task.repeatInterval;
                                    if (!task.repeat) {
                                        if (cancelledTasks == null) {
                                            cancelledTasks = new ArrayList<ScheduledTask>();
                                        }
                                        
                                        cancelledTasks.add(task);
                                    }
                                }
                            }
                        }

                        // Removal waits until the scan is done, so indices do not shift while the
                        // loop walks the list.
                        if (cancelledTasks != null && cancelledTasks.size() > 0) {
                            synchronized (taskQueue) {
                                taskQueue.removeAll(cancelledTasks);
                            }
                        }
                        
                        try {
                            // The pass sleeps even when tasks ran, so tasks run up to about 200 ms
                            // after they fall due.
                            Thread.sleep(pollInterval);
                        } catch (InterruptedException e) {
                            TBSdkLog.w(TAG,"thread sleep error",e);
                        }
                    } else {
                        try {
                            Thread.sleep(pollInterval);
                            idleTime += pollInterval;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // idleTime grows only while the queue is empty and resets otherwise, so 60000
                    // / 200 = 300 empty polls stop the thread. The stop and the clearing of
                    // workerThread happen together under the lock, so a post either still finds
                    // its task picked up here or builds a new thread.
                    synchronized (lock) {
                        if (idleTime >= idleTimeout && taskQueue.isEmpty()) {
                            running = false;
                            workerThread = null;
                        }
                    }
                }
            } catch (Throwable e) {
                TBSdkLog.w(TAG,"task thread error",e);
            }
        }
    }
}
