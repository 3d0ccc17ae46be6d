/*
 * One cache read or write measurement. recordRead accepts it only when isRead is set, and
 * recordWrite only when isWrite is set.
 */
package com.dallazo.wireless.anetwork.network.cache;

/**
 * 单次缓存读写的统计数据
 */

public class CacheStatsEvent{
	public boolean isRead=false;
	public boolean isHit=false;
	public boolean isNetwork=false;
	public long readTimeCost;
	public boolean isWrite=false;
	public long writeTimeCost;
	public long writeSize;
	
}
