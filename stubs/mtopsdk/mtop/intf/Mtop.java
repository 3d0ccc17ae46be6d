// Replacement of the mtop SDK's Mtop: sets the SDK up (context, network library aimed at the gateway, cache rules, offline queue) and builds requests for the gateway named by mtop.gateway in assets/properties/config.properties.
package mtopsdk.mtop.intf;

import android.content.Context;
import android.net.Uri;

import com.dallazo.wireless.anetwork.channel.http.NetContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.cache.config.CacheConfigManager;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.offline.OfflineRequestManager;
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
        if (context != null) {
            if (gateway == null) {
                gateway = readGateway(context);
            }
            init(context.getApplicationContext());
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

    /** Once for the app: the SDK's context, the network library (its DNS pre-resolve aimed at the gateway), the stored cache rules and the offline queue. */
    private static synchronized void init(Context context) {
        if (SDKConfig.getInstance().getGlobalContext() == context) {
            return;
        }
        SDKConfig.getInstance().setGlobalContext(context);
        if (gateway != null) {
            NetContext.setHosts(new String[]{Uri.parse(gateway).getHost()});
            // the network speed meter measures against the gateway too, not hosts out on the internet
            // (its server settings, which it reads when NetContext.init starts it)
            context.getSharedPreferences("SpeedModel", Context.MODE_PRIVATE).edit()
                    .putString("Monitor_Speed_Mtop_Server_Url", gateway + "/files/speed")
                    .putString("Monitor_Speed_CDN_Server_Url", gateway + "/files/speed").commit();
        }
        NetContext.init(context);
        CacheConfigManager.getInstance().initLoaclCacheSetting();
        OfflineRequestManager.getInstance();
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

    /** The gateway address (mtop.gateway of the app config), or null when none is set. */
    public static String getGateway() {
        return gateway;
    }
}
