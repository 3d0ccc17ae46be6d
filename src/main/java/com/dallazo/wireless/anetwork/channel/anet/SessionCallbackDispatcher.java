/*
 * Receives session-level SPDY events and fans each one out to every stream on that session. Each
 * callback packs its arguments and a method id into an ASessionCallbackParam, and dispatch passes
 * it to each stream callback that implements ISessionCallback. A session failure also closes the
 * session before the streams are told, using the stream list taken before the close.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SessionCb;
import org.android.spdy.SpdySession;
import org.android.spdy.SpdyStreamContext;
import org.android.spdy.Spdycb;
import org.android.spdy.SuperviseConnectInfo;

public class SessionCallbackDispatcher implements SessionCb {

    private static final String LOG_TAG = "ASessionCallbackDispatcher";

    public SessionCallbackDispatcher() {
    }

    @Override
    public void spdySessionConnectCB(SpdySession session, SuperviseConnectInfo connectInfo) {
        TBSdkLog.i("ASessionCallbackDispatcher", "[spdySessionConnectCB]");
        ASessionCallbackParam param = new ASessionCallbackParam();
        param.session = session;
        param.connectInfo = connectInfo;
        // The connect event carries only session and connectInfo; userData is left unset.
        param.methodId = ASessionCallbackParam.MethodID.SPDYSESSIONCONNECTCB;
        this.dispatch(session, param);
    }

    @Override
    public void spdySessionFailedError(SpdySession session, int errorCode, Object userData) {
        TBSdkLog.i("ASessionCallbackDispatcher", "[spdySessionFailedError]");
        ASessionCallbackParam param = new ASessionCallbackParam();
        param.session = session;
        param.errorCode = errorCode;
        // Only session and errorCode are carried; the userData argument is not copied.
        param.methodId = ASessionCallbackParam.MethodID.SPDYSESSIONFAILEDERROR;
        this.dispatch(session, param);
    }

    @Override
    public void spdyPingRecvCallback(SpdySession session, long streamId, Object userData) {
        TBSdkLog.i("ASessionCallbackDispatcher", "[spdyPingRecvCallback]");
        ASessionCallbackParam param = new ASessionCallbackParam();
        param.session = session;
        param.streamId = streamId;
        param.userData = userData;
        param.methodId = ASessionCallbackParam.MethodID.SPDYPINGRECVCALLBACK;
        this.dispatch(session, param);
    }

    /**
     * 分发原始信息到各业务线程自己处理
     */
    private void dispatch(SpdySession session, ASessionCallbackParam param) {
        if (session != null && param != null) {
            // The stream list is taken before a failed session is closed, so every stream present
            // at failure time still receives the event.
            SpdyStreamContext[] cbs = session.getAllStreamCb();
            TBSdkLog.i("ASessionCallbackDispatcher", "[dispatcherCallBack] cb_size=" + (cbs == null ? 0 : cbs.length));
            if (ASessionCallbackParam.MethodID.SPDYSESSIONFAILEDERROR == param.methodId) {
                try {
                    // A close error is logged and does not stop the fan-out below.
                    session.close();
                } catch (Throwable e) {
                    TBSdkLog.w("ASessionCallbackDispatcher", "session colse() error", e);
                }
            }

            if (null != cbs) {
                for (int i = 0; i < cbs.length; ++i) {
                    SpdyStreamContext cb = cbs[i];
                    Spdycb handler = cb.callBack;
                    // Streams whose callback is null or not an ISessionCallback are skipped.
                    if (null != handler && handler instanceof ISessionCallback) {
                        //将各请求的callback触发
                        ((ISessionCallback) handler).onSessionCallback(param);
                    }
                }
            } else {
                TBSdkLog.i("ASessionCallbackDispatcher", "cbs:" + cbs);
            }

        } else {
            TBSdkLog.w("ASessionCallbackDispatcher", "[dispatcherCallBack] session is null.");
        }
    }


    /**
     * Session info events are accepted and ignored.
     */
    public void onSpdySessionInfo(SpdySession spdySession, Object o, SuperviseConnectInfo superviseConnectInfo) {
        //do nothing
    }

    private void commitLinkReuse(int requestCount, int reuseCount) {
        // Reports requestCount and a fixed spdy value of 1 under the Page_Net_LinkReuse event.
        Map<String, String> args = new HashMap<>();
        args.put("requestCount", String.valueOf(requestCount));
        args.put("spdy", "1");

        UTAdapterUtil.commit(
                "Page_Net_LinkReuse",
                65112,
                "",
                "1",
                "",
                args);
    }
}
