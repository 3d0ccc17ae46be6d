// Small working replacement of Apache HttpClient's ConnectTimeoutException (android-all lacks it): the connect timeout a caller catches.
package org.apache.http.conn;

import java.io.InterruptedIOException;

public class ConnectTimeoutException extends InterruptedIOException {

    public ConnectTimeoutException(String message) {
        super(message);
    }
}
