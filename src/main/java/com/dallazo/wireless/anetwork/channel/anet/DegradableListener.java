package com.dallazo.wireless.anetwork.channel.anet;

import com.dallazo.wireless.anetwork.channel.NetworkListener;

/**
 * 可降级的监听器
 */
public interface DegradableListener extends NetworkListener {
    /**
     * 是否降级处理
     *
     * @return true:降级 false：不降级
     */
    boolean onDegrade();
}
