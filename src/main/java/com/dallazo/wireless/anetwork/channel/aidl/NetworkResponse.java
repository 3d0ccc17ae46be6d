/*
 * Holds a request's result (status code, body bytes, response headers and statistics) and flattens
 * it into a Parcel so it can be returned across processes. writeToParcel writes the four fields in
 * a fixed order (int, byte array, map, serializable), and CREATOR reads them back in that same
 * order, so adding or reordering a field means changing both sides together. ParcelableFuture's
 * Stub writes it into a reply, and its Proxy rebuilds it through CREATOR.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallazo.wireless.anetwork.channel.Response;
import com.dallazo.wireless.anetwork.channel.statist.StatisticData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可跨进程传递的请求结果
 */
public class NetworkResponse implements Response, Parcelable {
    private int code;
    private byte[] data;
    private Map<String, List<String>> headers;
    /**
     * Neither constructor sets this, so it stays null until setStatisticData is called; it crosses
     * processes as a Java-serialized value.
     */
    private StatisticData statisticData;

    /**
     * Leaves body, headers and statistics null; NetworkFuture and ParcelableFutureResponse use it
     * to build code-only results such as -10 or -12.
     */
    public NetworkResponse(int code) {
        this.code = code;
    }

    public NetworkResponse(int code, byte[] data, Map<String, List<String>> headers) {
        this.code = code;
        this.data = data;
        this.headers = headers;
    }

    @Override
    public int getStatusCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public byte[] getBytedata() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public Map<String, List<String>> getConnHeadFields() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    @Override
    public StatisticData getStatisticData() {
        return statisticData;
    }

    public void setStatisticData(StatisticData statisticData) {
        this.statisticData = statisticData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeByteArray(data);
        dest.writeMap(headers);
        dest.writeSerializable(statisticData);
    }

    public static final Creator<NetworkResponse> CREATOR = new Creator<NetworkResponse>() {
        @Override
        @SuppressWarnings("unchecked")
        public NetworkResponse createFromParcel(Parcel source) {
            NetworkResponse response = new NetworkResponse(source.readInt());
            response.data = source.createByteArray();
            // readMap fills an existing map, so a fresh HashMap is created first; as a result, the
            // headers of a response rebuilt here are never null.
            Map<String, List<String>> headers = new HashMap<String, List<String>>();
            source.readMap(headers, NetworkResponse.class.getClassLoader());
            response.headers = headers;
            response.statisticData = (StatisticData) source.readSerializable();
            return response;
        }

        @Override
        public NetworkResponse[] newArray(int size) {
            return new NetworkResponse[size];
        }
    };
}
