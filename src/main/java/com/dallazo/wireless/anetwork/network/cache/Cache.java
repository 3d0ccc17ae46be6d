package com.dallazo.wireless.anetwork.network.cache;

/**
 * Cache model
 */
public interface Cache {

	/**
	 * 读取Cache
	 * 
	 * @param key cache key
	 * @param blockName cache block name
	 * @return RpcCache
	 */
	public RpcCache get(String key, String blockName);

	/**
	 * 添加cache item
	 * 
	 * @param key cache key
	 * @param blockName cache block name
	 * @param value RpcCache
	 * @return 添加是否成功
	 */
	public boolean put(String key, String blockName, RpcCache value);
	
	/**
	 * 获取请求次数
	 * 
	 * @return request count
	 */
	public long getRequestCount();
	
	/**
	 * 获取命中次数
	 * 
	 * @return HitCount
	 */
	public long getHitCount();
	/**
	 * 获取网络请求次数
	 * 
	 * @return NetworkCount
	 */
	public long getNetworkCount();
	
	/**
	 * 清除某一block中所有的 cacheitem
	 * 
	 * @param blockName cache block name 
	 * @return result
	 */
	public boolean remove(String blockName);
	
	/**
	 * 删除cacheItem
	 * 
	 * @param blockName cache block name 
	 * @param cacheKey  cache key
	 * @return result
	 */
	public boolean remove( String blockName,  String cacheKey);

	/**
	 * 删除block,即删除block及其中所有的cacheItem
	 * 
	 * @param blockName cache block name 
	 * @return result
	 */
	public boolean uninstall(String blockName);
}
