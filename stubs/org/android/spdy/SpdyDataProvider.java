// Plain stand-in for the native SPDY transport (org.android.spdy): the body of a request.
package org.android.spdy;

public class SpdyDataProvider {
    private final byte[] data;

    public SpdyDataProvider(byte[] data) {
        this.data = data;
    }
}
