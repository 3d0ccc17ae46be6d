package mtopsdk.mtop.cache;

import java.util.List;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 缓存数据分包监听器
 *
 */
public interface CacheResponseSplitListener extends MtopListener {
    /**
     * 分包动作
     * @param mtopResponse
     * @return
     */
    public List<SplitedCacheItem> onSplit(MtopResponse mtopResponse);
}
