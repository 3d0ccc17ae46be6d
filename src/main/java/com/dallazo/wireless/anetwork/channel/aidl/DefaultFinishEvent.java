/*
 * A finish event that can cross process boundaries as a Parcelable. It carries the code and
 * optional statistics, which writeToParcel and CREATOR write and read in the same order.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallazo.wireless.anetwork.channel.NetworkEvent;
import com.dallazo.wireless.anetwork.channel.statist.StatisticData;

/**
 * 请求结束事件：HTTP状态码（负数为网络库错误码）和统计数据
 */
public class DefaultFinishEvent implements NetworkEvent.FinishEvent, Parcelable {
    private int code;
    private StatisticData statisticData;

    /**
     * Statistics default to null when only the code is known.
     */
    public DefaultFinishEvent(int code) {
        this(code, null);
    }

    public DefaultFinishEvent(int code, StatisticData statisticData) {
        this.code = code;
        this.statisticData = statisticData;
    }

    @Override
    public int getHttpCode() {
        return code;
    }

    @Override
    public StatisticData getStatisticData() {
        return statisticData;
    }

    @Override
    public String toString() {
        return "DefaultFinishEvent [code=" + code + "]";
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // writeSerializable accepts null and readSerializable returns it as null, so an event
        // without statistics round-trips.
        dest.writeSerializable(statisticData);
    }

    public static final Creator<DefaultFinishEvent> CREATOR = new Creator<DefaultFinishEvent>() {
        @Override
        public DefaultFinishEvent createFromParcel(Parcel source) {
            // Reads the int and then the statistics, in the order writeToParcel writes them;
            // changing one order without the other corrupts the event.
            return new DefaultFinishEvent(source.readInt(), (StatisticData) source.readSerializable());
        }

        @Override
        public DefaultFinishEvent[] newArray(int size) {
            return new DefaultFinishEvent[size];
        }
    };
}
