// Plain stand-in for the native SPDY transport (org.android.spdy): kinds of session by network.
package org.android.spdy;

public enum SpdySessionKind {
    NONE_SESSION, TWO_G_SESSION, THREE_G_SESSION
}
