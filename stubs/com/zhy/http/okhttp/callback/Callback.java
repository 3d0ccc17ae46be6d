// Small working replacement of zhy okhttputils 2.6 Callback: only the members this app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    /** Download progress from 0 to 1, on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Runs on the background thread; turns the reply into the result. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
