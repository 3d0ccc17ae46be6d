// Plain stand-in for the native SPDY transport (org.android.spdy): request priorities.
package org.android.spdy;

public enum RequestPriority {
    DEFAULT_PRIORITY
}
