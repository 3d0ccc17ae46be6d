/*
 * Carries one session event to ISessionCallback.onSessionCallback; methodId decides which other
 * fields the receiver reads.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import org.android.spdy.SpdySession;
import org.android.spdy.SuperviseConnectInfo;

/**
 * 
 * SessionCallback的参数。
 */
public class ASessionCallbackParam {
    public enum MethodID {
        SPDYPINGRECVCALLBACK, SPDYSESSIONCONNECTCB, SPDYSESSIONFAILEDERROR,
    }

    MethodID methodId;
    SpdySession session;
    SuperviseConnectInfo connectInfo;
    int errorCode;
    Object userData;
    /**
     * Passed to onPingRecv as its userData argument.
     */
    long streamId;
}
