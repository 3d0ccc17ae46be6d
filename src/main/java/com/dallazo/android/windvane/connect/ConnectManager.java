/*
 * Sends API calls on the TaskExecutor pool. connect builds the URL and JSON body through the
 * IApiAdapter methods below, runs a blocking HttpConnector POST on a pool thread, and hands the
 * NetResponse with its status to the listener on that same thread.
 */
package com.dallazo.android.windvane.connect;

import com.dallazo.android.windvane.config.GlobalConfig2;
import com.dallazo.android.windvane.connect.api.ApiConstants;
import com.dallazo.android.windvane.connect.api.ApiRequest;
import com.dallazo.android.windvane.connect.api.IApiAdapter;
import com.dallazo.android.windvane.thread.TaskExecutor;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 在线程池中调用服务器接口：POST 服务器地址/接口名/版本，内容为 {"api","v","data"}
 */
public class ConnectManager implements IApiAdapter {

    private static ConnectManager instance;

    public static synchronized ConnectManager getInstance() {
        if (instance == null) {
            instance = new ConnectManager();
        }
        return instance;
    }

    public void connect(final ApiRequest request, final ResponseListener<NetResponse> listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The body is always non-null, so HttpConnector always sends a POST.
                NetResponse response = new HttpConnector().connect(formatUrl(request), null,
                        formatBody(request).getBytes(Charset.forName("UTF-8")));
                if (listener != null) {
                    // Called for failures too; the status is 0 when no response code was received
                    // and -1 when the body broke off after a 2xx code.
                    listener.onFinish(response, response.getHttpCode());
                }
            }
        });
    }

    @Override
    public String formatUrl(ApiRequest request) {
        String server = GlobalConfig2.getInstance().getApiServer();
        // Example: server S, api "a.b" and version "1.0" give "S/a.b/1.0".
        return server + "/" + request.getApi() + "/" + request.getVersion();
    }

    @Override
    public String formatBody(ApiRequest request) {
        JSONObject body = new JSONObject();
        try {
            body.put(ApiConstants.API, request.getApi());
            body.put(ApiConstants.VERSION, request.getVersion());
            // The data object is always sent empty; only the API name, version, ttid and app key
            // vary.
            body.put(ApiConstants.DATA, new JSONObject());
            // getTtid yields an empty string when no ttid was set.
            body.put(ApiConstants.TTID, GlobalConfig2.getInstance().getTtid());
            body.put(ApiConstants.APP_KEY, GlobalConfig2.getInstance().getAppKey());
        } catch (org.json.JSONException ignored) {
        }
        return body.toString();
    }
}
