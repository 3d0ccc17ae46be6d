/*
 * Submits a RequestConfig over SPDY. In the foreground it first makes sure the host has a
 * persistent session. It then picks or creates a shared SpdyAgent per protocol-major and SSL-mode
 * key, reuses the agent's session or lets the agent open one, and passes the AsyncResult in as the
 * stream callback. Agents live in a static map guarded by a read/write lock, and network changes
 * push a new session kind to every cached agent. Submission errors are logged and reported instead
 * of thrown, and the caller always gets the result back.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.dallazo.wireless.anetwork.channel.persistent.PersistentEngine;
import com.dallazo.wireless.anetwork.channel.statist.ExceptionStatistic;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

import org.android.spdy.RequestPriority;
import org.android.spdy.SpdyAgent;
import org.android.spdy.SpdyDataProvider;
import org.android.spdy.SpdyRequest;
import org.android.spdy.SpdySession;
import org.android.spdy.SpdySessionKind;
import org.android.spdy.SpdyVersion;

public class AEngine {
    private final static String TAG = "ANet.AEngine";
    /**
     * Keyed by the string getAgent builds. Entries are added only under writeLock and are never
     * removed in this class.
     */
    private static Map<String, SpdyAgent> agents = new HashMap<String, SpdyAgent>();
    /**
     * The last kind chosen by onNetworkStatusChanged, used when getAgent creates a new agent.
     */
    private static SpdySessionKind sessionKind = SpdySessionKind.NONE_SESSION;

    /**
     * Lookups and iteration share readLock; only agent creation takes writeLock.
     */
    private static ReadWriteLock rwLock = new ReentrantReadWriteLock();
    private static Lock readLock = rwLock.readLock();
    private static Lock writeLock = rwLock.writeLock();

    /**
     * 请求发送，并且创建连接。
     * 如果是非后台状态 就创建 主通道
     * @param requestConfig 请求
     * @param result 返回结果
     */
    public static AsyncResult sendRequest(RequestConfig requestConfig, AsyncResult result) {
        // Only in the foreground is the host's persistent session checked and created when
        // missing. The request itself is submitted either way.
        if (!XState.isAppBackground()) {
            SpdySession session = PersistentEngine.getExistingSession(requestConfig.getOriginalUrl().getHost());
            if (session == null) {
                //创建session
                PersistentEngine.getOrCreateSession(requestConfig.getOriginalUrl().getHost());
            } else {
                TBSdkLog.i(TAG,"main stream has created");
            }
        } else {
            TBSdkLog.i(TAG,"app is background");
        }

        result = submitRequest(requestConfig, result);
        return result;
    }

    public static AsyncResult submitRequest(RequestConfig requestConfig, AsyncResult result) {
        SpdyAgent agent = getAgent(requestConfig);
        // A null final URL becomes the empty string, both for the submission's url argument and
        // for the log.
        String url = requestConfig.getFinalUrl() == null ? "" : requestConfig.getFinalUrl().toString();
        // Any method other than POST, compared case-insensitively, is sent as GET.
        String method = toHttpMethod(requestConfig.getMethod());
        SpdyRequest request = new SpdyRequest(requestConfig.getFinalUrl(), method, RequestPriority.DEFAULT_PRIORITY,
            requestConfig.getReadTimeout(), requestConfig.getConnectTimeout());
        request.addHeaders(HeaderHelper.toMap(requestConfig.getHeaders()));

        byte[] out = requestConfig.getRequestBody();

        SpdyDataProvider provider = new SpdyDataProvider(out);
        SpdySession session = null;
        try {

            result.startTime = System.currentTimeMillis();
            // The timeout is scheduled before the session lookup and the submission, so a request
            // that fails in either (or has no agent) still ends by timeout.
            result.scheduleTimeout();
            // Reuses an open session when the agent returns one. Otherwise agent.submitRequest
            // opens a session, passing a new SessionCallbackDispatcher and the SSL callback that
            // requestConfig creates for result.
            session = agent.getSession(request);
            if (session != null) {
                session.submitRequest(request, provider, url, result);
            } else {
                session = agent.submitRequest(request, provider, null, url, result, new SessionCallbackDispatcher(),
                    requestConfig.createSslCallback(result));
            }
        } catch (Throwable e) {
            // Errors are logged and reported through UTAdapterUtil.commit with event 65114 and
            // code 221, not rethrown. session keeps whatever value it had reached before the
            // error.
            TBSdkLog.w(TAG, "SpdyEngine.submitRequest() error ", e);
            Map<String, String> args = ExceptionStatistic.buildArgs("SpdyEngine.submitRequest() error.", e);
            UTAdapterUtil.commit("Page_Net_Exception", 65114, 221, "",
                requestConfig.getHost2(), args);
        }
        // The result receives the session even when it is null.
        result.setSession(session);
        // 主通道保活
        SpdySession mainSession = PersistentEngine.getExistingSession(requestConfig.getOriginalUrl().getHost());
        if (mainSession != null) {
            PersistentEngine.restartHeartBeat(mainSession);
        }

        if (TBSdkLog.isPrintLog()) {
            // Logging errors are swallowed so they cannot affect the request.
            try {
                StringBuilder builder = new StringBuilder();
                builder.append("*********************************").append("\n");
                builder.append("REQUEST_URL:" + url).append("\n");
                builder.append("REQUEST_CONNECTTIMEOUT:" + requestConfig.getConnectTimeout()).append("\n");
                builder.append("REQUEST_READTIMEOUT:" + requestConfig.getReadTimeout()).append("\n");
                builder.append("REQUEST_METHOD:" + method).append("\n");
                builder.append("REQUEST_HEADER:" + HeaderHelper.toMap(requestConfig.getHeaders())).append("\n");
                builder.append("REQUEST_BODY:" + (out == null ? "" : new String(out))).append("\n");
                builder.append("REQUEST_SSLMODE:" + requestConfig.getSslMode2()).append("\n");
                builder.append("[send socket] FINISH THREAD NAME: " + Thread.currentThread().getName() + " session :" + session).append("\n");
                builder.append("*********************************");
                TBSdkLog.i(TAG, builder.toString());
            } catch (Throwable e) {

            }
        }
        return result;
    }

    /**
     * Double-checked lookup: a hit under readLock returns at once, and on a miss the map is
     * checked again under writeLock, so one key never gets two agents. The key is the major
     * version's digits followed by the SSL mode's string form. If creation throws, null is
     * returned and nothing is cached, so the next call tries again.
     */
    private static SpdyAgent getAgent(RequestConfig requestConfig) {
        int major = requestConfig.getProtocolVersion().getMajor();
        String key = String.valueOf(major) + requestConfig.getSslMode2();
        SpdyAgent agent = null;
        readLock.lock();

        try {
            if (agents.containsKey(key)) {
                agent = agents.get(key);
            }
        } finally {
            readLock.unlock();
        }

        if (agent == null) {
            writeLock.lock();
            try {
                agent = agents.get(key);
                if (agent == null) {
                    try {
                        agent = SpdyAgent.getInstance(toSpdyVersion(major), sessionKind);
                        agents.put(key, agent);
                    } catch (Throwable e) {
                        TBSdkLog.w(TAG, "new agent failed", e);
                    }
                }

            } finally {
                writeLock.unlock();
            }
        }
        return agent;
    }

    public static void onNetworkStatusChanged(NetworkStatusHelper.NetworkStatus nowNetworkStatus) {
        // Statuses not listed leave sessionKind unchanged, but the current kind is still pushed to
        // every cached agent. The read lock is enough because the map itself is not modified.
        switch (nowNetworkStatus) {
            case CDMA:
            case EDGE:
            case GPRS:
                sessionKind = SpdySessionKind.TWO_G_SESSION;
                break;
            case G3:
            case G4:
                sessionKind = SpdySessionKind.THREE_G_SESSION;
                break;
            case NO:
            case NONE:
                sessionKind = SpdySessionKind.NONE_SESSION;
                break;
            default:
                break;
        }

        readLock.lock();
        try {
            for (SpdyAgent agent : agents.values()) {
                agent.setSessionKind(sessionKind);
            }
        } finally {
            readLock.unlock();
        }
    }

    private static SpdyVersion toSpdyVersion(int version) {
        // Major version 2 maps to SPDY2; every other major version maps to SPDY3.
        return version == 2 ? SpdyVersion.SPDY2 : SpdyVersion.SPDY3;
    }

    private static String toHttpMethod(String anetworkMethod) {
        return "POST".equalsIgnoreCase(anetworkMethod) ? "POST" : "GET";
    }

}
