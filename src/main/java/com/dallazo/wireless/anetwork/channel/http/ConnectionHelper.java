/*
 * Sends one HTTP request through HttpURLConnection and packs the outcome into a Response2. execute
 * picks the backup or main URL and calls openConnection, which chooses a proxy, prepares HTTPS
 * through setupHttps and sets timeouts and headers through applyRequestConfig. execute then
 * connects, writes a POST body with postData and reads the headers, which also stores cookies in
 * the WebView CookieManager. Next it either records a redirect target or reads the body with
 * readResponseContent. Exceptions raised during the exchange become negative status codes plus
 * timeout and retry flags, and each stage is reported to the RequestTracker in order: markStart,
 * markDnsEnd, markConnectEnd, markSendEnd, response headers, first data, then byte count. The only
 * state shared across calls is a lazily built static SSLSocketFactory.
 */
package com.dallazo.wireless.anetwork.channel.http;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.conn.ConnectTimeoutException;

import com.dallazo.wireless.anetwork.channel.cookie.Cookie;
import com.dallazo.wireless.anetwork.channel.proxy.ProxySSLSocketFactory;
import com.dallazo.wireless.anetwork.channel.dns.DnsCache;
import com.dallazo.wireless.anetwork.channel.entity.RequestConfig;
import com.dallazo.wireless.anetwork.channel.entity.Response2;
import com.dallazo.wireless.anetwork.channel.ssl.DefaultTrustManager;
import com.dallazo.wireless.anetwork.channel.statist.ReadProgressListener;
import com.dallazo.wireless.anetwork.channel.statist.RequestTracker;

/**
 * http底层进去处理，根据请求参数封装数据和收集返回结果
 *
 */
public class ConnectionHelper {
    private static final String LOG_TAG       = "ANet.ConnectionHelper";
	/**
	 * Header names are compared to these with equalsIgnoreCase in storeCookies, so any
	 * capitalisation matches.
	 */
	private static final String SET_COOKIE    = "Set-cookie";
	private static final String SET_COOKIE2   = "Set-cookie2";
	/**
	 * Built on the first HTTPS request for which NetContext supplies no factory, then reused by
	 * later requests.
	 */
	private static SSLSocketFactory sslSocketFactory = null;
 

    @SuppressLint("DefaultLocale")
    private static boolean isApiHost(String url) {
        if (StringUtils.isBlank(url)) {
            return false;
        }
        url = url.toLowerCase();
        return  url.contains("api.m.example");
    }

    /***
     * 调用URLConnection类发起HTTP请求获取HTTP响应header和body
     *
     * @param request   HTTP请求配置类
     * @param callback  HTTP请求结果回调通知类
     * @param stat      HTTP请求统计类,记录HTTP各阶段调用耗时和相关数据
     * @return           HTTP响应类
     */
    public static Response2 execute(RequestConfig request , ReadProgressListener callback , RequestTracker stat){
        // HttpUrlConnection模式下 获取HTTP请求响应的connection对象
        HttpURLConnection conn          = null;
        // Stays 0 until getResponseCode returns; the catch blocks use that 0 to tell a request
        // that got no response (set to -1) from one that already holds a code, which they keep.
        int              statusCode     = 0;// HTTP响应状态码
        byte[]           respData       = null;// HTTP请求结果内容
        boolean          isTimeout      = false;// 请求是否超时
        // Set only when a backup-URL request gets a 500; by then the request has been switched
        // back to the main URL, so a resend goes there.
        boolean          needRetry      = false;// 是否需要重试标识
        Map<String , List<String>> respHeaders =null;// HTTP请求返回响应Header集合
		// Created up front so the redirect branch can flag it before the status fields are filled
		// in at the end.
		Response2 coreResponse=new Response2();
        URL url = null;
        // 1.初始化HTTP请求地址，条件满足时优先使用备用URL
        if (request.isUseBackup() && !NetworkStatusHelper.usesProxy()) {
            // The backup URL is never used while a proxy is active; if none is configured, url
            // stays null and the main URL is taken below.
            url = request.getBackupUrl();
        }
        // 如果backUp Url 没初始化，则直接使用主Url发起请求
        if (url == null) {
            url = request.getUrl();
            // Clearing the flag keeps the 500 handling and DNS invalidation from treating a
            // main-URL request as a backup one.
            request.setUseBackup(false);
        }
        TBSdkLog.i(LOG_TAG, "REQUEST_URL:" + url);

        // Neither early exit sends anything or records tracker marks: -6 means there is no URL, -1
        // means no network.
        if(url == null){
            //url为null一般不会发生，保护代码
            statusCode = -6;
        }else if(NetworkStatusHelper.getNetworkStatus() == NetworkStatusHelper.NetworkStatus.NO){    
            //检测到"NO NETWORK"直接直接返回，不发请求
            statusCode = -1;
            isTimeout = false;
        }else{
			try {
                // 2.建立http请求 注册httpOpt
                // 2.1建立HTTP请求统计信息记录
			    stat.markStart();

                // 2.2构造connection链接对象
                conn = (HttpURLConnection)openConnection(request, url);

				if (conn != null) {
                    // 2.3 发起HTTP链接
                    // 记录统计信息
                    stat.markDnsEnd();
					// 建立HTTP链接
					conn.connect();
					// Connecting explicitly, before any body is written, lets connect time be
					// marked apart from send time.
					stat.markConnectEnd();
                    // 2.3 请求OutputStream中写入body data

                    // 发送HTTP POST
					postData(conn, request);
					stat.markSendEnd();
					//3.获取HTTP 响应状态码
					statusCode = conn.getResponseCode();
                    // A 500 from the backup address drops that cached IP and asks for a retry;
                    // headers and body are not read, so both stay null in the response.
                    if (statusCode == 500 && request.isUseBackup()) {
                        invalidateDnsCache(request);// 关闭备用链接，标识需要重试，并清空DNS Cache
                        needRetry = true;
                        request.setUseBackup(false);
                    } else {
                        // 4.读取Header
                        respHeaders = readResponseHeaders(conn);
                        // Tracker and callback get the status and headers before any body bytes,
                        // so listeners see the status first.
                        stat.onResponseHeaders(statusCode, respHeaders);
                        callback.notifyHeaders(statusCode, respHeaders);
                        TBSdkLog.i(LOG_TAG, "url:" + url + " response code:" + statusCode+ " response header:" + respHeaders);
                        // 5. 检查是否为重定向(redirect)
                        if (isRedirectCode(statusCode) && request.isFollowRedirects()) {
                            // 5.1 如果允许重定向且返回重定向状态码，则寻找重定向地址并标识需要再次发起http请求
                            String newUrl = conn.getHeaderField("Location");
                            TBSdkLog.i(LOG_TAG, "location: " + newUrl);
                            if (newUrl != null) {
                                request.setUrl(newUrl.startsWith("http") ? new URL(newUrl) : new URL(url, newUrl));
                                coreResponse.setRedirect(true);// 标识为需要重新发起请求重试的情况
                            }
                        } else {
                            // 5.2 如果不需要进行重定向，则读取HTTP请求响应数据
                            try {
                                respData = readResponseContent(conn, callback, stat);
                            } catch (Exception e) {
                                // the body did not arrive whole, so this is no success
                                statusCode = -1;
                                // Rethrowing hands the failure to the catch blocks below for
                                // logging and timeout marking; as statusCode is no longer 0 they
                                // keep the -1.
                                throw e;
                            }
                        }
                    }
				}
				else
				{
					respData = null;
				}
			} catch(SocketTimeoutException e){
				// Only a missing code becomes -1; a code already set, such as the -1 from a failed
				// body read or a real code when header handling throws, is kept.
				if(statusCode == 0){
					statusCode = -1;
				}
				isTimeout = true;
                // Unlike the connect-timeout branch, a read timeout also drops the cached backup
                // IP, though only when the request is still marked as using the backup URL.
                invalidateDnsCache(request); 
				stat.onSocketTimeout(url);
                TBSdkLog.w(LOG_TAG,"SocketTimeout url=" + url,e);
            } catch(ConnectTimeoutException e){
                if(statusCode == 0){
                    statusCode = -1;
                }
                isTimeout = true;
                stat.onConnectTimeout(url);
                TBSdkLog.w(LOG_TAG,"ConnectTimeout url=" + url,e);
            } catch (Exception e) {
            	if(statusCode == 0){
					statusCode = -1;
				}
            	isTimeout = false;
				stat.onException(e.getMessage());
                TBSdkLog.w(LOG_TAG,"Exception occur url=" + url,e);
            }finally{
                // The connection is closed after success as well; the body is fully in memory by
                // then, so nothing later reads from it.
                if(conn != null){
                    try { 
                        //disconnect conn every time. 
                        conn.disconnect();
                    } catch (Throwable e) {
                        TBSdkLog.w(LOG_TAG,"http disconnect Exception.", e);
                    }
                }
            }
		}

		// All response fields are filled here in one place; on the -6 and no-network paths, data
		// and headers stay null.
		coreResponse.setStatusCode(statusCode);
		coreResponse.setData(respData);
		coreResponse.setTimeout(isTimeout);
		coreResponse.setHeaders(respHeaders);
		coreResponse.setNeedRetry(needRetry);
 
		return coreResponse;
    }
 

	/**
	 * Acts only while the request is still flagged as backup, which is why execute calls it before
	 * clearing that flag.
	 */
	private static void invalidateDnsCache(RequestConfig requestConfig) {
		if (requestConfig != null && requestConfig.isUseBackup()) {
			DnsCache.invalidate(requestConfig.getHost(), requestConfig.getBackupIp());
		}
	}

	private static boolean isRedirectCode(int statusCode) {
		// HTTP_MULT_CHOICE is 300, so the accepted range is 300–399 minus 304: 302 gives true, 304
		// and 400 give false.
		return ((statusCode >= HttpURLConnection.HTTP_MULT_CHOICE) && (statusCode < (HttpURLConnection.HTTP_MULT_CHOICE + 100))) && statusCode != HttpURLConnection.HTTP_NOT_MODIFIED;
	}

    private static void postData(HttpURLConnection conn, RequestConfig requestConfig) {
        TBSdkLog.i(LOG_TAG, "[postData]");

        // Only POST sends a body; getOutputStream relies on applyRequestConfig having enabled
        // output for POST.
        if ("POST".equalsIgnoreCase(requestConfig.getMethod())) {

            // 获取请求参数流
            OutputStream os = null;

            try {
                os = conn.getOutputStream();
                requestConfig.writeBody(os);

            } catch (Exception e) {
                e.printStackTrace();
                // Wrapping sends any write failure to execute's generic catch, so even a timeout
                // while writing is reported as a plain exception with isTimeout false.
                throw new RuntimeException(e);
            } finally {
                // Flush and close run even after a write failure; errors from closing are only
                // printed.
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads the whole body into memory in chunks of up to 2048 bytes, passes each chunk to the
     * listener as it arrives, and returns the joined bytes, or null when no stream is available.
     */
    private static byte[] readResponseContent(HttpURLConnection conn, ReadProgressListener callback, RequestTracker stat) throws IOException {
        // 读取请求结果,存入byte数组
        InputStream is = null;
        try {
            is = conn.getInputStream();
        } catch (FileNotFoundException e1) {
            try {
                is = conn.getErrorStream();
            } catch (Exception e2) {
                TBSdkLog.w(LOG_TAG, "getErrorStream error", e1);
            }
            TBSdkLog.w(LOG_TAG, "getInputStream error", e1);
        }
        byte[] respData = null;
        // With no stream at all, null is returned and onDataReceived is not called.
        if (is != null) {
            DataInputStream dataIs = null;
            GZIPInputStream zis = null;
            ByteArrayOutputStream bos = null;

            String contentEncoding = conn.getContentEncoding();
            // Only an exact, lower-case "gzip" triggers decompression; any other encoding value is
            // read as raw bytes.
            if (contentEncoding != null && "gzip".compareTo(contentEncoding) == 0) {
                zis = new GZIPInputStream(is);
                dataIs = new DataInputStream(zis);
            } else {
                dataIs = new DataInputStream(is);
            }

            bos = new ByteArrayOutputStream();

            int length 		= 2048;
            int index 		= 0;
            byte[] buf 		= new byte[length];
            // -1 when the server sends no length; the listener receives that value as an int.
            long contentlength = conn.getContentLength();
            boolean isFirst = true;
            ByteArrayOutputStream bosForProc = null;
            try {

                // length is reused for the byte count of each read, which can be shorter than
                // 2048, so only that many bytes are copied.
                while ((length = dataIs.read(buf, 0, 2048)) != -1) {

                    // A fresh buffer per chunk gives the listener an array holding exactly that
                    // chunk, e.g. 700 bytes for a 700-byte read, apart from the running total in
                    // bos.
                    bosForProc = new ByteArrayOutputStream();
                    bos.write(buf ,0 , length);
                    bosForProc.write(buf ,0 , length);
                    if(isFirst){
                        //第一次读取到数据返回
                        stat.markFirstData();
                        isFirst = false;
                    }

                    // Chunk numbers start at 1; a 5000-byte body read in full buffers arrives as
                    // 2048, 2048 and 904 bytes with indices 1, 2 and 3.
                    index++;
                    TBSdkLog.i(LOG_TAG, "index:" + index + " ch:" +length);
                    //回调返回数据
                    callback.notifyData(index ,length, (int)contentlength, bosForProc.toByteArray());
                    bosForProc.close();
                }

                respData = bos.toByteArray();

            } catch (Exception e) {
                TBSdkLog.w("TAG", "readResponseContent error", e);
                if (e instanceof IOException) {
                    throw (IOException) e;
                }
                throw new RuntimeException(e);
            } finally {
                if (bosForProc != null) {
                    bosForProc.close();
                }
                if(dataIs!=null){
                    dataIs.close();
                }
                if(zis != null){
                    zis.close();
                }
                if(is!=null){
                    is.close();
                }
            }

            if(respData == null){
                stat.onDataReceived(0);
            }else{
                // For gzip bodies this counts decompressed bytes, not bytes on the wire.
                stat.onDataReceived(respData.length);
            }

        }
        return respData;
    }

	/**
	 * Returns the header map as the connection gives it, storing any cookies as a side effect on
	 * the way.
	 */
	public static Map<String , List<String>> readResponseHeaders(HttpURLConnection conn) throws URISyntaxException{
        Map<String, List<String>> headers = conn.getHeaderFields();
        TBSdkLog.i(LOG_TAG, "[readResponseHeads]" + conn.getURL().toString()
                + " header" + headers);

        // store cookies
        storeCookies(conn.getURL().toString(), headers);
        return headers;

    }

	/**
	 * Parses every Set-Cookie and Set-Cookie2 value with Cookie.parse and writes each resulting
	 * cookie into the WebView CookieManager under this URL; a null URL or header map does nothing.
	 */
	public static void storeCookies(String url , Map<String, List<String>> headers){
        if (url == null || headers == null) {
            return;
        }

        try {
	        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
	        	String key = entry.getKey();
	            // getHeaderFields can hold a null key for the status line, hence the null check
	            // before comparing.
	            if (key != null && (key.equalsIgnoreCase(SET_COOKIE) || key.equalsIgnoreCase(SET_COOKIE2))) 
	            {
	                for (String cookie : entry.getValue()) {
	                	try{
	                		Iterator<Cookie> iter = Cookie.parse(cookie).iterator();
		                    while(iter.hasNext()){
		                    	Cookie newcookie=iter.next();
		                    	TBSdkLog.d(LOG_TAG, "store cookie:" + newcookie.toString());
								 CookieManager.getInstance().setCookie(url, newcookie.toString());
		                    }
	                	}catch(Exception e){
	                		// A value that fails to parse is skipped and the remaining values are
	                		// still stored.
	                		TBSdkLog.w(LOG_TAG, "store cookies error", e);
	                	}
	                    
	                }

                    // Syncs once per matching header name, after all its values are stored.
                    CookieSyncManager.getInstance().sync();
	            } 
	        }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a proxy, opens the connection and applies HTTPS, proxy credentials and request
     * settings, but does not connect.
     */
    public static URLConnection openConnection(RequestConfig request, URL url) throws IOException {

        // http proxy
        ProxyAuth proxyAuth = null;
        Proxy proxy = null;
        // On mobile networks the session's proxy is used, and its credentials are kept even if
        // that proxy is null.
        if (NetworkStatusHelper.getNetworkStatus().isMobile()) {//处于移动网络
            proxyAuth = NetContext.getSession();
            if (proxyAuth != null) {
                proxy = NetContext.getSession().proxy;
            }
        }

        // The system Wi-Fi proxy is tried only on the first attempt (retry count 0); later
        // attempts on Wi-Fi connect directly.
        if (proxy == null && NetworkStatusHelper.getNetworkStatus() == NetworkStatusHelper.NetworkStatus.WIFI && getRetryCount(request) == 0) {
            //如果是wifi网络且首次请求，则使用系统默认代理
            String defaultHost = android.net.Proxy.getDefaultHost();
            if (defaultHost != null) {
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
            }
        }


        // 打开链接
        HttpURLConnection conn = null;
        if (proxy != null) {
            conn = (HttpURLConnection)url.openConnection(proxy);
        } else {
            conn = (HttpURLConnection)url.openConnection();
        }
        // 支持https
        if ("https".equalsIgnoreCase(url.getProtocol())) {
            //验证主机名称的域名和server证书中域名是否匹配
            setupHttps(conn , request);
        }
        // 设置代理鉴权信息
        if (proxyAuth != null) {
            // ProxyAuth builds this as a Basic value; request headers applied afterwards with the
            // same name would replace it.
            conn.setRequestProperty("Authorization", proxyAuth.getAuthorization());
        }
        // 设置请求参数
        applyRequestConfig(conn, request);

        return conn;
    }

	/**
	 * Negative retry counts are treated as 0, so they also count as a first attempt.
	 */
	private static int getRetryCount(RequestConfig request) {
		int retryTimes = request.getRetryTimes();
		if (retryTimes < 0) {
			retryTimes = 0;
		}
		return retryTimes;
	}


	private static void setupHttps(HttpURLConnection conn ,  final RequestConfig request) {
		// https 支持 SDK >=8
		if (Integer.parseInt(Build.VERSION.SDK) < 8) {
			TBSdkLog.i(LOG_TAG, "Froyo 以下版本不支持https");
		} else {
			// openConnection calls this only for https URLs, so the cast matches the connection's
			// type.
			HttpsURLConnection connHttps = (HttpsURLConnection) conn;

			try{
				// NetContext's factory takes priority; otherwise a TLS context built with
				// DefaultTrustManager is created once and shared.
				SSLSocketFactory factory = NetContext.getSslSocketFactory();
				if(factory == null){
					if(sslSocketFactory == null){
						SSLContext sslcontext = SSLContext.getInstance("TLS");
						sslcontext.init(null, new TrustManager[]{new DefaultTrustManager()}, null);
						sslSocketFactory = sslcontext.getSocketFactory();
					}
					factory = sslSocketFactory;
				}

				int retryTimes = getRetryCount(request);
				// On retries, when the system reports a proxy host, the factory is wrapped in
				// ProxySSLSocketFactory with that host, port and the request's user agent.
				if(retryTimes != 0){
					HttpHost httpHost = NetworkStatusHelper.getProxyHost();
					if(httpHost != null){
						factory = new ProxySSLSocketFactory(httpHost.getHostName(), httpHost.getPort(), factory, request.getUserAgent());
					}
				}

				connHttps.setSSLSocketFactory(factory);

			}catch(Exception e){
			    if(TBSdkLog.isLogEnable(TBSdkLog.LogEnable.ErrorEnable)){
					TBSdkLog.e(LOG_TAG, "[supportHttps]set CA verify error.", e);
			    }
			}

			if (NetContext.getHostnameVerifier() != null) {
				connHttps.setHostnameVerifier(NetContext.getHostnameVerifier());
			} else {
				connHttps.setHostnameVerifier(new HostnameVerifier() {
					@Override
					public boolean verify(String hostname, SSLSession session) {
						// The session is checked against request.getHost() rather than the
						// hostname argument the connection passes in.
						return HttpsURLConnection.getDefaultHostnameVerifier().verify(request.getHost(), session);
					}
				});
			}
		}

	}

	protected void disconnect(HttpURLConnection conn) {
		if (conn != null) {
			conn.disconnect();
		}
	}

    private static void applyRequestConfig(HttpURLConnection conn, RequestConfig request) {
        if (conn == null) {
            return;
        }

        // 设置超时
        int REQUEST_CONNECTTIMEOUT = request.getConnectTimeout();
        // Both timeouts are in milliseconds as HttpURLConnection defines them.
        conn.setConnectTimeout(REQUEST_CONNECTTIMEOUT);

        TBSdkLog.i(LOG_TAG, "REQUEST_CONNECTTIMEOUT:" + REQUEST_CONNECTTIMEOUT);

        // 设置读加载的超时时间
        int REQUEST_READTIMEOUT = request.getReadTimeout();
        conn.setReadTimeout(REQUEST_READTIMEOUT);

        TBSdkLog.i(LOG_TAG, "REQUEST_READTIMEOUT:" + REQUEST_READTIMEOUT);

        // 设置host
        URL url = conn.getURL();
        if(url != null){
            String orgHost = url.getHost();
            int port = url.getPort();
            String hostStr = port != -1 ? orgHost +":" +port : orgHost ;
            conn.setRequestProperty("Host", hostStr);
        }

        // 设置UA
        if(request.getUserAgent() != null){
            conn.setRequestProperty("User-Agent", request.getUserAgent());
        }

        // 设置TB-UA
        conn.setRequestProperty("TB-UA", request.getTbUserAgent());

        // 设置 accept-encoding
        conn.setRequestProperty("Accept-Encoding", request.getAcceptEncoding());

        // 设置connection
        conn.setRequestProperty("Connection", "keep-alive");

        //设置HttpHeader
        List<Header> reqestHeaders = request.getHeaders();
        // Custom headers are applied last, so one with the same name replaces Host, User-Agent or
        // any other value set above.
        if (reqestHeaders != null && reqestHeaders.size() > 0) {
            // Locking the list keeps the index loop consistent with other code that synchronizes
            // on the same list.
            synchronized (reqestHeaders) {
                for (int i = 0; i < reqestHeaders.size(); i++) {
                    Header header = reqestHeaders.get(i);
                    if (header != null) {
                        conn.setRequestProperty(header.getName(), header.getValue());
                    }
                }
            }
        }

        // 是否自动处理redirect
        conn.setInstanceFollowRedirects(false);

        // 设置请求 method
        try {
            conn.setRequestMethod(request.getMethod());
            TBSdkLog.i(LOG_TAG, "REQUEST_METHOD:" + request.getMethod());
        } catch (ProtocolException e) {
            // An unaccepted method is only logged, so the connection keeps its default GET.
            TBSdkLog.w(LOG_TAG, "conn.setRequestMethod error.", e);
        }

        if ("POST".equalsIgnoreCase(request.getMethod())) {
            // Output must be enabled before postData calls getOutputStream.
            conn.setDoOutput(true);
            conn.setDoInput(true);
        }

        if (Integer.parseInt(Build.VERSION.SDK) < 8) {
            // This system property switches keep-alive off for the whole process, not just this
            // connection.
            System.setProperty("http.keepAlive", "false");
        }
    }

}
