// Plain stand-in for the native SPDY transport (org.android.spdy): one stream of a session and its callback.
package org.android.spdy;

public class SpdyStreamContext {
    public Spdycb callBack;
}
