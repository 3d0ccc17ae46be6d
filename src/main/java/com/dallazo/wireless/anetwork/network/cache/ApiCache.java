/*
 * Stores and reads RpcCache objects in named blocks of the MultiNBCache store by Java-serializing
 * them to byte arrays. Every store call first goes through ensureStoreReady, which opens the store
 * with the name and context held in CacheStoreInitializer when the store reports it is not
 * initialized. Errors from serialization or the store are caught and logged, so callers see null
 * or false instead of exceptions. Successful writes are reported to ApiCacheStatistics, while
 * reads are not recorded here.
 */
package com.dallazo.wireless.anetwork.network.cache;

import android.content.Context;

import com.taobao.nbcache.ConfigObject;
import com.taobao.nbcache.MultiNBCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 * 缓存类<br>
 * 
 * 提供内部方法对cache进行增、删、改、查
 */
public class ApiCache implements Cache {
    private static final String TAG = "mtopsdk.ApiCache";

    /**
     * Only records the store name and context for later lazy opening by
     * CacheStoreInitializer.reinitIfNeeded. It does not open the store, set the initialized flag
     * or start statistics. Once CacheStoreInitializer.init has succeeded, these arguments are
     * ignored.
     */
    public ApiCache(Context context, String cacheStoreName) {
        if (!CacheStoreInitializer.initialized) {
            CacheStoreInitializer.storeName = cacheStoreName;
            CacheStoreInitializer.appContext = context;
        }
    }

    public static void noop() {
      
    }

    @Override
    public RpcCache get(String key, String blockName) {
        // Opens the store on first use when only the constructor has run, so a read works even if
        // CacheStoreInitializer.init was never called.
        ensureStoreReady();
        ObjectInputStream inObjectStream = null;
        RpcCache rpcCache = null;
        long startTime = System.currentTimeMillis();
        try {
            byte[] data = MultiNBCache.read(blockName, key);
            // A missing entry is a plain miss. It returns null before any stream is created, so
            // the finally block has nothing to close.
            if (data == null) {
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.e(TAG, "[get] query cacheItem from cachestore is null; cacheKey=" + key + " ,cacheBlockName=" + blockName);
                }
                return null;
            }

            ByteArrayInputStream bais = new ByteArrayInputStream(data);

            inObjectStream = new ObjectInputStream(bais);
            // Any exception from here on lands in the catch and leaves rpcCache null. That
            // includes corrupt bytes and a stored object that is not an RpcCache failing the cast
            // below, so such entries read as misses.
            Object object = inObjectStream.readObject();
            rpcCache = (RpcCache) object;
            if(TBSdkLog.isPrintLog()) {
                TBSdkLog.d(TAG, "[get] query cachestore and deserialize RpcCache time cost(ms):" + (System.currentTimeMillis() - startTime) + ",cacheKey=" + key + ",cacheBlockName=" + blockName);
            }
            

        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[get] query cachestore and deserialize RpcCache from CacheStore failed.---" + e.toString());
        } finally {
            // The stream is closed in finally so it is released on both the success path and the
            // exception path.
            if (inObjectStream != null) {
                try {
                    inObjectStream.close();
                } catch (IOException e) {
                    TBSdkLog.e(TAG, "[get] close ObjectInputStream error  --- " + e.toString());
                }
            }
        }
        return rpcCache;
    }

    @Override
    public boolean put(String key, String blockName, RpcCache value) {
        ensureStoreReady();
        ObjectOutputStream objectOutStream = null;
        boolean result = false;
        long startTime = System.currentTimeMillis();
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            objectOutStream = new ObjectOutputStream(os);
            // The whole object graph of value must be Serializable. Otherwise writeObject throws,
            // the catch logs it and put returns false.
            objectOutStream.writeObject(value);
            byte[] data = os.toByteArray();
            
            // The bytes handed to the store are the serialized form, so their length is what
            // writeSize later reports.
            result = MultiNBCache.write(blockName, key, data, true, -1);
            // The measured cost covers both serialization and the store write, not the write
            // alone.
            long costTime = System.currentTimeMillis() - startTime;
            // Statistics are recorded only for writes the store accepted, so a failed write leaves
            // the counters untouched. ApiCacheStatistics.recordWrite also drops the event until
            // its init2 has loaded stats, which CacheStoreInitializer.doInit performs.
            if(result){
                CacheStatsEvent statsEvent = new CacheStatsEvent();
                statsEvent.isWrite = true;
                statsEvent.writeTimeCost = costTime;
                statsEvent.writeSize = data != null ? data.length : 0;
                ApiCacheStatistics.recordWrite(statsEvent);
            }
            if(TBSdkLog.isPrintLog()){
                TBSdkLog.d(TAG, "[put]put RpcCache result=" + result + ", time cost(ms):" + costTime + ", cacheKey=" + key + ", cacheBlockName=" + blockName);
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[put] serialize RpcCache or write Cache failed.---" + e.toString());        
        }finally {
            if (objectOutStream != null) {
                try {
                    objectOutStream.close();
                } catch (IOException e) {
                    TBSdkLog.e(TAG, "[get] close ObjectOutputStream error  --- " + e.toString());
                }
            }
        }

        return result;
    }
    
    /**
     * 检查CacheStore是否准备好
     */
    private void ensureStoreReady() {
        CacheStoreInitializer.reinitIfNeeded();
    }
    
    @Override
    public synchronized long getHitCount() {
        // These three counters return 0 here; the running read and write counts are kept by
        // ApiCacheStatistics instead.
        return 0;
    }
    @Override
    public synchronized long getRequestCount() {
        return 0;
    }
    @Override
    public synchronized long getNetworkCount() {
        return 0;
    }
    @Override
    public boolean remove( String blockName) {
        ensureStoreReady();
        boolean result = false;
        try {
            // Clears the whole block through removeBlock; uninstall below makes the identical
            // call.
            result = MultiNBCache.removeBlock(blockName);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[remove] remove blockName=" + blockName + " error.---" + e.toString());
        }
        if(TBSdkLog.isPrintLog()){
            TBSdkLog.i(TAG, "[remove] execute clear all cacheItems in blockName=" + blockName + ";result=" + result);
        }
        return result;
    }
    @Override
    public boolean uninstall( String blockName) {
        ensureStoreReady();
        boolean result = false;
        try {
            result = MultiNBCache.removeBlock(blockName);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[uninstall] uninstall blockName=" + blockName + " error.---" + e.toString());
        }
        if(TBSdkLog.isPrintLog()){
            TBSdkLog.i(TAG, "[uninstall] execute uninstall all cacheItems in blockName=" + blockName + ";result=" + result);
        }
        return result;
    }
    @Override
    public boolean remove( String blockName,  String cacheKey) {
        ensureStoreReady();
        boolean result = false;
        try {
            result = MultiNBCache.remove(blockName, cacheKey);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[remove] remove cacheItem in blockName=" + blockName+ ",cacheKey=" + cacheKey + " error.---" + e.toString());
        }
        if(TBSdkLog.isPrintLog()){
            TBSdkLog.i(TAG, "[remove] execute remove cacheItem in blockName=" + blockName+ ",cacheKey=" + cacheKey + ";result=" + result);
        }
        return result;
    }

    public boolean setBlockConfig(CacheBlockConfig cacheBlockConfig) {
        boolean result = false;
        // A null config or a blank block name is rejected before ensureStoreReady, so invalid
        // input never touches the store.
        if(cacheBlockConfig == null || StringUtils.isBlank(cacheBlockConfig.blockName)){
            TBSdkLog.e(TAG, "[setBlockConfig] invalid CacheBlockConfig=" + cacheBlockConfig);
            return false;
        }
        ensureStoreReady();
        ConfigObject config = new ConfigObject();
        // The cast keeps only the low 32 bits of the long, so a blockSize above Integer.MAX_VALUE
        // wraps. For example, 2^32 + 5 becomes 5.
        config.blockSize = (int)cacheBlockConfig.blockSize;
        config.isCompress = cacheBlockConfig.isCompress;
        config.isEncrypt = cacheBlockConfig.isEncrypt;
        config.isRemovable = cacheBlockConfig.isRemovable;
        try {
            result = MultiNBCache.setBlockConfig(cacheBlockConfig.blockName, config);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[setBlockConfig] setCacheBlockConfig error.---" + e.toString());
        }
        if(TBSdkLog.isPrintLog()){
            TBSdkLog.i(TAG, "[setBlockConfig] blockConfig=" + cacheBlockConfig + ";result=" + result);
        }
        return result;
    }

}
