/*
 * Keeps one Socket.IO connection to an apush server and routes pushed messages to per-app or
 * per-topic callbacks. create validates its input, stores the query string as the connection
 * token, records the main app's subscription and starts connecting, either at once or when a
 * connectivity broadcast arrives. When the connection completes, connectListener adopts the
 * socket, attaches the reconnect, disconnect and message listeners, and resends stored
 * subscriptions. Incoming messages are acknowledged when they carry a msgId and dispatched by key
 * through the subscriptions map. A 401 response becomes a synthetic tokenExpired event that
 * removes the main subscription so it can be registered again.
 */
package com.dallazo.apush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.dallazo.apush.async.http.AsyncHttpClient;
import com.dallazo.apush.async.http.socketio.Acknowledge;
import com.dallazo.apush.async.http.socketio.ConnectCallback;
import com.dallazo.apush.async.http.socketio.DisconnectCallback;
import com.dallazo.apush.async.http.socketio.EventCallback;
import com.dallazo.apush.async.http.socketio.ReconnectCallback;
import com.dallazo.apush.async.http.socketio.SocketClient;
import com.dallazo.apush.async.http.socketio.SocketRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket.IO client for apush.
 *
 */
public class ApushClient {

    private static final String TAG = "apush";

    /**
     * The full query string given to create; getCurrentApp reads the app between its first two
     * commas, subscribeUser rewrites everything after its last comma, and SocketRequest sends it
     * with the connection.
     */
    private volatile String token;

    private volatile String path = "/apush/1/";

    private volatile String serverUrl = "http://203.0.113.10:6060";

    /**
     * When null, no network receiver is registered and the socket connects immediately.
     */
    private volatile Context context;

    /**
     * Null until the first connect completes, which is why the request methods below reject a null
     * socket.
     */
    private volatile SocketClient socket;

    private volatile ApushConnectCallback connectCallback;

    private volatile ApushReConnectCallback reConnectCallback;

    private volatile ApushDisConnectCallback disConnectCallback;

    private volatile BroadcastReceiver networkReceiver;

    /**
     * Makes connectSocket issue SocketClient.connect at most once; it is not cleared anywhere
     * here, so later attempts go through socket.reconnect().
     */
    private volatile boolean connecting = false;

    /**
     * Lets disconnectListener notify the app only once per drop, after a connect or reconnect has
     * set it.
     */
    private volatile boolean connected = false;

    /**
     * 各订阅.
     */
    private Map<String, Subscription> subscriptions = new ConcurrentHashMap<String, Subscription>(100);

    private ConnectCallback connectListener = new ConnectCallback() {
        @Override
        public void onConnectCompleted(Exception ex, SocketClient socket) {
            // Listeners are attached only when a different socket object arrives, so repeated
            // completions for the same socket do not register them twice.
            if(socket != ApushClient.this.socket) {
                ApushClient.this.socket = socket;
                socket.setReconnectCallback(reconnectListener);
                socket.setDisconnectCallback(disconnectListener);
                socket.on(EventName.EVENT_MSG, eventListener);
            }
            if (ex != null) {
                logError(ex);
                // A 401 status means the server rejected the token, so the main subscription is
                // expired and its callback told.
                if(401 == socket.getResponseCode()) {
                    dispatchTokenExpired();
                }
            } else {
                connected = true;
                // Subscriptions are resent before the app's callback runs, so the app sees a
                // connection that already carries them.
                resubscribeAll(socket, false);
                if (connectCallback != null) {
                    connectCallback.onConnectCompleted(ApushClient.this);
                }
            }
        }
    };

    private ReconnectCallback reconnectListener = new ReconnectCallback() {
        @Override
        public void onReconnect() {
            connected = true;
            // Passes isReconnected as true so the server can tell these user subscriptions from
            // first-time ones.
            resubscribeAll(socket, true);
            if (reConnectCallback != null) {
                reConnectCallback.onReConnect(ApushClient.this);
            }
        }
    };

    private DisconnectCallback disconnectListener = new DisconnectCallback() {
        @Override
        public void onDisconnect(Exception e) {
            // Checked before the connected flag, so a rejected token is reported even if the
            // socket never connected.
            if(401 == socket.getResponseCode()) {
                dispatchTokenExpired();
            }
            if (connected) {
                connected = false;
                if (disConnectCallback != null) {
                    disConnectCallback.onDisConnect(ApushClient.this);
                }
            }
        }
    };

    private EventCallback eventListener = new EventCallback() {
        @Override
        public void onEvent(JSONArray arguments, Acknowledge acknowledge) {
            try {
                // The payload is the first argument and must be a JSON object with an "app"
                // string; otherwise a JSONException is thrown and logged below, and nothing is
                // dispatched.
                final JSONObject raw = arguments.getJSONObject(0);
                String msgId = raw.optString("msgId");
                String app = raw.getString("app");
                String topic = raw.optString("topic");

                // Only messages with a non-empty msgId are acknowledged, echoing app, tm and msgId
                // back under ackMsg.
                if(msgId != null && msgId.length() > 0) {
                    JSONArray ackArray = new JSONArray();
                    JSONObject ack = new JSONObject();
                    ack.put("app", app);
                    ack.put("tm", raw.optString("tm"));
                    ack.put("msgId", msgId);
                    ackArray.put(ack);
                    ApushClient.this.socket.emit(EventName.EVENT_ACK_MSG, ackArray, null);
                }

                if(topic != null && topic.length() > 0) {
                    // Builds the same key subscribeTopic stores, e.g. app "news" and topic "sport"
                    // give "news_t_sport".
                    app = app + "_t_" + topic;
                }

                Subscription sub = subscriptions.get(app);
                if (sub != null) {
                    // token过期后删除此subscription
                    if(raw.getString("msgType").equals(ApushClient.RequestType.TYPE_TOKEN_EXPIRED)) {
                        // The entry is dropped before its callback runs, so a later subscribe call
                        // for this key finds it absent and sends a new request.
                        subscriptions.remove(app);
                    }
                    sub.getCallback().onEvent(ApushClient.this, arguments, acknowledge);
                } else {
                    Log.i(TAG, "onEvent -->" + arguments);
                }
            } catch (Exception e) {
                logError(e);
            }
        }
    };

    private ApushClient() {
    }

    /**
     * Builds an event shaped like a server message, with the app parsed from the token as in
     * getCurrentApp, and feeds it through eventListener with a null acknowledge. It has no msgId,
     * so no ack is sent, and its tokenExpired type removes the main subscription.
     */
    private void dispatchTokenExpired() {
        // token失效
        final JSONArray arguments = new JSONArray();
        final JSONObject raw = new JSONObject();
        arguments.put(raw);
        try {
            int firstComma = token.indexOf(',');
            int secondComma = token.indexOf(',', firstComma + 1);
            raw.put("app", token.substring(firstComma + 1, secondComma));
            raw.put("msgType", RequestType.TYPE_TOKEN_EXPIRED);
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        eventListener.onEvent(arguments, null);
    }

    /**
     * 连接Apush服务器并返回, 方法立即返回.
     *
     * @param url Apush服务器地址
     * @param queryStr 带有令牌的参数. 令牌取自第一个"="之后的部分
     * @param context 上下文. 需要Android联网权限,若为null,则Socket.IO不会随网络状态变化而自动重连.
     */
    public static ApushClient create(final String url, final String queryStr, Context context,
                                    ApushEventCallback eventCallback,
                                    ApushConnectCallback connectCallback,
                                    ApushReConnectCallback reConnectCallback,
                                    ApushDisConnectCallback disConnectCallback) {
        // All three checks throw before any client is built, so no connection or receiver exists
        // after a failure.
        if (TextUtils.isEmpty(queryStr)) {
            throw new IllegalArgumentException("queryStr can not be empty!");
        }
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Server address can not be empty!");
        }
        if (eventCallback == null) {
            throw new IllegalArgumentException("Apush event callback can not be null!");
        }

        ApushClient apushClient = new ApushClient();
        // The whole query string is kept as the token, since getCurrentApp must be able to read
        // the app from it.
        apushClient.setToken(queryStr);
        apushClient.setServerUrl(url);
        apushClient.setContext(context);
        apushClient.setConnectCallback(connectCallback);
        apushClient.setReConnectCallback(reConnectCallback);
        apushClient.setDisConnectCallback(disConnectCallback);

        String app = apushClient.getCurrentApp();
        // The subscription token is the part after the first '='; with no '=' indexOf gives -1 and
        // the whole string is used. For example "t=ab%2Ccd" decodes to "ab,cd".
        String token = queryStr.substring(queryStr.indexOf('=') + 1);
        try {
            token = URLDecoder.decode(token, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("queryStr invalid");
        }
        // The main app's entry is stored so its callback receives events, but resubscribeAll skips
        // it because its token already travels in the connection request.
        apushClient.putSubscription(app, token, eventCallback);
        apushClient.connect();

        return apushClient;
    }

    /**
     * 关闭Socket.IO
     */
    public void close() {
        // Unregisters the connectivity receiver first so a later broadcast cannot reconnect the
        // closed socket.
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
        }
        if (socket != null) {
            socket.disconnect();
        }
    }

    /**
     * 订阅指定用户的消息
     * @param app 要订阅的应用
     * @param token 订阅的令牌
     * @param callback 订阅得到的回调
     */
    public void subscribeUser(final String app, final String token, final ApushEventCallback callback) {
        try {
            String currentApp = getCurrentApp();
            if(currentApp.equals(app)) {
                // For the main app the new token replaces the part after the last comma, e.g.
                // "q=u,app1,old" becomes "q=u,app1," plus the encoded new token.
                int idx = this.token.lastIndexOf(',');
                this.token = this.token.substring(0, idx + 1) + URLEncoder.encode(token, "ISO-8859-1");
            }

            // The map entry is replaced even when this returns early, so the new token and
            // callback take effect locally without a server request. Because create always stores
            // the main app, the main-app path below is reached only after a tokenExpired event
            // removed that entry.
            if(!putSubscription(app, token, callback)) {
                // 已经订阅，不提交订阅请求
                return;
            }

            // With no socket or no open connection nothing is sent now; the stored entry is sent
            // by resubscribeAll when the connection completes.
            if (socket != null) {
                if (!currentApp.equals(app)) {
                    if (socket.isConnected()) {
                        JSONArray arguments = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("app", app);
                        jsonObject.put("isReconnected", false);
                        jsonObject.put("token", token);
                        arguments.put(jsonObject);
                        socket.emit(EventName.EVENT_SUBSCRIBE_USER, arguments, null);
                    }
                } else { // 替换已存在的token, 此时需要重连
                    // The main app's token is carried by the connection request, so the socket
                    // gets a new request built from the rewritten token and must reconnect.
                    SocketRequest request =
                            new SocketRequest(serverUrl, null, this.token, path);
                    socket.setRequest(request);
                    if (socket.isConnected()) {
                        // reconnect() does nothing on an open socket, so close it first
                        socket.disconnect();
                    }
                    socket.reconnect();
                }
            }
        } catch (Exception e) {
            // Encoding and JSON errors are logged, not rethrown, so callers get no signal of
            // failure.
            Log.e(TAG, "subscribeUserMsg fail", e);
        }
    }

    /**
     * 订阅指定主题的消息
     */
    public void subscribeTopic(final String app, final String topic, final String token, ApushEventCallback callback) {
        try {
            String appTopic = app + "_t_" + topic;
            if(!putSubscription(appTopic, token, callback)) {
                // 已经订阅，不提交订阅请求
                return;
            }

            // If the socket is not connected yet, the stored entry is sent later by
            // resubscribeAll.
            if (socket != null && socket.isConnected()) {
                JSONArray arguments = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appTopic", appTopic);
                jsonObject.put("token", token);
                arguments.put(jsonObject);
                socket.emit(EventName.EVENT_SUBSCRIBE_TOPIC, arguments, null);
            }
        } catch (Exception e) {
            Log.e(TAG, "subscribeTopicMsg fail", e);
        }
    }

    /**
     * 请求此用户的未读消息数
     */
    public void requestUnreadCount(final String metaData) throws JSONException {
        // These request methods need a socket, which exists only after the first connect
        // completes.
        if (socket == null) {
            throw new RuntimeException("please subscribe first");
        }

        final JSONArray arguments = new JSONArray();
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("reqType", RequestType.TYPE_UNREAD_COUNT);
        jsonObject.put("cnt", metaData);
        arguments.put(jsonObject);
        socket.emit(EventName.EVENT_UP_MSG, arguments, null);
    }

    /**
     * 请求此用户的未读消息
     */
    public void requestUnreadMessages(final String app, final int metaData) throws JSONException {
        if (socket == null) {
            throw new RuntimeException("please subscribe first");
        }

        final JSONArray arguments = new JSONArray();
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("reqType", "reqUnReadMsg");
        // The "cnt" field joins app and count with a comma, e.g. "news" and 20 give "news,20".
        jsonObject.put("cnt", app + ',' + metaData);
        arguments.put(jsonObject);
        socket.emit(EventName.EVENT_UP_MSG, arguments, null);
    }

    /**
     * 发送测试消息
     */
    public void sendTestMessage(final String app, final String message) throws JSONException {
        if (socket == null) {
            throw new RuntimeException("please subscribe first");
        }

        final JSONArray arguments = new JSONArray();
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("reqType", RequestType.TYPE_TEST);
        // A null message sends an empty second field, e.g. "news,".
        jsonObject.put("cnt", app + ',' + (message == null ? "" : message));
        arguments.put(jsonObject);
        socket.emit(EventName.EVENT_UP_MSG, arguments, null);
    }

    /**
     * 发送测试消息(第二个字段为空)
     */
    public void sendBlankTestMessage(final String app, final String message) throws JSONException {
        if (socket == null) {
            throw new RuntimeException("please subscribe first");
        }

        final JSONArray arguments = new JSONArray();
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("reqType", RequestType.TYPE_TEST);
        // Sends an empty middle field, e.g. "news" and "hi" give "news,,hi"; a null message is
        // concatenated as "null".
        jsonObject.put("cnt", app + ',' + ',' + message);
        arguments.put(jsonObject);
        socket.emit(EventName.EVENT_UP_MSG, arguments, null);
    }

    /**
     * 连接到Apush服务器.
     */
    private void connect() {
        // Failures are only logged, so create still returns a client when connecting fails.
        try {
            if (TextUtils.isEmpty(token)) {
                throw new IllegalArgumentException("Token can not be empty!");
            }
            if (TextUtils.isEmpty(serverUrl)) {
                throw new IllegalArgumentException("Server address can not be empty!");
            }

            // With a context, connecting is left to the receiver's broadcasts, which decide
            // between connect, reconnect and disconnect.
            if (context != null) {
                registerNetworkReceiver();
            } else {
                connectSocket();
            }
        } catch (Exception e) {
            Log.e(TAG, "connect fail", e);
        }
    }

    /**
     * 连接到Apush服务器.
     */
    private synchronized void connectSocket() throws InterruptedException, ExecutionException {
        // Synchronized so the receiver and reconnect cannot both see connecting false and start
        // two connections.
        if (!connecting) {
            SocketRequest request =
                    new SocketRequest(serverUrl, null, token, path);
            // Connecting is asynchronous; connectListener receives the socket or the error later.
            SocketClient.connect(AsyncHttpClient.getDefaultInstance(), request, connectListener);
            connecting = true;
        }
    }

    /**
     * 断开到Apush服务器的连接.
     */
    protected void disconnect() {
        // The socket is kept, so a later reconnect reuses it and its listeners.
        if (socket != null) {
            socket.disconnect();
        }
    }

    /**
     * 重新连接到Apush服务器.
     */
    protected void reconnect() {
        try {
            if (socket == null) {
                connectSocket();
            } else {
                socket.reconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "reconnect fail", e);
        }
    }

    /**
     * On each connectivity broadcast, an available network connects the first time and reconnects
     * afterwards, and a lost network disconnects the socket.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (isNetworkAvailable()) {
                        if (socket == null) {
                            connectSocket();
                        } else {
                            socket.reconnect();
                        }
                    } else {
                        disconnect();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onReceive fail", e);
                }
            }
        };
        this.context.registerReceiver(networkReceiver, filter);
    }

    /**
     * Returns true when there is no context to ask, and false on any exception or when no active
     * network is connected.
     */
    private boolean isNetworkAvailable() {
        try {
            if (context == null) {
                return true;
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if ((networkInfo != null) && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 重新发送所有订阅.
     */
    private void resubscribeAll(SocketClient socket, boolean isReconnected) {
        // Topic entries are always resent; user entries are resent except the main app, whose
        // token rides in the connection request. Each entry has its own try, so one failure does
        // not stop the rest.
        String currentApp = getCurrentApp();

        for (Map.Entry<String, Subscription> entry : subscriptions.entrySet()) {
            try {
                String appTopic = entry.getKey();
                if (appTopic.contains("_t_")) {
                    JSONArray arguments = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("appTopic", appTopic);
                    jsonObject.put("token", entry.getValue().getToken());
                    arguments.put(jsonObject);
                    socket.emit(EventName.EVENT_SUBSCRIBE_TOPIC, arguments, null);
                } else {
                    if (!currentApp.equals(appTopic)) {
                        JSONArray arguments = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("app", appTopic);
                        jsonObject.put("token", entry.getValue().getToken());
                        jsonObject.put("isReconnected", isReconnected);
                        arguments.put(jsonObject);
                        socket.emit(EventName.EVENT_SUBSCRIBE_USER, arguments, null);
                    }
                }
            } catch (Exception e) {
                logError(e);
            }
        }
    }

    /**
     * 记录消息订阅到快速索引表中.
     * 如果已经订阅过，返回false
     */
    private boolean putSubscription(String appTopic, String token, ApushEventCallback callback) {
        // Always stores the new entry and returns true only when the key was absent, which tells
        // callers whether to send a subscribe request.
        Subscription old = subscriptions.get(appTopic);
        subscriptions.put(appTopic, new Subscription(token, callback));
        return old == null;
    }

    /**
     * 获取当前用户app.
     */
    private String getCurrentApp() {
        // Returns the text between the first two commas, e.g. "q=u,app1,tok" gives "app1"; with
        // fewer than two commas substring throws StringIndexOutOfBoundsException.
        int firstComma = token.indexOf(',');
        int secondComma = token.indexOf(',', firstComma + 1);
        return token.substring(firstComma + 1, secondComma);
    }

    /**
     * 记录异常到Log中.
     */
    private void logError(Exception ex) {
        // fillInStackTrace replaces the exception's trace with the current call stack, so the
        // logged class and method come from frames above this method rather than from where the
        // exception was thrown.
        StackTraceElement ste = ex.fillInStackTrace().getStackTrace()[2];
        Log.w(TAG, ste.getClassName() + '.' + ste.getMethodName() + "(): " + ex.getMessage());
    }

    private void setToken(String token) {
        this.token = token;
    }

    private void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    private void setContext(Context context) {
        this.context = context;
    }


    public ApushConnectCallback getConnectCallback() {
        return connectCallback;
    }

    public void setConnectCallback(ApushConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    public ApushReConnectCallback getReConnectCallback() {
        return reConnectCallback;
    }

    public void setReConnectCallback(ApushReConnectCallback reConnectCallback) {
        this.reConnectCallback = reConnectCallback;
    }

    public ApushDisConnectCallback getDisConnectCallback() {
        return disConnectCallback;
    }

    public void setDisConnectCallback(ApushDisConnectCallback disConnectCallback) {
        this.disConnectCallback = disConnectCallback;
    }

    /**
     * Values used as reqType in upstream requests and as msgType in dispatched events.
     */
    public static final class RequestType {
        public static final String TYPE_UNREAD_COUNT = "reqUnReadMsgCount";
        public static final String TYPE_TEST = "testMsg";
        public static final String TYPE_TOKEN_EXPIRED = "tokenExpired";
    }

    /**
     * Socket.IO event names; they are private, so only this class can emit or listen on them.
     */
    public final static class EventName {
        private static final String EVENT_MSG = "apushMsg";
        private static final String EVENT_UP_MSG = "upMsg";
        private static final String EVENT_ACK_MSG = "ackMsg";
        private static final String EVENT_SUBSCRIBE_USER = "subscribeUserMsg";
        private static final String EVENT_SUBSCRIBE_TOPIC = "subscribeTopicMsg";
    }

}
