// Replacement of the mtop SDK's ApiCacheBlockDo: storage settings of one cache block.
package mtopsdk.mtop.cache.domain;

public class ApiCacheBlockDo {
    public String blockName;
    public long blockSize;
    public boolean isCompress;
    public boolean isEncrypt;
    public boolean isRemovable;
}
