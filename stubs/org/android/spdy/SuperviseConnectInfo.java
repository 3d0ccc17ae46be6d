// Plain stand-in for the native SPDY transport (org.android.spdy): connect timing of a session.
package org.android.spdy;

public class SuperviseConnectInfo {
    public long connectTime;
}
