// Plain stand-in for the native SPDY transport (org.android.spdy): SSL timing data.
package org.android.spdy;

public class SslPermData {
}
