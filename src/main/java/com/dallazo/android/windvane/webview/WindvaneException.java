/*
 * A checked Exception type that callers must declare or catch. Its four constructors pass the
 * message and cause straight to Exception.
 */
package com.dallazo.android.windvane.webview;

public class WindvaneException extends Exception{

	private static final long serialVersionUID = -4046535764429263458L;

	public WindvaneException() {
        super();
    }

    public WindvaneException(String detailMessage) {
        super(detailMessage);
    }

    public WindvaneException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public WindvaneException(Throwable throwable) {
        super(throwable);
    }

}
