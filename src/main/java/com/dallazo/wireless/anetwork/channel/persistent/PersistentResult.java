/*
 * Result callback for the persistent main connection; it keeps the connection alive with a
 * repeating ping and hands every failure back to PersistentEngine. Each heartbeat tick stops in
 * the background. It cancels the stream if no ping reply came for over two periods, and otherwise
 * pings. notifyError, retry and notifyStatus all stop the heartbeat and call
 * PersistentEngine.scheduleRetry; reset restarts a cancelled heartbeat for
 * PersistentEngine.restartHeartBeat.
 */
package com.dallazo.wireless.anetwork.channel.persistent;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

import org.android.spdy.SpdySession;
import org.android.spdy.SpdyStatusCode;

import com.dallazo.wireless.anetwork.channel.anet.AsyncResult;
import com.dallazo.wireless.anetwork.channel.delay.ScheduledTask;
import com.dallazo.wireless.anetwork.channel.delay.Scheduler;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.statist.RequestTracker;
import com.dallazo.wireless.anetwork.channel.statist.ReadProgressListener;

/**
 * <pre>##理解
 * 主连接请求响应(子类已实现默认参数)
 * </pre>
 */
public class PersistentResult extends AsyncResult {
    private static final String    TAG = "ANet.PersistentResult";
    //永久连接时，ping心跳的周期
    private static int heartBeatInterval = 1000 * 90;
    //心跳保活
    private ScheduledTask heartBeatTask;
    /**
     * Time of the last ping reply or heartbeat start; onHeartBeatTick measures staleness from it.
     */
    private long lastHeartBeatTime;


    public PersistentResult(RequestConfig request, ReadProgressListener callbackStatistic, RequestTracker requestStatistic) {
        super(request, callbackStatistic, requestStatistic);
        // The task is only built here; nothing runs until onTimeout posts it.
        this.heartBeatTask = createHeartBeatTask();
    }

    /**
     * 当底层出现异常
     *
     * @param errCode
     */
    @Override
    public void notifyError(int errCode) {
        TBSdkLog.i(TAG, "[onSessionFailed] errCode:" + errCode);
        //停止心跳计时
        clearSession();
        //再试一次
        PersistentEngine.scheduleRetry(request.getHost2(), request.getPortAsString());
        //符类处理
        super.notifyError(errCode);
    }

    /**
     * 限制此处仅做重试
     */
    @Override
    public void retry() {
        //停止心跳计时
        clearSession();
        //重试一次
        PersistentEngine.scheduleRetry(request.getHost2(), request.getPortAsString());
    }

    /**
     * 当结束一个流时
     *
     * @param statusCode
     */
    @Override
    public void notifyStatus(SpdyStatusCode statusCode) {
        TBSdkLog.i(TAG, "[onStreamCloseCallback] statusCode:" + statusCode);
        // Unlike notifyError, the superclass runs first; every stream close then leads to a new
        // session attempt.
        super.notifyStatus(statusCode);
        //停止心跳计时、
        clearSession();
        PersistentEngine.scheduleRetry(request.getHost2(), request.getPortAsString());
    }

    /**
     * 类似周期性心跳保活
     *
     * @param sess
     * @param unique_id
     * @param user_data
     */
    @Override
    public void onPingRecv(SpdySession sess, long unique_id, Object user_data) {
        TBSdkLog.i(TAG, "[heartBeat ping callback]session:" + sess + " unique_id:" + unique_id);
        this.lastHeartBeatTime = System.currentTimeMillis();
        //收到心跳回应，重置重试次数
        request.resetRetryTimes();
        // timeoutTask belongs to AsyncResult; a ping reply cancels it.
        this.timeoutTask.cancel();
    }

    /**
     * 心跳任务已取消时重新创建并启动(task.repeatInterval)
     */
    public synchronized void reset() {
        // A running heartbeat is left alone; a cancelled one is replaced only in the foreground.
        if (heartBeatTask.cancelled) {
            if (!XState.isAppBackground()) {
                heartBeatTask = createHeartBeatTask();
                onTimeout();
            } else {
                TBSdkLog.i(TAG, "app is background");
            }
        }
    }

    /**
     * 启动心跳任务
     */
    public void onTimeout() {
        if (0 < request.getHeartInterval()) {
            // A positive interval from the config overrides the 90 s default; zero or negative
            // keeps the current value.
            this.heartBeatTask.repeatInterval = request.getHeartInterval();
        }
        // Resetting the time keeps the first tick from taking an old reply time as a missed
        // heartbeat.
        this.lastHeartBeatTime = System.currentTimeMillis();
        // 立即执行此周期
        Scheduler.post(this.heartBeatTask);
    }

    /**
     * 停止心跳任务
     */
    public void clearSession() {
        TBSdkLog.i(TAG, "[stopHeartBeat]");
        // reset and createHeartBeatTask read the cancelled flag to decide whether a new task is
        // needed.
        synchronized (heartBeatTask) {
            this.heartBeatTask.cancel();
        }
    }

    /**
     * 每隔一定时间执行一次ping
     */
    public void onHeartBeatTick() {
        // Once cancelled here, only reset starts the heartbeat again.
        if (XState.isAppBackground()) {
            TBSdkLog.i(TAG, "app is background");
            clearSession();
            return;
        }
        TBSdkLog.i(TAG, "app is foreground");
        if (0 < request.getHeartInterval()) {
            this.heartBeatTask.repeatInterval = request.getHeartInterval();
        }
        // received callback more than 2 period
        if ((System.currentTimeMillis() - lastHeartBeatTime) > 2 * this.heartBeatTask.repeatInterval) {
            TBSdkLog.i(TAG, "心跳callback很久没回来");
            clearSession();
            // session, streamId and sessionLock belong to AsyncResult.
            synchronized (sessionLock) {
                if (null != session) {
                    try {
                        session.streamReset(streamId, SpdyStatusCode.SPDY_CANCEL);
                    } catch (Throwable e) {
                        TBSdkLog.e(TAG, "mSession.streamReset() error", e);
                    }
                }
            }
        } else {
            synchronized (sessionLock) {
                if (null != session) {
                    TBSdkLog.i(TAG, "[heartBeat] task.repeatInterval:" + this.heartBeatTask.repeatInterval + " " + session);
                    try {
                        session.submitPing();
                    } catch (Exception e) {
                        TBSdkLog.e(TAG, "submitPing() error", e);
                    }
                }
            }
        }
    }

    /**
     * 创建心跳任务
     *
     * @return
     */
    private synchronized ScheduledTask createHeartBeatTask() {
        // A still-active task is returned as is, so a running heartbeat is never replaced.
        if (null != heartBeatTask && !heartBeatTask.cancelled) {
            return heartBeatTask;
        }
        return new ScheduledTask(new Runnable() {
            //运行时
            @Override
            public void run() {
                onHeartBeatTick();
            }
        }, true, heartBeatInterval);
    }

}
