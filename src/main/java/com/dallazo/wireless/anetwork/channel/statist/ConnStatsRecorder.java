package com.dallazo.wireless.anetwork.channel.statist;

import com.dallazo.wireless.anetwork.channel.entity.ConnTypeEnum;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录最近的接收情况（连接类型、耗时、是否收到数据）
 */
public class ConnStatsRecorder {
    private static final int MAX_RECORDS = 50;
    /**
     * Shared by all threads and only touched inside the synchronized methods.
     */
    private static final LinkedList<ConnRecord> records = new LinkedList<ConnRecord>();

    /** A receive counts as a success when data came on a connection that was set up. */
    public static synchronized void record(ConnTypeEnum connType, long elapsed, long length, boolean connected) {
        records.addLast(new ConnRecord(System.currentTimeMillis(), connected && length > 0, connType, elapsed));
        // Keeps the newest 50 records, dropping the oldest first.
        if (records.size() > MAX_RECORDS) {
            records.removeFirst();
        }
    }

    public static synchronized List<ConnRecord> getRecords() {
        // A copy, so callers can go through it without holding the lock.
        return new ArrayList<ConnRecord>(records);
    }
}
