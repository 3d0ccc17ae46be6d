/*
 * Base SPDY stream callback that turns one request's session and stream events into header, data,
 * status, error and finish notifications. Each notification goes both to the ReadProgressListener
 * dispatcher and to the abstract notify methods that subclasses implement. Most callbacks are
 * synchronized on the instance and check the finished flag first, so once a request has finished
 * or degraded, later events only update statistics or are ignored. Session failures and stream
 * closes share one decision path: classify the error, spend one retry, then degrade through the
 * dispatcher, reset for a retry, or send the single finish event through sendFinishCallback. The
 * 20-second timeout only tries a degrade before finishing.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import com.dallazo.wireless.anetwork.channel.aidl.DefaultFinishEvent;
import com.dallazo.wireless.anetwork.channel.delay.ScheduledTask;
import com.dallazo.wireless.anetwork.channel.delay.Scheduler;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.http.ConnectionHelper;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.dallazo.wireless.anetwork.channel.statist.ReadProgressListener;
import com.dallazo.wireless.anetwork.channel.statist.RequestTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdySession;
import org.android.spdy.SpdyStatusCode;
import org.android.spdy.Spdycb;
import org.android.spdy.SuperviseConnectInfo;
import org.android.spdy.SuperviseData;

public abstract class ACallback implements ICertificationValidate, ISessionCallback, Spdycb {
    private final static String TAG = "ANet.ACallback";
    /**
     * Outcome of classifying an error. finsh ends the request, degrade calls dispatcher.tryDegrade
     * first, and retry resets state for another attempt while retries remain.
     */
    enum ErrorType {
        finsh, degrade, retry
    }
    protected RequestConfig request; // 请求
    protected SpdySession session;// 当前请求的session
    protected long streamId = 0;// 当前响应的streamId
    /**
     * Holds the response length read from the headers by ResponseHelper.getResponseLength, not an
     * encoding. It is passed as the contentLength of every data notification and to
     * statistic.onDataReceived.
     */
    protected int contentEncoding = -1;// 内容长度
    protected ReadProgressListener dispatcher;// 数据分发器
    /**
     * Count of chunks delivered so far. It is incremented before each notifyData, so the first
     * delivered chunk has index 1.
     */
    private int chunkIndex;// chunk的索引
    protected RequestTracker statistic;// 数据统计
    /**
     * Buffers raw gzip bytes across chunks until the final one. closeGzipStream closes it and sets
     * it to null.
     */
    private ByteArrayOutputStream gzipStream;
    private boolean gzipEnabled = false;// 是否gzip

    protected Object finishLock = new Object(); // 结束锁
    /**
     * Set by sendFinishCallback or by a successful degrade. Once it is true, most callbacks do
     * nothing but statistics.
     */
    private volatile Boolean finished = false; // 当前请求是否结束
    /**
     * Overwritten with the HTTP status from the headers, then with negative codes such as -5, -9,
     * -10, -11 or -13 chosen by the failure paths.
     */
    protected int resultCode = -1;// 返回码，默认为一般错误
    public long startTime = 0;

    /**
     * Lock taken by clearSession when it drops the session reference.
     */
    public Object sessionLock = new Object();

    /**
     * 创建一个超时定时器
     */
    public ScheduledTask timeoutTask = new ScheduledTask(new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    });

    /**
     * SPDY回调
     */

    /**
     * 连接成功的回调
     * @param session 当前的SpdySession对象
     * @param connectInfo 连接信息
     */
    public synchronized void onSessionConnect(SpdySession session, SuperviseConnectInfo connectInfo) {
        TBSdkLog.i(TAG, "[spdySessionConnectCB]");
        // sTime minus startTime, which AEngine.submitRequest sets, gives the time from submission
        // to connect for the log.
        long sTime = System.currentTimeMillis();
        // Connect timing is recorded only when the library supplies connect info.
        if (connectInfo != null) {
            statistic.setConnectEndTime(connectInfo.connectTime);
            statistic.markConnectEnd();
        }

        if (TBSdkLog.isPrintLog()) {
            long eTime = System.currentTimeMillis();
            StringBuilder builder = new StringBuilder(100);
            builder.append("[spdySessionConnectCB]-time=").append(sTime - startTime)
                .append(";    doCallbackTime=").append(eTime - sTime).append(";    ");
            if (connectInfo != null) {
                builder.append("connect_time=").append(connectInfo.connectTime).append(";");
            }
            builder.append("session=").append(session);
            TBSdkLog.d(TAG, builder.toString());
        }
    }

    /**
     * 收到了Ping回应
     */
    public synchronized void onPingRecv(SpdySession session, long userData, Object obj) {
        TBSdkLog.d(TAG, "[spdyPingRecvCallback]");
    }

    /**
     * 上报session错误
     *
     */
    private void commitSessionError(int spdyError, String host, String ip, String port) {
        Map<String, String> args = new HashMap<String, String>();
        String errMsg = "spdy session failed error.";
        args.put("errorMsg", errMsg);
        args.put("ip", ip);
        args.put("port", port);
        args.put("isIPProxy", NetworkStatusHelper.usesProxy() ? "1" : "0");
        args.put("nettype", NetworkStatusHelper.getNetworkStatus().getType());
        UTAdapterUtil.commit("Page_Net_Exception", 65114, spdyError, "", host, args);
    }

    /**
     * Session的错误回调
     * @param spdyErrorCode Spdy错误码
     */
    public synchronized void onSessionFailed(SpdySession session, int spdyErrorCode, Object obj) {
        TBSdkLog.d(TAG, "[spdySessionFailedError] ERROR:" + spdyErrorCode);
        // The session is dropped, the timeout cancelled and the error reported before the finished
        // check, so these steps happen even for a request that has already finished.
        clearSession();
        timeoutTask.cancel();
        commitSessionError(spdyErrorCode, request.getHost2(), request.getIp(), request.getPortAsString());
        if (!finished) {
            statistic.onSessionClosed(spdyErrorCode + "");
            resultCode = -11;
            // With no network, no retry or degrade is attempted: the error is reported and the
            // request finishes with -11.
            if (NetworkStatusHelper.getNetworkStatus() == NetworkStatusHelper.NetworkStatus.NO) {
                notifyError(spdyErrorCode);
                sendFinishCallback(resultCode);
            } else {
                // Classification runs before reduceRetryTimes, so it sees the retry count of the
                // current attempt.
                ErrorType type = parseErrorCode(spdyErrorCode);
                request.reduceRetryTimes();
                // A degrade is tried when the error asks for one, or when a retryable error has no
                // retries left. Only a true return from tryDegrade ends the request here, and it
                // ends without a finish event.
                if ((type == ErrorType.degrade || (type == ErrorType.retry && !request.canRetry()))
                    && dispatcher.tryDegrade(spdyErrorCode, request.getHost2(), request.getIp(), request.getPort())) {// 要降级的或不能重试的，且能降级成功
                    finished = true;
                    statistic.onDegrade(spdyErrorCode);
                } else if ((type == ErrorType.degrade || type == ErrorType.retry) && request.canRetry()) {
                    // 降级不成功||需要重试的&&没超过重试次数，重试
                    retry();
                } else {
                    // 其他，发送结束消息
                    notifyError(spdyErrorCode);
                    // Example: if error -2035 can be neither degraded nor retried, the request
                    // finishes with -13. For -2005 it finishes with -5, and any other code keeps
                    // -11.
                    if (spdyErrorCode == -2035) {
                        resultCode = -13;
                    } else if (spdyErrorCode == -2005) {
                        resultCode = -5;
                    }
                    sendFinishCallback(resultCode);
                }
            }
        }
    }

    /**
     * Routes a packed session event to the typed handler chosen by methodId. A null param or an
     * unlisted methodId is ignored. For pings, streamId is passed as the userData argument and
     * userData as obj.
     */
    @Override
    public void onSessionCallback(ASessionCallbackParam params) {
        TBSdkLog.d(TAG, "[onSessionCallback]");
        if (params != null) {
            if (params.methodId == ASessionCallbackParam.MethodID.SPDYPINGRECVCALLBACK) {
                onPingRecv(params.session, params.streamId, params.userData);
            } else if (params.methodId == ASessionCallbackParam.MethodID.SPDYSESSIONCONNECTCB) {
                onSessionConnect(params.session, params.connectInfo);
            } else if (params.methodId == ASessionCallbackParam.MethodID.SPDYSESSIONFAILEDERROR) {
                onSessionFailed(params.session, params.errorCode, params.userData);
            }
        }
    }

    /**
     * 数据发送回调
     */
    @Override
    public synchronized void spdyDataSendCallback(SpdySession session, boolean isSuccess, long bytesSent, int totalBytesExpectedToSend, Object arg3) {
        // Send completion is recorded whether or not isSuccess is true.
        if (!finished) {
            statistic.markSendEnd();
        }
    }

    @Override
    public void spdyRequestRecvCallback(SpdySession session, long arg1, Object arg2) {
    }

    /**
     * Stream的头部信息到达的回调
     */
    @Override
    public synchronized void spdyOnStreamResponse(SpdySession session, long arg1, Map<String, List<String>> headers, Object arg3) {
        TBSdkLog.i(TAG, "spdyOnStreamResponse headers：" + headers);
        // Headers mean the server answered, so the timeout no longer applies to this attempt.
        timeoutTask.cancel();
        if (!finished) {
            // Status, length and the gzip flag are captured here because onDataChunkRecv,
            // onStreamClose and the finish code depend on them. arg1 is kept as the stream id.
            resultCode = ResponseHelper.getStatusCode(headers);
            contentEncoding = ResponseHelper.getResponseLength(headers);
            gzipEnabled = ResponseHelper.consumeGzipHeader(headers);
            streamId = arg1;
            // Cookies are stored under the string form of the original URL.
            ConnectionHelper.storeCookies(request.getOriginalUrl() + "", headers);
            statistic.onResponseHeaders(resultCode, headers);
            // The dispatcher gets the headers first, then the subclass.
            dispatcher.notifyHeaders(resultCode, headers);
            notifyHeaders(resultCode, headers);
        }
    }

    /**
     * Stream收到数据
     *
     */
    public synchronized void onDataChunkRecv(SpdySession session, boolean fin, long streamId, byte[] data, int len, Object obj) {
        if (TBSdkLog.isPrintLog()) {
            StringBuilder builder = new StringBuilder();
            builder.append("[spdyDataChunkRecvCB] : streamId=").append(streamId).append(";len=").append(len)
                .append(";fin=").append(fin).append(";bGzip=").append(gzipEnabled).append(";index=").append(chunkIndex)
                .append(";").append(System.getProperty("line.separator"));
            if (data != null) {
                builder.append("data=").append(new String(data));
            } else {
                builder.append("data=null");
            }
            TBSdkLog.i(TAG, builder.toString());
        }
        if (!finished) {
            // In gzip mode chunkIndex stays 0 until the final chunk, so markFirstData runs for
            // every buffered chunk before it.
            if (chunkIndex == 0) {
                statistic.markFirstData();
            }
            // Gzip bodies are buffered and delivered as one decompressed chunk on fin. Example:
            // three gzip chunks produce one notifyData with index 1 and len equal to the
            // decompressed size. Three plain chunks produce indices 1, 2 and 3, each with its own
            // len.
            if (gzipEnabled) {
                if (gzipStream == null) {
                    gzipStream = new ByteArrayOutputStream();
                }
                try {
                    gzipStream.write(data);
                } catch (IOException e) {
                    TBSdkLog.w(TAG, "tmpStream.write(out) error.", e);
                } catch (Throwable e) {
                    TBSdkLog.w(TAG, "tmpStream.write(out) error.", e);
                }
                if (fin) {// 最后一个数据包
                    // If flush or gunzip throws, data keeps this last raw chunk. len is replaced
                    // only when data ends up non-null. The buffer is closed either way.
                    try {
                        gzipStream.flush();
                        byte[] out = gzipStream.toByteArray();
                        data = ResponseHelper.gunzip(out);
                        if (TBSdkLog.isPrintLog()) {
                            TBSdkLog.d(TAG, "before:gzip:" + (out == null ? "" : new String(out)));
                            TBSdkLog.d(TAG, "after:gzip:" + (data == null ? "" : new String(data)));
                        }
                    } catch (IOException e) {
                        TBSdkLog.w(TAG, "tmpStream.flush() error.", e);
                    } catch (Throwable e) {
                        TBSdkLog.w(TAG, "tmpStream.flush() error.", e);
                    } finally {
                        closeGzipStream();
                    }
                    if (data != null) {
                        len = data.length;
                    }
                    chunkIndex++;
                    dispatcher.notifyData(chunkIndex, len, contentEncoding, data);
                    notifyData(chunkIndex, len, contentEncoding, data);
                }
            } else {
                chunkIndex++;
                dispatcher.notifyData(chunkIndex, len, contentEncoding, data);
                notifyData(chunkIndex, len, contentEncoding, data);
            }
        }
    }

    /**
     * A null stream is skipped, and close errors are only logged. The field is set to null so the
     * next gzip response starts a fresh buffer.
     */
    private void closeGzipStream() {
        if (gzipStream != null) {
            try {
                gzipStream.close();
            } catch (Throwable e) {
                TBSdkLog.w(TAG, "tmpStream.close() error.", e);
            }
            gzipStream = null;
        }
    }

    /**
     * 在接收到数据的时候回调此接口
     */
    @Override
    public synchronized void spdyDataRecvCallback(SpdySession session, boolean bFin, long arg2, int arg3, Object arg4) {
        // Only the final data callback acts: it records the header-derived length and hands over
        // to the subclass through onRecvFinish.
        if (!finished) {
            TBSdkLog.i(TAG, "[spdyDataRecvCallback] fin:" + bFin);
            if (bFin) {
                statistic.onDataReceived(contentEncoding);
                onRecvFinish();
            }
        }
    }

    /**
     * Stream关闭的回调
     *
     * @param status
     *            流的状态码
     * @param reportData
     *            SuperviseData 每次请求具体信息
     */
    public synchronized void onStreamClose(SpdySession session, long arg1, SpdyStatusCode status, Object arg3, SuperviseData reportData) {
        TBSdkLog.d(TAG, "[spdyStreamCloseCallback]: streamId=" + arg1 + ";session=" + session
            + " bFinish:" + finished + "spdystatus:" + status);
        // Supervise data is recorded and the timeout cancelled before the finished check, so even
        // a finished request gets them.
        statistic.onSuperviseData(reportData);
        timeoutTask.cancel();
        if (!finished) {
            statistic.onStreamClosed(status);
            // Same decision path as onSessionFailed, with -9 as the degrade code: classify, spend
            // one retry, then degrade, retry or finish.
            ErrorType type = parseStatusCode(status);
            request.reduceRetryTimes();
            if ((type == ErrorType.degrade || (type == ErrorType.retry && !request.canRetry()))
                && dispatcher.tryDegrade(-9, request.getHost2(), request.getIp(), request.getPort())) {// 要降级的或不能重试的，且能降级成功
                TBSdkLog.i(TAG, "(要降级的||不能重试的)&&能降成功的，降级");
                finished = true;
                statistic.onDegrade(-9);
            } else if ((type == ErrorType.degrade || type == ErrorType.retry) && request.canRetry()) {
                // 降级不成功||需要重试的&&没超过重试次数，重试
                TBSdkLog.i(TAG, "(降级不成功||需要重试的)&&没超过重试次数，重试");
                retry();
            } else {
                // 其他，发送结束消息
                TBSdkLog.i(TAG, "其他，发送结束消息");
                // Example: SPDY_OK after a 200 header is classified finsh and reaches this branch
                // with resultCode still 200, so the finish event carries 200. A cancelled stream
                // gives -5, and any other status gives -9. The session is cleared only after the
                // finish event.
                if (status == SpdyStatusCode.SPDY_STREAM_REQUESTCANCELLED) {
                    resultCode = -5;
                } else if (status != SpdyStatusCode.SPDY_OK) {
                    resultCode = -9;
                }
                notifyStatus(status);
                sendFinishCallback(resultCode);
                clearSession();
            }

        }
    }

    /**
     * Null and unlisted statuses map to degrade. The listed stream errors map to degrade while
     * getRetryTimes() is positive and to retry once it is not. SPDY_OK and
     * SPDY_STREAM_REQUESTCANCELLED map to finsh, and the latter also sets resultCode to -5.
     */
    private ErrorType parseStatusCode(SpdyStatusCode status) {
        ErrorType result = ErrorType.finsh;
        if (status != null) {
            switch (status) {
                case SPDY_OK:
                    result = ErrorType.finsh;
                    break;
                case SPDY_INVALID_STREAM:
                case SPDY_STREAM_IN_USE:
                case SPDY_INTERNAL_ERROR:
                case SPDY_REFUSED_STREAM:
                case SPDY_CANCEL:
                case SPDY_FLOW_CONTROL_ERROR:
                case SPDY_STREAM_ALREADY_CLOSED:
                case SPDY_STREAM_TIMEOUT:
                case SPDY_FRAME_TOO_LARGE:
                    if (request.getRetryTimes() > 0) {
                        result = ErrorType.degrade;
                    } else {
                        result = ErrorType.retry;
                    }

                    break;
                case SPDY_STREAM_REQUESTCANCELLED:
                    resultCode = -5;
                    break;
                default:
                    result = ErrorType.degrade;
                    break;
            }
        } else {
            result = ErrorType.degrade;
        }
        TBSdkLog.i(TAG, "[parseSpdyStatusCode] ret:" + result);
        return result;
    }

    /**
     * The first group of codes maps to degrade while getRetryTimes() is positive and to retry
     * otherwise. Every other code, -2005 included, maps to degrade, so this method never returns
     * finsh.
     */
    private ErrorType parseErrorCode(int spdyErrorCode) {
        ErrorType errorType = ErrorType.finsh;
        switch (spdyErrorCode) {
            case -2050:
            case -2035:
            case -2022:
            case -2021:
            case -2020:
            case -2019:
            case -2018:
            case -2017:
            case -2016:
            case -2015:
            case -2014:
            case -2013:
            case -2012:
            case -2011:
            case -2010:
            case -2002:
            case -2001:
                if (request.getRetryTimes() > 0) {
                    errorType = ErrorType.degrade;
                } else {
                    errorType = ErrorType.retry;
                }
                break;
            case -2031:
            case -2030:
            case -2004:
            case -2003:
                errorType = ErrorType.degrade;
                break;
            case -2005:
            default:
                errorType = ErrorType.degrade;
                break;
        }

        return errorType;
    }

    public void setSession(SpdySession session) {
        this.session = session;
    }

    public SpdySession getSession() {
        return session;
    }

    /**
     * 重置状态以重试
     */
    public void retry() {
        // Clears per-attempt stream state and cancels the pending timeout. finished, resultCode
        // and dispatcher stay as they are.
        reset();
    }

    /**
     * 通知返回码和参数
     *
     * @param statusCode
     *            返回的http状态码
     * @param headers
     *            返回的http响应头
     */
    public abstract void notifyHeaders(int statusCode, Map<String, List<String>> headers);

    /**
     * 通知数据
     *
     * @param chunkIndex
     *            当前的数据索引
     * @param chunkSize
     *            数据的大小
     * @param contentLength
     *            数据总大小，若不存在，则为-1
     * @param data
     *            数据
     */
    public abstract void notifyData(int chunkIndex, int chunkSize, int contentLength, byte[] data);

    /**
     * 通知最终的状态
     *
     * @param status
     *            最终的状态
     */
    public abstract void notifyStatus(SpdyStatusCode status);

    /**
     * 通知出错
     *
     * @param code
     *            错误码
     */
    public abstract void notifyError(int code);

    /**
     * 接收结束
     */
    public abstract void onRecvFinish();

    /**
     * 回调结束
     */
    public synchronized void finish() {
        TBSdkLog.d(TAG, "[doFinish]");
        // Finishes with whatever resultCode currently holds. sendFinishCallback's finished check
        // means at most one finish event is sent.
        sendFinishCallback(resultCode);
    }

    /**
     * 停止此次回调<br>
     * 无论何时停掉此次回调
     */
    protected synchronized void cancel() {
        // Always reports -5, whatever resultCode holds. On a finished request it only drops the
        // dispatcher.
        sendFinishCallback(-5);
    }

    /**
     * AEngine.submitRequest calls this once per submission: it marks the start for statistics and
     * arms the timeout to fire 20000 ms later.
     */
    public void scheduleTimeout() {
        statistic.markStart();
        Scheduler.postDelayed(timeoutTask, 20000);
    }

    /**
     * 发送结束消息
     *
     * @param resultCode
     *            返回的结果代码
     */
    private void sendFinishCallback(int resultCode) {
        TBSdkLog.d(TAG, "[sendOnFinishCallback] bFinish:" + finished);
        // The gzip buffer is released even when a finish event was already sent.
        closeGzipStream();
        // finishLock makes the check and the event atomic, so only one finish event is ever sent.
        synchronized (finishLock) {
            if (!finished) {
                DefaultFinishEvent finishEvent = new DefaultFinishEvent(resultCode, statistic.getStatisticData());
                statistic.onRequestFinish(finishEvent);
                dispatcher.notifyFinish(finishEvent);
                TBSdkLog.d(TAG, "[sendOnFinishCallback] " + finishEvent);
            }
            // finished is set and dispatcher dropped even when no event is sent, for example after
            // a degrade. This is why every later dispatcher call sits behind a finished check.
            finished = true;
            dispatcher = null;
        }
    }

    private void reset() {
        // Per-attempt fields go back to zero values before a retry. contentEncoding becomes 0 here
        // rather than its initial -1.
        streamId = 0;
        contentEncoding = 0;
        chunkIndex = 0;
        gzipEnabled = false;
        gzipStream = null;
        timeoutTask.cancel();
    }

    /**
     * Called from the scheduler through timeoutTask; it holds the object monitor like the other
     * callbacks.
     */
    private synchronized void onTimeout() {
        TBSdkLog.d(TAG, "[onTimeOutException]");
        // The timeout is recorded and the gzip buffer released even if the request has already
        // finished.
        statistic.onTimeout("20S");
        closeGzipStream();
        if (!finished) {
            // With no network the request ends with -10 at once. Otherwise a degrade is tried
            // first, and the request ends with -10 only if that fails. In both network-present
            // cases onDegrade(-10) is recorded.
            if (NetworkStatusHelper.getNetworkStatus() == NetworkStatusHelper.NetworkStatus.NO) {
                resultCode = -10;
                finish();
            } else {
                if (dispatcher.tryDegrade(-10, request.getHost2(), request.getIp(), request.getPort())) {// 降级
                    finished = true;
                } else {
                    resultCode = -10;
                    finish();
                }
                statistic.onDegrade(-10);
            }
        } else {
            TBSdkLog.i(TAG, "请求已经完成");
        }
    }

    private void clearSession() {
        // Only sets the reference to null under sessionLock; the session itself is not closed
        // here.
        synchronized (sessionLock) {
            session = null;
        }
    }

}
