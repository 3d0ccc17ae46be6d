/*
 * Holds the shared steps that subclasses use when turning an MtopProxy and global parameters into
 * a network Request. Header and parameter maps become lists, and parameter lists become either a
 * URL-encoded query string appended to a URL or POST bytes. Other helpers read global switches and
 * SDKConfig to pick cache use, the gzip threshold, the unit version header, a unit-prefixed host
 * and an SSL callback. None of the helpers keeps state between calls, and the unit helpers depend
 * on the user unit and API unit already held in SDKConfig.
 */
package mtopsdk.mtop.transform.converter;

import com.dallazo.wireless.anetwork.channel.Param;
import com.dallazo.wireless.anetwork.channel.Request;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.cache.CacheResponseSplitListener;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.network.DefaultStringParam;
import mtopsdk.mtop.network.ssl.SslConfig;
import mtopsdk.mtop.protocol.ParamReader;
import mtopsdk.mtop.protocol.SdkPropertyParamReader;
import mtopsdk.mtop.unit.ApiInfo;
import mtopsdk.mtop.unit.ApiUnit;
import mtopsdk.mtop.unit.UserUnit;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Mtop Network Converter It is responsible for converting MtopProxy to
 * 'Request'
 */
public abstract class NetworkConverter {
	private static final String TAG = "mtopsdk.NetworkConverter";

    /**
     * Fallback used by getGzipThreshold when the switch value is zero or negative.
     */
    private static final int DEFAULT_GZIP_THRESHOLD = 1024;

	public abstract Request convert(MtopProxy mtopProxy, Map<String,ParamReader> globalParams);
 
	/**
	 * Gives null, not an empty list, for a null or empty map, so callers must handle null.
	 */
	public List<Header> createRequestHeaders(Map<String,String> headersMap){
		
		List<Header> requestHeaders = null;
		
		if(headersMap != null && headersMap.size() >= 1){
			requestHeaders = new ArrayList<Header>();
			Iterator<Map.Entry<String,String>> it = headersMap.entrySet().iterator();
		
			while(it.hasNext()){
				
				Map.Entry<String,String> headerEntry = it.next();
				// Entries with a blank key are skipped, but a null value is still passed to
				// BasicHeader.
				if((headerEntry != null) && 
						StringUtils.isNotBlank(headerEntry.getKey())) {
					
					Header header = new BasicHeader(headerEntry.getKey(),headerEntry.getValue());
					requestHeaders.add(header);
				}
			}
		}
		
		return requestHeaders;
	}
	
	/**
	 * Each Param takes its key from the ParamReader itself, not from the map key, and the list
	 * follows the map's iteration order.
	 */
	public static List<Param> createRequestParams(Map<String, ParamReader> paramsMap){
		List<Param> requestParams = null;
		if(paramsMap != null && paramsMap.size() >= 1){
			requestParams = new ArrayList<Param>();
			
			for(ParamReader pr : paramsMap.values()){
				Param param = new DefaultStringParam(pr.getKey(),pr.getValue());
				requestParams.add(param);
			}
		}
		return requestParams;
	}
	
	/**
	 * Builds key=value pairs joined by "&", with both parts URL-encoded. For example, pairs (k1,
	 * "a b") and (k2, null) give "k1=a+b&k2=null", because value+"" turns null into the text
	 * "null". An empty list gives "", while a null list gives null.
	 */
	public static String createParamQueryStr(List<Param> params,String paramEncode){
		String queryStr = null;
		
		if(params != null){
			
			// A blank charset falls back to utf-8 for the encoding.
			if(StringUtils.isBlank(paramEncode)) {
                paramEncode = "utf-8";
            }

            StringBuilder queryStrBuilder = new StringBuilder();

			Iterator<Param> it = params.iterator();
			
			while(it.hasNext()){
				Param param = it.next();
				
				try {
					String encodeKey = URLEncoder.encode(param.getKey(), paramEncode);
					String encodeValue = URLEncoder.encode(param.getValue()+"",paramEncode);
					queryStrBuilder.append(encodeKey).append("=").append(encodeValue);
					// The separator is added only when more params follow, so the string never
					// ends with a joiner after the last successful pair.
					if(it.hasNext()) {
                        queryStrBuilder.append("&");
                    }

				} catch (Throwable e) {
					TBSdkLog.e(TAG, "getQueryStr error ---"+e.toString());
				}
			}
			queryStr = queryStrBuilder.toString();

		}

		return queryStr;
	}
	
	/**
	 * Gives the same query string as the URL form, converted to bytes in the same charset. The
	 * result is null for null params or when the charset is not supported.
	 */
	public byte[] createParamPostData(List<Param> params,String paramEncode){
		byte[] postData = null;
		
		if(params != null){
            if(StringUtils.isBlank(paramEncode)) {
                paramEncode = "utf-8";
            }

            String queryStr = createParamQueryStr(params,paramEncode);
			
			if(queryStr != null){
				try {
					postData = queryStr.getBytes(paramEncode);
				} catch (Exception e) {
					TBSdkLog.e(TAG, "getPostData error");
				}
			}
		}
		
		return postData;
	}
	
	/**
	 * mtopsdk 相关属性添加到Global
	 */
	public void appendMtopSdkProperty(Map<String,ParamReader> paramsMap){
        // Does nothing unless the property switch is on and a map is given.
        if(SwitchConfig.getInstance().isMtopsdkPropertySwitchOpen()
        		&& paramsMap != null){
        	for(Map.Entry<String, String> entry : SDKUtils.getMtopSdkProperties().entrySet()){
        		try {
        			String key = entry.getKey();
        			// Only properties whose key starts with "mtopsdk." are added. The reader is
        			// built with that prefix removed (for example, "mtopsdk.foo" is passed as
        			// "foo"), and it replaces any entry already stored under the same key.
        			if (StringUtils.isNotBlank(key) && key.startsWith("mtopsdk.")) {
						SdkPropertyParamReader paramReader = new SdkPropertyParamReader(key.substring("mtopsdk.".length()), entry.getValue());
						paramsMap.put(paramReader.getKey(), paramReader);
        			}
				} catch (Exception e) {
					TBSdkLog.e(TAG, "get mtopsdk properties error,key=" + entry.getKey() + ",value=" + entry.getValue());
				}
        	}
    	}
    }

	/**
	 * Returns null when the base URL is blank or cannot be parsed; both cases are only logged.
	 */
	public static URL initUrl(String originalUrl,List<Param> params){
		URL _initURL = null;
		
		if(StringUtils.isBlank(originalUrl)){
			TBSdkLog.e(TAG,"[initUrl]  baseUrl is blank,initUrl error");
		}else{
			try {
				
				StringBuilder originalUrlBuilder = new StringBuilder(originalUrl);
				if(params != null){
					String _tmpURLStr = createParamQueryStr(params,"utf-8");
					
					if(StringUtils.isNotBlank(_tmpURLStr)) {
						// If the base URL already has a "?", the params are not appended at all,
						// so its existing query is kept as it is.
						if(originalUrl.indexOf("?") == -1) {
                            originalUrlBuilder.append("?").append(_tmpURLStr);
                        }
					}
				}
				
				_initURL = new URL(originalUrlBuilder.toString());
				
			} catch (Exception e) {
				TBSdkLog.e(TAG,"initUrl new URL error",e);
			}
		}

		return _initURL;
	}
	
	/**
	 * Caching is chosen either by a cache-aware listener type or by the useCache flag; mtopProxy
	 * itself must not be null.
	 */
	protected boolean isUseCache(MtopProxy mtopProxy) {
		final boolean _useCache;
		final MtopNetworkProp _prop = mtopProxy.getProperty();
		final MtopListener _listener = mtopProxy.getCallback();

        _useCache = (_listener != null && (_listener instanceof MtopCallback.MtopCacheListener || 
                                           _listener instanceof CacheResponseSplitListener) ) || 
                     (_prop != null && _prop.useCache);
		return _useCache;
	}
	
	/**
	 * 获取Gzip压缩阈值
	 * @return Gzip压缩阈值
	 */
	protected int getGzipThreshold(){
		// For example, a switch value of 0 or -5 gives 1024, while 2048 is used as is.
		int _gzipThreshold = SwitchConfig.getInstance().getGlobalGzipThresholdSwitch();
        if(_gzipThreshold <= 0){
        	_gzipThreshold = DEFAULT_GZIP_THRESHOLD;
        }
        return _gzipThreshold;
	}

	
	/**
	 * The x-m-unitapi-v header is added only for a user whose unit type matches UNIT (ignoring
	 * case) and only when the API unit has a non-blank version.
	 */
	protected void addApiUnitVersionHeader(Map<String,String> requestHeaderMap){
		if( requestHeaderMap != null){
			UserUnit userUnit = SDKConfig.getInstance().getGlobalUserUnit();
			if(userUnit != null && UserUnit.UnitType.UNIT.getUnitType().equalsIgnoreCase(userUnit.unitType.getUnitType())){
				ApiUnit apiUnit = SDKConfig.getInstance().getGlobalApiUnit();
				if(apiUnit != null && StringUtils.isNotBlank(apiUnit.version)){
					requestHeaderMap.put("x-m-unitapi-v", apiUnit.version);
				}
			}
		}
	}
	
	/**
	 * replace apiUnit request url
	 * 
	 * @param originalUrl
	 * @param apiName
	 * @param apiVersion
	 */
	protected static URL replaceApiUnitUrl(URL originalUrl, String apiName,String apiVersion) {
		// Every condition must hold for the host to change: the unit switch is on, the name and
		// version are non-blank, the user is a UNIT user with a prefix, and the API is listed in
		// the API unit. In any other case the URL is returned unchanged.
		if(SwitchConfig.getInstance().isGlobalUnitSwitchOpen()){
		    if(originalUrl != null && !StringUtils.isBlank(apiName) && !StringUtils.isBlank(apiVersion)){
                UserUnit userUnit = SDKConfig.getInstance().getGlobalUserUnit();
                if (userUnit != null && UserUnit.UnitType.UNIT.getUnitType().equalsIgnoreCase(userUnit.unitType.getUnitType())) {
                	if(StringUtils.isNotBlank(userUnit.unitPrefix)){
	                	ApiUnit apiUnit = SDKConfig.getInstance().getGlobalApiUnit();
	                	if(apiUnit != null && apiUnit.apilist != null && apiUnit.apilist.contains(new ApiInfo(apiName,apiVersion))){
	                		try {
	                			StringBuilder sb = new StringBuilder(userUnit.unitPrefix);
	                			sb.append(".").append(originalUrl.getHost());
	                			
	                			// With prefix p and host h, the new host is "p.h", and the
	                			// protocol, port and file (path plus query) are kept. If building
	                			// the URL fails, the original is returned.
	                			originalUrl = new URL(originalUrl.getProtocol(), sb.toString(), originalUrl.getPort(), originalUrl.getFile());
	                			
	                		} catch (Exception e) {
	                			TBSdkLog.e(TAG,"[replaceApiUnitUri]replace original uri to unit uri errir ---" + e.toString());
	                		}
	                	}
                	}
                }
            }
        }

		return originalUrl;
	}
	
	/**
	 * SPDY 设置SSL模式处理
	 * 
	 * @param requestEntity
	 * @param mtopProxy
	 */
	protected static void decideSpdySSL(Request requestEntity,MtopProxy mtopProxy){
		String spdyKey = mtopProxy.getMtopRequest().getKey();
		
		// The SSL callback is set for an HTTPSECURE protocol, or when the switch enables SSL for
		// this request's key. The method assumes the request and property are non-null.
		if(ProtocolEnum.HTTPSECURE == mtopProxy.getProperty().getProtocol() || SwitchConfig.getInstance().isSpdyUseSsl(spdyKey)){
			requestEntity.setSslCallback(SslConfig.instance().getSslCallback(SDKConfig.getInstance().getGlobalContext()));
			TBSdkLog.d(TAG, "[NetworkConverter] setSslCallback - " + spdyKey);
		}
	}
}
