// Replacement of the mtop SDK's MtopBuilder: turns a params object into a request and sends it on a worker thread.
package mtopsdk.mtop.intf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

public class MtopBuilder {
    private static final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mtop-request");
        t.setDaemon(true);
        return t;
    });

    protected MtopRequest request;
    protected MtopNetworkProp mtopProp = new MtopNetworkProp();
    protected MtopListener listener;

    public MtopBuilder(IMTOPDataObject requestData, String ttid) {
        this(toRequest(requestData), ttid);
    }

    public MtopBuilder(MtopRequest request, String ttid) {
        this.request = request;
        this.mtopProp.ttid = ttid;
    }

    public MtopBuilder protocol(ProtocolEnum protocol) {
        mtopProp.setProtocol(protocol);
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    /** Sends the request on a worker thread; the finish listener is called there. */
    public ApiID asyncRequest() {
        final MtopRequest req = request;
        final MtopListener l = listener;
        workers.execute(() -> {
            MtopResponse response = send(req);
            if (l instanceof MtopCallback.MtopFinishListener) {
                ((MtopCallback.MtopFinishListener) l).onFinished(new MtopFinishEvent(response), null);
            }
        });
        return new ApiID();
    }

    private static MtopResponse send(MtopRequest req) {
        JSONObject body = new JSONObject(true);
        body.put("api", req.getApiName());
        body.put("v", req.getVersion());
        body.put("data", req.getData() == null ? new JSONObject() : JSON.parse(req.getData()));
        MtopResponse response = new MtopResponse(req.getApiName(), req.getVersion(), null, null);
        try {
            response.setBytedata(Mtop.post("/" + req.getApiName() + "/" + req.getVersion(),
                    "application/json; charset=utf-8", body.toJSONString().getBytes(StandardCharsets.UTF_8)));
            response.parseJsonByte();
        } catch (IOException e) {
            response.setRetCode("ANDROID_SYS_NETWORK_ERROR");
            response.setRetMsg("网络错误");
        }
        return response;
    }

    /** API_NAME and VERSION name the API; every other field but the NEED_ECODE/NEED_SESSION flags is data. */
    private static MtopRequest toRequest(IMTOPDataObject object) {
        MtopRequest req = new MtopRequest();
        JSONObject data = new JSONObject(true);
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                Object value;
                try {
                    f.setAccessible(true);
                    value = f.get(object);
                } catch (Exception e) {
                    continue;
                }
                String name = f.getName();
                if ("API_NAME".equals(name)) {
                    if (req.getApiName() == null) req.setApiName(String.valueOf(value));
                } else if ("VERSION".equals(name)) {
                    if (req.getVersion() == null) req.setVersion(String.valueOf(value));
                } else if (!"NEED_ECODE".equals(name) && !"NEED_SESSION".equals(name) && !data.containsKey(name)) {
                    data.put(name, value);
                }
            }
        }
        req.setData(data.toJSONString());
        return req;
    }
}
