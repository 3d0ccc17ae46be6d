// Replacement of the mtop SDK's ApiCacheBlockConfig: a cache block as the config center names it (version, URL of its detail).
package mtopsdk.mtop.cache.domain;

public class ApiCacheBlockConfig {
    public long v;
    public String url;
    public ApiCacheBlockDo cacheBlock;
}
