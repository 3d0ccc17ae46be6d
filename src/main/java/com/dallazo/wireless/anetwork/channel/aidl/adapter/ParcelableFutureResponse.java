/*
 * Exposes a local Future over the ParcelableFuture binder so another process can cancel, poll and
 * wait on it. A null future acts as a finished task that cannot be cancelled: isDone is true,
 * while cancel and isCancelled are false.
 */
package com.dallazo.wireless.anetwork.channel.aidl.adapter;

import com.dallazo.wireless.anetwork.channel.aidl.NetworkResponse;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableFuture;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 把网络任务的Future包成可跨进程的ParcelableFuture
 */
public class ParcelableFutureResponse extends ParcelableFuture.Stub {
    private final Future<?> future;

    public ParcelableFutureResponse(Future<?> future) {
        this.future = future;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future == null || future.isDone();
    }

    /** The task's response; -10 when it does not end in time, -12 when there is no task or it failed. */
    @Override
    public NetworkResponse get(long timeout) {
        if (future == null) {
            return new NetworkResponse(-12);
        }
        try {
            // A CancellationException from a cancelled task, an ExecutionException, and a
            // ClassCastException from a result that is not a NetworkResponse all land in the
            // general catch and give -12.
            return (NetworkResponse) future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            return new NetworkResponse(-10);
        } catch (Exception e) {
            return new NetworkResponse(-12);
        }
    }
}
