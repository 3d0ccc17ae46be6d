/*
 * Holds the state used to classify the connection as Fast or Slow: the latest and previous CDN and
 * mtop request times, two thresholds, a smoothing factor, the measuring interval, the two URLs and
 * an on/off switch. The constructor loads stored values from the private SharedPreferences file
 * "SpeedModel". The time and configuration setters write their values back there with a
 * synchronous commit, so a new instance starts from the last stored values. getSpeed combines the
 * times with the current network status and persists the result code whenever it changes. Network
 * status and the previous times live only in memory.
 */
package com.dallazo.wireless.anetwork.channel.monitor.speed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallazo.wireless.anetwork.channel.http.NetworkStatusHelper.NetworkStatus;

import java.util.Map;

/**
 * 判断是否是慢网络的数据类
 */
class SpeedModel {
	/**
	 * 存储的key
	 */
	public static final String KEY_METER_DELAY_TIME = "Monitor_Speed_MeterDelayTime";
	public static final String KEY_CDN_NETWORK_TIME = "Monitor_Speed_CDNNetworkTime";
	public static final String KEY_MTOP_NETWORK_TIME = "Monitor_Speed_MtopNetworkTime";
	public static final String KEY_MTOP_THRESHOLD = "Monitor_Speed_MtopThreshold";
	public static final String KEY_CDN_THRESHOLD = "Monitor_Speed_CdnThreshold";
	public static final String KEY_SMOOTHING_FACTOR = "Monitor_Speed_a";
	public static final String KEY_STATE = "Monitor_Speed_State";
	public static final String KEY_MTOP_SERVER_URL = "Monitor_Speed_Mtop_Server_Url";
	public static final String KEY_CDN_SERVER_URL = "Monitor_Speed_CDN_Server_Url";
	/**
	 * Holds the on/off switch string, not a speed; the computed speed code is stored under
	 * KEY_STATE.
	 */
	public static final String KEY_SPEED = "Monitor_Speed";

	/**
	 * MTop文本耗时时间
	 */
	private long mtopNetworkTime;

	/**
	 * 上次MTop文本耗时时间
	 */
	private long lastMtopNetworkTime;

	/**
	 * CDN文件的耗时时间
	 */
	private long cdnNetworkTime;

	/**
	 * 上次CDN文件的耗时时间
	 */
	private long lastCdnNetworkTime;

	/**
	 * Mtop阈值
	 */
	private long mtopThreshold = 1200;

	/**
	 * Cdn阈值
	 */
	private long cdnThreshold = 1200;

	/**
	 * 检测间隔
	 */
	private int meterDelayTime = 1000 * 60 * 5;

	/**
	 * 平滑因子
	 */
	private float smoothingFactor = 0.4f;

	/**
	 * 网络状态
	 */
	private NetworkStatus networkStatus = NetworkStatus.NONE;

	/**
	 * 当前网速
	 */
	private NetworkSpeed speed;

	/**
	 * Mtop服务器URL
	 */
	private String mtopServerUrl = "http://speed.example/status.taobao";

	/**
	 * CDN服务器URL
	 */
	private String cdnServerUrl = "http://gw.alicdn.com/status?SERVICE=tengine";

	/**
	 * Only the exact string "off" turns measuring off; null or any other value leaves it on.
	 */
	private String switchState;

	/**
	 * Used only to open the "SpeedModel" preferences, and must be non-null when the constructor
	 * calls loadFromPreferences.
	 */
	private Context context;

	/**
	 * 获取测试的网速
	 */
	public NetworkSpeed getSpeed() {
		// Slow radio types return Slow at once, without touching the stored speed.
		if (isSlowNetwork()) {
			return NetworkSpeed.Slow;
		}

		// Starts from the previous result, so a branch that decides nothing keeps it.
		NetworkSpeed newSpeed = speed == null ? NetworkSpeed.Fast : speed;
		// 计算当前网速
		if (cdnNetworkTime > 0 && mtopNetworkTime > 0) {

			// When both times are valid, each is blended with its previous value if that is
			// positive. With factor 0.4, a last CDN time of 1000 and a current one of 1500 give
			// 0.4*1000 + 0.6*1500 = 1300, above the default 1200, so the result is Slow. Either
			// blended value over its threshold is enough.
			long cdnmix = cdnNetworkTime;
			if (lastCdnNetworkTime > 0) {
				cdnmix = (long) (smoothingFactor * lastCdnNetworkTime + (1 - smoothingFactor) * cdnNetworkTime);
			}
			long mtopmix = mtopNetworkTime;
			if (lastMtopNetworkTime > 0) {
				mtopmix = (long) (smoothingFactor * lastMtopNetworkTime + (1 - smoothingFactor) * mtopNetworkTime);
			}
			if (cdnmix > cdnThreshold || mtopmix > mtopThreshold) {
				newSpeed = NetworkSpeed.Slow;
			} else {
				newSpeed = NetworkSpeed.Fast;
			}
		} else {
			// When only one time is valid and the status is NONE or NO, the larger time is
			// compared with mtopThreshold even if it is the CDN time; at or below it the previous
			// speed is kept. With any other status the result is Slow.
			if (cdnNetworkTime > 0 || mtopNetworkTime > 0) {
				if (networkStatus == NetworkStatus.NONE || networkStatus == NetworkStatus.NO) {

					long speedTime = cdnNetworkTime > mtopNetworkTime ? cdnNetworkTime : mtopNetworkTime;
					if (speedTime > mtopThreshold) {
						newSpeed = NetworkSpeed.Slow;
					}
				} else {
					newSpeed = NetworkSpeed.Slow;
				}
			} else {
				// With no valid time the method returns Slow without updating or persisting the
				// stored speed.
				return NetworkSpeed.Slow;
			}
		}
		// The code is written to preferences only when it changes, so most calls make no commit.
		if (newSpeed.getCode() != this.speed.getCode()) {
			saveInt(KEY_STATE, newSpeed.getCode());
		}
		this.speed = newSpeed;

		return this.speed;
	}

	/**
	 * @return the isSlowNetwork
	 */
	public boolean isSlowNetwork() {
		return (NetworkStatus.CDMA == this.networkStatus || NetworkStatus.GPRS == this.networkStatus || NetworkStatus.EDGE == this.networkStatus);
	}

	/**
	 * 构造函数
	 */
	public SpeedModel(Context context) {
		this.context = context;
		loadFromPreferences();
	}

	/**
	 * @return the cdnNetworkTime
	 */
	public long getCdnNetworkTime() {
		return cdnNetworkTime;
	}

	/**
	 * @return the mtopNetworkTime
	 */
	public long getMtopNetworkTime() {
		return mtopNetworkTime;
	}

	/**
	 * @return the meterDelayTime
	 */
	public int getMeterDelayTime() {
		// Values at or below 300000 ms are raised to it, e.g. a configured 60000 returns 300000.
		// The raised value is kept in the field but not written to preferences.
		if (meterDelayTime <= 1000 * 60 * 5) {
			meterDelayTime = 1000 * 60 * 5;
		}
		return meterDelayTime;
	}

	/**
	 * @param mtopNetworkTime the mtopNetworkTime to set
	 */
	public void setMtopNetworkTime(long mtopNetworkTime) {
		// The old current value becomes the previous one used for blending; after resetTimes it is
		// -1, so the first new reading is used unblended.
		this.lastMtopNetworkTime = this.mtopNetworkTime;
		this.mtopNetworkTime = mtopNetworkTime;
		saveLong(KEY_MTOP_NETWORK_TIME, mtopNetworkTime);
	}

	/**
	 * @param cdnNetworkTime the cdnNetworkTime to set
	 */
	public void setCdnNetworkTime(long cdnNetworkTime) {
		this.lastCdnNetworkTime = this.cdnNetworkTime;
		this.cdnNetworkTime = cdnNetworkTime;
		saveLong(KEY_CDN_NETWORK_TIME, cdnNetworkTime);
	}

	/**
	 * @param meterDelayTime the meterDelayTime to set
	 */
	public void setMeterDelayTime(int meterDelayTime) {
		this.meterDelayTime = meterDelayTime;
		saveInt(KEY_METER_DELAY_TIME, meterDelayTime);
	}

	/**
	 * @return the mtopThreshold
	 */
	public long getMtopThreshold() {
		return mtopThreshold;
	}

	/**
	 * @param mtopThreshold the mtopThreshold to set
	 */
	public void setMtopThreshold(long mtopThreshold) {
		this.mtopThreshold = mtopThreshold;
		saveLong(KEY_MTOP_THRESHOLD, mtopThreshold);
	}

	/**
	 * @return the cdnThreshold
	 */
	public long getCdnThreshold() {
		return cdnThreshold;
	}

	/**
	 * @param cdnThreshold the cdnThreshold to set
	 */
	public void setCdnThreshold(long cdnThreshold) {
		this.cdnThreshold = cdnThreshold;
		saveLong(KEY_CDN_THRESHOLD, cdnThreshold);
	}

	/**
	 * @return the smoothingFactor
	 */
	public float getSmoothingFactor() {
		return smoothingFactor;
	}

	/**
	 * @param smoothingFactor the smoothingFactor to set
	 */
	public void setSmoothingFactor(float smoothingFactor) {
		this.smoothingFactor = smoothingFactor;
		saveFloat(KEY_SMOOTHING_FACTOR, smoothingFactor);
	}

	/**
	 * @return the mtopServerUrl
	 */
	public String getMtopServerUrl() {
		return mtopServerUrl;
	}

	/**
	 * @param mtopServerUrl the mtopServerUrl to set
	 */
	public void setMtopServerUrl(String mtopServerUrl) {
		this.mtopServerUrl = mtopServerUrl;
		saveString(KEY_MTOP_SERVER_URL, mtopServerUrl);
	}

	/**
	 * @return the cdnServerUrl
	 */
	public String getCdnServerUrl() {
		return cdnServerUrl;
	}

	/**
	 * @param cdnServerUrl the cdnServerUrl to set
	 */
	public void setCdnServerUrl(String cdnServerUrl) {
		this.cdnServerUrl = cdnServerUrl;
		saveString(KEY_CDN_SERVER_URL, cdnServerUrl);
	}

	/**
	 * @return the isSwitchOff
	 */
	public boolean isSwitchOff() {
		return this.switchState == null ? false : "off".equals(this.switchState);
	}

	public void saveInt(String key, int value) {
		// Every save opens a new editor and commits synchronously, blocking the calling thread
		// until the write finishes; mode 0 is the private mode.
		SharedPreferences.Editor spp = context.getSharedPreferences("SpeedModel", 0).edit();
		spp.putInt(key, value);
		spp.commit();
	}

	public void saveLong(String key, long value) {
		SharedPreferences.Editor spp = context.getSharedPreferences("SpeedModel", 0).edit();
		spp.putLong(key, value);
		spp.commit();
	}

	public void saveFloat(String key, float value) {
		SharedPreferences.Editor spp = context.getSharedPreferences("SpeedModel", 0).edit();
		spp.putFloat(key, value);
		spp.commit();
	}

	public void saveString(String key, String value) {
		SharedPreferences.Editor spp = context.getSharedPreferences("SpeedModel", 0).edit();
		spp.putString(key, value);
		spp.commit();
	}

	public void loadFromPreferences() {

		SharedPreferences prefs = context.getSharedPreferences("SpeedModel", 0);
		// Each field keeps its built-in default unless its key is present. Loaded times become
		// current values while the previous times stay 0, so the first getSpeed after loading does
		// not blend.
		if (prefs.contains(KEY_CDN_NETWORK_TIME)) {
			this.cdnNetworkTime = prefs.getLong(KEY_CDN_NETWORK_TIME, 0);

		}
		if (prefs.contains(KEY_MTOP_NETWORK_TIME)) {
			this.mtopNetworkTime = prefs.getLong(KEY_MTOP_NETWORK_TIME, 0);
		}
		if (prefs.contains(KEY_MTOP_THRESHOLD)) {
			this.mtopThreshold = prefs.getLong(KEY_MTOP_THRESHOLD, 0);

		}
		if (prefs.contains(KEY_CDN_THRESHOLD)) {
			this.cdnThreshold = prefs.getLong(KEY_CDN_THRESHOLD, 0);
		}
		if (prefs.contains(KEY_METER_DELAY_TIME)) {
			this.meterDelayTime = prefs.getInt(KEY_METER_DELAY_TIME, this.meterDelayTime);
		}
		if (prefs.contains(KEY_SMOOTHING_FACTOR)) {
			this.smoothingFactor = prefs.getFloat(KEY_SMOOTHING_FACTOR, 0.4f);
		}
		if (prefs.contains(KEY_CDN_SERVER_URL)) {
			this.cdnServerUrl = prefs.getString(KEY_CDN_SERVER_URL, this.cdnServerUrl);
		}
		if (prefs.contains(KEY_MTOP_SERVER_URL)) {
			this.mtopServerUrl = prefs.getString(KEY_MTOP_SERVER_URL, this.mtopServerUrl);
		}
		if (prefs.contains(KEY_SPEED)) {
			this.switchState = prefs.getString(KEY_SPEED, "");
		}

		// A missing state falls back to Fast's code.
		this.speed = NetworkSpeed.valueOfCode(prefs.getInt(KEY_STATE, NetworkSpeed.Fast.getCode()));
	}

	/**
	 * 通过KeyMap更新
	 */
	public void updateFromMap(Map<String, String> map) {
		// A null map does nothing. Each key present is parsed and applied through its setter,
		// which also persists it. A non-numeric value throws NumberFormatException out of this
		// method after any earlier keys have already been applied.
		if (map != null) {
			if (map.containsKey(KEY_MTOP_THRESHOLD)) {
				setMtopThreshold(Long.parseLong(map.get(KEY_MTOP_THRESHOLD)));
			}
			if (map.containsKey(KEY_CDN_THRESHOLD)) {
				setCdnThreshold(Long.parseLong(map.get(KEY_CDN_THRESHOLD)));
			}
			if (map.containsKey(KEY_METER_DELAY_TIME)) {
				setMeterDelayTime(Integer.parseInt(map.get(KEY_METER_DELAY_TIME)));
			}
			if (map.containsKey(KEY_SMOOTHING_FACTOR)) {
				setSmoothingFactor(Float.parseFloat(map.get(KEY_SMOOTHING_FACTOR)));
			}
			if (map.containsKey(KEY_CDN_SERVER_URL)) {
				setCdnServerUrl(map.get(KEY_CDN_SERVER_URL));
			}
			if (map.containsKey(KEY_MTOP_SERVER_URL)) {
				setMtopServerUrl(map.get(KEY_MTOP_SERVER_URL));
			}
			if (map.containsKey(KEY_SPEED)) {
				// Set directly because the switch has no setter; isSwitchOff sees the new value at
				// once.
				this.switchState = map.get(KEY_SPEED);
				saveString(KEY_SPEED, this.switchState);
			}
		}
	}

	/**
	 * @return the networkStatus
	 */
	public NetworkStatus getNetworkStatus() {
		return networkStatus;
	}

	/**
	 * @param networkStatus the networkStatus to set
	 */
	public void setNetworkStatus(NetworkStatus networkStatus) {
		// Not persisted; SpeedMeter sets it from listener callbacks and again before each start.
		this.networkStatus = networkStatus;
	}

	public void resetTimes() {
		// -1 marks "no reading", so getSpeed skips blending and treats both times as invalid until
		// new measurements arrive. Nothing is persisted here, so the stored times stay until the
		// next setter call.
		this.lastCdnNetworkTime = -1;
		this.lastMtopNetworkTime = -1;
		this.mtopNetworkTime = -1;
		this.cdnNetworkTime = -1;

	}
}
