/*
 * Collects timing, size and error details for one network request into a StatisticData object,
 * driven by callbacks the networking layer fires in order. markStart seeds every phase timestamp;
 * later marks overwrite single timestamps, and most durations are differences against
 * connectEndTime or requestStartTime. onRequestFinish derives the remaining durations, commits
 * them as an analytics event and hands the same StatisticData to the shared static reporter.
 * Timeout, exception, stream and session callbacks append tags to timeoutType and, for some,
 * commit separate exception events. onSuperviseData can replace locally measured send and
 * round-trip figures with timestamps from the SPDY layer.
 */
package com.dallazo.wireless.anetwork.channel.statist;

import com.dallazo.wireless.anetwork.channel.aidl.DefaultFinishEvent;
import com.dallazo.wireless.anetwork.channel.degrade.cache.DegradableNetwork;
import com.dallazo.wireless.anetwork.channel.entity.ConnTypeEnum;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.StringUtil;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdyStatusCode;
import org.android.spdy.SuperviseData;

public class RequestTracker {

    /**
     * Shared by every tracker and set through setReporter; while null, onRequestFinish commits
     * analytics but reports nothing further.
     */
    private static IReportStatics reporter;

    protected long dnsEndTime;

    protected long connectEndTime;

    protected long sendStartTime;

    protected long sendEndTime;

    protected long responseStartTime;

    protected long firstDataReceivedTime;

    protected long receiveEndTime;

    protected long sessionTime;

    /**
     * Stays HTTP unless the constructor receives a non-null config, which then supplies the type.
     */
    protected ConnTypeEnum connType = ConnTypeEnum.HTTP;

    /**
     * Set by markConnectEnd and setConnectEndTime, cleared by resetConnecting, and passed to
     * ConnStatsRecorder on each onDataReceived call.
     */
    protected boolean connecting;

    protected int compressSize;

    protected int uncompressSize;

    /**
     * Zero means markStart has not run; onDataReceived and onRequestFinish test for it and call
     * markStart themselves.
     */
    protected long requestStartTime = 0;

    private RequestConfig requestContext;

    private String tag = "ANet.Statistcs";

    private boolean isSpdy;

    private StatisticData statisticData = null;

    /**
     * With a null config, StatisticData keeps its defaults and connType stays HTTP. SSL is judged
     * in two ways: for SPDY, by the config's SSL mode equalling 1; otherwise by whether the
     * original URL string is https, with a null URL checked as an empty string.
     */
    public RequestTracker(RequestConfig requestContext) {
        this.requestContext = requestContext;
        statisticData = new StatisticData();
        if (requestContext != null) {
            statisticData.host = requestContext.getHost2();
            this.connType = requestContext.getConnType();
            statisticData.connType = this.connType;
            this.isSpdy = ConnTypeEnum.SPDY.equals(this.connType);
            statisticData.isSpdy = this.isSpdy;
            if (this.isSpdy) {
                statisticData.isSSL = requestContext.getSslMode2() == 1;
            } else {
                statisticData.isSSL = StringUtil.isHttpsUrl(requestContext.getOriginalUrl() == null ? "" : requestContext.getOriginalUrl().toString());
            }
        }
    }

    /**
     * Seeding every phase timestamp with the start time means a phase never marked yields a zero
     * duration rather than a difference against 0. sendStartTime and sendEndTime are not seeded.
     * sessionTime takes the request's own start time when a request object exists, so
     * oneWayTime_ANet can include time spent before this tracker started.
     */
    public void markStart() {
        this.requestStartTime = System.currentTimeMillis();
        this.dnsEndTime = this.requestStartTime;
        this.connectEndTime = this.requestStartTime;
        this.responseStartTime = this.requestStartTime;
        this.firstDataReceivedTime = this.requestStartTime;
        this.receiveEndTime = this.requestStartTime;
        this.sessionTime = (this.requestContext.getRequest() == null) ? this.requestStartTime : this.requestContext.getRequest().startTime;
    }

    public void markDnsEnd() {
        this.dnsEndTime = System.currentTimeMillis();
    }

    public void markConnectEnd() {
        this.connectEndTime = System.currentTimeMillis();
        this.connecting = true;
    }

    public void markSendEnd() {
        this.sendEndTime = System.currentTimeMillis();
        // Measured from connect end, so any wait between connecting and starting to send is
        // counted as body time.
        statisticData.postBodyTime = this.sendEndTime - this.connectEndTime;
    }

    /**
     * Reads the first "s-rt" header value as a server-reported time and subtracts it from the span
     * between connect end and header arrival. For example, connect end 1000, headers at 1250 and
     * s-rt 100 give rtt 150. A missing, blank or unparsable header leaves serverRT at its previous
     * value; a parse failure is only logged.
     */
    public void onResponseHeaders(int statusCode, Map<String, List<String>> headers) {
        this.responseStartTime = System.currentTimeMillis();
        if (headers != null) {
            List<String> values = headers.get("s-rt");
            if (values != null && !values.isEmpty()) {
                String serverRT = values.get(0);

                if (!StringUtils.isBlank(serverRT)) {
                    try {
                        statisticData.serverRT = Long.parseLong(serverRT);
                    } catch (NumberFormatException e) {
                        TBSdkLog.e(tag, "get serverRT error.", e);
                    }
                }
            }
        }
        statisticData.rtt = this.responseStartTime - this.connectEndTime - statisticData.serverRT;
        statisticData.netTime = statisticData.rtt;

    }

    public void markFirstData() {
        this.firstDataReceivedTime = System.currentTimeMillis();
        // Relative to connect end, not to request start.
        statisticData.firstDataTime = this.firstDataReceivedTime - this.connectEndTime;
    }

    public void onDataFrame(int length, int totalLength, int compressSize, byte[] dataFrame) {

    }

    /**
     * len overwrites totalSize rather than adding to it. For example, 50000 bytes over 200 ms
     * gives dataSpeed 250; when the receive time is zero or negative, dataSpeed falls back to the
     * total size.
     */
    public void onDataReceived(final long len) {
        if (this.requestStartTime == 0) {
            markStart();
        }
        this.receiveEndTime = System.currentTimeMillis();

        statisticData.totalSize = len;
        statisticData.recDataTime = this.receiveEndTime - this.firstDataReceivedTime;
        statisticData.receiveDataTime = statisticData.recDataTime;
        statisticData.dataSpeed = (statisticData.recDataTime > 0) ? statisticData.totalSize / statisticData.recDataTime : statisticData.totalSize;
        // Each call also feeds the connection-level recorder with the connection type, receive
        // duration, byte count and current connecting flag.
        ConnStatsRecorder.record(connType, statisticData.recDataTime, len, this.connecting);
    }

    public void resetConnecting() {
        this.connecting = false;
    }

    /**
     * Success depends only on the finish event carrying a positive HTTP code, and a null event
     * counts as failure. commitStatistics runs before the reporter is called, so the reporter sees
     * the derived fields such as dnsTime and ip_port.
     */
    public void onRequestFinish(final DefaultFinishEvent finishEvent) {
        if (this.requestStartTime == 0) {
            markStart();
        }
        this.receiveEndTime = System.currentTimeMillis();
        statisticData.isRequestSuccess = finishEvent != null && finishEvent.getHttpCode() > 0;
        commitStatistics();
        if (reporter != null) {
            reporter.onReport(statisticData);
        }
    }

    /**
     * Derives the durations, builds the dimension map and commits a "Page_Network" event 65111
     * with the host, the engine one-way time as a string and "1"/"0" for success. Any Throwable is
     * caught and logged only when logging is on; the strings and map are declared outside the try
     * so the error log shows whatever had been filled in before the failure.
     */
    private void commitStatistics() {
        String isSuccess = null;
        Map<String, String> dimensionValues = new HashMap<>();
        String modelStr = null;
        String oneWayTime = null;
        try {
            // Clamped to 0 when DNS end is not after start, for example when markDnsEnd was never
            // called after markStart.
            statisticData.dnsTime = (int) ((this.dnsEndTime > this.requestStartTime) ? this.dnsEndTime - this.requestStartTime : 0);
            statisticData.tcpLinkDate = this.connectEndTime - this.requestStartTime;
            statisticData.tcpConnTime = statisticData.tcpLinkDate;
            // The ANet figure runs from the request's session start, the AEngine figure from this
            // tracker's start.
            statisticData.oneWayTime_ANet = this.receiveEndTime - this.sessionTime;
            statisticData.oneWayTime_AEngine = this.receiveEndTime - this.requestStartTime;
            modelStr = statisticData.host;
            oneWayTime = String.valueOf(statisticData.oneWayTime_AEngine);
            isSuccess = statisticData.isRequestSuccess ? "1" : "0";
            // Parsed from the final URL, or the original URL when there is no final one.
            HostInfo hostInfo = HostInfo.parse(this.requestContext);
            statisticData.ip_port = hostInfo.hostPort;
            dimensionValues.put("isRequestSuccess", isSuccess);
            dimensionValues.put("dnsTime", String.valueOf(statisticData.dnsTime));
            dimensionValues.put("isDNSTimeout", String.valueOf(statisticData.isDNSTimeout));
            dimensionValues.put("oneWayTime", String.valueOf(statisticData.oneWayTime_AEngine));
            dimensionValues.put("tcpLinkDate", String.valueOf(statisticData.tcpLinkDate));
            dimensionValues.put("waitTime", String.valueOf(statisticData.spdyWaitTime));
            dimensionValues.put("postBodyTime", String.valueOf(statisticData.postBodyTime));
            dimensionValues.put("firstDataTime", String.valueOf(statisticData.firstDataTime));
            dimensionValues.put("serverRT", String.valueOf(statisticData.serverRT));
            dimensionValues.put("rtt", String.valueOf(statisticData.rtt));
            dimensionValues.put("totalSize", String.valueOf(statisticData.totalSize));
            dimensionValues.put("recDataTime", String.valueOf(statisticData.recDataTime));
            dimensionValues.put("dataSpeed", String.valueOf(statisticData.dataSpeed));
            dimensionValues.put("retryTime", String.valueOf(statisticData.retryTime));
            dimensionValues.put("timeoutType", String.valueOf(statisticData.timeoutType));
            dimensionValues.put("spdy", isSpdy ? "1" : "0");
            dimensionValues.put("isSSL", statisticData.isSSL ? "1" : "0");//统计是否为SSL
            dimensionValues.put("ip_port", hostInfo.hostPort);  //统计host和port
            dimensionValues.put("api", hostInfo.api);
            dimensionValues.put("version", hostInfo.version);
            dimensionValues.put("isIPProxy", NetworkStatusHelper.usesProxy() ? "1":"0");
            dimensionValues.put("nettype",NetworkStatusHelper.getNetworkStatus().getType());
            dimensionValues.put("netstatus",""+NetworkStatusHelper.getNetworkStatus());

            UTAdapterUtil.commit("Page_Network", 65111, modelStr, oneWayTime, isSuccess, dimensionValues);
            // These extra fields are added after the commit call and only when logging is on, for
            // the debug line.
            if (TBSdkLog.isPrintLog()) {
                dimensionValues.put("oneWayTime_ANet", String.valueOf(statisticData.oneWayTime_ANet));
                dimensionValues.put("oneWayTime_Jni", String.valueOf(statisticData.oneWayTime_Jni));
                dimensionValues.put("responseBodySize", String.valueOf(statisticData.responseBodySize));
                dimensionValues.put("mUncompressSize", String.valueOf(uncompressSize));
                dimensionValues.put("compressSize", String.valueOf(compressSize));
                TBSdkLog.d(tag, UTAdapterUtil.getCommitInfo(65111, modelStr, oneWayTime, isSuccess, dimensionValues));
            }
        } catch (Throwable e) {
            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.e(tag, UTAdapterUtil.getCommitInfo(65111, modelStr, oneWayTime, isSuccess, dimensionValues), e);
            }
        }
    }

    /**
     * Appends "|socket" to whatever timeoutType already holds, so several events accumulate in one
     * string. It then commits an exception event 65114 with code 204, using an empty host and URL
     * when url is null; any exception is swallowed.
     */
    public void onSocketTimeout(final URL url) {
        try {
            if (statisticData != null) {
                statisticData.timeoutType += "|socket";
            }
            String host = url == null ? "" : url.getHost();
            Map<String, String> dimensionMap = ExceptionStatistic.buildDimensions("Socket Timeout", null);
            dimensionMap.put("url", url == null ? "" : url.toString());
            UTAdapterUtil.commit("Page_Net_Exception", 65114, 204, "", host, dimensionMap);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Same pattern as onSocketTimeout, tagged "|connect" and committed with code 203.
     */
    public void onConnectTimeout(URL url) {
        try {
            if (statisticData != null) {
                statisticData.timeoutType += "|connect";
            }
            String host = url == null ? "" : url.getHost();
            Map<String, String> dimensionMap = ExceptionStatistic.buildDimensions("Connect Timeout", null);
            dimensionMap.put("url", url == null ? "" : url.toString());
            UTAdapterUtil.commit("Page_Net_Exception", 65114, 203, "", host, dimensionMap);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Appends the message to timeoutType and commits exception event 65114 with code 202 for the
     * config's host. The committed dimensions are built separately under the label "Connect
     * Exception".
     */
    public void onException(final String message) {
        try {
            if (statisticData != null) {
                statisticData.timeoutType += "|" + message;
            }
            String host = this.requestContext.getHost2();
            Map<String, String> dimensionMap = ExceptionStatistic.buildDimensions(message, null);
            dimensionMap.put("url", this.requestContext.getOriginalUrl() == null ? "" : this.requestContext.getOriginalUrl().toString());
            UTAdapterUtil.commit("Page_Net_Exception", 65114, 202, "", host, ExceptionStatistic.buildDimensions("Connect Exception", null));
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Commits a "Page_Net_Degrade" event 65113 with code -9001, carrying the URL, IP, port, SSL
     * mode, error code, the joined IP:port key and the proxy and network type. It returns true
     * whether or not the commit succeeded, since every exception is swallowed.
     */
    public boolean onDegrade(final int errorCode) {
        try {
            String degradeKey = DegradableNetwork.joinHostPort(this.requestContext.getIp(), this.requestContext.getPort());
            Map<String, String> kv = new HashMap<String, String>();
            kv.put("url", this.requestContext.getOriginalUrl() == null ? "" : this.requestContext.getOriginalUrl().toString());
            kv.put("ip", this.requestContext.getIp());
            kv.put("port", this.requestContext.getPortAsString());
            kv.put("isSsl", String.valueOf(this.requestContext.getSslMode2()));
            kv.put("errorCode", String.valueOf(errorCode));
            kv.put("degradeKey", degradeKey);
            kv.put("isIPProxy", NetworkStatusHelper.usesProxy()?"1":"0");
            kv.put("nettype",NetworkStatusHelper.getNetworkStatus().getType());
            UTAdapterUtil.commit("Page_Net_Degrade", 65113, -9001, "", this.requestContext.getHost2(), kv);
            if (TBSdkLog.isPrintLog()) {
                kv.put("host", this.requestContext.getHost2());
                TBSdkLog.d(tag, "onDegrade commit: " + kv.toString());
            }
        } catch (Exception e) {
            // ignore
        }
        return true;
    }

    /**
     * Lets a caller supply a start time measured elsewhere; a non-zero value also stops
     * onDataReceived and onRequestFinish from calling markStart.
     */
    public void setRequestStartTime(long requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    /**
     * Like markConnectEnd, but with an externally measured time, and it also raises the connecting
     * flag.
     */
    public void setConnectEndTime(long connectEndTime) {
        this.connectEndTime = connectEndTime;
        this.connecting = true;
    }

    /**
     * Replaces the send, round-trip and first-data figures with SPDY-layer timestamps. If either
     * send timestamp is not positive, both fall back to connect end, giving zero wait and body
     * time. For example, connect end 1000, send start 1020, send end 1050, response end 1300 and
     * serverRT 100 give wait 20, body 30 and rtt 280 - 100 = 180.
     */
    public void onSuperviseData(SuperviseData spdySuperviseData) {

        if (spdySuperviseData != null) {
            this.sendEndTime = spdySuperviseData.sendEnd;
            this.sendStartTime = spdySuperviseData.sendStart;
            if (sendEndTime <= 0 || sendStartTime <= 0) {
                sendEndTime = this.connectEndTime;
                sendStartTime = this.connectEndTime;
            }
            statisticData.spdyWaitTime = sendStartTime - this.connectEndTime;
            statisticData.postBodyTime = (sendEndTime > sendStartTime) ? (sendEndTime - sendStartTime) : 0;
            statisticData.rtt = spdySuperviseData.responseEnd - sendStartTime;
            // A non-positive SPDY round trip falls back to receive end minus connect end, first
            // stamping receive end with the current time if it is still unset.
            if (statisticData.rtt <= 0) {
                if (this.receiveEndTime == 0) {
                    this.receiveEndTime = System.currentTimeMillis();
                }
                statisticData.rtt = this.receiveEndTime - this.connectEndTime;
            }
            statisticData.rtt -= statisticData.serverRT;
            statisticData.netTime = statisticData.rtt;
            // Measured from send start when sending began at or after connect end, otherwise from
            // connect end.
            statisticData.firstDataTime = (sendStartTime >= this.connectEndTime) ? this.firstDataReceivedTime - sendStartTime : this.firstDataReceivedTime - this.connectEndTime;
            statisticData.responseBodySize = spdySuperviseData.recvBodySize;
            statisticData.oneWayTime_Jni = spdySuperviseData.responseEnd - spdySuperviseData.requestStart;

            // Kept on the tracker; they appear only in the debug log written by commitStatistics.
            this.compressSize = spdySuperviseData.compressSize;
            this.uncompressSize = spdySuperviseData.uncompressSize;
        } else {
            TBSdkLog.i(tag, "底层统计数据为空");
        }
    }

    public StatisticData getStatisticData() {
        return statisticData;
    }

    /**
     * SPDY_OK closes add nothing; any other code is appended to timeoutType.
     */
    public void onStreamClosed(SpdyStatusCode code) {
        if (code != SpdyStatusCode.SPDY_OK && statisticData != null) {
            statisticData.timeoutType += "|streamClosed:" + code;
        }
    }

    public void onSessionClosed(String msg) {
        if (statisticData != null) {
            statisticData.timeoutType += "|sessionClosed:" + msg;
        }
    }

    public void onTimeout(String msg) {
        if (statisticData != null) {
            statisticData.timeoutType += "|timeout:" + msg;
        }
    }

    /**
     * Static, so the reporter applies to every tracker, including ones already created.
     */
    public static void setReporter(IReportStatics reporter) {
        RequestTracker.reporter = reporter;
    }

    /**
     * Splits the URL string by locating "://" and slashes rather than through URL accessors. Every
     * field starts empty, so a failed step leaves the remaining fields empty. A URL with no slash
     * after the host yields nothing at all.
     */
    static class HostInfo {
        public String hostPort = "";
        public String host = "";
        public String port = "";
        public String api = "";
        public String version = "";

        public static HostInfo parse(RequestConfig requestContext) {
            HostInfo hostInfo = new HostInfo();
            URL url = requestContext.getFinalUrl();
            if (url == null) {
                url = requestContext.getOriginalUrl();
            }
            if (url != null) {
                String src = url.toString();
                // For a URL string with host part "h:443" followed by path "/gw/a.b.c/1.0/", the
                // host part is cut out between "://" and the next slash, giving host "h" and port
                // "443".
                int index = src.indexOf("://");
                if (index != -1) {
                    int index1 = index + 3;
                    index = src.indexOf("/", index1);
                    if (index != -1) {
                        hostInfo.hostPort = src.substring(index1, index);
                        index1 = index + 1;
                        index = hostInfo.hostPort.indexOf(":");
                        if (index != -1) {
                            hostInfo.host = hostInfo.hostPort.substring(0, index);
                            hostInfo.port = hostInfo.hostPort.substring(index + 1);
                        } else {
                            hostInfo.host = hostInfo.hostPort;
                            // Without an explicit port, "80" is recorded whatever the scheme.
                            hostInfo.port = "80";
                        }
                        String userAgent = requestContext.getUserAgent();
                        if (userAgent != null) {
                            // Only for MTOPSDK user agents: the first path segment is skipped, the
                            // second becomes api and the third becomes version. With the path
                            // "/gw/a.b.c/1.0/" this gives api "a.b.c" and version "1.0", but only
                            // when a slash follows the version segment.
                            if (userAgent.contains("MTOPSDK")) {
                                index = src.indexOf("/", index1);
                                if (index != -1) {
                                    index1 = index + 1;
                                    index = src.indexOf("/", index1);
                                    if (index != -1) {
                                        index++;
                                        int index2 = src.indexOf("/", index);
                                        if (index2 > index) {
                                            hostInfo.api = src.substring(index1, index - 1);
                                            hostInfo.version = src.substring(index, index2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return hostInfo;
        }
    }
}
