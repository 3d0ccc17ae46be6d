/*
 * Makes one blocking HTTP request with HttpURLConnection and packs the status, headers and body
 * into a NetResponse. Errors never escape: they are logged and recorded in the response.
 */
package com.dallazo.android.windvane.connect;

import com.dallazo.android.windvane.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 同步HTTP请求，在调用线程上执行
 */
public class HttpConnector {

    private static final String TAG = "HttpConnector";
    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 15000;

    public NetResponse connect(String url) {
        return connect(url, null, null);
    }

    /**
     * body 不为 null 时以 POST 发送（application/json），否则 GET
     */
    public NetResponse connect(String url, Map<String, String> headers, byte[] body) {
        NetResponse response = new NetResponse();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(false);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Caller headers are set first, so a caller Content-Type is replaced by the JSON one
            // on POST.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            response.setHttpCode(conn.getResponseCode());
            // Header names are lower-cased and only the first value is kept; the status line has a
            // null key and is skipped.
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    response.getHeaders().put(header.getKey().toLowerCase(Locale.US), header.getValue().get(0));
                }
            }
            // Error statuses (400 and up) read the error stream so the server's error body is
            // still returned.
            InputStream in = response.getHttpCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                response.setData(out.toByteArray());
            }
        } catch (IOException | RuntimeException e) {
            LogUtil.logWarn(TAG, "connect fail: " + url + " " + e);
            response.setErrorMsg(e.toString());
            // A failure before getResponseCode leaves the code at 0; a failure while reading a 2xx
            // body turns it into -1, so isSuccess is false whenever data is missing or partial.
            if (response.isSuccess()) {
                // the body did not arrive whole, so this is no success
                response.setHttpCode(-1);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }
}
