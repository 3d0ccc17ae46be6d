// Plain stand-in for the native SPDY transport (org.android.spdy): protocol versions.
package org.android.spdy;

public enum SpdyVersion {
    SPDY2, SPDY3
}
