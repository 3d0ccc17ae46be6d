/*
 * Provides the body stream that CacheManager.loadCachedResource hands out before its network
 * request finishes. The first read blocks on the shared PendingRequest until CacheManager.callback
 * opens it. After that, if the request's count is zero, reads come from the stream of the
 * CacheManager.getCache result, fetched once and kept; otherwise the stream reports end of data.
 */
package com.dallazo.android.windvane.cache;

import android.os.Handler;

import com.dallazo.android.windvane.thread.PendingRequest;
import com.dallazo.android.windvane.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class CacheWrapperStream extends InputStream {

	private final static String TAG = "CacheWrapperStream";
	private String cacheKey;
	private PendingRequest pendingRequest;
	private InputStream inputStream;
	/**
	 * Makes the wait happen only on the first read call.
	 */
	private boolean isFirstInit = false;
	private String url;
	private Handler handler;
	
	public CacheWrapperStream(String cacheKey,PendingRequest pendingRequest,String url,Handler handler){
		
		this.cacheKey = cacheKey;
		this.pendingRequest = pendingRequest;
		this.url=url;
		this.handler=handler;
	}
	
	@Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer,0,buffer.length);
    }
	
	
	@Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException{
    	
    	if(!isFirstInit){
    		isFirstInit = true;
        	if(this.pendingRequest != null){			
    			if(LogUtil.getDebug()){
    				LogUtil.logInfo(TAG, cacheKey +", wait for prepare data");						
    			}
    			// 等待后台线程准备好数据
    			pendingRequest.await();				
    		}    		
    	}
    	
    	int len;

    	// A non-zero count after the wait, or a missing PendingRequest, ends the stream at once.
    	if (pendingRequest != null && pendingRequest.count == 0) {
			len = readFromFile(cacheKey, buffer,byteOffset, byteCount);
		} else {
			// Message 402 is sent only when the first and third constructor arguments are equal
			// and a handler is still set.
			if(cacheKey.equals(url) && handler!=null) {
				handler.sendEmptyMessage(402);
			}
			len = -1;
		}
    	return len;
    }
    
	@Override
	public void close() throws IOException {
		
		if(LogUtil.getDebug()){
			LogUtil.logInfo(TAG, cacheKey+", close ");			
		}
		
		if (inputStream != null) {
			try {
				inputStream.close();			
			} catch (IOException e) {
				LogUtil.logError(TAG, "inputStream close exception, " + e.getMessage());
			} finally{
				inputStream = null;
			}
		}
		// Dropping the handler stops any later read from sending messages.
		handler=null;
		super.close();
	}


	@Override
	public int available() throws IOException {
		if(LogUtil.getDebug()){
			LogUtil.logInfo(TAG, cacheKey+", available ");			
		}
		
		int  result = super.available();
	     return result;
	}


	@Override
	public int read() throws IOException {
		if(LogUtil.getDebug()){
			LogUtil.logInfo(TAG, cacheKey+" read() ");			
		}
		return 0;
	}


	@Override
	public void mark(int readLimit) {
		if(LogUtil.getDebug()){
			LogUtil.logInfo(TAG, cacheKey+", mark ");			
		}
		super.mark(readLimit);
	}


	@Override
	public boolean markSupported() {
		if(LogUtil.getDebug()){
			LogUtil.logInfo(TAG, cacheKey+", markSupported ");			
		}
		return super.markSupported();
	}


	@Override
	public synchronized void reset() throws IOException {		
		if(LogUtil.getDebug()){
			LogUtil.logInfo(TAG, cacheKey+", reset ");			
		}
		super.reset();
	}


	@Override
	public long skip(long byteCount) throws IOException {
		if(LogUtil.getDebug()){
			LogUtil.logInfo(TAG, cacheKey+", skip byteCount:"+byteCount);			
		}
		return super.skip(byteCount);
	}
	
	/**
	 * The first call looks up the cache entry, memory first, and keeps its stream, so later calls
	 * continue on it; a missing entry returns -1.
	 */
	private int readFromFile(String url, byte[] buffer, int byteOffset, int byteCount) throws IOException{
		
		int len;
		
		if(inputStream == null){
			CacheResponse fileInfo = CacheManager.getInstance().getCache(url);
			if(fileInfo == null){
				if(LogUtil.getDebug()){
					LogUtil.logWarn(TAG, "readFile null fileinfo");			
				}
				return -1;
			}
			inputStream = fileInfo.stream;
		}
		
		len = inputStream.read(buffer, byteOffset, byteCount);		
		if(LogUtil.getDebug()){
			LogUtil.logDebug(TAG, "readFile read: " + len);			
		}
		
		return len;		
	}
	
	
}
