// Replacement of the mtop SDK's Mtop: builds requests and sends them over HTTP to the gateway named by mtop.gateway in assets/properties/config.properties.
package mtopsdk.mtop.intf;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.xstate.XState;

public class Mtop {
    private static final String DEFAULT_ID = "INNER";
    private static final Map<String, Mtop> instances = new ConcurrentHashMap<>();
    private static volatile String gateway;
    private static int onlineAppKeyIndex;
    private static int dailyAppKeyIndex;

    private EnvModeEnum envMode = EnvModeEnum.ONLINE;
    private ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;

    public static Mtop instance(Context context) {
        return instance(context, null);
    }

    public static Mtop instance(Context context, String instanceId) {
        if (gateway == null && context != null) {
            gateway = readGateway(context);
        }
        String id = instanceId == null ? DEFAULT_ID : instanceId;
        Mtop mtop = instances.get(id);
        if (mtop == null) {
            instances.putIfAbsent(id, new Mtop());
            mtop = instances.get(id);
        }
        return mtop;
    }

    public static void setAppKeyIndex(int onlineIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        dailyAppKeyIndex = dailyIndex;
    }

    public Mtop switchEnvMode(EnvModeEnum envMode) {
        this.envMode = envMode;
        return this;
    }

    public Mtop globalProtocol(ProtocolEnum protocol) {
        this.protocol = protocol;
        return this;
    }

    /** Every later request carries these in its x-location header (XState keys "lng" and "lat"). */
    public Mtop setCoordinates(String longitude, String latitude) {
        XState.setValue("lng", longitude);
        XState.setValue("lat", latitude);
        return this;
    }

    public MtopBuilder build(IMTOPDataObject requestData, String ttid) {
        return new MtopBuilder(requestData, ttid);
    }

    public MtopBuilder build(MtopRequest request, String ttid) {
        return new MtopBuilder(request, ttid);
    }

    private static String readGateway(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("properties/config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty("mtop.gateway");
    }

    /**
     * POSTs body to gateway + path with the session (XState "sid") and coordinates as headers and
     * answers the body the gateway sent back. Part of this replacement's transport, shared with
     * FileUploadMgr.
     */
    public static byte[] post(String path, String contentType, byte[] body) throws IOException {
        if (gateway == null) {
            throw new IOException("no mtop.gateway set");
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(gateway + path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            String sid = XState.getValue("sid");
            if (sid != null) {
                conn.setRequestProperty("x-sid", sid);
            }
            if (XState.getValue("lng") != null) {
                conn.setRequestProperty("x-location", XState.getValue("lng") + "," + XState.getValue("lat"));
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = stream.read(buf)) > 0; ) {
                        answer.write(buf, 0, n);
                    }
                }
            }
            return answer.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
