/*
 * Sends usage statistics through two optional analytics SDKs, and only when Config.CURRENT_TYPE is
 * 0. checkInit probes once, by reflection, which SDK classes are present and records that in two
 * flags: events and page appear/disappear use the UTAnalytics API, clicks and error logs use TBS.
 * Both flags start false, so nothing is sent until checkInit has run and found the SDK.
 */
package com.im.av.logic.manage;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.im.Config;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.Properties;

public class IMCommitManager {
	private static String TAG = "IMCommitManager";
	/**
	 * True once UTAnalytics is found; gates commitEvent and the page hits.
	 */
	private static boolean sUTMiniEnable;
	/**
	 * True once TBS is found; gates commitClick and log tracking.
	 */
	private static boolean sUTEnable;
	private static boolean isInited = false;

	/**
	 * String constants for property keys, page names and event labels passed to the methods below.
	 */
	public class CPSV{
		public static final String PROPERTY_SIZE = "size"; // 视频大小
		public static final String PROPERTY_URL = "url"; // 资源地址
		/**
		 * 页面名前缀：Page_WangXin_
		 */
		public static final String PAGE_RECORD = "Page_WangXin_VideoRecord"; // 短视频录制
		public static final String PAGE_CHAT = "Page_WangXin_Chat"; // 聊天页面

		public static final String EVENTLABEL_BUTTON_SHORTVIDEO = "Button_Shortvideo"; // 点击按钮
		public static final String EVENTLABEL_VIDEORECORDING = "Video_Recording"; // 开始录制
		public static final String EVENTLABEL_VIDEO_FLASH = "Video_Flash"; // 闪光灯
		public static final String EVENTLABEL_VIDEO_FRONTBACK = "Video_FrontBack"; // 前后置切换
		public static final String EVENTLABEL_FINISH_RECORD = "Finish_Record"; // 结束录制
		public static final String EVENTLABEL_VIDEO_DELETELAST = "Video_DeleteLast"; // 删除上一段
		public static final String EVENTLABEL_VIDEO_RETURN = "Video_Return"; // 返回键
		public static final String EVENTLABEL_VIDEO_CONFIRM = "Video_Confirm"; // 对勾键
		public static final String EVENTLABEL_VIDEO_PLAY = "Video_Play"; // 视频播放
		public static final String EVENTLABEL_VIDEO_SEND = "Video_Send"; // 发送短视频
		public static final String EVENTLABEL_VIDEO_DOWNLOAD_SUCCESS = "Video_Download_Success"; // 短视频下载成功
		public static final String EVENTLABEL_VIDEO_DOWNLOAD_FAIL = "Video_Download_Fail"; // 短视频下载失败
		public static final String EVENTLABEL_VIDEO_UPLOAD_SUCCESS = "Video_Upload_Success"; // 短视频上传成功
		public static final String EVENTLABEL_VIDEO_UPLOAD_FAIL = "Video_Upload_Fail"; // 短视频上传失败
	}

	/**
	 * 埋点上传：上传间隔、事件额外添加的参数（只支持1个参数），均为可选时使用
	 */
	public static void commitEvent(String eventId, String controlName, long duration, String key, String value) {
		if (Config.CURRENT_TYPE == 0){
			checkInit();
			if (sUTMiniEnable){
				// One custom hit carries the event id, the duration and controlName as its page;
				// the single property is attached only when both key and value are non-null.
				UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventId);
				builder.setDurationOnEvent(duration);
				builder.setEventPage(controlName);
				//设置自定义属性，properties中Key-Value均为String类型
				if (key!=null && value!=null){
					builder.setProperty(key, value);
				}
				UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
			}
		}
	}

	/**
	 * 页面进入上传
	 */
	public static void pageAppear(Activity pageInstance) {
		if (Config.CURRENT_TYPE == 0){
			checkInit();
		}
		// Outside CURRENT_TYPE 0 checkInit is skipped here, so the hit is sent only if an earlier
		// call already set the flag.
		if (sUTMiniEnable){
			UTPageHitHelper.getInstance().pageAppear(pageInstance);
		}
	}
	
	/**
	 * 页面退出上传
	 */
	public static void pageDisappear(Activity pageInstance) {
		if (Config.CURRENT_TYPE == 0){
			checkInit();
		}
		if (sUTMiniEnable){
			UTPageHitHelper.getInstance().pageDisAppear(pageInstance);
		}
	}

	/**
	 * 返回activity的页面名字，用于SDK上报
	 * @param activity
     * @return
     */
	public static String getActivityPageName(Activity activity){
		String pageName = null;
		if (activity != null){
			pageName = activity.getClass().getSimpleName();
			// A trailing activity suffix in any letter case is cut by its 8 characters:
			// MainActivity gives Main, a class named Activity gives an empty string, a null
			// activity gives null.
			if (pageName != null && pageName.toLowerCase().endsWith("activity")){
				pageName = pageName.substring(0, pageName.length() - 8);
			}
		}
		return pageName;
	}

	/**
	 * 点击事件上传
	 * @param eventLabel 按钮名称
	 * @param pageName 页面名称
	 */
	public static void commitClick(String eventLabel, String pageName) {
		if (Config.CURRENT_TYPE == 0){
			checkInit();
			if (sUTEnable){
				TBS.Adv.ctrlClicked(eventLabel, CT.Button, pageName);
			}
		}
	}
	
	/**
	 * 日志埋点上传：tag、msg及异常堆栈作为事件属性
	 */
	private static void addLogTrack(String eventId, String tag, String msg, Throwable e) {
		if (Config.CURRENT_TYPE == 0){
			checkInit();
			if (sUTEnable){
				Properties properties = new Properties();

		        if (TextUtils.isEmpty(tag)) {
		        	properties.put("tag", "");
		        } else {
		        	properties.put("tag", tag);
		        }

		        if (TextUtils.isEmpty(msg)) {
		        	properties.put("msg", "");
		        } else {
		        	properties.put("msg", msg);
		        }

				// crash holds the exception message, a space and its stack trace; with no
				// exception, the stack trace of a fresh RuntimeException records where this was
				// called from.
				String crash = "";
				if (e != null && e.getMessage() != null)
					crash = e.getMessage();
				if (e != null)
					crash += " "+Log.getStackTraceString(e);
				else
					crash += Log.getStackTraceString(new RuntimeException("callstack"));
				properties.put("crash", crash);
		        TBS.Ext.commitEvent(eventId, properties);
			}
		}
	}
	
	/**
	 * 上传错误日志
	 * @param tag
	 * @param msg
	 * @param e
	 */
	public static void addErrorTrack(String tag, String msg, Throwable e) {
		if (Config.CURRENT_TYPE == 0){
			// Error reports use the event id ErrorLog.
			addLogTrack("ErrorLog", tag, msg, e);
		}
	}
	
	/**
	 * Synchronized so concurrent first calls probe only once; Throwable is caught because a
	 * missing or broken class can surface as an Error as well as ClassNotFoundException.
	 */
	private static synchronized void checkInit(){
		if (!isInited){
			try {
				Class.forName("com.ut.mini.UTAnalytics");
				sUTMiniEnable = true;
			} catch (Throwable e) {
				Log.i(TAG, "UTAnalytics not found e=" + e.getMessage());
				sUTMiniEnable = false;
			}
			try {
				Class.forName("com.taobao.statistic.TBS");
				sUTEnable = true;
			} catch (Throwable e) {
				Log.i(TAG, "TBS not found e=" + e.getMessage());
				sUTEnable = false;
			}
			isInited = true;
		}
	}
}
