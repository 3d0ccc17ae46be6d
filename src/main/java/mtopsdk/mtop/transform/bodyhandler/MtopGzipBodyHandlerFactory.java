/*
 * Builds the body handler for a request and gzip-compresses the body once it reaches a size
 * threshold. When it compresses, it writes content-length and content-encoding into the headers
 * map it was given, so createBodyHandler changes that caller-owned map in place.
 */
package mtopsdk.mtop.transform.bodyhandler;

import com.dallazo.wireless.anetwork.channel.IBodyHandler;

import java.util.Map;

import mtopsdk.common.util.GzipUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.network.DefaultBodyHandlerImpl;

/**
 * 产生可支持Gzip压缩数据发送到IBodyHandle对象的工厂类
 *
 */
public class MtopGzipBodyHandlerFactory extends BodyHandlerFactory{
	
	private static final String TAG = "mtopsdk.MtopGzipBodyHandlerFactory";
	
	private byte[] bodydata = null;
	private int gzipThreshold;
	private Map<String,String> headers;

	
	public MtopGzipBodyHandlerFactory(byte[] bodydata,int gzipThreshold,Map<String,String> headers){
		this.bodydata = bodydata;
		this.gzipThreshold = gzipThreshold;
		this.headers = headers;
		
	}

	@Override
	public IBodyHandler createBodyHandler() {
		DefaultBodyHandlerImpl bodyHandler = null;
		
		if(this.bodydata != null && this.bodydata.length != 0){
			
			int length = this.bodydata.length;
			// Compression needs a positive threshold and a headers map to record it in. For
			// example, with a threshold of 1024 a 1500-byte body is compressed, while a 1000-byte
			// body is sent as is.
			if(this.gzipThreshold > 0 && this.headers != null && length >= this.gzipThreshold){
				byte[] result = GzipUtil.gzip(this.bodydata);
				// If gzip returns null, the original bytes are sent and the headers are left
				// untouched, so no gzip encoding is announced.
				if(result != null){
					this.headers.put("content-length", String.valueOf(result.length));
					this.headers.put("content-encoding", "gzip");
					bodyHandler = new DefaultBodyHandlerImpl(result);
					
					if(TBSdkLog.isPrintLog()){
						TBSdkLog.d(TAG,"[createBodyHandler]bodydata length=" + length + ";gziped bodylength="+result.length);
					}
					
				}else{
					bodyHandler = new DefaultBodyHandlerImpl(this.bodydata);
					if(TBSdkLog.isPrintLog()){
						TBSdkLog.d(TAG,"[createBodyHandler] gzip bodydata failed. ");
					}
				}
				
			}else{
				// Below the threshold, or with no threshold or headers, the raw body is used and
				// the headers are not modified.
				bodyHandler = new DefaultBodyHandlerImpl(this.bodydata);
			}
		}

		return bodyHandler;
	}

}
