// Small working replacement of Apache HttpCore HttpHost (android-all lacks it): only the members this app calls.
package org.apache.http;

import java.io.Serializable;

/** A host and port, here the proxy the device is set to use. */
public class HttpHost implements Serializable {

    /**
     * Compared by identity here, unlike HttpCore's HttpHost, which compares host name, port and
     * scheme.
     */
    private final String hostname;
    private final int port;

    public HttpHost(String hostname, int port) {
        if (hostname == null) {
            throw new IllegalArgumentException("Host name may not be null");
        }
        this.hostname = hostname;
        this.port = port;
    }

    public String getHostName() {
        return hostname;
    }

    public int getPort() {
        return port;
    }
}
