/*
 * Wraps a ParcelableRequest with a protocol version and the state that changes while a request is
 * sent: the current URL after redirects, the retry budget and counts, the backup-address switch
 * and the degradable flag. Every getter that reads the request falls back to a default when it is
 * null, such as GET, an empty header list or the default timeouts. Host, IP and port are worked
 * out from the current URL through DnsCache.rewriteUrl. getSslMode2 feeds the SSL choice into that
 * rewrite and into DegradableNetworkDegate's SPDY check.
 */
package com.dallazo.wireless.anetwork.channel.entity;

import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.aidl.ParcelableBodyHandler;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelablePersistentRetryHandler;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableRequest;
import com.dallazo.wireless.anetwork.channel.anet.ICertificationValidate;
import com.dallazo.wireless.anetwork.channel.dns.DnsCache;
import com.dallazo.wireless.anetwork.channel.http.NetContext;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.dallazo.wireless.anetwork.channel.ssl.SslCertcbImpl;

import org.android.spdy.SslCertcb;
import org.apache.http.Header;
import org.apache.http.ProtocolVersion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;

/**
 * 网络库内部的请求配置：由ParcelableRequest和协议版本（HTTP或SPDY）构成，记录重定向、重试等状态
 */
public class RequestConfig {
    private static final String TAG = "ANet.RequestConfig";

    public static final ProtocolVersion DEFAULT_PROTOCOL_VERSION = new ProtocolVersion("HTTP", 1, 1);
    public static final ProtocolVersion SPDY_3_2 = new ProtocolVersion("SPDY", 3, 2);

    /**
     * Used when the request gives a timeout of zero or less; both values are in milliseconds.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    private static final int DEFAULT_READ_TIMEOUT = 20000;
    /**
     * Only reported through getRetryLimitDefault; the retry checks here do not use it.
     */
    private static final int RETRY_LIMIT_DEFAULT = 1;

    private ParcelableRequest request;
    private final ProtocolVersion protocolVersion;
    /**
     * Stays at the caller's address through redirects; getHost2 and the degrade cache key read it.
     */
    private URL originalUrl;
    private URL url;
    private int retryTimes;
    /**
     * The remaining retry budget; it starts at the request's getRetryTime and reduceRetryTimes
     * lowers it.
     */
    private int maxRetryTimes;
    /**
     * A counter of its own with a getter and setter, separate from retryTimes and from canRetry.
     */
    private int retryCount;
    /**
     * Starts true, so the backup address may be tried until setUseBackup(false).
     */
    private boolean useBackup = true;
    private boolean degradable;

    public RequestConfig(ParcelableRequest request, ProtocolVersion protocolVersion) {
        this.protocolVersion = protocolVersion;
        setRequest(request);
    }

    public ParcelableRequest getRequest() {
        return request;
    }

    /** Takes a new request (its URL and retry budget); retries already counted stay. */
    public void setRequest(ParcelableRequest request) {
        this.request = request;
        this.originalUrl = request == null ? null : request.getUrl();
        this.url = originalUrl;
        this.maxRetryTimes = request == null ? 0 : request.getRetryTime();
    }

    public ProtocolVersion getProtocolVersion() {
        return protocolVersion;
    }

    public ConnTypeEnum getConnType() {
        // Compares by identity: only the SPDY_3_2 constant itself gives SPDY, and an equal
        // ProtocolVersion built elsewhere gives HTTP.
        return protocolVersion == SPDY_3_2 ? ConnTypeEnum.SPDY : ConnTypeEnum.HTTP;
    }

    /** Set by the degradable network: when SPDY fails the request may go again over HTTP. */
    public boolean isDegradable() {
        return degradable;
    }

    public void setDegradable(boolean degradable) {
        this.degradable = degradable;
    }

    public URL getOriginalUrl() {
        return originalUrl;
    }

    /** The address to send to; a redirect replaces it. */
    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public String getUrlString() {
        // An empty string rather than null when no URL is set.
        return url == null ? "" : url.toString();
    }

    /** The address after the DNS cache has put an IP (and SPDY port) in place of the host. */
    public URL getFinalUrl() {
        return DnsCache.rewriteUrl(url, getConnType(), getSslMode2() == 1);
    }

    public String getHost() {
        return url == null ? null : url.getHost();
    }

    public String getHost2() {
        return originalUrl == null ? null : originalUrl.getHost();
    }

    public String getIp() {
        URL finalUrl = getFinalUrl();
        return finalUrl == null ? null : finalUrl.getHost();
    }

    public int getPort() {
        URL finalUrl = getFinalUrl();
        if (finalUrl == null) {
            return -1;
        }
        return finalUrl.getPort() != -1 ? finalUrl.getPort() : finalUrl.getDefaultPort();
    }

    public String getPortAsString() {
        return String.valueOf(getPort());
    }

    /** The same address with one of the host's IPs from the DNS cache, or null when it has none. */
    public URL getBackupUrl() {
        // Always rewritten as HTTP, whatever the connection type, with the SSL flag from
        // getSslMode2.
        URL backup = url == null ? null : DnsCache.rewriteUrl(url, ConnTypeEnum.HTTP, getSslMode2() == 1);
        // null whenever the rewrite leaves the URL unchanged, so a non-null result is always a
        // different address.
        return backup == null || backup.equals(url) ? null : backup;
    }

    public String getBackupIp() {
        URL backup = getBackupUrl();
        return backup == null ? null : backup.getHost();
    }

    public boolean isUseBackup() {
        return useBackup;
    }

    public void setUseBackup(boolean useBackup) {
        this.useBackup = useBackup;
    }

    public String getMethod() {
        return request == null || request.getMethod() == null ? "GET" : request.getMethod();
    }

    public List<Header> getHeaders() {
        // When the request has no headers, a new empty list is returned, and adding to it does not
        // change the request.
        return request == null || request.getHeaders() == null ? new ArrayList<Header>() : request.getHeaders();
    }

    private String getHeader(String name) {
        for (Header header : getHeaders()) {
            // Header names match case-insensitively and the first match wins; null entries are
            // skipped.
            if (header != null && name.equalsIgnoreCase(header.getName())) {
                return header.getValue();
            }
        }
        return null;
    }

    public String getUserAgent() {
        String userAgent = getHeader("User-Agent");
        // Without a User-Agent header, the JVM's http.agent property is used, which may itself be
        // null.
        return userAgent != null ? userAgent : System.getProperty("http.agent");
    }

    public String getTbUserAgent() {
        return getUserAgent();
    }

    public String getAcceptEncoding() {
        return "gzip";
    }

    public boolean isFollowRedirects() {
        return request != null && request.isFollowRedirects();
    }

    public int getConnectTimeout() {
        // A request timeout of 0 or less gives 10000 ms; 5000 is kept as it is.
        return request != null && request.getConnectTimeout() > 0 ? request.getConnectTimeout() : DEFAULT_CONNECT_TIMEOUT;
    }

    public int getReadTimeout() {
        return request != null && request.getReadTimeout() > 0 ? request.getReadTimeout() : DEFAULT_READ_TIMEOUT;
    }

    public long getHeartInterval() {
        return request == null ? 0 : request.getHeartInterval();
    }

    public ParcelablePersistentRetryHandler getPersistentRetryHandler() {
        return request == null ? null : request.getRetryHandler();
    }

    /** 1 when the request goes over SSL (its SSL callback asks for encryption), else 0. */
    public int getSslMode2() {
        if (request == null || request.getSslCallback() == null) {
            return 0;
        }
        try {
            // Any mode above zero counts as SSL, so modes 1 and 2 both give 1.
            return request.getSslCallback().getSslMode() > 0 ? 1 : 0;
        } catch (RemoteException e) {
            // A failed call to the remote callback is treated as no SSL instead of being thrown.
            return 0;
        }
    }

    public SslCertcb createSslCallback(ICertificationValidate validator) {
        // null when the request has no SSL callback; otherwise the callback and the validator are
        // wrapped together.
        return request == null || request.getSslCallback() == null ? null : new SslCertcbImpl(request.getSslCallback(), validator);
    }

    /** Retries done so far; canRetry compares them with the request's retry budget. */
    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /** A failure uses up one retry of the budget. */
    public void reduceRetryTimes() {
        // Stops at zero, so further failures cannot make the budget negative.
        if (maxRetryTimes > 0) {
            maxRetryTimes--;
        }
    }

    public void resetRetryTimes() {
        retryTimes = 0;
        // Restores the full budget from the request and clears the count; with no request the
        // budget is 0.
        maxRetryTimes = request == null ? 0 : request.getRetryTime();
    }

    public boolean canRetry() {
        // With a budget of 2 and no retries, this is true; after two reduceRetryTimes calls the
        // budget is 0 and it turns false.
        return retryTimes < maxRetryTimes;
    }

    /** Proxy authentication is in use: a mobile network with a proxy session set in NetContext. */
    public boolean isNeedAuth() {
        // Reads global network state and session, not this request, so two configs always give the
        // same answer at the same moment.
        return NetworkStatusHelper.getNetworkStatus().isMobile() && NetContext.getSession() != null;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryLimitDefault() {
        return RETRY_LIMIT_DEFAULT;
    }

    /** Writes the request body, read from its body handler, to out. */
    public void writeBody(OutputStream out) throws IOException {
        ParcelableBodyHandler body = request == null ? null : request.getBodyHandler();
        if (body == null) {
            return;
        }
        // Copies in chunks of up to 2048 bytes until the handler reports it is done.
        byte[] buffer = new byte[2048];
        try {
            while (!body.isCompleted()) {
                int length = body.read(buffer);
                // Reads of zero or fewer bytes write nothing, and the loop asks again.
                if (length > 0) {
                    out.write(buffer, 0, length);
                }
            }
        } catch (RemoteException e) {
            // Turns the remote failure into an IOException, so callers deal with only one kind of
            // failure.
            throw new IOException("read request body", e);
        }
    }

    public byte[] getRequestBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeBody(out);
        } catch (IOException e) {
            // A read failure is only logged; the bytes copied before it are still returned.
            TBSdkLog.w(TAG, "[getRequestBody]", e);
        }
        // An empty body gives null, not a zero-length array.
        return out.size() == 0 ? null : out.toByteArray();
    }
}
