// Plain stand-in for the business server behind the mtop gateway: answers each API from <dataDir>/<api>.json and each GET from the file of its path, stores uploads, records every request.
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small HTTP server on 127.0.0.1. POST /&lt;api&gt;/&lt;v&gt; with {"api","v","data"} is answered from
 * &lt;dataDir&gt;/&lt;api&gt;.json: the file holds the data object, or a whole answer when it has a "ret"
 * key (so an error or FAIL_SYS_SESSION_EXPIRED can be given); an API without a file gets
 * FAIL_BIZ_NO_DATA. POST /upload?name=.. stores the body under &lt;dataDir&gt;/uploads and answers its
 * URL in data.url (or upload.json when that file has a "ret"); GET /files/&lt;name&gt; serves it back.
 * Any other GET (a config or rules file) is answered from the file of its path under &lt;dataDir&gt;.
 */
public class GatewayServer {

    /** One request the stand-in got. Header names are lower case. */
    public static class Request {
        public final String api;
        public final String v;
        public final JSONObject data;
        public final Map<String, String> headers;

        Request(String api, String v, JSONObject data, Map<String, String> headers) {
            this.api = api;
            this.v = v;
            this.data = data;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return api + "/" + v + " " + data + " " + headers;
        }
    }

    private static final String JSON_TYPE = "application/json; charset=utf-8";

    private final File dataDir;
    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger uploads = new AtomicInteger();

    private GatewayServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Waits up to two minutes while another run on this machine holds the port. */
    public static GatewayServer start(File dataDir, int port) throws IOException {
        for (int tries = 0; ; tries++) {
            try {
                GatewayServer gateway = new GatewayServer(dataDir, port);
                gateway.server.start();
                return gateway;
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
        server.stop(0);
    }

    public List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The last request of that API, or null. */
    public Request lastRequest(String api) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).api.equals(api)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** The file's bytes, or 404 when there is none. */
    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (file.isFile()) {
            send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
                sendFile(exchange, new File(new File(dataDir, "uploads"), new File(path.substring(7)).getName()));
            } else if ("GET".equals(exchange.getRequestMethod())) {
                requests.add(new Request(path.substring(1), "", new JSONObject(), headers(exchange)));
                sendFile(exchange, new File(dataDir, path));
            } else if (path.equals("/upload")) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                String name = new File(query.getOrDefault("name", "file")).getName();
                File dir = new File(dataDir, "uploads");
                dir.mkdirs();
                String stored = uploads.incrementAndGet() + "_" + name;
                Files.write(new File(dir, stored).toPath(), body);
                JSONObject data = new JSONObject(true);
                data.put("name", name);
                data.put("bizCode", query.get("bizCode"));
                data.put("size", body.length);
                requests.add(new Request("upload", "", data, headers(exchange)));
                JSONObject url = new JSONObject();
                url.put("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/" + stored);
                send(exchange, 200, JSON_TYPE, answer("upload", "", url));
            } else {
                JSONObject request = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                String api = request.getString("api");
                String v = request.getString("v");
                JSONObject data = request.getJSONObject("data");
                requests.add(new Request(api, v, data == null ? new JSONObject() : data, headers(exchange)));
                send(exchange, 200, JSON_TYPE, answer(api, v, null));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, JSON_TYPE, ("{\"ret\":[\"FAIL_SYS_ILLEGAL_REQUEST::" + e + "\"]}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The answer for an API: its data file when that holds a "ret", else SUCCESS with the data
     * given (uploads) or the file's data, else FAIL_BIZ_NO_DATA.
     */
    private byte[] answer(String api, String v, JSONObject data) throws IOException {
        File file = new File(dataDir, api + ".json");
        JSONObject given = file.isFile()
                ? JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
        JSONObject answer = new JSONObject(true);
        answer.put("api", api);
        answer.put("v", v);
        if (given != null && given.containsKey("ret")) {
            answer.putAll(given);
        } else {
            if (data == null) {
                data = given;
            }
            answer.put("ret", Collections.singletonList(data != null ? "SUCCESS::调用成功" : "FAIL_BIZ_NO_DATA::没有数据"));
            answer.put("data", data != null ? data : new JSONObject());
        }
        return answer.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> headers(HttpExchange exchange) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), String.join(",", e.getValue()));
        }
        return headers;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
