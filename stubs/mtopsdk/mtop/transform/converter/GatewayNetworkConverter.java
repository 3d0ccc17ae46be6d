// Replacement of the mtop SDK's network converter: makes an MtopProxy the network library's Request to the gateway, POST <gateway>/<api>/<v> with the protocol params as a JSON body (data as JSON) and the session and location as headers.
package mtopsdk.mtop.transform.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dallazo.wireless.anetwork.channel.Request;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.network.DefaultRequestImpl;
import mtopsdk.mtop.protocol.ParamReader;
import mtopsdk.mtop.transform.bodyhandler.MtopBodyHandlerFactory;
import mtopsdk.xstate.XState;

public class GatewayNetworkConverter extends NetworkConverter {

    @Override
    public Request convert(MtopProxy mtopProxy, Map<String, ParamReader> globalParams) {
        MtopRequest mtopRequest = mtopProxy.getMtopRequest();
        MtopNetworkProp prop = mtopProxy.getProperty();
        appendMtopSdkProperty(globalParams);
        JSONObject body = new JSONObject(true);
        for (ParamReader reader : globalParams.values()) {
            String value = reader.getValue();
            if (value != null) {
                body.put(reader.getKey(), "data".equals(reader.getKey()) ? parseData(value) : value);
            }
        }

        Map<String, String> headers = new HashMap<>();
        if (prop.requestHeaders != null) {
            headers.putAll(prop.requestHeaders);
        }
        headers.put("Content-Type", "application/json; charset=utf-8");
        if (XState.getValue("sid") != null) {
            headers.put("x-sid", XState.getValue("sid"));
        }
        if (XState.getValue("lng") != null) {
            headers.put("x-location", XState.getValue("lng") + "," + XState.getValue("lat"));
        }
        addApiUnitVersionHeader(headers);

        URL url = replaceApiUnitUrl(initUrl(mtopProxy.getFullBaseUrl() + "/" + mtopRequest.getApiName() + "/"
                + mtopRequest.getVersion(), null), mtopRequest.getApiName(), mtopRequest.getVersion());
        DefaultRequestImpl request = new DefaultRequestImpl(url);
        request.setMethod("POST");
        request.setHeaders(createRequestHeaders(headers));
        request.setBodyHandler(new MtopBodyHandlerFactory(body.toJSONString().getBytes(StandardCharsets.UTF_8)).createBodyHandler());
        decideSpdySSL(request, mtopProxy);
        return request;
    }

    private static Object parseData(String data) {
        try {
            return JSON.parse(data);
        } catch (RuntimeException e) {
            return data;
        }
    }
}
