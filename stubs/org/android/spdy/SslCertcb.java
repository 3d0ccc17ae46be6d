// Plain stand-in for the native SPDY transport (org.android.spdy): certificate callbacks of an SSL session.
package org.android.spdy;

public interface SslCertcb {
    int putCertificate(SpdySession session, byte[] certificate, int seqnum);

    SslPublickey getPublicKey(SpdySession session);

    void getPerformance(SpdySession session, SslPermData data);
}
