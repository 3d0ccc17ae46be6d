// Plain stand-in for the native SPDY transport (org.android.spdy): stream callbacks.
package org.android.spdy;

import java.util.List;
import java.util.Map;

public interface Spdycb {
    void spdyDataSendCallback(SpdySession session, boolean fin, long streamId, int length, Object userData);

    void spdyRequestRecvCallback(SpdySession session, long streamId, Object userData);

    void spdyOnStreamResponse(SpdySession session, long streamId, Map<String, List<String>> headers, Object userData);

    void spdyDataRecvCallback(SpdySession session, boolean fin, long streamId, int length, Object userData);
}
