/*
 * Keeps running daily counters of API cache reads and writes in one static ApiCacheStatisticsDO
 * and persists them to a private SharedPreferences file. init2 loads the stored counters and
 * stored day once. After that, recordRead and recordWrite add each CacheStatsEvent, and whenever
 * the day of year has changed they first hand the counters to the uploader and zero them. The
 * counters are saved every persistThreshold events, counted as requests plus writes, and the
 * threshold is reloaded from switch config after each save. The entry points are synchronized on
 * the class, so the shared counters and editor are changed by one thread at a time.
 */
package com.dallazo.wireless.anetwork.network.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.SwitchConfigUtil;
import mtopsdk.common.util.TBSdkLog;

/**
 * 接口缓存统计
 *  <br><br>
 * 1、 跨天时上传一次统计并重置<br>
 * 2、 统计信息持久化到SharedPreferences：请求数、命中数、网络数、读缓存总耗时、写缓存次数、写缓存总耗时、写缓存总大小<br>
 */
public class ApiCacheStatistics{
    private static final String TAG = "ApiCacheStatistics";
    /**
     * Day of year the current counters belong to, compared against today's DAY_OF_YEAR to detect a
     * new day.
     */
    private static int currentDay;
    // 上传回调接口
    private static IUploadStatistics uploader;

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor; // 统计保存的持久配置项
 
    // 接口统计信息
    private static ApiCacheStatisticsDO stats;
    /**
     * Save interval in events. It stays at 20 until the persistCacheThreshold switch supplies a
     * parsable integer.
     */
    private static int persistThreshold = 20;
    
    /**
     * 初始化统计context与回调接口
     */
    public static synchronized void init2(Context context,IUploadStatistics statisticsUpload) {
        if (context == null || statisticsUpload == null) {
            TBSdkLog.e(TAG, "[init] parameters in init(Context context,IUploadStatistics uploadStatistics) are invalid ");
            return;
        }
        // Runs once. The uploader is set before preferences are checked, so if
        // getSharedPreferences returns null, stats stays null, later calls return here, and every
        // record call is ignored.
        if (uploader != null) {
            return;
        }
        uploader = statisticsUpload;

        preferences = context.getSharedPreferences("apicache_statistics", Context.MODE_PRIVATE);

        if (preferences == null) {
            TBSdkLog.e(TAG, "[init]mSharedPreferences is null");
            return;
        }
        editor = preferences.edit();
  
        // Restores counters from the last save, so a process restart continues the same day's
        // totals instead of starting at zero.
        loadStats(preferences);
        
        loadThreshold();

        TBSdkLog.d(TAG, "ApiCacheStatistics init succeed");
    }

    /**
     * 记录一次读取cache的统计
     */
    public static synchronized void recordRead(CacheStatsEvent statBean){
        // Events are dropped until init2 has created stats, and events without the isRead flag are
        // ignored.
        if (statBean == null || !statBean.isRead || stats == null) {
            return;
        }
        // 不是同一天则上传并重置stats
        Calendar mCalendar = Calendar.getInstance();
        // Only the day of year is compared, so a gap of exactly one year that lands on the same
        // day number is not seen as a new day.
        if (mCalendar.get(Calendar.DAY_OF_YEAR) != currentDay) {
            // uploadStats uploads, zeroes and stamps today before this event is added, so the
            // event counts toward the new day.
            uploadStats();
        }
        stats.requestCount++;
        if(statBean.isHit){
            stats.hitCount++;
        }
        if(statBean.isNetwork){
            stats.networkCount++;
        }
        stats.readCacheTotalTimeCost += statBean.readTimeCost;
     
        // Example with threshold 20: after 15 reads and 4 writes, this read makes requestCount 16,
        // and 16 + 4 = 20 leaves remainder 0, so the counters are saved.
        if (uploader != null && (stats.requestCount + stats.writeCacheCount) % persistThreshold == 0) {
            TBSdkLog.d(TAG, stats.toString());
            saveStats(editor);
            loadThreshold();
        } 
    }

    public static synchronized void recordWrite(CacheStatsEvent statBean) {
        if(statBean == null || !statBean.isWrite || stats == null) {
            return;
        }
        
        // 不是同一天则上传并重置stats
        Calendar mCalendar = Calendar.getInstance();
        if (mCalendar.get(Calendar.DAY_OF_YEAR) != currentDay) {
            uploadStats();
        }
        
        stats.writeCacheCount++;
        stats.writeCacheTotalSize += statBean.writeSize;
        stats.writeCacheTotalTimeCost += statBean.writeTimeCost;

        if ((stats.requestCount + stats.writeCacheCount) % persistThreshold == 0) {
            TBSdkLog.d(TAG, stats.toString());
            saveStats(editor);
            loadThreshold();
        }
    }
    /**
     * Writes every counter and the day under the StatisticsStoreKeys names and commits
     * synchronously, so storage matches memory as of this call.
     */
    private static synchronized void saveStats(SharedPreferences.Editor mEditor) {
        if(mEditor == null){
            return;
        }
        if(stats == null){
            TBSdkLog.e(TAG, "");
            return;
        }

        editor.putInt(StatisticsStoreKeys.KEY_STORE_DATE, currentDay);
        editor.putLong(StatisticsStoreKeys.KEY_REQUEST_COUNT, stats.requestCount);
        editor.putLong(StatisticsStoreKeys.KEY_HIT_COUNT, stats.hitCount);
        editor.putLong(StatisticsStoreKeys.KEY_NETWORK_COUNT, stats.networkCount);
        editor.putLong(StatisticsStoreKeys.KEY_READCACHE_TOTAL_TIMECOST, stats.readCacheTotalTimeCost);
        
          editor.putLong(StatisticsStoreKeys.KEY_WRITECACHE_COUNT, stats.writeCacheCount);
          editor.putLong(StatisticsStoreKeys.KEY_WRIETCACHE_TOTAL_TIMECOST, stats.writeCacheTotalTimeCost);
          editor.putLong(StatisticsStoreKeys.KEY_WRITECACHE_TOTAL_SIZE, stats.writeCacheTotalSize);
        
          editor.commit();
    }
    
    /**
     * Zeroes the existing object in place instead of replacing it, then stamps today's day of year
     * as currentDay.
     */
    private static void resetStats() {
        if(stats == null){
            stats = new ApiCacheStatisticsDO();
        }
        stats.requestCount = 0;
        stats.hitCount = 0;
        stats.networkCount = 0;
        stats.readCacheTotalTimeCost = 0;
        stats.writeCacheCount = 0;
        stats.writeCacheTotalTimeCost = 0;
        stats.writeCacheTotalSize = 0;
        
        Calendar mCalendar = Calendar.getInstance();
        currentDay = mCalendar.get(Calendar.DAY_OF_YEAR);
    }
    private static void loadStats(SharedPreferences mSharedPreferences) {
        if (mSharedPreferences == null) {
            return;
        }
        Calendar mCalendar = Calendar.getInstance();
        // With no saved date, the stored day defaults to today, so a first run does not trigger an
        // upload on its first event.
        currentDay = preferences.getInt(StatisticsStoreKeys.KEY_STORE_DATE, mCalendar.get(Calendar.DAY_OF_YEAR));
        if(stats == null){
            stats = new ApiCacheStatisticsDO();
        }    
        // 读取缓存信息
        stats.requestCount = preferences.getLong(StatisticsStoreKeys.KEY_REQUEST_COUNT, 0);
        stats.hitCount = preferences.getLong(StatisticsStoreKeys.KEY_HIT_COUNT, 0);
        stats.networkCount = preferences.getLong(StatisticsStoreKeys.KEY_NETWORK_COUNT, 0);
        stats.readCacheTotalTimeCost = preferences.getLong(StatisticsStoreKeys.KEY_READCACHE_TOTAL_TIMECOST, 0);
        stats.writeCacheCount = preferences.getLong(StatisticsStoreKeys.KEY_WRITECACHE_COUNT, 0);
        stats.writeCacheTotalTimeCost = preferences.getLong(StatisticsStoreKeys.KEY_WRIETCACHE_TOTAL_TIMECOST, 0);
        stats.writeCacheTotalSize = preferences.getLong(StatisticsStoreKeys.KEY_WRITECACHE_TOTAL_SIZE, 0);
    }

    // 交给回调上传统计信息，然后重置并保存
    private static synchronized void uploadStats() {
        // The uploader receives the live stats object, which resetStats zeroes as soon as this
        // call returns.
        if (uploader != null && stats != null) {
            uploader.uploadStatistics(stats);
        }
        resetStats();
        // Saving at once writes the zeroed counters and the new day, so a restart does not reload
        // the previous day and upload it again.
        saveStats(editor);
    }
    
    private static void loadThreshold(){
        // A missing or blank switch leaves persistThreshold unchanged. A non-numeric value is
        // logged and also leaves it unchanged.
        String thresholdStr = SwitchConfigUtil.getSwitchConfig("mtopsdk_android_switch","persistCacheThreshold",null);
        if(!StringUtils.isBlank(thresholdStr)){
            try{
                persistThreshold = Integer.parseInt(thresholdStr);
                TBSdkLog.d(TAG, "init persistCacheThreshold switch succeed,presistCacheThreshold=" + persistThreshold);
            }catch(Exception e){
                TBSdkLog.e(TAG, "parse persistCacheThreshold switch value error,persistCacheThreshold=" + thresholdStr,e);
            }
        }      
    }
    
}
