package com.dallazo.wireless.anetwork.channel;

import com.dallazo.wireless.anetwork.channel.statist.StatisticData;

/**
 * 网络请求回调的事件
 */
public interface NetworkEvent {

    /** One received part of the body. */
    interface ProgressEvent {
        int getIndex();

        int getSize();

        int getTotal();

        byte[] getBytedata();
    }

    /** The end of a request: its HTTP code, or a negative code of the network library. */
    interface FinishEvent {
        /**
         * Check for a negative value before treating this as an HTTP status.
         */
        int getHttpCode();

        StatisticData getStatisticData();
    }
}
