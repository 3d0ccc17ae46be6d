// Plain stand-in for the native SPDY transport (org.android.spdy): a session that cannot connect.
package org.android.spdy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpdySession {
    /** Error code a session reports when it cannot connect. */
    public static final int CONNECT_FAILED = -1;

    private static final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "spdy-callback");
        t.setDaemon(true);
        return t;
    });

    private final SessionCb sessionCallback;
    private final List<SpdyStreamContext> streams = new ArrayList<>();
    private boolean closed;

    SpdySession(SessionCb sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    public synchronized int submitRequest(SpdyRequest request, SpdyDataProvider provider, Object streamUserData, Spdycb callback) {
        SpdyStreamContext stream = new SpdyStreamContext();
        stream.callBack = callback;
        streams.add(stream);
        callbacks.execute(() -> {
            if (sessionCallback != null) {
                sessionCallback.spdySessionFailedError(this, CONNECT_FAILED, streamUserData);
            }
        });
        return streams.size();
    }

    public synchronized SpdyStreamContext[] getAllStreamCb() {
        return closed ? null : streams.toArray(new SpdyStreamContext[0]);
    }

    public synchronized void close() {
        closed = true;
    }

    public void streamReset(long streamId, SpdyStatusCode status) {
    }

    /**
     * In this stub no ping is sent, and the fixed failure code comes back at once, so
     * spdyPingRecvCallback never follows.
     */
    public int submitPing() {
        return CONNECT_FAILED;
    }
}
