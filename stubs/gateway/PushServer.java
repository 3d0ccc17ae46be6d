// Plain stand-in for the push server that the push client's socket.io talks to: a small socket.io 0.9 server on 127.0.0.1 (handshake, WebSocket, heartbeat, events).
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * GET &lt;path&gt;?&lt;query&gt; answers "sid:60:60:websocket" (the query is recorded); an upgrade to
 * WebSocket on any path opens the transport: the server says "1::" (connect), sends "2::"
 * (heartbeat) every 25 s, records each event "5:::{name,args}" a client sends, and
 * {@link #push} sends an event to every open connection.
 */
public class PushServer {

    private static final String WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    private final List<OutputStream> connections = new CopyOnWriteArrayList<>();
    private final List<String> handshakes = new CopyOnWriteArrayList<>();
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService heartbeat = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "push-heartbeat"));

    private PushServer(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
    }

    /** Waits up to two minutes while another run on this machine holds the port. */
    public static PushServer start(int port) throws IOException {
        for (int tries = 0; ; tries++) {
            try {
                PushServer push = new PushServer(port);
                daemon(push::accept, "push-server").start();
                push.heartbeat.scheduleAtFixedRate(() -> push.sendAll("2::"), 25, 25, TimeUnit.SECONDS);
                return push;
            } catch (BindException e) {
                if (tries == 1200) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    public void stop() {
        heartbeat.shutdownNow();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (OutputStream out : connections) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The queries of the handshakes so far (e.g. the client's token). */
    public List<String> handshakes() {
        return new ArrayList<>(handshakes);
    }

    /** The last event of that name that a client sent ({"name","args"}), or null. */
    public JSONObject lastEvent(String name) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (name.equals(events.get(i).getString("name"))) {
                return events.get(i);
            }
        }
        return null;
    }

    /** Sends the event (args: a JSON array) to every open connection; answers how many got it. */
    public int push(String name, String args) {
        JSONObject packet = new JSONObject(true);
        packet.put("name", name);
        packet.put("args", JSON.parseArray(args));
        return sendAll("5:::" + packet.toJSONString());
    }

    private int sendAll(String packet) {
        int sent = 0;
        for (OutputStream out : connections) {
            try {
                send(out, 0x1, packet.getBytes(StandardCharsets.UTF_8));
                sent++;
            } catch (IOException e) {
                connections.remove(out);
            }
        }
        return sent;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                daemon(() -> serve(socket), "push-connection").start();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Socket socket) {
        OutputStream out = null;
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            out = s.getOutputStream();
            String target = readLine(in).split(" ")[1];
            String key = null;
            boolean upgrade = false;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                String header = line.toLowerCase(Locale.ROOT);
                if (header.startsWith("upgrade:") && header.contains("websocket")) {
                    upgrade = true;
                } else if (header.startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (!upgrade) {
                handshakes.add(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
                // The 60 heartbeat timeout is announced but not enforced. A connection that stops
                // sending heartbeats stays open here, whereas a socket.io 0.9 server closes it
                // once that timeout passes.
                byte[] body = (Long.toHexString(System.nanoTime()) + ":60:60:websocket").getBytes(StandardCharsets.UTF_8);
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(body);
                out.flush();
                return;
            }
            // The session id handed out in the handshake is never checked. A socket.io 0.9 server
            // accepts the WebSocket transport only for an id it issued.
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WEBSOCKET_GUID).getBytes(StandardCharsets.UTF_8)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            send(out, 0x1, "1::".getBytes(StandardCharsets.UTF_8));
            connections.add(out);
            readFrames(in, out);
        } catch (Exception ignored) {
            // the connection ended
        } finally {
            connections.remove(out);
        }
    }

    /** Client frames are masked; text frames carry socket.io packets "type:id:endpoint:data". */
    private void readFrames(InputStream in, OutputStream out) throws IOException {
        // Each frame is handled alone: the FIN bit is not read, and continuation frames (opcode 0)
        // fall through unhandled. So only the first frame of a fragmented message is seen, unlike
        // a WebSocket server following RFC 6455, which joins the fragments into one message.
        while (true) {
            int first = in.read();
            int second = in.read();
            if (first < 0 || second < 0) {
                return;
            }
            long length = second & 0x7f;
            if (length >= 126) {
                int bytes = length == 126 ? 2 : 8;
                length = 0;
                for (int i = 0; i < bytes; i++) {
                    length = (length << 8) | readByte(in);
                }
            }
            byte[] mask = (second & 0x80) != 0 ? readBytes(in, 4) : null;
            byte[] data = readBytes(in, (int) length);
            for (int i = 0; mask != null && i < data.length; i++) {
                data[i] ^= mask[i % 4];
            }
            int opcode = first & 0x0f;
            if (opcode == 0x8) {
                send(out, 0x8, new byte[0]);
                return;
            } else if (opcode == 0x9) {
                send(out, 0xA, data);
            } else if (opcode == 0x1) {
                // Only events and disconnects are acted on. Client heartbeats "2::" and ack
                // requests (an id ending in "+") get no answer here, while a socket.io 0.9 server
                // answers such an ack request with a "6" packet.
                String[] packet = new String(data, StandardCharsets.UTF_8).split(":", 4);
                if ("5".equals(packet[0]) && packet.length == 4) {
                    events.add(JSON.parseObject(packet[3]));
                } else if ("0".equals(packet[0])) {
                    return;
                }
            }
        }
    }

    private static void send(OutputStream out, int opcode, byte[] payload) throws IOException {
        synchronized (out) {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >> 8);
                out.write(payload.length);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    out.write((int) ((long) payload.length >> shift));
                }
            }
            out.write(payload);
            out.flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("connection closed");
        }
        return b;
    }

    private static byte[] readBytes(InputStream in, int count) throws IOException {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) readByte(in);
        }
        return bytes;
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
