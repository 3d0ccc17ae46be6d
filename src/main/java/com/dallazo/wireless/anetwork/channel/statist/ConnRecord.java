/*
 * Holds one connection outcome: when it happened, its connection type, whether it succeeded and
 * how long it took; the Boolean argument is unboxed on assignment.
 */
package com.dallazo.wireless.anetwork.channel.statist;

import com.dallazo.wireless.anetwork.channel.entity.ConnTypeEnum;

public class ConnRecord {
    public long timestamp;

    public ConnTypeEnum connType;

    public boolean isSuccess;

    public long elapsed;

    public ConnRecord(long timestamp, Boolean isSuccess, ConnTypeEnum connType, long elapsed) {
        this.timestamp = timestamp;
        this.connType = connType;
        this.isSuccess = isSuccess;
        this.elapsed = elapsed;

    }
}
