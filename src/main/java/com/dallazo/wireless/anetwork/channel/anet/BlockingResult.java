/*
 * Collects a whole response in memory for callers that wait synchronously. Body chunks from
 * notifyData pile up in a byte buffer, headers and result codes go into a NetworkResponse, and on
 * receive-finish or an OK status the buffer is moved into the response data. waitForResponse
 * blocks on the parent latch up to a timeout, then runs finish to settle the code and returns the
 * response with its statistic data. Each callback checks done first, so events after completion or
 * cancellation leave the response untouched.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import com.dallazo.wireless.anetwork.channel.Response;
import com.dallazo.wireless.anetwork.channel.aidl.NetworkResponse;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.statist.ReadProgressListener;
import com.dallazo.wireless.anetwork.channel.statist.RequestTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdyStatusCode;

public class BlockingResult extends AsyncResult {
    private static final String LOG_TAG2 = "ANet.AResult";
    /**
     * Starts at code -10, which is what the caller sees if no later event writes a different code.
     */
    private NetworkResponse response = new NetworkResponse(-10);
    /**
     * Set to null by reset once its bytes are copied into the response, so a second reset does
     * nothing.
     */
    protected ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return this.closeGzipStream();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.waitForResponse(timeout, unit);
    }

    public BlockingResult(RequestConfig requestConfig, ReadProgressListener readProgressListener, RequestTracker requestTracker) {
        super(requestConfig, readProgressListener, requestTracker);
    }


    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (!done) {
            // Code -5 is written only when cancelling a running request; a finished response keeps
            // the code it already has.
            response.setCode(-5);
        }
        return super.cancel(mayInterruptIfRunning);
    }

    @Override
    public Response waitForResponse(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // An already finished request returns at once without waiting on the latch.
        if (done) {
            response.setStatisticData(statistic.getStatisticData());
            return response;
        }

        //等待结果直到消耗完毕;
        latch.await(timeout, unit);
        // Runs whether the latch was released or the wait timed out; after a timeout done is still
        // false, so finish writes the pending code, for example turning an unset resultCode of -1
        // into -10.
        finish();

        //in case of latch await timeout
        done = true;

        response.setStatisticData(statistic.getStatisticData());
        return response;

    }

    /**
     * 同步性请求即为接收完毕
     */
    @Override
    public Response closeGzipStream() throws InterruptedException, ExecutionException {
        Response localResponse = null;
        try {
            // Waits at most 20 seconds; any exception from the wait, including a timeout, is
            // swallowed and null is returned.
            localResponse = this.waitForResponse(20, TimeUnit.SECONDS);
        } catch (Exception localException) {
        }
        return localResponse;
    }

    @Override
    public void notifyData(int streamId, int dataID, int flags, byte[] data) {
        // Chunks are appended only while the request runs, so data arriving after completion or
        // cancellation is dropped.
        if (!done) {
            try {
                buffer.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.notifyData(streamId, dataID, flags, data);
    }

    @Override
    public void onRecvFinish() {
        // Moves the buffered bytes into the response before the parent handles the event.
        reset();
        super.onRecvFinish();
    }

    @Override
    public void notifyHeaders(int streamId, Map<String, List<String>> map) {
        super.notifyHeaders(streamId, map);
        if (!done) {
            response.setHeaders(map);
            // resultCode is copied here as it stands at the moment the headers arrive.
            response.setCode(resultCode);
        }

    }

    @Override
    public void notifyStatus(SpdyStatusCode statusCode) {
        if (!done && statusCode != null) {
            TBSdkLog.i("ANet.AResult", "statusCode:" + statusCode);
            // A requested cancel becomes -5, an OK status completes the body through reset, and
            // every other status becomes -9; the parent call after the switch then marks the
            // request done.
            switch (statusCode) {
                case SPDY_STREAM_REQUESTCANCELLED:
                    response.setCode(-5);
                    break;
                case SPDY_OK:
                    reset();
                    break;
                default:
                    response.setCode(-9);
                    break;
            }
        }
        super.notifyStatus(statusCode);
    }

    @Override
    public void notifyError(int ret) {
        if (!done) {
            //定制结果码到客户端
            switch (ret) {
                case -2035:
                    resultCode = -13;
                    break;
                case -2005:
                    resultCode = -5;
                    break;
                default:
                    resultCode = -11;
            }
            response.setCode(resultCode);
        }
        super.notifyError(ret);
    }

    @Override
    public void finish() {
        TBSdkLog.i("ANet.AResult", "[doFinish]");
        if (!done) {
            // -1 means no code was ever set, so it is reported as -10.
            if (resultCode == -1) {
                resultCode = -10;
            }
            response.setCode(resultCode);
        }
        super.finish();
    }

    private void reset() {
        if (!done && buffer != null) {
            byte[] data = buffer.toByteArray();
            response.setData(data);
            // The body length in bytes is stored in contentEncoding; a 512-byte body sets it to
            // 512.
            contentEncoding = data.length;
            try {
                // Closing a ByteArrayOutputStream does not affect the copied data; the null
                // assignment is what makes later resets skip.
                buffer.close();
                buffer = null;
            } catch (Exception ignore) {
            }
        }
    }
}
