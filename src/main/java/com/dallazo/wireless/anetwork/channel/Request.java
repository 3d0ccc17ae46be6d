/*
 * Describes a network request: its target, method, headers, parameters, charset, protocol version
 * and body source. It also carries a settable SSL callback and timeouts, a retry count and retry
 * callback, and a heartbeat interval.
 */
package com.dallazo.wireless.anetwork.channel;

import com.dallazo.wireless.anetwork.channel.persistent.IRetryCallback;
import com.dallazo.wireless.anetwork.channel.ssl.ISslCallback;

import org.apache.http.Header;
import org.apache.http.ProtocolVersion;

import java.net.URI;
import java.net.URL;
import java.util.List;

/**
 * 网络请求
 */
public interface Request {
    URI getURI();

    URL getURL();

    boolean getFollowRedirects();

    List<Header> getHeaders();

    String getMethod();

    int getRetryTime();

    String getCharset();

    ProtocolVersion getProtocolVersion();

    List<Param> getParams();

    IBodyHandler getBodyHandler();

    void setSslCallback(ISslCallback sslCallback);

    ISslCallback getSslCallback();

    long getHeartInterval();

    IRetryCallback getRetryCallback();

    int getConnectTimeout();

    void setConnectTimeout(int connectTimeout);

    int getReadTimeout();

    void setReadTimeout(int readTimeout);
}
