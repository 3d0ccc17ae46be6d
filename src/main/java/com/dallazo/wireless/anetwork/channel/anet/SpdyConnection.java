/*
 * Adapts an HttpURLConnection to a SPDY request, with the response filled in by callbacks rather
 * than read from a socket. connect() obtains a process-wide SpdyAgent and builds a GET SpdyRequest
 * for the target URL. The inner SpdyCallbackListener writes the status code, headers and body
 * straight into this connection's fields, and releases a one-shot latch when the stream closes or
 * the session fails. Every response getter first calls prepareResponse(), which is an empty hook
 * here, and then returns whatever those callbacks have stored so far.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdyAgent;
import org.android.spdy.SpdyRequest;
import org.android.spdy.SpdySession;
import org.android.spdy.SpdySessionKind;
import org.android.spdy.SpdyStatusCode;
import org.android.spdy.SpdyVersion;
import org.android.spdy.Spdycb;
import org.android.spdy.SuperviseConnectInfo;
import org.android.spdy.SuperviseData;

/** 
 * 已废弃
 */
@Deprecated
public class SpdyConnection extends HttpURLConnection{
    private static final String TAG = "ANet.SpdyConnection";

    public int responseCode;

    public ByteArrayInputStream responseStream;

    private static final String STATUS_HEADER = ":status";

    

    /**
     * Static, so one agent is shared by every instance; connect() creates it on first use and
     * later connections reuse it.
     */
    static SpdyAgent agent = null;

    private SpdySession session = null;

    byte[] bodyBytes = null;

    Object context = null;

    Object urlString = null;

    private SpdyRequest request = null;

    private ByteArrayOutputStream requestBody = new ByteArrayOutputStream();

    private ByteArrayOutputStream responseBody = new ByteArrayOutputStream();

    private Map<String, List<String>> requestProperties = new HashMap<String, List<String>>();

    private Map<String, List<String>> responseHeaders = new HashMap<String, List<String>>();

    volatile Boolean connected = false;

    /**
     * Count of one: the first stream close or session failure releases it, and any later countDown
     * leaves it at zero.
     */
    private CountDownLatch responseLatch = new CountDownLatch(1);

    private int connectTimeout = 10000;

    private int readTimeout = 10000;

    private URL targetUrl;
    /**
     * Declared as Object but used only as a map key; the lookup still matches because Map.get
     * takes an Object and compares with String equality.
     */
    private static final Object CONTENT_ENCODING = "Content-Encoding";
    private int contentLength;
    protected SpdyConnection(URL url) {
        super(url);
        targetUrl = url;
    }

    @Override
    public void disconnect() {
        return;
    }

    @Override
    public void connect() throws IOException {
        if (agent == null) {
            agent = SpdyAgent.getInstance(SpdyVersion.SPDY3, SpdySessionKind.NONE_SESSION);
        }
        urlString = targetUrl.toString();
        // The method is fixed as GET here, whatever request method was set on this connection.
        request = new SpdyRequest(targetUrl, "GET");
    }

    protected void prepareResponse() {
    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        prepareResponse();
        return responseHeaders;
    }

    @Override
    public String getHeaderField(String field) {
        prepareResponse();
        // Exact-key HashMap lookup, so "content-type" and "Content-Type" are different keys.
        List<String> value = responseHeaders.get(field);
        if (value == null) {
            return null;
        }
        // Every value gets a trailing comma, so ["a", "b"] is returned as "a,b,".
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < value.size(); i++) {
            result.append(value.get(i) + ",");
        }
        return result.toString();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        prepareResponse();
        // responseStream stays null until the first data chunk arrives, so calling this earlier
        // throws.
        if (responseStream == null) {
            throw new IOException("Spdy IOException");
        }
        return responseStream;
    }

    @Override
    public String getContentEncoding() {
        prepareResponse();
        if (responseHeaders != null) {
            List<String> encodingList = this.responseHeaders.get(CONTENT_ENCODING);
            if (encodingList != null && encodingList.size() > 0) {
                return encodingList.get(0);
            }
        }

        // Returns the first Content-Encoding value, or "utf-8" when that header is absent or its
        // list is empty.
        return "utf-8";
    }

    @Override
    public int getContentLength() {
        prepareResponse();
        // The number of body bytes received so far, not a parsed Content-Length header; it is 0
        // before any chunk arrives.
        return this.contentLength;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        // Hands out the internal buffer itself, so anything the caller writes accumulates in
        // requestBody.
        return this.requestBody;
    }

    @Override
    public int getResponseCode() throws IOException {
        prepareResponse();
        // Stays 0 (the int default) until spdyOnStreamResponse runs, and becomes -1 there if
        // ":status" cannot be read.
        return this.responseCode;
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return this.requestProperties;
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        // Kept in this class's own fields, which default to 10000 ms each.
        this.connectTimeout = timeoutMillis;
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        this.readTimeout = timeoutMillis;
    }

    @Override
    public void setRequestProperty(String field, String newValue) {
        // Replaces any earlier values for the field with a one-element list, so only the last
        // value set is kept.
        if (this.requestProperties == null) {
            this.requestProperties = new HashMap<String, List<String>>();
        }
        ArrayList<String> values = new ArrayList<String>();
        values.add(newValue);
        this.requestProperties.put(field, values);
    }

    /**
     * Null input gives null; keys whose list is null are dropped, and the rest are joined with
     * trailing commas, e.g. {"Accept": ["a", "b"]} becomes {"Accept": "a,b,"}.
     */
    private Map<String, String> toStringHeaders(Map<String, List<String>> headers) {
        Map<String, String> map = null;
        if (headers != null) {
            map = new HashMap<String, String>();
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                List<String> value = headers.get(key);
                if (value != null) {
                    StringBuilder result = new StringBuilder();
                    for (int i = 0; i < value.size(); i++) {
                        result.append(value.get(i) + ",");
                    }
                    map.put(key, result.toString());
                }
            }
        }
        return map;
    }

    /**
     * Merges into responseHeaders by wrapping each value in a one-element list and overwriting
     * same-named keys, then returns that same map rather than a copy; null input leaves the map
     * unchanged.
     */
    private Map<String, List<String>> fromStringHeaders(Map<String, String> headers) {
        if (headers != null) {
            if (this.responseHeaders == null) {
                this.responseHeaders = new HashMap<String, List<String>>();
            }
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                List<String> value = new ArrayList<String>();
                value.add(headers.get(key));
                this.responseHeaders.put(key, value);
            }
        }

        return this.responseHeaders;
    }

    /**
     * Non-static inner class, so each callback writes directly into the fields of the enclosing
     * connection.
     */
    class SpdyCallbackListener implements Spdycb {

        public void spdyDataChunkRecvCallback(SpdySession s, long streamId, Object cbObj) {
            TBSdkLog.i(TAG, "[spdyDataChunkRecvCB]");
        }

        @Override
        public void spdyDataRecvCallback(SpdySession s, boolean eof, long streamId, int len, Object cbObj) {
            TBSdkLog.i(TAG, "[spdyDataRecvCallback]");
        }

        @Override
        public void spdyDataSendCallback(SpdySession s, boolean eof, long streamId, int len, Object cbObj) {
            TBSdkLog.i(TAG, "[spdyDataSendCallback]");
        }

        public void spdyDataChunkRecvCB(SpdySession s, boolean eof, long streamId, byte[] data, int len, Object cbObj) {
            // Each chunk is appended to the body, and the stream and length cover every chunk
            // received so far.
            responseBody.write(data, 0, data.length);
            // The new stream wraps a copy of the buffer, so a stream handed out earlier does not
            // see chunks that arrive later.
            responseStream  = new ByteArrayInputStream(responseBody.toByteArray());
            contentLength = responseBody.size();
            // new String(data) decodes the chunk with the platform default charset; the result is
            // used only for logging.
            TBSdkLog.i(TAG, "[spdyDataChunkRecvCB] +data:" + new String(data));
        }

        @Override
        public void spdyRequestRecvCallback(SpdySession s, long streamId, Object cbObj) {
            TBSdkLog.i(TAG, "[spdyDataChunkRecvCB]");
        }

        public void spdySessionConnectCB(SpdySession s, SuperviseConnectInfo info) {
            TBSdkLog.i(TAG, "[spdySessionConnectCB]");
        }

        public void spdySessionFailedError(SpdySession s, int errorCode, Object cbObj) {
            TBSdkLog.i(TAG, "[spdySessionFailedError]");
            // A failed session releases the latch just as a closed stream does, so a waiter wakes
            // even when no response arrived.
            responseLatch.countDown();
        }

        public void spdyStreamCloseCallback(SpdySession s, long streamId, SpdyStatusCode code, Object cbObj,
                SuperviseData superviseData) {
            TBSdkLog.i(TAG, "[spdyStreamCloseCallback]");
            responseLatch.countDown();
        }

        @Override
        public void spdyOnStreamResponse(SpdySession s, long streamId, Map<String, List<String>> headers, Object obj) {
            TBSdkLog.i(TAG, "[spdyOnStreamResponse]");
            TBSdkLog.i(TAG, "header" + headers);
            // Preset to -1 so that a missing ":status" list (NullPointerException) or a
            // non-numeric value leaves -1; for example, ["200"] gives 200.
            responseCode = -1;
            try {
                responseCode = Integer.parseInt(headers.get(STATUS_HEADER).get(0));
            } catch (Throwable e) {
            }
            // Stores the callback's map by reference, replacing every header collected before.
            responseHeaders = headers;
        }
    }

}
