/*
 * Holds requests made while offline and replays them one at a time once the network is usable. A
 * network status listener, a five-minute self-rescheduling timer and user status changes each post
 * a wake-up message to a handler on a dedicated looper thread. The handler drains the queue: each
 * request runs on a low-priority single-thread executor while the handler thread waits up to 20
 * seconds. Draining stops at the first failure, at a timeout, or when the queue returns no
 * request, and anything left waits for the next wake-up.
 */
package mtopsdk.mtop.offline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper.NetworkStatus;
import com.dallazo.wireless.anetwork.channel.monitor.INetworkStatusListener;
import com.dallazo.wireless.anetwork.channel.monitor.NetworkStatusMonitor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

/**
 * offline request manager
 *
 */
public class OfflineRequestManager implements INetworkStatusListener {
    private static final String TAG = "mtopsdk.OfflineRequestManager";

    /**
     * The two message kinds are handled the same way; they only tell apart what triggered the
     * wake-up.
     */
    private final static int WAKE_UP_BY_NETWORK_STATUS = 1;
    private final static int WAKE_UP_BY_TIMER = 2;

    // 5min
    private final static long WAKE_UP_TIMER_INTERVAL = 5 * 60 * 1000;
    // 2min
    private final static long WAKE_UP_USER_SWITCH_INTERVAL = 2 * 60 * 1000;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private volatile static OfflineRequestManager instance = null;
    private OfflineRequestQueue  offlineRequestQueue = null;
    private OfflineHandler handler   = null;
    private ExecutorService singleThreadExecutor    = null;
    /**
     * Snapshot taken at construction; onNetworkStatusChanged compares against it and keeps it
     * current.
     */
    private NetworkStatus networkStatus = NetworkStatusHelper.getNetworkStatus();

    public static OfflineRequestManager getInstance(){
        if (instance == null){
            synchronized (OfflineRequestManager.class) {
                if (instance == null){
                    instance = new OfflineRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * construction function for OfflineRequestManager
     */
    private OfflineRequestManager(){
        TBSdkLog.d(TAG, "OfflineRequestManager constructor");
        offlineRequestQueue = new OfflineRequestQueue();

        // register network status listener
        NetworkStatusMonitor.addListener(this);

        // A single worker thread means offline requests never run in parallel with each other.
        singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                //低线程优先级
                thread.setPriority(Thread.MIN_PRIORITY);
                return thread;
            }
        });

        // init handler thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The handler is created on this new thread, so its messages run here; handler
                // stays null until this thread has started.
                Looper.prepare();
                // register offline wake up listener
                handler = new OfflineHandler();

                // wake up every 5 minutes
                handler.postDelayed(wakeUpTask, WAKE_UP_TIMER_INTERVAL);
                // loop() blocks for the life of the thread, so this thread runs only the handler's
                // messages.
                Looper.loop();
            }
        }).start();
    }

    private Runnable wakeUpTask = new Runnable() {
        @Override
        public void run() {
            // Reposting itself before sending the message keeps the five-minute cycle going
            // indefinitely.
            handler.postDelayed(this, WAKE_UP_TIMER_INTERVAL);
            handler.sendEmptyMessage(WAKE_UP_BY_TIMER);
        }
    };

    /**
     * Runs on the shared SDK pool. It notifies the queue, then schedules a drain two minutes
     * later; if the handler is not ready yet, the drain is skipped.
     */
    public void userStatusChange(){
        Runnable task = new Runnable(){
            public void run() {
                offlineRequestQueue.userStatusChanged();
                if (handler != null) {
                    // deliver the offline queue after 2 minutes
                    handler.sendEmptyMessageDelayed(WAKE_UP_BY_TIMER, WAKE_UP_USER_SWITCH_INTERVAL);
                }
            }
        };
        try{
            MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(task);
        } catch (Throwable e){
            TBSdkLog.e(TAG, "[init]submit userStatusChange to ThreadPool error ---"+e.toString());
        }
    }

    /**
     * add request to queue
     */
    public boolean addOfflineRequest(MtopProxy mtopProxy) {
        // Exceptions thrown by the queue are logged and reported as false.
        boolean ret = false;
        try {
            ret = offlineRequestQueue.addRequest(mtopProxy);
        } catch (Exception e) {
            TBSdkLog.e(TAG, "Exception happened in add offline request", e);
        }
        return ret;
    }

    /**
     * retrieve one request from queue
     */
    private MtopProxy retrieveOfflineRequest() {
        MtopProxy ret = null;
        try {
            ret = offlineRequestQueue.getRequest();
        } catch (Exception e) {
            TBSdkLog.e(TAG, "Exception happened in retrieve offline request", e);
        }
        return ret;
    }

    /**
     * check whether the offline queue is empty
     */
    private boolean isQueueEmpty() {
        return offlineRequestQueue.isEmpty();
    }

    @Override
    public void onNetworkStatusChanged(NetworkStatus status) {
        if (this.networkStatus != status){
            // Only a transition from offline to online with queued work schedules a drain, delayed
            // three seconds.
            if (OfflineHelper.isNetworkRecover(this.networkStatus, status) && !isQueueEmpty() ) {
                handler.sendEmptyMessageDelayed(WAKE_UP_BY_NETWORK_STATUS, 3000);
            }
            // Updated on every distinct status, so the next comparison always uses the latest
            // value.
            this.networkStatus = status;
        }
    }

    @Override
    public void onNetworkQualityChanged() {

    }

    /**
     * to handle wake up request in offline queue
     *
     */
    private class OfflineHandler extends Handler{
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WAKE_UP_BY_NETWORK_STATUS || msg.what == WAKE_UP_BY_TIMER
                    ){
                // A wake-up that arrives while still offline does nothing; the queue waits for the
                // next trigger.
                if (!OfflineHelper.isNetworkOffline()){
                    // retrieve requests from queue until queue is empty or a request fails
                    while (true) {
                        // retrieve offline request from queue
                        final MtopProxy proxy = retrieveOfflineRequest();
                        // A null request means the queue had nothing to give, which ends this
                        // drain.
                        if (proxy == null) {
                            break;
                        }
                        // A network error or an invalid session counts as failure and is added to
                        // the fail counter.
                        Future<Boolean> future = singleThreadExecutor.submit(new Callable<Boolean>() {
                            @Override
                            public Boolean call() {
                                boolean ret = false;
                                MtopResponse response = proxy.syncApiCall();
                                if (!response.isNetworkError() && !response.isSessionInvalid()) {
                                    TBSdkLog.d(TAG, "Offline request succeed");
                                    ret = true;
                                } else {
                                    if (TBSdkLog.isPrintLog()){
                                        TBSdkLog.e(TAG,"Offline request failed" + response.toString());
                                    }
                                    OfflineRequestStatistic.getInstance().onSendFailCount();
                                }
                                return ret;
                            }

                        });

                        // get blocks this handler thread, so later wake-up messages wait until
                        // this drain finishes.
                        try {
                            // set timeout-20s for each req
                            if (!future.get(20, TimeUnit.SECONDS)) {
                               // The first failed request stops the drain, so the rest are not
                               // tried against a network that is not working.
                               break ;
                            }
                        } catch (Exception e) {
                            // A timeout, or an exception thrown inside call, is counted as a send
                            // failure; the future is not cancelled, so a timed-out call can keep
                            // running on the executor.
                            OfflineRequestStatistic.getInstance().onSendFailCount();
                            TBSdkLog.e(TAG, "Exception happened in Offline request", e);
                            break;
                        }
                    }
                }
            }
        }
    }
}
