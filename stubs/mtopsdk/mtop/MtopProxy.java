// Replacement of the mtop SDK's MtopProxy: one request on its way. The in-tree converter makes it the network library's Request, the network library (SPDY, falling back to HTTP) sends it to the gateway, and the answer becomes an MtopResponse; an API whose cache rule allows it waits in the offline queue while there is no network.
package mtopsdk.mtop;

import com.dallazo.wireless.anetwork.channel.Response;
import com.dallazo.wireless.anetwork.channel.degrade.DegradeSender;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.offline.OfflineHelper;
import mtopsdk.mtop.offline.OfflineRequestManager;
import mtopsdk.mtop.protocol.ApiNameParamReader;
import mtopsdk.mtop.protocol.ApiVersionParamReader;
import mtopsdk.mtop.protocol.DataParamReader;
import mtopsdk.mtop.protocol.EcodeParamReader;
import mtopsdk.mtop.protocol.LatitudeParamReader;
import mtopsdk.mtop.protocol.LongtitudeParamReader;
import mtopsdk.mtop.protocol.ParamReader;
import mtopsdk.mtop.protocol.SidParamReader;
import mtopsdk.mtop.protocol.TimeStampParamReader;
import mtopsdk.mtop.protocol.TtidParamReader;
import mtopsdk.mtop.transform.converter.GatewayNetworkConverter;

public class MtopProxy {
    private static final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mtop-request");
        t.setDaemon(true);
        return t;
    });

    public MtopRequest mtopRequest;
    public MtopNetworkProp property;
    private final Object context;
    private final MtopListener callback;
    private String fullBaseUrl;

    public MtopProxy(MtopRequest mtopRequest, MtopNetworkProp property, Object context, MtopListener callback) {
        this.mtopRequest = mtopRequest;
        this.property = property == null ? new MtopNetworkProp() : property;
        this.context = context;
        this.callback = callback;
    }

    public MtopRequest getMtopRequest() {
        return mtopRequest;
    }

    public MtopNetworkProp getProperty() {
        return property;
    }

    public MtopListener getCallback() {
        return callback;
    }

    public String getFullBaseUrl() {
        return fullBaseUrl;
    }

    public void setFullBaseUrl(String fullBaseUrl) {
        this.fullBaseUrl = fullBaseUrl;
    }

    /** Sends on a worker thread and tells the finish listener there; a request put in the offline queue is told as a network error. */
    public ApiID asyncApiCall() {
        workers.execute(() -> {
            MtopResponse response;
            if (OfflineHelper.isNeedOffline(this) && OfflineRequestManager.getInstance().addOfflineRequest(this)) {
                response = networkError();
            } else {
                response = syncApiCall();
            }
            if (callback instanceof MtopCallback.MtopFinishListener) {
                ((MtopCallback.MtopFinishListener) callback).onFinished(new MtopFinishEvent(response), context);
            }
        });
        return new ApiID();
    }

    /** Sends the request and waits for the answer. */
    public MtopResponse syncApiCall() {
        Response answer = new DegradeSender(SDKConfig.getInstance().getGlobalContext())
                .syncSend(new GatewayNetworkConverter().convert(this, protocolParams()), context);
        if (answer == null || answer.getStatusCode() < 0 || answer.getBytedata() == null) {
            return networkError();
        }
        MtopResponse response = new MtopResponse(mtopRequest.getApiName(), mtopRequest.getVersion(), null, null);
        response.setHeaderFields(answer.getConnHeadFields());
        response.setBytedata(answer.getBytedata());
        response.parseJsonByte();
        return response;
    }

    private Map<String, ParamReader> protocolParams() {
        Map<String, ParamReader> params = new LinkedHashMap<>();
        ParamReader[] readers = {new ApiNameParamReader(mtopRequest.getApiName()),
                new ApiVersionParamReader(mtopRequest.getVersion()), new DataParamReader(mtopRequest.getData()),
                new TtidParamReader(property.ttid), new SidParamReader(), new TimeStampParamReader(),
                new LongtitudeParamReader(), new LatitudeParamReader()};
        for (ParamReader reader : readers) {
            params.put(reader.getKey(), reader);
        }
        if (mtopRequest.isNeedEcode()) {
            ParamReader ecode = new EcodeParamReader();
            params.put(ecode.getKey(), ecode);
        }
        return params;
    }

    private MtopResponse networkError() {
        return new MtopResponse(mtopRequest.getApiName(), mtopRequest.getVersion(), "ANDROID_SYS_NETWORK_ERROR", "网络错误");
    }
}
