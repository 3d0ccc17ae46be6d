/*
 * Request builder that, when polling is enabled, hands the request to an Async4jInterceptor: the
 * caller's listener is moved into the interceptor, the interceptor becomes the listener, and the
 * m-async header is set to 10 before the normal async send. enablePolling must be called before
 * asyncRequest for this to happen.
 */
package mtopsdk.mtop.intf.async4j;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * 异步化request builder
 */
public class MtopBuilderForAsync4j extends MtopBuilder {

    private Async4jInterceptor      interceptor;
    private boolean                 enablePolling;

    public MtopBuilderForAsync4j(IMTOPDataObject requestData, String ttid) {
        super(requestData, ttid);
    }

    public MtopBuilderForAsync4j(MtopRequest request, String ttid){
        super(request, ttid);
    }

    @Override
    public ApiID asyncRequest() {
        // The listener is swapped before super.asyncRequest runs, so the base builder delivers
        // results to the interceptor, which later forwards them to the caller.
        if (enablePolling){
            intercept();
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(Async4jInterceptor.ASYNC4J_HEADER_KEY, Async4jInterceptor.ASYNC4J_REQUEST_TRADE);
            super.headers(headers);
        }
        return super.asyncRequest();
    }

    /**
     * 调用cancel能够取消等待/执行的轮询任务
     **/
    public void cancelRequest() {
        // Before a polling asyncRequest there is no interceptor, so this does nothing.
        if (interceptor != null){
            interceptor.cancelPolling();
        }
    }

    /**
     * 异步化请求时，调用该方法启用mtop轮询处理交易异步化
     * @param enable true：使用异步化交易进行请求，false：同步阻塞交易请求(Default)
     **/
    public void enablePolling(boolean enable){
        this.enablePolling = enable;
    }

    private void intercept() {
        this.interceptor = new Async4jInterceptor();
        interceptor.setOriginalRequest(request);
        interceptor.setTtid(mtopProp.ttid);
        // The current listener must be a DefaultMtopCallback, or the cast throws
        // ClassCastException.
        interceptor.setCallback((DefaultMtopCallback) listener);
        this.listener = interceptor;
    }
}
