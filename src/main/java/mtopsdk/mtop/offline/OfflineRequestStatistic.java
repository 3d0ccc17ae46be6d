/*
 * Counts offline-request events in a lazily created singleton and mirrors the counts to a private
 * SharedPreferences file, so they survive restarts. Each on...Count method increments one counter
 * under the instance lock and then calls trackEvent. trackEvent acts only when totalOpCount plus
 * offlineOpCount is a multiple of 10. At that point, if the stored day of year differs from today,
 * the counters are reported through UTAdapterUtil and reset; otherwise they are written to
 * preferences. Initialization restores the counters and runs the same day check once.
 */
package mtopsdk.mtop.offline;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.global.SDKConfig;

public class OfflineRequestStatistic  {

    public static final String 		TAG 							  = "mtopsdk.OfflineRequestStatistic";
	public static final String 		PAGE_NAME 						  = "Page_OfflineOp";
	public static final int     	EVENT_ID    					  = 65151;
	public static final String 		OFFLINE_REQUEST_STATISTIC 		  = "offlineRequest_statistic";

	public static final String     TOTAL_OP_COUNT 					  = "totalOpCount";
	public static final String     OFFLINE_OP_COUNT 				  = "offlineOpCount";
	public static final String     SEND_FAIL_COUNT  				  = "sendFailCount";
	public static final String     OP_ENQUEUE_FAIL_COUNT  		  = "opEnqueueFailCount";
	public static final String     STATISTIC_DATE     			      = "statisticDate";

    /**
     * volatile so that the double-checked test in getInstance reads the field written inside the
     * class lock.
     */
    private static volatile OfflineRequestStatistic instance 		  = null;
    private int 									totalOpCount      = 0;
    private int 									offlineOpCount    = 0;
    private int 			   						sendFailCount     = 0;
    private int 			 					    opEnqueueFailCount= 0;
    /**
     * Day of year (1 to 366) on which the current counting period began; a different value from
     * today marks a new day.
     */
    private int  			                        statisticDate = 0;//统计日期（一年中的第几天）
    private SharedPreferences					    sp                = null;

    private OfflineRequestStatistic() {
    }

    public static OfflineRequestStatistic getInstance() {
        if (instance == null) {
            synchronized (OfflineRequestStatistic.class) {
                if (instance == null) {
                    instance = new OfflineRequestStatistic();
                    instance.init();
                }
            }
        }
        return instance;
    }

    private void init() {
    	try{
    		// Any failure during setup, including a missing global context, is caught and logged,
    		// so getInstance still returns the instance.
    		sp = SDKConfig.getInstance().getGlobalContext().getSharedPreferences(OFFLINE_REQUEST_STATISTIC,Context.MODE_PRIVATE);
            instance.recoverFromSharedPreferences();
            if(TBSdkLog .isPrintLog()){
            	TBSdkLog.d(TAG, instance.toString());
            }
            // Counters left over from an earlier day are reported and reset right after they are
            // loaded.
            if(instance.checkNeedUTCommit()){
            	instance.performUTCommit();//启动时若已跨天则触发UT统计上传
            }
		} catch (Throwable e) {
			TBSdkLog.e(TAG, "initialize failed.", e);
		}
    }

    public synchronized void onTotalOpCount() {
        ++totalOpCount;
        if(TBSdkLog.isPrintLog()){
    		TBSdkLog.d(TAG,"onTotalOpCount:"+totalOpCount);
    	}
        trackEvent();
    }

    public synchronized void onOfflineOpCount() {
        ++offlineOpCount;
        if(TBSdkLog.isPrintLog()){
    		TBSdkLog.d(TAG,"onOfflineOpCount:" + offlineOpCount);
    	}
        trackEvent();
    }

    public synchronized void onSendFailCount() {
        ++sendFailCount;
        if(TBSdkLog.isPrintLog()){
    		TBSdkLog.d(TAG,"onSendFailCount:"+sendFailCount);
    	}
        trackEvent();
    }

    public synchronized void onOpEnqueueFailCount() {
        ++opEnqueueFailCount;
        if(TBSdkLog.isPrintLog()){
    		TBSdkLog.d(TAG,"onOpEnqueueFailCount:" + opEnqueueFailCount);
    	}
        trackEvent();
    }
    
    /**
     * 采用比较统计数据总数操作，而非时间间隔方式。
     */
    private void trackEvent(){
    	try{
    		// Samples by count, not by time: going from a sum of 9 to 10 triggers, 11 does not.
    		// sendFailCount and opEnqueueFailCount are not part of the sum, so increments of those
    		// trigger only while the sum already sits on a multiple of 10, including 0.
    		if ((totalOpCount + offlineOpCount) % 10 == 0) {
    			if(TBSdkLog.isPrintLog()){
    					TBSdkLog.d(TAG,toString());
    			}
    			if (checkNeedUTCommit()){//跨天上传UT点
    				performUTCommit();
    			} else {
    				persistToSharedPreferences();
    			}
    		}
		}catch (Throwable e) {
			TBSdkLog.e(TAG,"track event failed.",e);
		}   	
    }

    private void persistToSharedPreferences() {
    	TBSdkLog.d(TAG,"persistToSharedPreferences");
    	SharedPreferences.Editor editor = sp.edit();
		editor.putInt(TOTAL_OP_COUNT, totalOpCount);
		editor.putInt(OFFLINE_OP_COUNT, offlineOpCount);
		editor.putInt(SEND_FAIL_COUNT, sendFailCount);
		editor.putInt(OP_ENQUEUE_FAIL_COUNT, opEnqueueFailCount);
		editor.putInt(STATISTIC_DATE, statisticDate);
	    // commit writes synchronously on the calling thread.
	    editor.commit();
    }

    private void recoverFromSharedPreferences() {
 	   totalOpCount         =  sp.getInt(TOTAL_OP_COUNT, 0);
 	   offlineOpCount     	=  sp.getInt(OFFLINE_OP_COUNT, 0);
 	   sendFailCount 		=  sp.getInt(SEND_FAIL_COUNT, 0);
 	   opEnqueueFailCount 	=  sp.getInt(OP_ENQUEUE_FAIL_COUNT, 0);
 	   // With no stored date, today is used, so the first run starts a period today and reports
 	   // nothing at startup.
 	   statisticDate        =  sp.getInt(STATISTIC_DATE, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
     }


	private boolean checkNeedUTCommit() {
		// Only equality is checked, so any other day, earlier or later, counts as new: stored 120
		// with today 121 gives true.
		return statisticDate != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}

	private void performUTCommit() {
		TBSdkLog.d(TAG,"performUTCommit");
		Map<String,String> mDimensionMap = new HashMap<String,String>();

		mDimensionMap.put(TOTAL_OP_COUNT, String.valueOf(totalOpCount));
		mDimensionMap.put(SEND_FAIL_COUNT, String.valueOf(sendFailCount));
		mDimensionMap.put(OP_ENQUEUE_FAIL_COUNT, String.valueOf(opEnqueueFailCount));
		// offlineOpCount is sent as the event argument and the other three counters as dimensions;
		// statisticDate is not sent.
		UTAdapterUtil.commit(PAGE_NAME, EVENT_ID, "offlineOp", String.valueOf(offlineOpCount), (String)null, mDimensionMap);
		//初始化本轮统计信息
		resetStatisticCount();
	}

	private void resetStatisticCount() {
		totalOpCount      = 0;
    	offlineOpCount    = 0;
 	    sendFailCount  	  = 0;
 	    opEnqueueFailCount  = 0;
 	    // Starts the next period on today's day of year.
 	    statisticDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

	}

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("[OfflineRequestStatistic]: ").append(TOTAL_OP_COUNT).append(":").append(totalOpCount).append(" ")
          .append(OFFLINE_OP_COUNT).append(":").append(offlineOpCount).append(" ")
          .append(SEND_FAIL_COUNT).append(":").append(sendFailCount).append(" ")
          .append(OP_ENQUEUE_FAIL_COUNT).append(":").append(opEnqueueFailCount).append(" ")
          .append(STATISTIC_DATE).append(":").append(statisticDate);
        return sb.toString();
    }

}
