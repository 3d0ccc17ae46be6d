/*
 * Holds two values set once in the constructor, with no setters: whether the API-level cache
 * switch is open, and where the response came from.
 */
package mtopsdk.mtop.cache;

import mtopsdk.mtop.domain.ResponseSource;

/**
 * 缓存实体
 */
public class CacheEntity {

  private boolean apiCacheSwitchOpen;//api级缓存开关是否打开
  private ResponseSource responseSource;

  public CacheEntity(boolean apiCacheSwitchOpen, ResponseSource responseSource){
    this.apiCacheSwitchOpen = apiCacheSwitchOpen;
    this.responseSource = responseSource;
  }

  public boolean isApiCacheSwitchOpen() {
    return apiCacheSwitchOpen;
  }

  public ResponseSource getResponseSource() {
    return responseSource;
  }
}
