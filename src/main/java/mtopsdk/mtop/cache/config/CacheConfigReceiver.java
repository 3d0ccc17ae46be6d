/*
 * Handles the cache-config broadcast by saving its block-config JSON, then downloads each changed
 * block's detail JSON on an SDK thread-pool thread and hands it to CacheConfigManager. A block is
 * fetched only when the manager has no local config for it or the broadcast's version v is larger.
 * Each downloaded detail is applied to the cache layer, added to the runtime tables and then
 * persisted, in that order.
 */
package mtopsdk.mtop.cache.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.dallazo.wireless.anetwork.channel.Response;
import com.dallazo.wireless.anetwork.channel.http.HttpNetwork;

import java.net.URL;
import java.util.Map;

import mtopsdk.common.util.ConfigStoreManager;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.cache.domain.ApiCacheBlockConfig;
import mtopsdk.mtop.cache.domain.ApiCacheDetailDo;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.network.DefaultRequestImpl;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

/**
 * 远程配置下发广播接收者
 *
 */
public class CacheConfigReceiver extends BroadcastReceiver {

  private static final String TAG = "mtopsdk.CacheConfigReceiver";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent != null && !StringUtils.isBlank(intent.getAction())) {
      // 广播带来配置中心下发的缓存块配置，先保存再启动更新任务
      String blockConfig = intent.getStringExtra(CacheConfigManager.EXTRA_CACHE_BLOCK_CONFIG);
      if (!StringUtils.isBlank(blockConfig)) {
        // The task re-reads the stored value rather than the intent. When the extra is missing, it
        // works from the config saved by an earlier broadcast, or from none.
        ConfigStoreManager.getInstance().saveConfigItem(SDKConfig.getInstance().getGlobalContext(), "CacheConfigStore", CacheConfigManager.EXTRA_CACHE_BLOCK_CONFIG, blockConfig);
      }
      parseCacheConfigBroadcast();
    }
  }

  /**
   * 解析Intent启动动态更新缓存配置任务,跳出当前广播处理线程,在自定义线程中处理缓存配置下载操作
   * <p>
   */
  private void parseCacheConfigBroadcast() {
    Runnable updateTask = new Runnable() {

      @Override
      public void run() {
        Map<String, ApiCacheBlockConfig> apiCacheBlockConfigMap = CacheConfigManager.getInstance().queryCacheBlockConfigFromConfigCenter();
        if (apiCacheBlockConfigMap == null || apiCacheBlockConfigMap.isEmpty()) {
          return;
        }
        updateApiCacheDetail(apiCacheBlockConfigMap);
      }
    };
    // 启动动态更新缓存配置任务
    try {
      // The downloads use blocking network calls, so they are submitted to the pool instead of
      // running on the broadcast thread; a rejected submission is only logged.
      MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(updateTask);
      TBSdkLog.d(TAG, "submit parse CacheConfig task to ThreadPool");
    } catch (Exception e) {
      TBSdkLog.e(TAG, "[updateApiCacheBlockSetting]submit updateTask to ThreadPool error ---" + e.toString());
    }
  }

  /**
   * 下载更新各缓存块的配置详细信息
   * <p>
   *
   * @param apiCacheBlockConfigMap
   */
  private void updateApiCacheDetail(Map<String, ApiCacheBlockConfig> apiCacheBlockConfigMap) {
    if (apiCacheBlockConfigMap == null) {
      return;
    }
    CacheConfigManager cacheConfigManager = CacheConfigManager.getInstance();
    for (Map.Entry<String, ApiCacheBlockConfig> entry : apiCacheBlockConfigMap.entrySet()) {
      String blockName = entry.getKey();
      ApiCacheBlockConfig apiCacheBlockConfig = entry.getValue();
      // Example: local v=3 with broadcast v=4 downloads the block; local v=4 with broadcast v=4
      // leaves it unchanged.
      ApiCacheBlockConfig localApiCacheBlockConfig = cacheConfigManager.getApiCacheBlockConfigByBlockName(blockName);
      //服务端配置版本号比本地配置版本号大时,才更新详细缓存配置
      if (localApiCacheBlockConfig == null || localApiCacheBlockConfig.v < apiCacheBlockConfig.v) {
        //1.从远程下载缓存配置详细信息
        ApiCacheDetailDo acdd = getApiCacheDetailFromCDN(entry.getValue().url);
        if (acdd != null) {
          cacheConfigManager.setCacheBlockConfig(acdd.cacheBlock);
          cacheConfigManager.updateRuntimeApiCache(blockName, acdd, apiCacheBlockConfig);
          cacheConfigManager.saveApiCacheDetail(acdd);
        } else {
          // A failed or unparsable download ends the whole loop, so blocks after it in the map are
          // not checked until the next broadcast.
          return;
        }
      }
    }
  }

  /**
   * 从远程cdn获取缓存块的配置详细信息
   * <p>
   *
   * @param cdnUrlStr
   * @return
   */
  private ApiCacheDetailDo getApiCacheDetailFromCDN(String cdnUrlStr) {
    ApiCacheDetailDo apiCacheDetailDo = null;
    if (StringUtils.isBlank(cdnUrlStr)) {
      TBSdkLog.e(TAG, "[getApiCacheDetailDoFromCDN] invalid cdn url");
      return apiCacheDetailDo;
    }
    URL cdnUrl = null;
    try {
      // A URL string that doesn't begin with the ProtocolEnum.HTTP protocol string gets it
      // prefixed. A malformed result returns null.
      if (!cdnUrlStr.startsWith(ProtocolEnum.HTTP.getProtocol())) {
        cdnUrl = new URL(ProtocolEnum.HTTP.getProtocol() + cdnUrlStr);
      } else {
        cdnUrl = new URL(cdnUrlStr);
      }
    } catch (Exception e) {
      TBSdkLog.e(TAG, "[getApiCacheDetailDoFromCDN] generate URL address error.---" + e.toString());
      return apiCacheDetailDo;
    }
    HttpNetwork httpNetwork = new HttpNetwork(SDKConfig.getInstance().getGlobalContext());
    // This is a blocking request. Only a 200 status with a body is parsed, as UTF-8 JSON; every
    // other outcome returns null.
    Response httpResponse = httpNetwork.syncSend(new DefaultRequestImpl(cdnUrl), null);
    if (httpResponse != null && httpResponse.getStatusCode() == 200 && httpResponse.getBytedata() != null) {
      try {
        apiCacheDetailDo = JSON.parseObject(new String(httpResponse.getBytedata(), "utf-8"), ApiCacheDetailDo.class);
      } catch (Throwable e) {
        TBSdkLog.e(TAG, "[getApiCacheDetailDoFromCDN]parse apiCacheDetailDo json from cdn error ---" + e.toString());
        apiCacheDetailDo = null;
      }
    } else {
      TBSdkLog.e(TAG, "[getApiCacheDetailDoFromCDN] get apiCacheDetailDo  from cdn failed.");
    }
    return apiCacheDetailDo;
  }

}
