// Replacement of the mtop SDK's ApiCacheDetailDo: a cache block's detail, its settings and the rule of each API in it (keyed "api$v").
package mtopsdk.mtop.cache.domain;

import java.util.Map;

public class ApiCacheDetailDo {
    public ApiCacheBlockDo cacheBlock;
    public Map<String, ApiCacheDo> apiInfo;
}
