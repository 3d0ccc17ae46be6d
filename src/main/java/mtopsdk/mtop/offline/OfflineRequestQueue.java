/*
 * Keeps up to 50 offline requests for the current user in a first-in, first-out queue of cache
 * keys. Each request is serialized into an OfflineRequestCache entry stored under a key of the
 * form "userId&id". The constructor opens the cache and calls userStatusChanged, which picks the
 * user (falling back to "anonymous") and rebuilds the queue from the stored keys in id order.
 * addRequest stores a request under the next id and queues its key; getRequest polls keys, reads
 * and deserializes the matching entry, then deletes it from the cache. The queue, user id and next
 * id are shared state, guarded by this object's lock in the adding and reloading paths.
 */
package mtopsdk.mtop.offline;

import com.dallazo.wireless.anetwork.network.offline.OfflineRequestCache;

import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.xstate.XState;

/**
 * 离线请求队列类
 *
 */
class OfflineRequestQueue {

    private static final String TAG = "mtopsdk.OfflineRequestQueue";
    /**
     * Capacity of the in-memory queue, and also the exclusive upper bound on ids accepted when
     * keys are reloaded from the cache.
     */
    private static final int MAX_COUNT = 50;
    private static final String anonymousUser = "anonymous";//未登录用户标识

    /** 用户id */
    private String userId;
    /** 队列 */
    private BlockingQueue<String> queue = new LinkedBlockingQueue<String>(MAX_COUNT);
    /** 请求唯一id */
    private int requestId = -1;

    /** 缓存 */
    private OfflineRequestCache cache;

    public OfflineRequestQueue() {
        cache = new OfflineRequestCache(SDKConfig.getInstance().getGlobalContext(), SDKConfig.getInstance().getGlobalSaveFileRootDir());
        userStatusChanged();
    }

    /**
     * 登录用户状态变化，用户在登录和未登录状态下的缓存内容分别保存
     */
    public synchronized void userStatusChanged() {
    	// get userId
        String userId = XState.getUserId();
        if (StringUtils.isBlank(userId)) {
            userId = anonymousUser;
        }
        if (!userId.equals(this.userId)) {
            this.userId = userId;
        }
        // Reloads on every call, even when the user is unchanged, so the queue always reflects the
        // cache entries of the current user.
        initQueueFromCache();
    }

    /**
     * 从缓存初始化队列
     */
    private void initQueueFromCache() {
        // Clearing first drops keys of a previous user from memory; their cache entries are left
        // in place.
        queue.clear();

        // 获取所有key
        String[] keys = cache.getAllKeys();
        if (keys == null || keys.length == 0) {
            requestId = 0;
            return;
        }

        // 遍历当前用户的key，排序后添加到queue中
        TreeMap<Integer, String> map = new TreeMap<Integer, String>();
        int id;
        for (int i = 0; i < keys.length; i++) {
            id = getRequestId(keys[i]);
            // Keys of other users and malformed keys come back as -1 and are skipped, as are ids
            // of 50 or more.
            if (id >= 0 && id < MAX_COUNT) {
                map.put(id, keys[i]);
            }
        }
        for (int i : map.keySet()) {
            queue.add(map.get(i));
        }

        // 设定requestId
        if (!map.isEmpty()) {
            // Continues after the highest stored id: with ids 0, 3 and 7 in the cache, the next
            // add uses id 8.
            requestId = (map.lastKey() + 1);
        } else {
            requestId = 0;
        }

        TBSdkLog.d(TAG, "[initQueueFromCache] Queue size:" + queue.size() + " requestId:" + requestId);
    }

    /**
     * 根据键值获取id
     * 
     * @param key 键值
     * @return id, 如果key不合法，则返回-1
     */
    private int getRequestId(String key) {
        // The key must split into exactly two parts on "&", the first equal to the current userId
        // and the second a parseable int. For the anonymous user, "anonymous&12" gives 12, while
        // "other&3", "anonymous&x" and "a&b&1" all give -1.
        int result = -1;
        String[] temp = key.split("&");
        if (temp.length == 2 && temp[0].equals(userId)) {
            try {
                result = Integer.parseInt(temp[1]);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * 生成新的缓存键值
     * 
     * @return 新的缓存键值
     */
    private String genCacheKey() {
        // For userId "anonymous" and requestId 4, this gives "anonymous&4".
        return String.format("%s&%d", userId, requestId);
    }

    /**
     * 添加请求，如果队列已满，则不添加。
     * 
     * @param mtopProxy 待缓存的请求
     * @return true: 成功；false: 失败
     */
    public boolean addRequest(MtopProxy mtopProxy) {
        if (mtopProxy == null) {
            return false;
        }
        boolean result = false;
        synchronized (this) {
            // A full queue rejects the request without touching the cache or the enqueue-failure
            // counter.
            if (queue.size() >= MAX_COUNT) {
                TBSdkLog.d(TAG, "[addRequest] Queue size exceed limit.");
                return false;
            }
            String cacheKey = genCacheKey();
            result = putCachedRequest(new OfflineRequest(mtopProxy), genCacheKey());
            // The key is queued and the id advanced only after the cache write succeeds, so a
            // failed write leaves that id free for the next add.
            if (result) {
                queue.add(cacheKey);
                requestId++;
            } else {
                // 统计入队失败次数
                OfflineRequestStatistic.getInstance().onOpEnqueueFailCount();

            }
            TBSdkLog.d(TAG, "[addRequest] result:" + result + " cache key:" + cacheKey + " Queue size:" + queue.size());
        }
        return result;
    }

    /**
     * 获取请求
     * 
     * @return MtopProxy, 队列为空时，返回null
     */
    public MtopProxy getRequest() {
        MtopProxy mtopProxy = null;
        String cacheKey;
        do {
            // poll does not block; null means the queue is empty.
            cacheKey = queue.poll();
            // 队列为空，直接返回
            if (cacheKey == null) {
            	break;
            }

            // 只处理当前用户的请求，跳过不属于当前用户的键值
            if (cacheKey.startsWith(userId)) {
                TBSdkLog.d(TAG, "[getRequest] Cache key:" + cacheKey + " Queue size:" + queue.size());
                OfflineRequest request = getCachedRequest(cacheKey);
                if (request != null) {
                    mtopProxy = request.getMtopProxy();
                    // The cache entry is removed only once it has deserialized. If the read fails,
                    // the key is still consumed from the queue, null is returned and the entry
                    // stays in the cache.
                    cache.removeRequest(cacheKey);
                }
                break;
            }
        } while (true);
        return mtopProxy;
    }

    /**
     * 判断当前队列是否为空
     * 
     * @return true - 队列为空, false - 队列不为空
     */
    public boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * 保存请求
     * 
     * @param offlineRequest 离线请求
     * @param key 键值
     */
    private boolean putCachedRequest(OfflineRequest offlineRequest, String key) {
        boolean result = false;
        if (offlineRequest != null) {
            // If the request cannot be serialized or the cache write fails, the result is false,
            // and addRequest then counts an enqueue failure.
            byte[] bytes = OfflineRequest.toByteArray(offlineRequest);
            if (bytes != null) {
                result = cache.putRequest(key, bytes);
            }
        }
        return result;
    }

    /**
     * 读取请求
     * 
     * @param key 键值
     * @return OfflineRequest 若无法读取返回null
     */
    private OfflineRequest getCachedRequest(String key) {
        OfflineRequest request = null;
        // A blank key returns null without reading the cache.
        if (!StringUtils.isBlank(key)) {
            byte[] bytes = cache.getRequest(key);
            if (bytes == null) {
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.e(TAG, "[get] cached offline request is null; cacheKey=" + key);
                }
            } else {
                request = OfflineRequest.fromByteArray(bytes);
            }
        }
        return request;
    }
}
