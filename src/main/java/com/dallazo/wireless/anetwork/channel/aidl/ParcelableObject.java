/*
 * Wraps an arbitrary object behind the Parcelable interface so it can be handed to code that
 * expects one; getValue returns the object given to the constructor, and the no-argument and
 * Parcel constructors leave it null.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableObject implements Parcelable {

    private Object value;

    public ParcelableObject(Object obj) {
        this.value = obj;
    }

    public Object getValue() {
        return value;
    }

    public ParcelableObject() {
    }

    ParcelableObject(Parcel inParcel) {
        createEmpty(inParcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    ParcelableObject createEmpty(Parcel in) {
        ParcelableObject object = new ParcelableObject();
        return object;
    }

    /**
     * createFromParcel goes through the Parcel constructor, which reads no data from the parcel,
     * matching writeToParcel writing none.
     */
    public static final Creator<ParcelableObject> CREATOR = new Creator<ParcelableObject>() {
        @Override
        public ParcelableObject createFromParcel(Parcel in) {
            return new ParcelableObject(in);
        }

        @Override
        public ParcelableObject[] newArray(int size) {
            return new ParcelableObject[size];
        }
    };
}
