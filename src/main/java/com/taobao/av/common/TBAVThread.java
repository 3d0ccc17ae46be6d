/*
 * A HandlerThread that starts itself in each constructor and at once binds a Handler to its
 * looper, optionally routing messages to a supplied callback; getLooper waits until the started
 * thread has prepared its looper, so getHandler is usable as soon as construction returns.
 */
package com.taobao.av.common;

import android.os.Handler;
import android.os.HandlerThread;

public class TBAVThread extends HandlerThread {
    private Handler mHandler;

    public TBAVThread(String name, int priority, Handler.Callback callback) {
        super(name, priority);
        start();
        mHandler = new Handler(getLooper(), callback);
    }

    public TBAVThread(String name, int priority) {
        super(name, priority);
        start();
        mHandler = new Handler(getLooper());
    }

    public TBAVThread(String name) {
        super(name);
        start();
        mHandler = new Handler(getLooper());
    }

    public TBAVThread(String name, Handler.Callback callback) {
        super(name);
        start();
        mHandler = new Handler(getLooper(), callback);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public boolean isWXThreadAlive() {
        return mHandler != null && getLooper() != null && isAlive();
    }

    @Override
    public boolean quit() {
        // After quit, pending posts are discarded and getHandler returns null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        return super.quit();
    }

}
