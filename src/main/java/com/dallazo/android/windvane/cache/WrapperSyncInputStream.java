package com.dallazo.android.windvane.cache;

import android.os.Handler;

import com.dallazo.android.windvane.thread.PendingRequest;
import com.dallazo.android.windvane.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Used for synchronizing with asynchronous data
 * resource loading,it use a {@link PendingRequest} object as a synchronization container.
 * The {@link #read(byte[], int, int)} will be blocked when data not ready (means {@link #setData(byte[])} not called).
 * call {@link #setData(byte[])} after get data to make read return.

 */
public class WrapperSyncInputStream extends InputStream {

    private static final String TAG="WrapperSyncInputStream";
    /**
     *instance of inputstream for stream mode data resource returned from windvane cache
     */
    private InputStream data;
    /**
     * synchronization container for binding {@link #read(byte[], int, int)} and {@link #setData(byte[])}
     */
    private PendingRequest ready = new PendingRequest();

    private String label;
    private String owner;
    private Handler next;



    /**
     * next receives message 402 when setData gets no data.
     */
    public WrapperSyncInputStream(String label,String owner,Handler next) {
        this.label = label;
        this.owner=owner;
        this.next=next;
    }

    /**
     * called after data ready,this method do the following:
     * 1.call {@link PendingRequest#open()} to unlock the thread locked by {@link #read(byte[], int, int)}
     * 2.if buffer is null and label equals owner, send message 402 to the handler
     * @param buffer
     */
    public void setData(byte[] buffer) {
        // data is assigned before ready.open() so that a reader released by open finds the stream
        // already set.
        if (buffer != null) {
            data = new ByteArrayInputStream(buffer);
            ready.open();
        }else {
            // A null buffer leaves ready closed, so no reader is released here. Message 402 is
            // sent only when label equals owner and a handler exists.
            if (LogUtil.getDebug()) LogUtil.logInfo(TAG,label +"setData: failed , buffer=null ");
            if(label.equals(owner)&&next!=null){
                next.sendEmptyMessage(402);
            }


        }
    }


    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    /**
     * Blocks on ready until setData receives a non-null buffer.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException{
        if (ready != null) {
            if (LogUtil.getDebug()) LogUtil.logInfo(TAG,label +", wait for prepare data");
            ready.await();
        }

        if (LogUtil.getDebug()) LogUtil.logInfo(TAG,label+", data read ok " + " currentThread="+Thread.currentThread().getName());
        return data != null ? data.read(buffer, offset, length) : -1;
    }

    @Override
    public void close() throws IOException {
        if (LogUtil.getDebug()) LogUtil.logInfo(TAG,label+", close ");
        super.close();
    }

    @Override
    public int available() throws IOException {
        if (LogUtil.getDebug()) LogUtil.logInfo(TAG,label+", available ");

        // The base class always returns 0 here.
        return super.available();
    }

    @Override
    public void mark(int readlimit) {
        if (LogUtil.getDebug()) LogUtil.logInfo(TAG,label+", mark ");
        // The base InputStream has no mark support. markSupported returns false and reset throws
        // IOException, so this stream cannot be rewound.
        super.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        if (LogUtil.getDebug()) LogUtil.logInfo(TAG,label+", markSupported ");

        return super.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        if (LogUtil.getDebug()) LogUtil.logInfo(TAG,label+", reset ");
        super.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        if (LogUtil.getDebug()) LogUtil.logInfo(TAG,label+", skip byteCount:"+byteCount);
        // The base skip reads through read(byte[], int, int), so it also waits for data.
        return super.skip(byteCount);
    }

    @Override
    public int read() throws IOException {
        if (LogUtil.getDebug()) LogUtil.logInfo(TAG, label + " read() ");
        return 0;
    }
}
