// Replacement of the mtop SDK's MtopBuilder: turns a params object into a request and hands it to an MtopProxy, which sends it through the network library.
package mtopsdk.mtop.intf;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.ProtocolEnum;

public class MtopBuilder {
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

    /** Extra request headers; later calls add to them. */
    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            if (mtopProp.requestHeaders == null) {
                mtopProp.requestHeaders = new HashMap<>();
            }
            mtopProp.requestHeaders.putAll(headers);
        }
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    /** Sends the request on a worker thread; the finish listener is called there. */
    public ApiID asyncRequest() {
        MtopProxy proxy = new MtopProxy(request, mtopProp, null, listener);
        proxy.setFullBaseUrl(Mtop.getGateway());
        return proxy.asyncApiCall();
    }

    /**
     * API_NAME and VERSION name the API and NEED_ECODE / NEED_SESSION its needs; every other
     * field is data.
     */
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
                } else if ("NEED_ECODE".equals(name)) {
                    req.setNeedEcode(Boolean.TRUE.equals(value));
                } else if ("NEED_SESSION".equals(name)) {
                    req.setNeedSession(Boolean.TRUE.equals(value));
                } else if (!data.containsKey(name)) {
                    data.put(name, value);
                }
            }
        }
        req.setData(data.toJSONString());
        return req;
    }
}
