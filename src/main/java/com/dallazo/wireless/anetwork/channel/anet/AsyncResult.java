/*
 * Tracks one asynchronous request as a Future whose completion is signalled through a single-count
 * latch plus the volatile done and cancelled flags. Callback events (finish, error, status) each
 * mark the request done and release the latch, while cancel also resets the underlying stream when
 * a stream id and session exist. The blocking get methods are not supported at this level and
 * throw ExecutionException; subclasses override waitForResponse and closeGzipStream to wait on the
 * latch. Retries resubmit this same object to the engine, and only while it is not yet done.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import com.dallazo.wireless.anetwork.channel.Response;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.statist.ExceptionStatistic;
import com.dallazo.wireless.anetwork.channel.statist.ReadProgressListener;
import com.dallazo.wireless.anetwork.channel.statist.RequestTracker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdyStatusCode;

public class AsyncResult extends ACallback implements Future {

    private static final String LOG_TAG = "ANet.AsyncResult";
    /**
     * Count of one, so the first completion path to call countDown releases every waiter; later
     * countDown calls have no effect because the count is already zero.
     */
    protected CountDownLatch latch = new CountDownLatch(1);

    /**
     * Both flags are volatile so a thread waiting for the result sees values written by callback
     * threads without taking a lock.
     */
    protected volatile boolean cancelled = false;//请求被取消
    protected volatile boolean done = false; //请求结束(正常和异常)

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        // Delegates to closeGzipStream, which here always throws, so get() on a plain AsyncResult
        // ends in ExecutionException unless a subclass overrides it.
        return this.closeGzipStream();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.waitForResponse(timeout, unit);
    }

    public AsyncResult(RequestConfig request, ReadProgressListener readProgressListener, RequestTracker requestTracker) {
        this.request = request;
        this.statistic = requestTracker;
        this.dispatcher = readProgressListener;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        TBSdkLog.d("ANet.AsyncResult", "[cancel]");
        // A stream reset is tried only while the request is still running; an already finished
        // request just has its flags set below.
        if (!done) {
            super.cancel();
            // A streamId of 0 means no stream has been assigned yet, so there is nothing to reset.
            if (streamId == 0) {
                TBSdkLog.d("ANet.AsyncResult", "\u8fd8\u6ca1\u6709\u8fd4\u56destreamId,\u53d6\u6d88\u4e0d\u4e86");
                //还没有返回streamId
            } else {
                try {
                    // The null check and the reset happen under sessionLock so both see the same
                    // session reference.
                    synchronized (sessionLock) {
                        if (session != null) {
                            session.streamReset(streamId, SpdyStatusCode.SPDY_CANCEL);//手动取消
                        }
                    }
                } catch (Throwable t) {
                    // A failed reset is only logged and reported to the statistics channel;
                    // cancellation still completes below.
                    TBSdkLog.w("ANet.AsyncResult", "[sydy]: mSession.streamReset() exception while do cancel.", t);
                    //曝光:
                    Map<String,String> arg = ExceptionStatistic.buildExceptionArgs("[sydy]: mSession.streamReset() exception while do cancel.", t);
                    UTAdapterUtil.commit("Page_Net_Exception",
                            65114,
                            222,
                            "",
                            request.getUrlString(),
                            arg);
                    //不处理
                }
            }
        }
        // Runs even when the request had already finished, so cancel always returns true and
        // always leaves the result marked cancelled and released.
        done = true;
        cancelled = true;
        latch.countDown();
        return true;
    }

    public Response waitForResponse(long l, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        throw new ExecutionException("NOT SUPPORT", null);
    }

    public Response closeGzipStream() throws InterruptedException, ExecutionException {
        throw new ExecutionException("NOT SUPPORT", null);
    }


    @Override
    public void finish() {
        super.finish();
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.d("ANet.AsyncResult", "doFinish-time=" + (System.currentTimeMillis() - startTime));
        }
        done = true; //在具体实现中设置结束状态，这里统一的设置结束标志
        latch.countDown(); //同时也唤醒等待结果的线程
    }

    @Override
    public void retry() {
        // A finished or cancelled request is never resubmitted.
        if (done) {
            TBSdkLog.i("ANet.AsyncResult", "task has done,no need retry");
        } else {
            super.retry();
            // The count is raised before resubmitting so the resubmitted request carries it; a
            // first retry takes retryTimes from 0 to 1, and the statistic then records 1.
            request.setRetryTimes(request.getRetryTimes() + 1);//更新请求
            AEngine.submitRequest(request, this);//重新提交到引擎进行调度
            if (statistic.getStatisticData() != null) {
                statistic.getStatisticData().retryTime = request.getRetryTimes();
            }
            TBSdkLog.i("ANet.AsyncResult", "\u91cd\u8bd5\u5f53\u524d\u8bf7\u6c42:" + request.getRetryTimes());
        }
    }

    @Override
    public void notifyData(int length, int offset, int flags, byte[] data) {

    }

    @Override
    public void onRecvFinish() {

    }

    @Override
    public void notifyHeaders(int streamId, Map<String, List<String>> headers) {

    }

    @Override
    public void notifyError(int error) {
        // Only the first terminal event flips done and releases the latch; later errors or
        // statuses change nothing.
        if (!done) {
            done = true;
            latch.countDown();
        }
    }

    @Override
    public void notifyStatus(SpdyStatusCode statusCode) {
        if (!done) {
            done = true;
            latch.countDown();
        }
    }
}
