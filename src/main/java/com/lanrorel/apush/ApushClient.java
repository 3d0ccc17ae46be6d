/*
 * Keeps one client connection to a push server over a socket.io socket and delivers the server's
 * "apushMsg" events to callbacks stored per subscription. create checks its arguments, stores a
 * subscription for the app named in the token, and starts connecting, either at once or from a
 * connectivity receiver. connectHandler adopts the socket, attaches the reconnect, disconnect and
 * event handlers, and resends every stored subscription after each connect or reconnect. Each
 * incoming event is acknowledged when it has a msgId and is routed by app, or by app plus "_t_"
 * plus topic, through the shared subscriptions map. An HTTP 401 from the socket becomes a local
 * tokenExpired event for the token's own app.
 */
package com.lanrorel.apush;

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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApushClient {
    private static final String TAG = "apush";

    /**
     * Passed as the path of every SocketRequest, both in connectSocket and when subscribeUser
     * rebuilds the request.
     */
    private volatile String path = "/apush/1/";
    /**
     * Replaced by create through setServerAddress; create and connect both reject an empty
     * address.
     */
    private volatile String serverAddress = "http://203.0.113.10:6060";
    /**
     * Connection query string: getCurrentApp reads the app between its first two commas, and
     * subscribeUser rewrites the text after its last comma.
     */
    private volatile String token;

    private volatile Context context;
    private volatile ApushConnectCallback connectCallback;
    private volatile ApushReConnectCallback reConnectCallback;
    private volatile ApushDisConnectCallback disConnectCallback;

    /**
     * Set once by connectSocket after it starts a connect and never cleared, so later connects use
     * socket.reconnect instead.
     */
    private volatile boolean connecting = false;
    /**
     * Set by the connect and reconnect handlers and cleared by the disconnect handler, so the
     * user's disconnect callback fires once per connected period.
     */
    private volatile boolean connected = false;
    private volatile BroadcastReceiver networkReceiver;
    /**
     * Stays null until connectHandler first runs; the request and send methods throw while it is
     * null.
     */
    private volatile com.dallazo.apush.async.http.socketio.SocketClient socket;
    /**
     * Keyed by the plain app name for user subscriptions and by "app_t_topic" for topic
     * subscriptions; resubscribeAll tells the two apart by that marker.
     */
    private Map<String, ApushSubscription> subscriptions = new ConcurrentHashMap<String, ApushSubscription>(100);

    /**
     * Instances are built only through create, which sets the token and server address that
     * connect and getCurrentApp depend on.
     */
    private ApushClient() {

    }

    /**
     * Runs when a connect attempt ends, whether it succeeded or failed.
     */
    private ConnectCallback connectHandler = new ConnectCallback() {

        @Override
        public void onConnectCompleted(Exception ex, com.dallazo.apush.async.http.socketio.SocketClient socket) {
            // The socket is adopted and wired before the error check, so a socket whose first
            // connect failed is still kept and later reconnects reuse it with handlers attached.
            if (socket != ApushClient.this.socket) {
                ApushClient.this.socket = socket;
                ApushClient.this.socket.setReconnectCallback(reconnectHandler);
                ApushClient.this.socket.setDisconnectCallback(disconnectHandler);
                ApushClient.this.socket.on("apushMsg", eventHandler);
            }

            if (ex != null) {
                logException(ex);
                // A 401 status is treated as a rejected token; the failure itself is only logged.
                int statusCode = socket.getResponseCode();
                if (401 == statusCode) {
                    notifyTokenExpired();
                }
            } else {
                connected = true;
                // Passing false marks these subscribeUserMsg requests as a first connect, not a
                // reconnect.
                resubscribeAll(socket, false);

                if (connectCallback != null) {
                    connectCallback.onConnectCompleted(ApushClient.this);
                }
            }
        }

    };

    private ReconnectCallback reconnectHandler = new ReconnectCallback() {

        @Override
        public void onReconnect() {
            connected = true;
            // Same replay as after a first connect, but user subscriptions are sent with
            // isReconnected true.
            resubscribeAll(socket, true);

            if (reConnectCallback != null) {
                reConnectCallback.onReConnect(ApushClient.this);
            }
        }

    };

    private DisconnectCallback disconnectHandler = new DisconnectCallback() {

        @Override
        public void onDisconnect(Exception ex) {
            // Checked on every disconnect, even when not connected, so a 401 seen here also
            // triggers the tokenExpired path.
            int statusCode = socket.getResponseCode();
            if (401 == statusCode) {
                notifyTokenExpired();
            }

            if (connected) {
                connected = false;
                if (disConnectCallback != null) {
                    disConnectCallback.onDisConnect(ApushClient.this);
                }
            }
        }

    };

    private EventCallback eventHandler = new EventCallback() {

        @Override
        public void onEvent(JSONArray argument, Acknowledge acknowledge) {
            try {
                JSONObject jsonMsg = argument.getJSONObject(0);
                String msgId = jsonMsg.optString("msgId");
                String app = jsonMsg.getString("app");
                String topic = jsonMsg.optString("topic");

                // Only messages with a non-empty msgId are acknowledged, echoing app, tm and msgId
                // back in an ackMsg event.
                if ((msgId != null) && (msgId.length() > 0)) {
                    JSONArray ackJsonArray = new JSONArray();

                    JSONObject ackJsonObject = new JSONObject();
                    ackJsonObject.put("app", app);
                    ackJsonObject.put("tm", jsonMsg.optString("tm"));
                    ackJsonObject.put("msgId", msgId);

                    ackJsonArray.put(ackJsonObject);
                    socket.emit(ActionName.ackMsgEvent, ackJsonArray, null);
                }

                // Rebuilds the map key used by subscribeTopic: app "news" with topic "sports"
                // looks up "news_t_sports".
                if ((topic != null) && (topic.length() > 0)) {
                    app = app + "_t_" + topic;
                }

                ApushSubscription subscription = subscriptions.get(app);
                if (subscription != null) {
                    // getString throws when msgType is missing, so such a message is logged and
                    // skipped; a tokenExpired message drops the subscription before its callback
                    // runs, letting subscribeUser later add it again.
                    if (jsonMsg.getString("msgType").equals(MsgType.tokenExpiredType)) {
                        subscriptions.remove(app);
                    }

                    subscription.getCallback().onEvent(ApushClient.this, argument, acknowledge);
                } else {
                    Log.i(TAG, "onEvent -->" + argument);
                }
            } catch (Exception ex) {
                logException(ex);
            }
        }

    };

    /**
     * Builds a fake server message naming the token's app with msgType tokenExpired and routes it
     * through eventHandler.
     */
    private void notifyTokenExpired() {
        JSONArray jsonMsg = new JSONArray();
        JSONObject jsonMsgItem = new JSONObject();
        jsonMsg.put(jsonMsgItem);

        try {
            int firstCommaIndex = token.indexOf(',');
            int secondCommaIndex = token.indexOf(',', firstCommaIndex + 1);
            // Same parse as getCurrentApp: for a token "a,app1,b" the app is "app1".
            String app = token.substring(firstCommaIndex + 1, secondCommaIndex);
            jsonMsgItem.put("app", app);
            jsonMsgItem.put("msgType", MsgType.tokenExpiredType);
        } catch (JSONException jsonEx) {
            Log.w(TAG, jsonEx);
        }

        // The fake message has no msgId, so no ack is sent, and the callback gets a null
        // Acknowledge.
        eventHandler.onEvent(jsonMsg, null);
    }


    // ApushClient Methods
    public static ApushClient create(String serverAddr,
                                     String token,
                                     Context context,
                                     ApushEventCallback eventCallback,
                                     ApushConnectCallback connectCallback,
                                     ApushReConnectCallback reConnectCallback,
                                     ApushDisConnectCallback disConnectCallback) {
        // Token and address must be non-empty and the event callback non-null; context and the
        // three connection callbacks may be null.
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("queryStr can not be empty!");
        }

        if (TextUtils.isEmpty(serverAddr)) {
            throw new IllegalArgumentException("Server address can not be empty!");
        }

        if (eventCallback == null) {
            throw new IllegalArgumentException("Apush event callback can not be null!");
        }

        ApushClient apushClient = new ApushClient();
        apushClient.setToken(token);
        apushClient.setServerAddress(serverAddr);
        apushClient.setContext(context);
        apushClient.setConnectCallback(connectCallback);
        apushClient.setReConnectCallback(reConnectCallback);
        apushClient.setDisConnectCallback(disConnectCallback);

        // Throws out of create when the token has fewer than two commas, since the second indexOf
        // returns -1 and substring fails.
        String app = apushClient.getCurrentApp();
        // Takes the text after the first '='; with no '=' indexOf returns -1 and the whole token
        // is used. For "q=1,app1,abc" this gives "1,app1,abc".
        String accessToken = token.substring(token.indexOf('=') + 1);
        try {
            // ISO-8859-1 is a charset every Java platform must support, so the catch branch is not
            // expected to run.
            accessToken = URLDecoder.decode(accessToken, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("queryStr invalid");
        }
        apushClient.addSubscription(app, accessToken, eventCallback);
        // connect logs its own failures, so create still returns a client when the first connect
        // cannot start.
        apushClient.connect();

        return apushClient;
    }

    /**
     * Stops network-driven reconnects and closes the socket; the subscriptions map and socket
     * reference stay as they are.
     */
    public void close() {
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
        }

        if (socket != null) {
            socket.disconnect();
        }
    }

    /**
     * For the token's own app the stored token is rewritten and the socket is reconnected with it;
     * any other app gets a subscribeUserMsg request on the open socket.
     */
    public void subscribeUser(String app, String token, ApushEventCallback callback) {
        try {
            String currentApp = getCurrentApp();
            if (currentApp.equals(app)) {
                // Keeps everything up to and including the last comma: with token "p,app1,old" and
                // new token "a b", the result is "p,app1,a+b".
                int lastComma = this.token.lastIndexOf(',');
                String appToken = this.token.substring(0, lastComma + 1);

                this.token = appToken + URLEncoder.encode(token, "ISO-8859-1");
            }

            // addSubscription is true only for a new key; create already stored the current app,
            // so the reconnect branch runs only after a tokenExpired message has removed it.
            if (addSubscription(app, token, callback) && (socket != null)) {
                if (!currentApp.equals(app)) {
                    // When not connected nothing is sent here; resubscribeAll sends the
                    // subscription once the connect or reconnect handler runs.
                    if (socket.isConnected()) {
                        JSONArray jsonMsg = new JSONArray();
                        JSONObject jsonMsgItem = new JSONObject();
                        jsonMsgItem.put("app", app);
                        jsonMsgItem.put("isReconnected", false);
                        jsonMsgItem.put("token", token);
                        jsonMsg.put(jsonMsgItem);

                        socket.emit(ActionName.subscribeUserEvent, jsonMsg, null);
                    }
                } else {
                    // The new request carries the rewritten token, so the server sees it on the
                    // next connect.
                    com.dallazo.apush.async.http.socketio.SocketRequest request =
                            new com.dallazo.apush.async.http.socketio.SocketRequest(serverAddress, null, this.token, path);
                    socket.setRequest(request);
                    if (socket.isConnected()) {
                        // reconnect() does nothing on an open socket, so close it first
                        socket.disconnect();
                    }
                    socket.reconnect();
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, "subscribeUserMsg fail", ex);
        }
    }

    /**
     * Stored under "app_t_topic"; a repeated subscription only replaces the local token and
     * callback without sending anything.
     */
    public void subscribeTopic(String app, String topic, String token, ApushEventCallback callback) {
        try {
            String appTopic = app + "_t_" + topic;

            if (addSubscription(appTopic, token, callback) && (socket != null)) {
                if (socket.isConnected()) {
                    JSONArray jsonMsg = new JSONArray();
                    JSONObject jsonMsgItem = new JSONObject();
                    jsonMsgItem.put("appTopic", appTopic);
                    jsonMsgItem.put("token", token);
                    jsonMsg.put(jsonMsgItem);

                    socket.emit(ActionName.subscribeTopicEvent, jsonMsg, null);
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, "subscribeTopicMsg fail", ex);
        }
    }

    /**
     * Like the other upMsg requests, needs a socket from a completed connect attempt, or it
     * throws.
     */
    public void requestUnReadCount(String app) throws JSONException {
        if (socket == null) {
            throw new RuntimeException("please subscribe first");
        }

        JSONArray jsonMsg = new JSONArray();
        JSONObject jsonMsgItem = new JSONObject();
        jsonMsgItem.put("reqType", MsgType.unReadCountType);
        jsonMsgItem.put("cnt", app);
        jsonMsg.put(jsonMsgItem);

        socket.emit(ActionName.upMsgEvent, jsonMsg, null);
    }

    public void requestUnReadMsg(String app, int count) throws JSONException {
        if (socket == null) {
            throw new RuntimeException("please subscribe first");
        }

        JSONArray jsonMsg = new JSONArray();
        JSONObject jsonMsgItem = new JSONObject();
        jsonMsgItem.put("reqType", "reqUnReadMsg");
        // The count travels inside the cnt text: app "app1" and count 20 give "app1,20".
        jsonMsgItem.put("cnt", app + "," + count);
        jsonMsg.put(jsonMsgItem);

        socket.emit(ActionName.upMsgEvent, jsonMsg, null);
    }

    public void sendTestMsg(String app, String message) throws JSONException {
        if (socket == null) {
            throw new RuntimeException("please subscribe first");
        }

        JSONArray jsonMsg = new JSONArray();
        JSONObject jsonMsgItem = new JSONObject();
        jsonMsgItem.put("reqType", MsgType.testType);
        // A null message becomes empty, so app "app1" gives "app1,".
        jsonMsgItem.put("cnt", app + "," + ((message != null) ? message : ""));
        jsonMsg.put(jsonMsgItem);

        socket.emit(ActionName.upMsgEvent, jsonMsg, null);
    }

    public void sendRawTestMsg(String app, String rawJsonMessage) throws JSONException {
        if (socket == null) {
            throw new RuntimeException("please subscribe first");
        }

        JSONArray jsonMsg = new JSONArray();
        JSONObject jsonMsgItem = new JSONObject();
        jsonMsgItem.put("reqType", MsgType.testType);
        // Two commas separate app and raw JSON, e.g. "app1,,{...}", unlike the single comma in
        // sendTestMsg.
        jsonMsgItem.put("cnt", app + ",," + rawJsonMessage);
        jsonMsg.put(jsonMsgItem);

        socket.emit(ActionName.upMsgEvent, jsonMsg, null);
    }


    // Private Methods
    private void connect() {
        // Checked again here because the token and address fields are volatile and set apart from
        // create's own checks.
        try {
            if (TextUtils.isEmpty(token)) {
                throw new IllegalArgumentException("Token can not be empty!");
            }

            if (TextUtils.isEmpty(serverAddress)) {
                throw new IllegalArgumentException("Server address can not be empty!");
            }

            // With a context the first connect attempt is left to the network receiver; without
            // one it starts at once.
            if (context != null) {
                registerNetworkReceiver();
            } else {
                connectSocket();
            }

        } catch (Exception ex) {
            Log.e(TAG, "connect fail", ex);
        }
    }

    /**
     * Synchronized with the connecting flag so only one connect attempt is ever started. The flag
     * is never cleared, and later connects go through socket.reconnect().
     */
    private synchronized void connectSocket() throws InterruptedException, ExecutionException {
        // connecting is set only after SocketClient.connect returns, so if that call throws the
        // flag stays false and a later call may try again.
        if (!connecting) {
            com.dallazo.apush.async.http.socketio.SocketRequest request =
                    new com.dallazo.apush.async.http.socketio.SocketRequest(serverAddress, null, token, path);
            com.dallazo.apush.async.http.socketio.SocketClient.connect(AsyncHttpClient.getDefaultInstance(), request, connectHandler);
            connecting = true;
        }
    }

    protected void disconnect() {
        if (socket != null) {
            socket.disconnect();
        }
    }

    /**
     * Falls back to a first connect when no socket has been adopted yet.
     */
    protected void reconnect() {
        try {
            if (socket == null) {
                connectSocket();
            } else {
                socket.reconnect();
            }
        } catch (Exception ex) {
            Log.e(TAG, "reconnect fail", ex);
        }
    }

    /**
     * Uses the connectivity-change broadcast action; the receiver is kept in networkReceiver so
     * close can unregister it.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Network up: connect the first time, otherwise reconnect the kept socket;
                    // network down: close the socket.
                    if (isNetworkAvailable()) {
                        if (socket == null) {
                            connectSocket();
                        } else {
                            socket.reconnect();
                        }
                    } else {
                        disconnect();
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "onReceive fail", ex);
                }
            }
        };
        context.registerReceiver(networkReceiver, filter);
    }

    /**
     * True when there is no context to check; false on any exception or when the active network is
     * missing or not CONNECTED.
     */
    private boolean isNetworkAvailable() {
        try {
            if (context == null) {
                return true;
            }

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if ((activeNetworkInfo != null)
                        && activeNetworkInfo.isConnected()
                        && (activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }

        } catch (Exception ex) {
            return false;
        }

        return false;
    }

    /**
     * Resends every stored subscription on the given socket; a failure on one entry is logged and
     * the loop goes on.
     */
    private void resubscribeAll(com.dallazo.apush.async.http.socketio.SocketClient socket, boolean isReconnected) {
        String currentApp = getCurrentApp();
        for (Map.Entry<String, ApushSubscription> item : subscriptions.entrySet()) {
            try {
                String appTopic = item.getKey();
                // Any key containing "_t_" is sent as a topic subscription, including an app name
                // that happens to contain that marker.
                if (appTopic.contains("_t_")) {
                    JSONArray jsonMsg = new JSONArray();
                    JSONObject jsonMsgItem = new JSONObject();
                    jsonMsgItem.put("appTopic", appTopic);
                    // Sends the value from the subscription's getTopic as the token field, for
                    // both topic and user entries.
                    jsonMsgItem.put("token", item.getValue().getTopic());
                    jsonMsg.put(jsonMsgItem);

                    socket.emit(ActionName.subscribeTopicEvent, jsonMsg, null);
                } else {
                    // The token's own app is skipped, since the connection request already carries
                    // its token.
                    if (!currentApp.equals(appTopic)) {
                        JSONArray jsonMsg = new JSONArray();
                        JSONObject jsonMsgItem = new JSONObject();
                        jsonMsgItem.put("app", appTopic);
                        jsonMsgItem.put("token", item.getValue().getTopic());
                        jsonMsgItem.put("isReconnected", isReconnected);
                        jsonMsg.put(jsonMsgItem);

                        socket.emit(ActionName.subscribeUserEvent, jsonMsg, null);
                    }
                }
            } catch (Exception ex) {
                logException(ex);
            }
        }
    }

    /**
     * Always replaces the stored entry, and returns true only when the key was not present before.
     */
    private boolean addSubscription(String app, String token, ApushEventCallback callback) {
        ApushSubscription subscription = subscriptions.get(app);
        subscriptions.put(app, new ApushSubscription(token, callback));

        return (subscription == null);
    }

    /**
     * Text between the first and second comma: "p,app1,x" gives "app1".
     */
    private String getCurrentApp() {
        int firstCommaIndex = token.indexOf(',');
        int secondCommaIndex = token.indexOf(',', firstCommaIndex + 1);

        String currentApp = token.substring(firstCommaIndex + 1, secondCommaIndex);
        return currentApp;
    }

    private void logException(Exception ex) {
        // fillInStackTrace replaces the exception's trace with the current call stack, so the
        // class and method named come from this logging call chain, not from where the exception
        // was thrown.
        StackTraceElement stackTraceElement = ex.fillInStackTrace().getStackTrace()[2];
        String callerInfo = stackTraceElement.getClassName() + "."
                + stackTraceElement.getMethodName() + "(): ";
        Log.w(TAG, callerInfo + ex.getMessage());
    }

    /**
     * @param token the token to set
     */
    private void setToken(String token) {
        this.token = token;
    }

    /**
     * @param serverAddress the serverAddress to set
     */
    private void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }


    // Getter/Setter Methods
    /**
     * @param context the context to set
     */
    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * @return the connectCallback
     */
    public ApushConnectCallback getConnectCallback() {
        return connectCallback;
    }

    /**
     * @param connectCallback the connectCallback to set
     */
    public void setConnectCallback(ApushConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    /**
     * @return the reConnectCallback
     */
    public ApushReConnectCallback getReConnectCallback() {
        return reConnectCallback;
    }

    /**
     * @param reConnectCallback the reConnectCallback to set
     */
    public void setReConnectCallback(ApushReConnectCallback reConnectCallback) {
        this.reConnectCallback = reConnectCallback;
    }

    /**
     * @return the disConnectCallback
     */
    public ApushDisConnectCallback getDisConnectCallback() {
        return disConnectCallback;
    }

    /**
     * @param disConnectCallback the disConnectCallback to set
     */
    public void setDisConnectCallback(ApushDisConnectCallback disConnectCallback) {
        this.disConnectCallback = disConnectCallback;
    }


    // Constants
    public static final class ActionName {
        /**
         * Private socket event names, used only by this class when it emits.
         */
        private static final String apushMsgEvent = "apushMsg";
        private static final String upMsgEvent = "upMsg";
        private static final String ackMsgEvent = "ackMsg";
        private static final String subscribeUserEvent = "subscribeUserMsg";
        private static final String subscribeTopicEvent = "subscribeTopicMsg";
    }

    /**
     * Message and request type values put in msgType or reqType; tokenExpiredType is also created
     * locally by notifyTokenExpired.
     */
    public static final class MsgType {
        public static final String subscribedType = "subscribed";
        public static final String tokenExpiredType = "tokenExpired";
        public static final String unReadCountType = "reqUnReadMsgCount";
        public static final String testType = "testMsg";
    }
}
