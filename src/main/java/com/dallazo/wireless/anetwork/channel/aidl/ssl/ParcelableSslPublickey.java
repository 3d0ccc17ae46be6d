/*
 * Carries a public key across a Binder boundary as two byte arrays, plus a sequence number and an
 * error code. writeToParcel stores each array as a length followed by the array itself, or a lone
 * 0 when the array is null or empty. readFromParcel reads the fields back in that same order, and
 * CREATOR routes unparcelling to it.
 */
package com.dallazo.wireless.anetwork.channel.aidl.ssl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import mtopsdk.common.util.TBSdkLog;

/**
 * 传递publickey时使用的数据结构
 */
public class ParcelableSslPublickey implements Parcelable {

    private static final String TAG = "ANet.SSL-ParcelablePublickey";


    public byte[] module;
    public byte[] exponent;
    /**
     * These defaults stay in place when the no-argument constructor is used, or when a read fails
     * before reaching these fields: seqnum 1, error -1.
     */
    public int seqnum = 1;
    public int error = -1;

    /**
     * 最近一次写入后 Parcel 的数据大小，不参与序列化
     */
    private int dataSize;

    public ParcelableSslPublickey() {
        super();
    }

    public ParcelableSslPublickey(byte[] module, byte[] exponent, int seqnum, int error) {
        this.module = module;
        this.exponent = exponent;
        this.seqnum = seqnum;
        this.error = error;
    }

    @Override
    public int describeContents() {
        // Returns the parcel size recorded by the last writeToParcel, or 0 before any write.
        return dataSize;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        try {
            // For example, a null module and a 3-byte exponent are written as 0, then 3 and the
            // 3-byte array, then seqnum and error.
            if (module == null || module.length == 0) {
                dest.writeInt(0);
            } else {
                dest.writeInt(module.length);
                dest.writeByteArray(module);
            }
            if (exponent == null || exponent.length == 0) {
                dest.writeInt(0);
            } else {
                dest.writeInt(exponent.length);
                dest.writeByteArray(exponent);
            }
            dest.writeInt(seqnum);
            dest.writeInt(error);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[writeToParcel]", e);
        } finally {
            // Recorded even when writing fails partway, so it reflects whatever actually reached
            // dest.
            dataSize = dest.dataSize();
        }

    }

    public static ParcelableSslPublickey readFromParcel(Parcel in) {
        ParcelableSslPublickey item4 = new ParcelableSslPublickey();
        try {
            int mode_length = in.readInt();
            // A length of 0 leaves the array null, so an empty array that was sent arrives as null
            // on this side.
            if (mode_length > 0) {
                item4.module = new byte[mode_length];
                in.readByteArray(item4.module);
            }
            int ex_length = in.readInt();
            if (ex_length > 0) {
                item4.exponent = new byte[ex_length];
                in.readByteArray(item4.exponent);
            }
            item4.seqnum = in.readInt();
            item4.error = in.readInt();
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[readFromParcel]", e);
        }
        return item4;
    }

    public static final Creator<ParcelableSslPublickey> CREATOR = new Creator() {
        public ParcelableSslPublickey[] newPublickeyArray(int size) {
            return new ParcelableSslPublickey[size];
        }

        @Override
        public ParcelableSslPublickey createFromParcel(Parcel in) {
            return ParcelableSslPublickey.readFromParcel(in);
        }

        @Override
        public Object[] newArray(int size) {
            return this.newPublickeyArray(size);
        }
    };

    @Override
    public String toString() {
        return "ParcelableSslPublickey [" +
                "module=" + (module == null ? "" : new String(module)) +
                ", exponent=" + Arrays.toString(exponent) +
                ", seqnum=" + seqnum +
                ", error=" + error +
                ", dataSize=" + dataSize +
                "]";
    }


}
