// Small working replacement of Apache HttpCore ProtocolVersion (android-all lacks it): only the members this app calls.
package org.apache.http;

import java.io.Serializable;

/** A protocol name and version, such as HTTP 1.1. */
public class ProtocolVersion implements Serializable {

    protected final String protocol;
    protected final int major;
    protected final int minor;

    /**
     * Negative versions pass here; HttpCore throws IllegalArgumentException.
     */
    public ProtocolVersion(String protocol, int major, int minor) {
        if (protocol == null) {
            throw new IllegalArgumentException("Protocol name may not be null");
        }
        this.protocol = protocol;
        this.major = major;
        this.minor = minor;
    }

    public final int getMajor() {
        return major;
    }
}
