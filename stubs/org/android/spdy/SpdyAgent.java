// Plain stand-in for the native SPDY transport (org.android.spdy): no native library here, so every session it opens fails to connect and the SDK falls back to HTTP.
package org.android.spdy;

public class SpdyAgent {
    private SpdySessionKind sessionKind;

    private SpdyAgent(SpdySessionKind sessionKind) {
        this.sessionKind = sessionKind;
    }

    public static SpdyAgent getInstance(SpdyVersion version, SpdySessionKind kind) {
        return new SpdyAgent(kind);
    }

    public void setSessionKind(SpdySessionKind kind) {
        this.sessionKind = kind;
    }

    /** No session is ever connected. */
    public SpdySession getSession(SpdyRequest request) {
        return null;
    }

    /** Opens a session for the request; it reports that it could not connect, on the transport's own thread. */
    public SpdySession submitRequest(SpdyRequest request, SpdyDataProvider provider, Object sessionUserData,
                                     Object streamUserData, Spdycb streamCallback, SessionCb sessionCallback,
                                     SslCertcb sslCallback) {
        SpdySession session = new SpdySession(sessionCallback);
        session.submitRequest(request, provider, streamUserData, streamCallback);
        return session;
    }
}
