/*
 * Keeps the runtime cache configuration as a process-wide singleton, with per-block settings keyed
 * by block name and per-API settings keyed by a lowercased API name. Configuration arrives in two
 * ways. CacheConfigReceiver downloads block details and pushes them through setCacheBlockConfig,
 * updateRuntimeApiCache and saveApiCacheDetail. At startup, initLoaclCacheSetting rebuilds the
 * same runtime tables from the "CacheConfigStore" config store. Both ways start from the block map
 * stored under EXTRA_CACHE_BLOCK_CONFIG. The tables are Hashtables, so puts from the background
 * update task and gets on other threads are synchronized.
 */
package mtopsdk.mtop.cache.config;

import android.content.Context;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dallazo.wireless.anetwork.network.cache.CacheBlockConfig;
import com.dallazo.wireless.anetwork.network.cache.ApiCache;

import java.util.Hashtable;
import java.util.Map;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.cache.domain.ApiCacheBlockConfig;
import mtopsdk.mtop.cache.domain.ApiCacheBlockDo;
import mtopsdk.mtop.cache.domain.ApiCacheDetailDo;
import mtopsdk.mtop.cache.domain.ApiCacheDo;
import mtopsdk.mtop.global.SDKConfig;

/**
 * CacheConfigManager
 * 数据缓存配置管理类
 *
 */
public class CacheConfigManager {
  private static final String TAG = "mtopsdk.CacheConfigManager";

  /** 缓存配置广播里缓存块配置（JSON，块名 -> {v, url}）的extra名，也是其在配置仓库中的键  */
  public static final String EXTRA_CACHE_BLOCK_CONFIG = "cacheBlockConfig";

  /** 单例对象  */
  private static volatile CacheConfigManager instance = null;

  /** 远程配置广播接收者  */
  private static CacheConfigReceiver cacheConfigReceiver = null;

  /** aNetwork2.0缓存配置描述对象  */
  private ApiCache apiCache;

  /** 保存从服务器下载的本地缓存配置  */
  private Hashtable<String, ApiCacheDo> apiCacheGroup = new Hashtable<String, ApiCacheDo>();

  /** 缓存块配置保存  */
  private Hashtable<String, ApiCacheBlockConfig> apiCacheBlockConfigGroup = new Hashtable<String, ApiCacheBlockConfig>();


  private CacheConfigManager() {
  }

  /**
   * Double-checked locking: the volatile field lets the unlocked first check see a fully built
   * instance, and the locked second check stops two threads that both saw null from creating two
   * managers.
   */
  public static CacheConfigManager getInstance() {
    if (instance == null) {
      synchronized (CacheConfigManager.class) {
        if (instance == null) {
          instance = new CacheConfigManager();
        }
      }
    }
    return instance;
  }

  /**
   * 注册远程配置广播接收者
   * @param mContext
   * @param actionName  注册广播使用的action
   */
  public void registerCacheConfigReceiver(Context mContext, String actionName) {
    if (mContext == null) {
      TBSdkLog.e(TAG, "[registerCacheConfigReceiver] Context is null");
      return;
    }
    cacheConfigReceiver = new CacheConfigReceiver();
    try {
      if (StringUtils.isBlank(actionName)) {
        TBSdkLog.e(TAG, "[registerCacheConfigReceiver] actionName is blank");
        return;
      }
      IntentFilter filter = new IntentFilter(actionName);
      // Only broadcasts whose action equals actionName reach the receiver; a registration failure
      // is logged, not thrown.
      mContext.registerReceiver(cacheConfigReceiver, filter);
      TBSdkLog.i(TAG, "registerCacheConfigReceiver succeed." + "actionName=" + actionName);
    } catch (Exception e) {
      TBSdkLog.e(TAG, "registerCacheConfigReceiver failed", e);
    }
  }


  /**
   * 反注册远程配置广播接收者
   *
   * @param mContext
   */
  public void unRegisterCacheConfigReceiver(Context mContext) {
    if (mContext == null) {
      TBSdkLog.e(TAG, "[unRegisterCacheConfigReceiver] Context is null");
      return;
    }
    try {
      // The static field is cleared after unregistering, so a second call does nothing.
      if (cacheConfigReceiver != null) {
        mContext.unregisterReceiver(cacheConfigReceiver);
        cacheConfigReceiver = null;
      }
    } catch (Exception e) {
      TBSdkLog.e(TAG, "unRegisterCacheConfigReceiver failed", e);
    }
  }

  /**
   * 新增缓存块配置对象到缓存组中
   * <p>
   *
   * @param blockName          缓存块名称
   * @param apiCacheBlockConfig 缓存块配置对象
   */
  public void addApiCacheBlockConfigToGroup(String blockName, ApiCacheBlockConfig apiCacheBlockConfig) {
    // Blank names and null configs are ignored; an existing entry for the same name is replaced,
    // so the latest config wins.
    if (StringUtils.isBlank(blockName) || apiCacheBlockConfig == null) {
      return;
    }
    apiCacheBlockConfigGroup.put(blockName, apiCacheBlockConfig);
  }

  /**
   * 新增一个ApiCacheDo对象到缓存组中
   * <p>
   *
   * @param key
   * @param apiCacheDo
   */
  public void addApiCacheDoToGroup(String key, ApiCacheDo apiCacheDo) {
    if (StringUtils.isBlank(key) || apiCacheDo == null) {
      return;
    }
    apiCacheGroup.put(key, apiCacheDo);
  }

  /**
   * 加载本地缓存配置
   * <p>
   * 从本地持久化的配置仓库得到上次更新的缓存配置对象
   * </p>
   */
  public void initLoaclCacheSetting() {
    // The block map says which blocks exist, and each block's detail JSON comes from the entry
    // written by saveApiCacheDetail. Blocks with no stored detail, or detail that can't be read,
    // are skipped and stay absent until the receiver downloads them.
    Map<String, ApiCacheBlockConfig> apiCacheBlockConfigMap = queryCacheBlockConfigFromConfigCenter();
    if (apiCacheBlockConfigMap == null || apiCacheBlockConfigMap.isEmpty()) {
      TBSdkLog.d(TAG, "[initLoaclCacheSetting]apiCacheBlockConfigMap queryed from ConfigCenter is blank");
      return;
    }
    for (Map.Entry<String, ApiCacheBlockConfig> entry : apiCacheBlockConfigMap.entrySet()) {
      String blockName = entry.getKey();
      ApiCacheBlockConfig apiCacheBlockConfig = entry.getValue();
      ApiCacheDetailDo acdd = queryApiCacheDetail(blockName);
      if (acdd != null) {
        updateRuntimeApiCache(blockName, acdd, apiCacheBlockConfig);
      }
    }
    TBSdkLog.d(TAG, "initLoaclCacheSetting succeed.");
  }

  /**
   * 初始化远程配置广播接收者（当前为空实现）
   * <p>
   */
  public void initCacheConfigReceiverRegister() {
  }

  /**
   * 对从远程配置获取的缓存配置对象进行序列化并保存
   * <p>
   *
   * @param acdd 缓存配置详细信息对象
   */
  public void saveApiCacheDetail(ApiCacheDetailDo acdd) {
    //1.对缓存配置对象进行序列化
    if (acdd != null && acdd.cacheBlock != null) {
      try {
        String serializeStr = JSON.toJSONString(acdd);
        // Stored under the block name with the "CACHE_BLOCK_PERFIX." prefix, the same key
        // queryApiCacheDetail reads, so each block keeps only its latest detail. Serialize or
        // store failures are logged and swallowed.
        ConfigStoreManager.getInstance().saveConfigItem(SDKConfig.getInstance().getGlobalContext(), "CacheConfigStore", "CACHE_BLOCK_PERFIX.", acdd.cacheBlock.blockName, serializeStr);
        TBSdkLog.d(TAG, "[saveApiCacheDetail]");
      } catch (Throwable e) {
        TBSdkLog.e(TAG, "[saveApiCacheDetail]serialize and save ApiCacheDetailDo  error ---" + e.toString());
      }
    }
  }

  /**
   * 设置缓存块配置到缓存仓库
   * <p>
   *
   * @param apiCacheBlockDo
   */
  public void setCacheBlockConfig(ApiCacheBlockDo apiCacheBlockDo) {
    if (apiCacheBlockDo != null && !StringUtils.isBlank(apiCacheBlockDo.blockName)) {
      // ApiCache is created on the first valid block from the SDK's global context and save root
      // directory, and then reused.
      if (apiCache == null) {
        apiCache = new ApiCache(SDKConfig.getInstance().getGlobalContext(), SDKConfig.getInstance().getGlobalSaveFileRootDir());
      }
      // Copies size, compression, encryption and removable flags from the downloaded block
      // description into the cache layer's own block config.
      CacheBlockConfig apiCacheBlockConfig = new CacheBlockConfig(apiCacheBlockDo.blockName, apiCacheBlockDo.blockSize, apiCacheBlockDo.isCompress, apiCacheBlockDo.isEncrypt, apiCacheBlockDo.isRemovable);
      apiCache.setBlockConfig(apiCacheBlockConfig);
    }
  }

  /**
   * 根据缓存块名称从仓库获取并解序列化缓存配置详细对象
   * <p>
   *
   * @param cacheBlockName 缓存块名称
   */
  public ApiCacheDetailDo queryApiCacheDetail(String cacheBlockName) {
    ApiCacheDetailDo apiCacheDetailDo = null;
    if (!StringUtils.isBlank(cacheBlockName)) {
      // Returns null when the name is blank, nothing is stored, or the stored JSON can't be parsed
      // into ApiCacheDetailDo.
      String acddStr = ConfigStoreManager.getInstance().getConfigItem(SDKConfig.getInstance().getGlobalContext(), "CacheConfigStore", "CACHE_BLOCK_PERFIX.", cacheBlockName);
      if (!StringUtils.isBlank(acddStr)) {
        try {
          apiCacheDetailDo = JSON.parseObject(acddStr, ApiCacheDetailDo.class);
        } catch (Throwable e) {
          TBSdkLog.e(TAG, "[queryApiCacheDetail] query and deserialize ApiCacheDetail error." + e.toString());
          apiCacheDetailDo = null;
        }
        TBSdkLog.d(TAG, "[queryApiCacheDetail]query ApiCacheDetail with cacheBlockName=" + cacheBlockName);
      }
    }
    return apiCacheDetailDo;
  }

  /**
   * 从配置中心获取配置值
   * <p>
   *
   * @return 配置中心最近一次广播下发的各缓存块配置，没有时返回null
   */
  public Map<String, ApiCacheBlockConfig> queryCacheBlockConfigFromConfigCenter() {
    // Reads the raw JSON the receiver saved from the broadcast extra, keyed without the per-block
    // prefix.
    String blockConfig = ConfigStoreManager.getInstance().getConfigItem(SDKConfig.getInstance().getGlobalContext(), "CacheConfigStore", "", EXTRA_CACHE_BLOCK_CONFIG);
    if (StringUtils.isBlank(blockConfig)) {
      return null;
    }
    try {
      // The anonymous TypeReference subclass keeps the generic map type at runtime, so fastjson
      // builds ApiCacheBlockConfig values instead of plain JSON objects.
      return JSON.parseObject(blockConfig, new TypeReference<Map<String, ApiCacheBlockConfig>>() {});
    } catch (Throwable e) {
      TBSdkLog.e(TAG, "[queryCacheBlockConfigFromConfigCenter] parse cache block config error ---" + e.toString());
      return null;
    }
  }

  /**
   * 更新运行时的缓存配置对象
   * <p>
   *
   * @param acdd
   * @param apiCacheBlockConfig
   */
  public void updateRuntimeApiCache(String blockName, ApiCacheDetailDo acdd, ApiCacheBlockConfig apiCacheBlockConfig)
  {
    if (StringUtils.isBlank(blockName) || acdd == null || apiCacheBlockConfig == null) {
      return;
    }
    // 保存缓存块配置到本地动态配置组
    apiCacheBlockConfig.cacheBlock = acdd.cacheBlock;
    // This config, now carrying the detail's cacheBlock, becomes the local entry whose v the
    // receiver compares against. For example, after v=4 is stored, a later broadcast with v=4 is
    // skipped and one with v=5 triggers a download.
    CacheConfigManager.getInstance().addApiCacheBlockConfigToGroup(blockName, apiCacheBlockConfig);
    Map<String, ApiCacheDo> apiInfo = acdd.apiInfo;
    if (apiInfo != null && !apiInfo.isEmpty()) {
      for (Map.Entry<String, ApiCacheDo> entry : apiInfo.entrySet()) {
        // Entries with a blank API name or a null value are skipped. The rest are tagged with this
        // block's name and stored under the lowercased API name, replacing any earlier entry for
        // that API.
        if (!StringUtils.isBlank(entry.getKey()) && entry.getValue() != null) {
          entry.getValue().blockName = blockName;
          // 保存从服务器获取的缓存配置到本地动态配置组
          CacheConfigManager.getInstance().addApiCacheDoToGroup(entry.getKey().toLowerCase(), entry.getValue());
        }
      }
    }
    TBSdkLog.d(TAG, "[updateRuntimeApiCache] update RuntimeApiCache with blockName=" + blockName);
  }

  /**
   * 根据key获取缓存配置对象
   * @param key
   * @return
   */
  public ApiCacheDo getApiCacheDoByKey(String key){
    if(StringUtils.isBlank(key)){
      return null;
    }
    // Lookup is exact, so the key must already be in the lowercased form that
    // updateRuntimeApiCache stores. Returns null when nothing matches.
    return apiCacheGroup.get(key);
  }

  /**
   * 根据api信息获取缓存配置对象
   * @param apiKey API信息
   * @param version API版本号
   * @return
   */
  public ApiCacheDo getApiCacheDoByApiInfo(String apiKey, String version){
    if(StringUtils.isBlank(apiKey) || StringUtils.isBlank(version)){
      return null;
    }
    // Both parts must be non-blank; StringUtils.concatStr2LowerCase joins them into one key for
    // the per-API table.
    return getApiCacheDoByKey(StringUtils.concatStr2LowerCase(apiKey, version));
  }

  /**
   * 根据block名称，获取缓存块配置
   * @param blockName
   * @return
   */
  public ApiCacheBlockConfig getApiCacheBlockConfigByBlockName(String blockName) {
    if(StringUtils.isBlank(blockName)){
      return null;
    }
    // Null until the block is loaded at startup or by the receiver; the receiver treats null as a
    // block it has never updated.
    return apiCacheBlockConfigGroup.get(blockName);

  }

}
