/*
 * One piece of an API response after splitting, as returned in the list from
 * CacheResponseSplitListener.onSplit: the builder for that piece plus its header and body in
 * public mutable fields.
 */
package mtopsdk.mtop.cache;

import java.util.List;
import java.util.Map;

import mtopsdk.mtop.intf.MtopBuilder;

/**
 * api数据分包后的缓存项
 *
 */
public class SplitedCacheItem {
    /**
     * 分段Api的Builder
     */
    public MtopBuilder builder;
    /**
     * 分段后Api的Header, 需要调用方手动管理，否则内容为空，无法通过返回数据判等。
     */
    public Map<String, List<String>> header;
    /**
     * 分段后Api的Body
     */
    public byte[] body;

    /**
     * 分包的缓存实体的构造函数
     * @param builder
     * @param header
     * @param body
     */
    public SplitedCacheItem(MtopBuilder builder, Map<String, List<String>> header, byte[] body){
        // The references are stored as given; the header stays whatever the caller passes in,
        // which may be empty or null.
        this.builder = builder;
        this.header = header;
        this.body = body;
    }
}
