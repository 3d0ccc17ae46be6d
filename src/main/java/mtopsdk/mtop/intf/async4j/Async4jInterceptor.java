/*
 * Wraps a caller's DefaultMtopCallback so that an async4j trade request can be followed by polling
 * until the server reports a final result. onFinished reads the m-async response header: 20, 21 or
 * any other value hands the event straight to the caller's callback, while 22 schedules a delayed
 * poll request on the Handler, and that poll's response comes back into onFinished again. Each
 * poll reuses the original request's API name, version and flags, carries the task id and poll
 * count, and is limited by a server-given or default count and delay. cancelPolling stops a
 * waiting poll and makes later results be dropped, unless the callback has already been made.
 */
package mtopsdk.mtop.intf.async4j;

import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

import org.json.JSONObject;

/**
 * 异步化(async4j)网络请求代理
 * 主要包含接口请求的相关逻辑如下：
 * 1)根据接口返回的HTTP Header中的异步化标志位决定是否发起轮询请求
 * 2)成员变量callback为调用者自定义的回调，请求最终完成后回调该callback，成员变量originalRequest为原始请求参数
 * 3)调用cancel能够取消等待/执行的轮询任务
 */
public class Async4jInterceptor extends DefaultMtopCallback {
    /**
     * 异步化请求/返回结果Header键
     */
    public static final String ASYNC4J_HEADER_KEY       = "m-async";
    /**
     * 同步阻塞方式mtop
     */
    public static final String ASYNC4J_REQUEST_MTOP     = "11";
    /**
     * 交易异步化请求
     */
    public static final String ASYNC4J_REQUEST_TRADE    = "10";
    /**
     * 轮询接口请求
     */
    public static final String ASYNC4J_REQUEST_POLL     = "12";
    /**
     * 接口返回成功结果
     */
    public static final int ASYNC4J_RESPONSE_SUCCESS    = 20;
    /**
     * 接口返回进入轮询模式
     */
    public static final int ASYNC4J_RESPONSE_POLL       = 22;
    /**
     * 接口返回等待push
     */
    public static final int ASYNC4J_RESPONSE_PUSH       = 21;
    /**
     * 默认轮询周期
     */
    private static final int DEFAULT_TIME_INTERVAL  = 2000;
    /**
     * 默认轮询次数
     */
    private static final int MAX_POLL_COUNT = 5;
    /**
     * 原始请求信息
     */
    private MtopRequest originalRequest;
    /**
     * 是否取消请求标志
     */
    private boolean               cancel     = false;
    /**
     * 用户ttid
     */
    private String                ttid;
    /**
     * 轮询任务id
     */
    private String                taskId;
    /**
     * 是否已经回调标示
     */
    private boolean               finished   = false;
    /**
     * 轮询次数
     */
    private int                   count      = 0;
    /**
     * 自定义回调
     */
    private DefaultMtopCallback callback;
    /**
     * 轮询处理Handler
     */
    private Handler               handler    = new Handler();
    /**
     * 轮询Runnable
     */
    private Runnable              runnable   = new Runnable() {
        // Runs on the Handler's thread after the delay set in scheduleNextPolling; cancelPolling
        // removes it from the queue if it has not yet run.
        public void run() {
            startPolling();
        }
    };

    /**
     * The no-argument Handler field binds to the Looper of the thread that constructs this object,
     * so that thread needs a Looper and every delayed poll starts on it.
     */
    public Async4jInterceptor() {
    }

    @Override
    public void onFinished(MtopFinishEvent finishEvent, Object context) {
        // Once cancelled, every later response, success or failure, is dropped and the caller's
        // callback is not called.
        if (!cancel) {
            // isApiSuccess only picks the branch; the async4j header is read on the success path
            // alone, so a failed response ends the flow at once.
            if (finishEvent.getMtopResponse().isApiSuccess()) {
                onSuccess(finishEvent, context);
            } else {
                onFailure(finishEvent, context);
            }
        }
    }

    private void onSuccess(MtopFinishEvent finishEvent, Object context){
        MtopResponse mtopResponse = finishEvent.getMtopResponse();
        //Parse header
        int async4j = 0;
        // A missing header map or an empty m-async list leaves the code at 0, which the default
        // case treats as a final result.
        Map<String, List<String>> headers = mtopResponse.getHeaderFields();
        if (headers != null) {
            List<String> async4jList = headers.get(Async4jInterceptor.ASYNC4J_HEADER_KEY);
            if (async4jList != null && !async4jList.isEmpty()) {
                // Only the first header value is used; a non-numeric value makes Integer.valueOf
                // throw, and the catch below turns that into the internal-error response.
                async4j = Integer.valueOf(async4jList.get(0));
            }
        }

        try {
            switch (async4j) {
                case ASYNC4J_RESPONSE_SUCCESS:{
                    callbackOnFinished(finishEvent, context);
                    break;
                }
                case ASYNC4J_RESPONSE_POLL:{
                    // count is raised before the limit check, so with the default limit of 5 the
                    // initial 22 gives count 1 and the fifth poll's 22 gives count 6, which
                    // exceeds the limit and ends the flow with the internal error; at most five
                    // polls are sent.
                    count++;
                    if (!scheduleNextPolling(mtopResponse)) {
                        /**无法继续轮询时返回 retCode=ANDROID_SYS_ASYNC4J_INTERNAL_ERROR*/
                        setResponseAsync4jInternalError(finishEvent);
                        callbackOnFinished(finishEvent, context);
                    }
                    break;
                }
                case ASYNC4J_RESPONSE_PUSH:
                default: {
                    callbackOnFinished(finishEvent, context);
                    break;
                }
            }
        }catch(Throwable e){
            /**异常情况下返回 retCode=ANDROID_SYS_ASYNC4J_INTERNAL_ERROR*/
            setResponseAsync4jInternalError(finishEvent);
            callbackOnFinished(finishEvent, context);
        }
    }

    private void onFailure(MtopFinishEvent finishEvent, Object context){
        callbackOnFinished(finishEvent, context);
    }

    private boolean scheduleNextPolling(MtopResponse mtopResponse) throws UnsupportedEncodingException {
        boolean ret = false;
        // taskId and the poll limits come from the data object of the 22 response; optString
        // yields an empty string when rtId is absent, which stops polling.
        JSONObject jsonRsp = mtopResponse.getDataJsonObject();
        this.taskId = jsonRsp.optString("rtId");

        int tryTime = jsonRsp.optInt("tryTime");
        long timeInterval = jsonRsp.optInt("tkStartTime");
        // Zero or negative values, including absent fields that opt reads as 0, fall back to 5
        // tries and 2000; tkStartTime is used as the delay in milliseconds.
        tryTime = tryTime <= 0 ? MAX_POLL_COUNT : tryTime;
        timeInterval = timeInterval <= 0 ? DEFAULT_TIME_INTERVAL : timeInterval;

        if (count <= tryTime && !taskId.isEmpty()) {
            // The same runnable is posted every time, so cancelPolling can remove whichever poll
            // is waiting.
            handler.postDelayed(runnable, timeInterval);
            ret = true;
        }

        return ret;
    }

    private void startPolling(){
        // A fresh request is built, so only the API name, version and the ecode and session flags
        // carry over; the original data is replaced.
        MtopRequest request = new MtopRequest();
        request.setApiName(originalRequest.getApiName());
        request.setVersion(originalRequest.getVersion());
        request.setNeedEcode(originalRequest.isNeedEcode());
        request.setNeedSession(originalRequest.isNeedSession());
        // The body carries the task id and current count as strings, e.g. taskId abc and count 2
        // give {"rtId":"abc","count":"2"}.
        request.setData(String.format("{\"rtId\":\"%s\",\"count\":\"%s\"}",taskId, count));

        Map<String, String> headers = new HashMap<String, String>();
        // Header value 12 marks the request as a poll, unlike the 10 sent on the initial trade
        // request.
        headers.put(ASYNC4J_HEADER_KEY, ASYNC4J_REQUEST_POLL);
        MtopBuilder mtopBuilder = Mtop.instance(null).build(request, ttid);
        mtopBuilder.headers(headers);
        // Registering this interceptor as listener routes the poll response back into onFinished,
        // which closes the loop.
        mtopBuilder.addListener(this);
        mtopBuilder.asyncRequest();
    }

    private void setResponseAsync4jInternalError(MtopFinishEvent finishEvent){
        MtopResponse mtopResponse = finishEvent.getMtopResponse();

        // The replacement keeps only API name and version from the real response; headers, data
        // and the original ret code are gone before the caller sees it.
        MtopResponse fakeResponse = new MtopResponse();
        fakeResponse.setApi(mtopResponse.getApi());
        fakeResponse.setV(mtopResponse.getV());
        fakeResponse.setRetCode("ANDROID_SYS_ASYNC4J_INTERNAL_ERROR");
        fakeResponse.setRetMsg("交易异步化内部错误");
        finishEvent.setMtopResponse(fakeResponse);
    }

    private void callbackOnFinished(MtopFinishEvent finishEvent, Object context) {
        // finished is set before the caller is notified, so a cancelPolling call made from inside
        // the callback does nothing; callback must have been set before any response arrives.
        this.finished = true;
        this.callback.onFinished(finishEvent, context);
    }

    /**
     * 调用cancel能够取消等待/执行的轮询任务
     **/
    public void cancelPolling(){
        // After the final callback there is nothing to cancel, so the cancel flag stays false.
        if( !finished ){
            cancel = true;
            handler.removeCallbacks(runnable);
        }
    }

    public void setOriginalRequest(MtopRequest originalRequest){
        this.originalRequest = originalRequest;
    }

    public void setTtid(String ttid){
        this.ttid = ttid;
    }

    public void setCallback(DefaultMtopCallback callback){
        this.callback = callback;
    }
}
