/*
 * Provides one shared cache manager that decides which web resource URLs get cached. It serves
 * them from an in-memory cache or from one of two disk file caches, one general and one for
 * images, and refreshes them over the network. init must run first: it sets the mode, creates the
 * rule set, starts a rule download and creates both disk caches on a background task. Until that
 * task finishes, isNotReady makes reads and writes return early. loadCachedResource and
 * requestResource send conditional requests whose results come back through callback, which
 * extends the expiry on 304 or stores the body on 200, then releases any stream waiting on the
 * PendingRequest.
 */
package com.dallazo.android.windvane.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.dallazo.android.windvane.thread.PendingRequest;
import com.dallazo.android.windvane.thread.TaskExecutor;
import com.dallazo.android.windvane.cache.rule.CacheRule.CacheRuleItem;
import com.dallazo.android.windvane.cache.rule.CacheRules;
import com.dallazo.android.windvane.config.ConfigManager;
import com.dallazo.android.windvane.config.GlobalConfig;
import com.dallazo.android.windvane.connect.ConnectManager;
import com.dallazo.android.windvane.connect.NetResponse;
import com.dallazo.android.windvane.connect.NetworkRequest;
import com.dallazo.android.windvane.connect.ResponseListener;
import com.dallazo.android.windvane.connect.WebListenerEx;
import com.dallazo.android.windvane.connect.api.CacheRuleApi;
import com.dallazo.android.windvane.debug.DebugStats;
import com.dallazo.android.windvane.file.FileUtil;
import com.dallazo.android.windvane.util.CacheKeyUtil;
import com.dallazo.android.windvane.util.HeaderUtil;
import com.dallazo.android.windvane.util.LogUtil;
import com.dallazo.android.windvane.util.MimeUtil;
import com.dallazo.android.windvane.webview.HybridWebViewClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源缓存管理
 */
public class CacheManager implements WebListenerEx {
	/**
	 * Query parameter that, when present with the value "0", makes isCacheableUrl reject the URL.
	 */
	public static final String CRC_QUERY_KEY = "_wvcrc";
	private final static String TAG = "CacheManager";
	/**
	 * Directory name and file limit handed to FileCacheFactory for the general cache; the image
	 * cache gets its own name and a limit of 250.
	 */
	private final static String MEMORY_CACHE_NAME = "wvcache";
	private final static int MEMORY_CACHE_MAX_FILES = 200;	
	private final static String IMAGE_CACHE_NAME = "wvimage";
	private final static int IMAGE_CACHE_MAX_FILES = 250;
	/**
	 * Name of the JSON entry inside the bundled asset zip that lists the offline resources
	 * unpackAssets stores.
	 */
	private final static String CONFIG_ENTRY_NAME = "yyz.config";
	/**
	 * Both disk caches are assigned on a background thread in init and stay null until then;
	 * isNotReady checks the pair.
	 */
	private FileCache fileCache;
	private FileCache imageCache;
	// 缓存策略
	private int cacheMode = CacheMode.BY_RULE;
	// 是否正在更新缓存规则配置
	private boolean isUpdatingConfig = false;
	// cacheRules
	private CacheRules cacheRules;
	// 这是item级别的开关
	private boolean  enabledFlag = true;
	
	/**
	 * Created lazily under the class lock in getInstance, so all callers share one cache state.
	 */
	private static CacheManager instance;
	
	public static synchronized CacheManager getInstance(){
		if(instance==null){
			instance = new CacheManager();
		}
		return instance;
	}
	
	private CacheManager(){}
	
	/**
	 * 初始化
	 * 
	 * @param context 上下文
	 */
	public void init(Context context) {			
		// Uses a null root directory and rule-based caching.
		this.init(context, null,CacheMode.BY_RULE);
	}

	
	/**
	 * 初始化
	 * 
	 * @param context 上下文
	 * @param rootDir 缓存的根目录
	 * @param mode 缓存模式
	 */
	synchronized public void init(Context context, final String rootDir, int mode) {
		if (context == null) {
			throw new NullPointerException("CacheManager init error, context is  null");
		}
		
		LogUtil.logDebug("CacheManager", "start init.");
		long startTime = System.currentTimeMillis();
		// Setup runs only while fileCache is still null, and fileCache is assigned asynchronously
		// by the task below. updateConfig is called after cacheRules is created because it returns
		// at once while cacheRules is null.
		if(null == fileCache){
			/** 设置缓存模式 */
			setCacheMode(mode);
			// 缓存规则
			cacheRules  = new CacheRules();
			// 文件缓存
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// Runs on the executor because it touches the file system; until both
					// assignments are done, isNotReady is true and getCache and saveCache do
					// nothing.
					fileCache = FileCacheFactory.getInstance().createFileCache(rootDir, MEMORY_CACHE_NAME, MEMORY_CACHE_MAX_FILES, true);
					imageCache = FileCacheFactory.getInstance().createFileCache(rootDir, IMAGE_CACHE_NAME, IMAGE_CACHE_MAX_FILES, true);
				}
			});
			// 更新缓存配置
			updateConfig(true);
			// 读取全局开关判断item级别开关
			enabledFlag = HeaderUtil.isItemSwitchEnabled();
		}

		if(LogUtil.getDebug()){
			LogUtil.logDebug(TAG, "init finish.  "+"cost time: "+(System.currentTimeMillis()-startTime));
		}
	}

	/**
	 * 设置cache模式 ,SDK<11 时没有缓存
	 * @param mode
	 */
	public void setCacheMode(int mode) {

		// Below API 11 caching is forced off, whatever mode was requested.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			this.cacheMode = CacheManager.CacheMode.DISABLED;
			return;
		}
		this.cacheMode = mode;
	}
	
	/** 获取cache模式 */
	public int getCacheMode(){
		return this.cacheMode;
	}
	
	/**
	 * 是否为可以进行缓存的url
	 * @param url
	 * @return
	 */
	public boolean isCacheableUrl(String url){
		
		// A null, data: or https: URL is never cacheable.
		if( (null == url) || (url.startsWith("data:")) || (url.startsWith("https:")) ){
			return false;
		}
		
		if (url.contains(CacheManager.CRC_QUERY_KEY)) {
			Uri uri = Uri.parse(url);
			if (uri != null && uri.isHierarchical()) {
				if (!TextUtils.isEmpty(uri.getQueryParameter(CacheManager.CRC_QUERY_KEY))) {
					if ("0".equals(uri.getQueryParameter(CacheManager.CRC_QUERY_KEY))) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * 是否缓存
	 * @param url
	 * @return
	 */
	public boolean isCached(String url) {

		boolean res = false;

		// The extension modes are bit flags joined with |, so the cases cover the seven non-zero
		// combinations of 1, 2 and 4. For example, mode 5 (HTML|SCRIPT) caches HTML or script
		// URLs. A value with no case, such as 8, leaves res false.
		switch (cacheMode) {
			case CacheMode.DISABLED:
				res = false;
				break;
			case CacheMode.BY_EXTENSION_HTML:
				res = MimeUtil.isHtml(url);
				break;
			case CacheMode.BY_EXTENSION_IMAGE:
				res = MimeUtil.isImage(url);
				break;
			case CacheMode.BY_EXTENSION_HTML | CacheMode.BY_EXTENSION_IMAGE:
				res = MimeUtil.isHtml(url) || MimeUtil.isImage(url);
				break;
			case CacheMode.BY_EXTENSION_SCRIPT:
				res = MimeUtil.isScript(url);
				break;
			case CacheMode.BY_EXTENSION_HTML | CacheMode.BY_EXTENSION_SCRIPT:
				res = MimeUtil.isHtml(url) || MimeUtil.isScript(url);
				break;
			case CacheMode.BY_EXTENSION_IMAGE | CacheMode.BY_EXTENSION_SCRIPT:
				res = MimeUtil.isImage(url) || MimeUtil.isScript(url);
				break;
			case CacheMode.BY_EXTENSION_HTML | CacheMode.BY_EXTENSION_IMAGE | CacheMode.BY_EXTENSION_SCRIPT:
				res = MimeUtil.isHtml(url) || MimeUtil.isImage(url) || MimeUtil.isScript(url);
				break;
			// BY_RULE (10) is not a flag combination; it needs the global cache switch on and a
			// matching rule.
			case CacheMode.BY_RULE:
				if (cacheRules != null && GlobalConfig.cacheEnabled) {
					CacheRuleItem ruleItem = cacheRules.getRule(url);
					// 先判断item级别开关是开启请况下 进一步判断是否为图片
					if(enabledFlag && MimeUtil.isImage(url)){
						// With the item switch on, image URLs leave here with res false even when
						// a rule matches.
						break;
					}
					// 有对应的缓存规则才缓存
					res = null != ruleItem;
				}
				break;
		}

		return res;
	}

		
	/**
	 * 获取缓存
	 * 
	 * @param url 资源的URL
	 * @return 返回 CacheResponse
	 */
	public CacheResponse getCache(String url) {
		CacheResponse fileInfo = null;
		// Returns null until both disk caches exist.
		if (isNotReady()) {
			return fileInfo;
		}
		
		// 格式化key
		String key = CacheKeyUtil.getCacheKey(url);

		// 从内存检查是否存在
		fileInfo = MemoryCache.getInstance().get(key);

		if (fileInfo != null) {
			if (LogUtil.getDebug()) {
				LogUtil.logDebug(TAG, "get cache from memory, url: " + url);
			}
		} else {
			// On a memory miss the general file cache is tried first, then the image cache, and
			// path follows whichever cache was consulted last.
			boolean isImageCache = false;
			String path = this.fileCache.getDirPath();

			CacheEntry entryInfo = this.fileCache.getEntry(key);
			if (entryInfo == null) {
				entryInfo = imageCache.getEntry(key);
				path = this.imageCache.getDirPath();
				isImageCache = true;
			}

			if (entryInfo != null) {
				fileInfo = CacheResponse.fromFileInfo(entryInfo);
				String crc32 = entryInfo.crc;
				// Non-image entries saved with a CRC are read in full and checked. A mismatch or
				// unreadable content deletes the entry and yields null, so a damaged file is not
				// served.
				if (!isImageCache && !TextUtils.isEmpty(crc32)) {
					byte[] content = this.fileCache.readContent(key);
					if (content == null || !crc32.equals(CacheKeyUtil.getCrc(content))) {
						this.fileCache.remove(key);
						fileInfo = null;
					} else {
						fileInfo.contentSize = content.length;
						fileInfo.stream = new ByteArrayInputStream(content);
					}
				} else {
					// Image entries and entries without a CRC are streamed from the file; if the
					// file is gone, the error is logged and the response is returned without a
					// stream.
					try {
						File file = new File(path + File.separator + key);
						fileInfo.contentSize = file.length();
						fileInfo.stream = new CacheFileStream(file);
					} catch (FileNotFoundException e) {
						LogUtil.logError(TAG, "getWrapFileInfo file not exist, file: " + key);
					}
				}
			}
		}
		return fileInfo;
	}

	
	/**
	 * 删除指定缓存
	 * 
	 * @param url 资源的URL
	 */
	public void removeCache(final String url) {
		if (this.fileCache == null || url == null) {
			return;
		}
		// Removal runs later on the executor, so the entry may still be served briefly after this
		// returns; only the general file cache is touched on disk.
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				String key = CacheKeyUtil.getCacheKey(url);
				MemoryCache.getInstance().remove(key);
				CacheManager.this.fileCache.remove(key);
			}
		});
	}


	/**
	 * 请求资源
	 * 
	 * @param url 资源的URL
	 * @param info 缓存信息
	 * @param token token
	 */
	public void requestResource(String url, CacheResponse info, String token) {

		// No PendingRequest is passed, so nothing waits for this refresh; its result arrives in
		// callback.
		NetworkRequest req = new NetworkRequest(url, this.buildRequestHeaders(info), this, null, token);
		TaskExecutor.getInstance().execute(req);
	}

	/**
	 * 获取资源的MimeType
	 * 
	 * @param url 资源的URL
	 * @return 返回MimeType
	 */
	public String getMimeType(String url) {
		String mimeType = MimeUtil.getMimeType(url);
		//通过rule 判断 mimeType
		if (TextUtils.isEmpty(mimeType) && cacheRules != null) {
			// When the extension gives no type, a matching rule of type 1 makes the resource
			// text/html.
			CacheRuleItem ruleItem = cacheRules.getRule(url);
			if (ruleItem != null && ruleItem.type == 1) {
				mimeType = "text/html";
			}
		}

		return mimeType;
	}	
	
	/**
	 * 加载缓存的资源
	 * @param url 资源的URL
	 * @param info 缓存信息
	 * @param token token
	 * @param handler Handler
	 * @return 返回 CacheResponse，无法确定MimeType时返回null
	 */
	public CacheResponse loadCachedResource(String url, CacheResponse info, String token, Handler handler) {
		CacheResponse response = null;
		CacheWrapperStream streamWrapper = null;
		PendingRequest pendingRequest = new PendingRequest();
		String mimeType = getMimeType(url);

		// A guessed type is used only while the switch read from HybridWebViewClient is on.
		if (TextUtils.isEmpty(mimeType) && HybridWebViewClient.getllspdyOnSwitch()) {
			mimeType = MimeUtil.guessMimeType(url);
		}

		// Without a MIME type no request is made and null is returned.
		if (!TextUtils.isEmpty(mimeType)) {
			response = new CacheResponse();

			response.mimeType = mimeType;
			// The charset is fixed to utf-8 here, whatever the server later sends.
			response.charset = "utf-8";

			// The returned stream blocks on its first read until callback opens pendingRequest, so
			// the response can be handed out before the request below finishes.
			streamWrapper = new CacheWrapperStream(url, pendingRequest, token, handler);
			response.stream = streamWrapper;

			NetworkRequest req = new NetworkRequest(url, this.buildRequestHeaders(info), this, pendingRequest, token);
			TaskExecutor.getInstance().execute(req);
		}

		return response;
	}

	
	/**
	 * 构造请求头
	 * 
	 * @param info 缓存信息
	 * @return 请求头列表
	 */
	private Map<String, String> buildRequestHeaders(CacheResponse info) {
		
		// A null info yields a null header map, meaning an unconditional request.
		Map<String, String> requestHeaders = null;
		
		if (info != null) {
			requestHeaders = new HashMap<String, String>();
			// For example, etag "abc" with lastModified 0 gives only If-None-Match: abc; a
			// positive lastModified adds If-Modified-Since as an HTTP date.
			if (!TextUtils.isEmpty(info.etag)) {
				requestHeaders.put("If-None-Match", info.etag);
			}
			if (info.lastModified > 0L) {
				requestHeaders.put("If-Modified-Since", HeaderUtil.formatHttpDate(info.lastModified));
			}
		}

		return requestHeaders;
	}
	
	/**
	 * 保存缓存
	 * 
	 * @param info 缓存信息
	 * @param content 内容
	 * @return 是否成功
	 */
	public boolean saveCache(CacheEntry info, byte[] content) {
		boolean res = false;
		// Images go to the image cache without a CRC. Other content gets a CRC stored on the entry
		// so getCache can verify it on read. If no CRC can be computed, nothing is written and
		// false is returned.
		if (!isNotReady()) {
			ByteBuffer buffer = ByteBuffer.wrap(content);
			if (HeaderUtil.isImageMimeType(info.mimeType)) {
				res = imageCache.write(info, buffer);
			} else {
				String crc32 = CacheKeyUtil.getCrc(content);
				if (crc32 != null) {
					info.crc = crc32;
					res = fileCache.write(info, buffer);
				}
			}
		}
		return res;
	}
	
	/**
	 * Rewrites only the entry metadata, such as a new expiry, in the cache chosen by the entry's
	 * MIME type; the stored content is left as it is.
	 */
	private void persistCache(CacheEntry info) {
		if (isNotReady()) {
			return;
		}
		if (HeaderUtil.isImageMimeType(info.mimeType)) {
			imageCache.updateEntry(info);
		} else {
			fileCache.updateEntry(info);
		}
	}

	/**
	 * Type 1 with headers is a finished response. Header names are lower-cased, and empty names or
	 * values are dropped, before lookups such as "url" and "response-code". Every path opens the
	 * given PendingRequest, so a waiting CacheWrapperStream is released.
	 */
	@Override
	public void callback(byte[] resContent, Map<String, String> res, int type, PendingRequest pendingRequest) {
		
		if (res != null && type == 1) {
			Map<String, String> responseHeaders = new HashMap<String, String>();
			Set<Entry<String, String>> entrys = res.entrySet();
			for (Entry<String, String> entry : entrys) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
					responseHeaders.put(key.toLowerCase(Locale.getDefault()), value);
				}
			}
			
			String url = responseHeaders.get("url");
			String status = responseHeaders.get("response-code");
			long maxAge = HeaderUtil.parseMaxAge(responseHeaders.get("cache-control"));
			
			// A missing or non-positive max-age falls back to 300000 ms, so the entry expires five
			// minutes from now.
			if (maxAge <= 0L) {
				maxAge = 300000L;
			}
			
			long expireTime = System.currentTimeMillis() + maxAge;
			String key = CacheKeyUtil.getCacheKey(url);
			
			// A 304 keeps the stored body and only moves the expiry forward, in memory and in
			// whichever disk cache holds the key.
			if ("304".equals(status)) {
				// 304，延长缓存对象的过期时间
				CacheResponse memoryInfo = MemoryCache.getInstance().get(key);
				if (memoryInfo != null) {
					memoryInfo.expireTime = expireTime;
				}
				CacheEntry info = this.fileCache.getEntry(key);
				if (info == null) {
					info = imageCache.getEntry(key);
				}
				if (info != null) {
					info.expireTime = expireTime;
					persistCache(info);
				}
				
			} else if ("200".equals(status) && resContent != null && resContent.length > 0) {
				
				// 200，保存缓存
				String contentType = responseHeaders.get("content-type");
				// A 200 with a non-empty body replaces the cached copy; a content type without a
				// charset defaults to utf-8.
				final String lastModified = responseHeaders.get("last-modified");
				final String etag = responseHeaders.get("etag");
				
				String mimeType = HeaderUtil.parseMimeType(contentType);
				String encoding = HeaderUtil.parseCharset(contentType);
				
				if (TextUtils.isEmpty(encoding)) {
					encoding = "utf-8";
				}

				// 缓存的最后修改时间，用于后期的修改判断
				long lastModifiedTime = HeaderUtil.parseHttpDate(lastModified);
				CacheResponse fileInfoResponse = new CacheResponse();
				fileInfoResponse.path = key;
				fileInfoResponse.mimeType = mimeType;
				fileInfoResponse.etag = etag;
				fileInfoResponse.charset = encoding;
				fileInfoResponse.lastModified = lastModifiedTime;
				fileInfoResponse.expireTime = expireTime;
				fileInfoResponse.contentSize = resContent.length;
				fileInfoResponse.stream = new ByteArrayInputStream(resContent);
				// 保存到内存
				if(MemoryCache.getInstance().isAvailable()){
					// Stored in memory before the pending request is opened, so the released
					// CacheWrapperStream finds the fresh body through the memory lookup in
					// getCache.
					MemoryCache.getInstance().put(key, fileInfoResponse);
					// 是否正在在等待资源，如果true，通知线程进行数据读取
					if (pendingRequest != null) {
						pendingRequest.open();
					}
				}
				// 存储在本地
				if(isCached(url)){
					saveCache(fileInfoResponse, resContent);
				}
				DebugStats.addFlowCount("network_flow_cost", fileInfoResponse.contentSize);
			}
		
			// 请求完成，通知等待线程
			if (pendingRequest != null) {
				// Also covers 304, non-200 and empty responses, for which nothing was opened
				// above.
				pendingRequest.open();
			}
		} else if (pendingRequest != null) {
			// Callbacks of another type or without headers still release the waiting reader.
			pendingRequest.open();
		}
	}
	/**
	 * Copies a bundled zip from assets into the cache directory, reads its config entry and stores
	 * each listed resource in the file cache. Does nothing before the file cache exists, below API
	 * 11, or with a null asset name.
	 */
	public void unpackAssets(Context context, final  String assets) {
		if(fileCache == null || android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return;
		}

		if (assets == null) {
			return;
		}
		String path = fileCache.getDirPath();
		// Marker file created only after a complete unpack; while it exists, later calls skip the
		// work, and an unpack that failed is tried again next time.
		File resourceExistFile = new File(path, "webres_exist0.0.1-SNAPSHOT");
		if (!resourceExistFile.exists()) {
			// 没有离线资源文件，进行解压
			InputStream isa = null;
			ZipFile zipFileYyz = null;
			ByteArrayOutputStream baos = null;
			File tmpZipFile = new File(path, assets);
			try {
				isa = context.getAssets().open(assets);
				if (LogUtil.getDebug()) {
					LogUtil.logDebug(TAG, "unPackRes tmpZipFile:" + tmpZipFile.getAbsolutePath());
				}
				// The asset is copied to a real file first because ZipFile opens archives from a
				// file.
				FileUtil.copyToFile(isa, tmpZipFile);
				if (isa != null) {
					isa.close();
					isa = null;
				}
				
				zipFileYyz = new ZipFile(tmpZipFile);
				ZipEntry yyz = zipFileYyz.getEntry(CONFIG_ENTRY_NAME);
				isa = zipFileYyz.getInputStream(yyz);
				baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[2048];
				int len = 0;
				if (isa != null) {
					while ((len = isa.read(buffer, 0, buffer.length)) != -1) {
						baos.write(buffer, 0, len);
					}
					isa.close();
					isa = null;
				}
				String configContent = new String(baos.toByteArray(), "utf-8");
				JSONObject content = new JSONObject(configContent);
				// "urlcache" maps each URL to an object naming its zip entry ("name") and its
				// charset ("encoding").
				JSONObject urlcache = content.getJSONObject("urlcache");
				Iterator<String> urls = urlcache.keys();
				while (urls.hasNext()) {
					String key = urls.next();
					JSONObject urlCache = (JSONObject) urlcache.get(key);
					CacheEntry entryInfo = new CacheEntry();
					entryInfo.path = CacheKeyUtil.getCacheKey(key);
					// 离线资源文件有效期为30天
					long offlineTime = 2592000000L;
					// 2592000000 ms = 30 × 24 × 3600 × 1000, i.e. 30 days from now.
					entryInfo.expireTime = System.currentTimeMillis() + offlineTime;
					entryInfo.charset = urlCache.optString("encoding");
					
					CacheEntry dbInfo = fileCache.getEntry(key);
					// An existing entry is overwritten only if it would expire before the new
					// 30-day expiry.
					if (dbInfo == null || dbInfo.expireTime < entryInfo.expireTime) {
						ZipEntry temp = zipFileYyz.getEntry(urlCache.getString("name"));
						if (temp != null) {
							// The same buffer is reused for each entry, so it is emptied before
							// every read.
							baos.reset();
							isa = zipFileYyz.getInputStream(temp);
							if (isa != null) {
								while ((len = isa.read(buffer, 0, buffer.length)) != -1) {
									baos.write(buffer, 0, len);
								}
								isa.close();
								isa = null;
							}
							saveCache(entryInfo, baos.toByteArray());
						} else {
							if (LogUtil.getDebug()) {
                				LogUtil.logDebug(TAG, "unPackRes file not exist:" + entryInfo.path);
                				continue;
							}
						}
					} 
				}
				
				// Reached only if every entry was processed without an IOException or
				// JSONException.
				resourceExistFile.createNewFile();
			} catch (IOException e) {
				LogUtil.logError(TAG, "unPackRes file IOException:" + e.getMessage());
			} catch (JSONException e) {
				LogUtil.logError(TAG, "unPackRes file JSONException:" + e.getMessage());
			} finally {
				// 关闭并删除临时zip文件
				try {
					// The temporary zip copy is deleted only when it was opened as a ZipFile.
					if (zipFileYyz != null) {
						zipFileYyz.close();
						tmpZipFile.delete();
					}
				} catch (IOException e) {
					LogUtil.logError(TAG, "unPackRes file IOException:" + e.getMessage());
				}
				if (isa != null) {
					try {
						isa.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 更新缓存配置
	 * 
	 * @param checkVersion 是否先检查版本
	 */
	public void updateConfig(boolean checkVersion) {
		// Needs init, which creates cacheRules; applies only in BY_RULE mode with rule updates
		// enabled in ConfigManager.
		if (cacheRules == null) {
			return;
		}
		
		if (cacheMode != CacheMode.BY_RULE || !ConfigManager.getInstance().cacheRuleUpdateEnabled) {
			return;
		}

		// isUpdatingConfig stops a second download from starting while one is in flight; every
		// outcome of onFinish clears it.
		if (cacheRules.needUpdate(checkVersion) && !isUpdatingConfig) {
			if(LogUtil.getDebug()){
				LogUtil.logDebug(TAG,"doUpdateConfig");
			}
			isUpdatingConfig = true;
			ConnectManager.getInstance().connect(CacheRuleApi.buildRequest(),
					new ResponseListener<NetResponse>() {
						@Override
						public void onFinish(NetResponse netResponse, int status) {
							if (netResponse != null && netResponse.getData() != null) {
								
								try {
									String content = new String(netResponse.getData(), "utf-8");
									if(LogUtil.getDebug()){
										LogUtil.logDebug(TAG,"callback: Download cache rule. content="+content);
									}
									// The downloaded bytes are decoded as UTF-8 and handed to the
									// rule set for parsing.
									cacheRules.parseConfig(content);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								} finally {
									isUpdatingConfig = false;
								}
							} else {
								isUpdatingConfig = false;
							}
						}
					});

		}
	}
	
	/**
	 * 清除缓存
	 */
	public void clearCache(Context context) {
		if (isNotReady()) {
			return;
		}
		try {
			// Memory is cleared at once; the disk caches are cleared later on the executor.
			MemoryCache.getInstance().clear();
			// 清除磁盘缓存
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					fileCache.clear();
					imageCache.clear();	
				}
			});
			
		} catch (Exception e) {
			LogUtil.logError(TAG, "WebView.clearCache :" + e.getMessage());
		}
	}
	
	/**
	 * 获取缓存的根目录
	 * 
	 * @param isImage 是否为图片缓存
	 * @return 目录 path，如果缓存目录为空，则要初始化先
	 */
	public String getCacheDir(boolean isImage) {
		return isNotReady() ? null : (isImage ? imageCache.getDirPath() : fileCache.getDirPath());
	}
	
	/**
	 * 获取缓存的临时目录
	 * 
	 * @param isImage 是否为图片缓存
	 * @return 目录，如果缓存目录为空，则要初始化先
	 */
	public File getTempDir(boolean isImage) {
		if (isNotReady()) {
			return null;
		}

		// A "temp" subfolder of the chosen cache directory, made with mkdir when missing.
		String path = isImage ? imageCache.getDirPath() + File.separator + "temp" :
			fileCache.getDirPath() + File.separator + "temp";
		
		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdir();
		}
		return folder;
	}

	/**
	 * 缓存目录是否为空
	 * 
	 * @return 缓存目录是否为空
	 */
	public boolean isEmpty() {
		// Reflects only the general file cache, which counts as empty before init has created it.
		return this.fileCache == null ? true : fileCache.isEmpty();
	}

	/**
	 * 获取缓存的总大小
	 * 
	 * @return 缓存的总大小
	 */
	public int getCacheSize() {
		// A cache that is still null adds 0.
		int res = 0;
		if (this.fileCache != null) {
			res = this.fileCache.getSize();
		}
		if (this.imageCache != null) {
			res += imageCache.getSize();
		}
		return res;
	}
	
	/**
	 * 是否没有初始化
	 * 
	 * @return 是否没有初始化
	 */
	private boolean isNotReady() {
		// True until the background task in init has assigned both disk caches.
		return this.fileCache == null || imageCache == null;
	}

	/**
	 * Requires init to have run, since cacheRules is only assigned there.
	 */
	public String getRuleVersion(){
		return cacheRules.getVersion();
	}

	/**
	 * Values 1, 2 and 4 are bits that can be ORed together for isCached; BY_RULE is a separate
	 * value, not a combination.
	 */
	public class CacheMode {

		public static final int DISABLED = 0;
		public static final int BY_EXTENSION_HTML = 1;
		public static final int BY_EXTENSION_IMAGE = 2;
		public static final int BY_EXTENSION_SCRIPT = 4;
		public static final int BY_RULE = 10;
	}

}
