/*
 * Decides whether an outgoing request should be parked for later instead of sent, and detects when
 * connectivity returns. A request is parked only if its API cache config marks it for offline
 * operation and the network status is currently NO. Every such request adds to the total counter,
 * and parked ones also add to the offline counter.
 */
package mtopsdk.mtop.offline;

import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper.NetworkStatus;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.cache.config.CacheConfigManager;
import mtopsdk.mtop.cache.domain.ApiCacheDo;

public class OfflineHelper {
	
	/**
	 * 是否需要创建自定义Offline队列
	 */
    public static boolean isNeedOffline(MtopProxy proxy){
    	boolean ret = false;
    	OfflineRequestStatistic statistic=OfflineRequestStatistic.getInstance();
        if (isApiSupportOffline(proxy)){
        	statistic.onTotalOpCount();//统计所有支持offine属性的请求数量
            if (isNetworkOffline()){
            	statistic.onOfflineOpCount();// 统计进入offline队列的请求数量
                ret = true;
            }
        }
        
        return ret;
    }
    
    public static boolean isNetworkOffline(){
    	return NetworkStatusHelper.getNetworkStatus() == NetworkStatus.NO;
    }
    
    private static boolean isApiSupportOffline(MtopProxy proxy){
    	boolean supportOffline = false;
        // The lookup uses the request key; a missing config entry means no offline support.
        ApiCacheDo apiCacheDo =  CacheConfigManager.getInstance().getApiCacheDoByKey(proxy.getMtopRequest().getKey());
        if (apiCacheDo != null && apiCacheDo.offlineOp){
            supportOffline = true;
        }
        
        return supportOffline;
    } 
    
    /**
     * 检查网络是否从不可用变到可用,网络状态值越大,网络环境越好
     * @see NetworkStatusHelper.NetworkStatus
     */
    public static boolean isNetworkRecover(NetworkStatus oldStatus, NetworkStatus newStatus){
    	// Relies on the enum's declaration order: any status declared at or before NO counts as
    	// offline. E.g. NO to any later status gives true, while anything to NO gives false.
    	return oldStatus.ordinal() <= NetworkStatus.NO.ordinal()
    			&& newStatus.ordinal() > NetworkStatus.NO.ordinal() ;
    }
}
