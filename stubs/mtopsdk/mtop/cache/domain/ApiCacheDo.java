// Replacement of the mtop SDK's ApiCacheDo: the cache rule of one API (its block, and whether it may wait in the offline queue).
package mtopsdk.mtop.cache.domain;

public class ApiCacheDo {
    public String blockName;
    public boolean offlineOp;
}
