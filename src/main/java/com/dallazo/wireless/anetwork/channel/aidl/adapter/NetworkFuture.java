/*
 * Future handed to the caller of a request, covering both the time before the request is sent and
 * after. While the request is still queued, latchedCallable holds it; once it is sent, setFuture
 * supplies the ParcelableFuture and calls are forwarded across processes. get waits on the latch
 * first, then on the remote future. It turns interruption, cancellation, a missing future and
 * binder errors into a NetworkResponse carrying a negative code rather than throwing.
 */
package com.dallazo.wireless.anetwork.channel.aidl.adapter;

import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.Response;
import com.dallazo.wireless.anetwork.channel.aidl.NetworkResponse;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableFuture;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * NetworkProxy交给调用方的Future：请求还在等服务绑定时先排队，发出后转给ParcelableFuture
 */
public class NetworkFuture implements Future<Response> {
    /**
     * get() passes this on as 20000 milliseconds and maps a TimeoutException to a response with
     * code -10.
     */
    private static final long DEFAULT_TIMEOUT = 20000;

    private volatile ParcelableFuture future;
    private volatile NetworkProxy.LatchedCallable latchedCallable;
    private volatile boolean cancelled;

    public void setFuture(ParcelableFuture future) {
        this.future = future;
    }

    public void setLatchedCallable(NetworkProxy.LatchedCallable latchedCallable) {
        this.latchedCallable = latchedCallable;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // A request still queued is dropped from the queue; one already sent is cancelled remotely.
        if (latchedCallable != null && latchedCallable.complete(this)) {
            cancelled = true;
            return true;
        }
        try {
            // Reached when the request is no longer queued or never was; with no remote future
            // yet, the result is false.
            cancelled = future != null && future.cancel(mayInterruptIfRunning);
        } catch (RemoteException e) {
            cancelled = false;
        }
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        try {
            return cancelled || (future != null && future.isCancelled());
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public boolean isDone() {
        try {
            return cancelled || (future != null && future.isDone());
        } catch (RemoteException e) {
            // A binder failure is reported as done, whereas isCancelled answers false for the same
            // failure.
            return true;
        }
    }

    @Override
    public Response get() {
        try {
            return get(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            return new NetworkResponse(-10);
        }
    }

    @Override
    public Response get(long timeout, TimeUnit unit) throws TimeoutException {
        // Waits on the latch only while this future is still pending with it; an interruption
        // gives a -5 response, the same code as cancellation below.
        if (latchedCallable != null && latchedCallable.isPending(this)) {
            try {
                latchedCallable.await();
            } catch (InterruptedException e) {
                return new NetworkResponse(-5);
            }
        }
        if (cancelled) {
            return new NetworkResponse(-5);
        }
        if (future == null) {
            return new NetworkResponse(-12);
        }
        try {
            return future.get(unit.toMillis(timeout));
        } catch (RemoteException e) {
            return new NetworkResponse(-12);
        }
    }
}
