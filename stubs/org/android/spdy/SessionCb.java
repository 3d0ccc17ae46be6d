// Plain stand-in for the native SPDY transport (org.android.spdy): session callbacks.
package org.android.spdy;

public interface SessionCb {
    void spdySessionConnectCB(SpdySession session, SuperviseConnectInfo info);

    void spdySessionFailedError(SpdySession session, int errorCode, Object userData);

    void spdyPingRecvCallback(SpdySession session, long id, Object userData);
}
