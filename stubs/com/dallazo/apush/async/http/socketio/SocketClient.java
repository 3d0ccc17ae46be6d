// Small working replacement of the push SDK's socket.io client (socket.io 0.9 protocol): only the members the push client calls; HTTP handshake and WebSocket are handed on to okhttp.
package com.dallazo.apush.async.http.socketio;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dallazo.apush.async.http.AsyncHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One socket.io connection. The handshake answers "sid:heartbeat:close:transports"; then packets
 * "type:id:endpoint:data" travel over a WebSocket: 0 disconnect, 1 connect, 2 heartbeat, 5 event
 * ({"name","args"}), 6 ack ("id+[args]"), 7 error. All callbacks run on the main thread. A socket
 * that was connected and drops (not by disconnect()) tries again every few seconds.
 */
public class SocketClient {
    private static final String TAG = "SocketClient";
    private static final long RETRY_DELAY_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final AsyncHttpClient client;
    private volatile SocketRequest request;
    private final ConnectCallback connectCallback;
    private ReconnectCallback reconnectCallback;
    private DisconnectCallback disconnectCallback;
    private final Map<String, List<EventCallback>> events = new HashMap<>();
    private final Map<String, Acknowledge> acknowledges = new HashMap<>();
    private int lastAckId;

    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private volatile boolean connecting;
    private boolean everConnected;
    private volatile boolean closedByUser;
    private volatile int responseCode;

    private final Runnable retry = new Runnable() {
        @Override
        public void run() {
            reconnect();
        }
    };

    private SocketClient(AsyncHttpClient client, SocketRequest request, ConnectCallback callback) {
        this.client = client;
        this.request = request;
        this.connectCallback = callback;
    }

    public static void connect(AsyncHttpClient client, SocketRequest request, ConnectCallback callback) {
        new SocketClient(client, request, callback).open();
    }

    public void setReconnectCallback(ReconnectCallback callback) {
        reconnectCallback = callback;
    }

    public void setDisconnectCallback(DisconnectCallback callback) {
        disconnectCallback = callback;
    }

    public void setRequest(SocketRequest request) {
        this.request = request;
    }

    public void on(String event, EventCallback callback) {
        List<EventCallback> list = events.get(event);
        if (list == null) {
            list = new ArrayList<>();
            events.put(event, list);
        }
        list.add(callback);
    }

    /** HTTP status of the last handshake (401: the token was refused). */
    public int getResponseCode() {
        return responseCode;
    }

    public boolean isConnected() {
        return connected;
    }

    public void emit(String event, JSONArray arguments, Acknowledge acknowledge) {
        try {
            JSONObject packet = new JSONObject();
            packet.put("name", event);
            packet.put("args", arguments == null ? new JSONArray() : arguments);
            String id = "";
            if (acknowledge != null) {
                id = ++lastAckId + "+";
                acknowledges.put(String.valueOf(lastAckId), acknowledge);
            }
            send("5:" + id + ":" + request.getEndpoint() + ":" + packet);
        } catch (Exception e) {
            Log.w(TAG, "emit " + event, e);
        }
    }

    public void disconnect() {
        closedByUser = true;
        MAIN.removeCallbacks(retry);
        WebSocket ws = webSocket;
        webSocket = null;
        connecting = false;
        if (ws != null) {
            ws.send("0::" + request.getEndpoint());
            ws.close(1000, null);
        }
        if (connected) {
            connected = false;
            if (disconnectCallback != null) {
                disconnectCallback.onDisconnect(null);
            }
        }
    }

    public void reconnect() {
        closedByUser = false;
        MAIN.removeCallbacks(retry);
        open();
    }

    private synchronized void open() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        final SocketRequest req = request;
        final OkHttpClient http = client.getOkHttpClient();
        Request handshake = new Request.Builder().url(req.getHandshakeUrl()).build();
        http.newCall(handshake).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        failed(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                responseCode = response.code();
                String body = response.body() == null ? "" : response.body().string();
                response.close();
                if (!response.isSuccessful() || body.indexOf(':') <= 0) {
                    final IOException e = new IOException("socket.io handshake refused: HTTP " + responseCode);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            failed(e);
                        }
                    });
                    return;
                }
                if (closedByUser) {
                    connecting = false;
                    return;
                }
                String sessionId = body.substring(0, body.indexOf(':'));
                Request transport = new Request.Builder().url(req.getWebSocketUrl(sessionId)).build();
                webSocket = http.newBuilder().readTimeout(0, TimeUnit.MILLISECONDS).build()
                        .newWebSocket(transport, new Listener());
            }
        });
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onMessage(final WebSocket ws, final String text) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (ws == webSocket) {
                        onPacket(text);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(final WebSocket ws, int code, final String reason) {
            post(new Runnable() {
                @Override
                public void run() {
                    dropped(ws, new IOException("socket closed: " + reason));
                }
            });
        }

        @Override
        public void onFailure(final WebSocket ws, final Throwable t, Response response) {
            post(new Runnable() {
                @Override
                public void run() {
                    dropped(ws, t instanceof Exception ? (Exception) t : new IOException(t));
                }
            });
        }
    }

    private void onPacket(String text) {
        String[] parts = text.split(":", 4);
        String data = parts.length > 3 ? parts[3] : "";
        try {
            switch (parts[0]) {
                case "1":
                    opened();
                    break;
                case "2":
                    send("2::");
                    break;
                case "0":
                    webSocket.close(1000, null);
                    break;
                case "5":
                    onEventPacket(parts.length > 1 ? parts[1] : "", data);
                    break;
                case "6":
                    onAckPacket(data);
                    break;
                case "7":
                    Log.w(TAG, "server error: " + data);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.w(TAG, "bad packet " + text, e);
        }
    }

    private void onEventPacket(String id, String data) throws Exception {
        JSONObject packet = new JSONObject(data);
        JSONArray args = packet.optJSONArray("args");
        Acknowledge acknowledge = null;
        if (id.endsWith("+")) {
            final String ackId = id.substring(0, id.length() - 1);
            acknowledge = new Acknowledge() {
                @Override
                public void acknowledge(JSONArray arguments) {
                    send("6:::" + ackId + "+" + (arguments == null ? "[]" : arguments));
                }
            };
        }
        List<EventCallback> list = events.get(packet.optString("name"));
        if (list != null) {
            for (EventCallback callback : new ArrayList<>(list)) {
                callback.onEvent(args == null ? new JSONArray() : args, acknowledge);
            }
        }
    }

    private void onAckPacket(String data) throws Exception {
        int plus = data.indexOf('+');
        String id = plus < 0 ? data : data.substring(0, plus);
        Acknowledge acknowledge = acknowledges.remove(id);
        if (acknowledge != null) {
            acknowledge.acknowledge(plus < 0 ? new JSONArray() : new JSONArray(data.substring(plus + 1)));
        }
    }

    private void opened() {
        connecting = false;
        connected = true;
        boolean first = !everConnected;
        everConnected = true;
        if (first) {
            if (connectCallback != null) {
                connectCallback.onConnectCompleted(null, this);
            }
        } else if (reconnectCallback != null) {
            reconnectCallback.onReconnect();
        }
    }

    /** An attempt ended before the server said connect. */
    private void failed(Exception e) {
        connecting = false;
        webSocket = null;
        if (!everConnected && connectCallback != null) {
            connectCallback.onConnectCompleted(e, this);
        } else if (disconnectCallback != null) {
            disconnectCallback.onDisconnect(e);
        }
        retryLater();
    }

    private void dropped(WebSocket ws, Exception e) {
        if (ws != webSocket) {
            return;
        }
        webSocket = null;
        if (!connected) {
            failed(e);
            return;
        }
        connected = false;
        connecting = false;
        if (disconnectCallback != null) {
            disconnectCallback.onDisconnect(e);
        }
        retryLater();
    }

    private void retryLater() {
        if (everConnected && !closedByUser && responseCode != 401) {
            MAIN.removeCallbacks(retry);
            MAIN.postDelayed(retry, RETRY_DELAY_MS);
        }
    }

    private void send(String packet) {
        WebSocket ws = webSocket;
        if (ws == null || !ws.send(packet)) {
            Log.w(TAG, "not sent (no connection): " + packet);
        }
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
