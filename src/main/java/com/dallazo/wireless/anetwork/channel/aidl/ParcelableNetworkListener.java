/*
 * Binder interface for carrying request callbacks from the process doing the work back to the
 * caller: the response code with its headers, each received chunk of data, and the finish event.
 * The caller's side extends Stub, and the working side calls through Proxy. Each call sends one
 * transaction; onResponseCode and getListenerState also read a value back. getListenerState
 * reports as bit flags which of these events the listener handles.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可跨进程的请求回调：响应码和头、收到的数据块、结束事件
 */
public interface ParcelableNetworkListener extends IInterface {
    /** getListenerState bits: the listener wants the finish event, the data, the response code. */
    byte STATE_FINISH = 1;
    byte STATE_PROGRESS = 2;
    /**
     * The bits combine by OR: a listener that wants the finish event and the response code reports
     * 1 | 4 = 5.
     */
    byte STATE_RESPONSE_CODE = 4;

    /**
     * The three ints travel in argument order ahead of the bytes, and the Stub reads them back in
     * that same order.
     */
    void onDataReceived(int index, int size, int total, byte[] data) throws RemoteException;

    void onFinished(DefaultFinishEvent event) throws RemoteException;

    boolean onResponseCode(int code, Map<String, List<String>> headers) throws RemoteException;

    byte getListenerState() throws RemoteException;

    abstract class Stub extends Binder implements ParcelableNetworkListener {
        private static final String DESCRIPTOR = "com.dallazo.wireless.anetwork.channel.aidl.ParcelableNetworkListener";
        static final int TRANSACTION_onDataReceived = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFinished = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onResponseCode = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getListenerState = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ParcelableNetworkListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ParcelableNetworkListener) {
                return (ParcelableNetworkListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDataReceived:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the three readInt calls pick up
                    // index, size and total in the order the Proxy wrote them; createByteArray
                    // then allocates the data array at the length that was sent.
                    onDataReceived(data.readInt(), data.readInt(), data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFinished:
                    data.enforceInterface(DESCRIPTOR);
                    // The flag 1 means an event follows and is rebuilt with
                    // DefaultFinishEvent.CREATOR; 0 passes null to onFinished.
                    onFinished(data.readInt() != 0 ? DefaultFinishEvent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onResponseCode:
                    data.enforceInterface(DESCRIPTOR);
                    int responseCode = data.readInt();
                    // readMap fills an existing map, so onResponseCode never receives null
                    // headers; values are read with the class loader of the concrete Stub
                    // subclass.
                    Map<String, List<String>> headers = new HashMap<String, List<String>>();
                    data.readMap(headers, getClass().getClassLoader());
                    boolean handled = onResponseCode(responseCode, headers);
                    reply.writeNoException();
                    reply.writeInt(handled ? 1 : 0);
                    return true;
                case TRANSACTION_getListenerState:
                    data.enforceInterface(DESCRIPTOR);
                    byte state = getListenerState();
                    reply.writeNoException();
                    reply.writeByte(state);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ParcelableNetworkListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Same ownership as ParcelableFuture's call helper: data is always recycled here, and
             * the reply is recycled on a RemoteException or RuntimeException, otherwise returned
             * for the caller to read and recycle.
             */
            private Parcel transact(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
                return reply;
            }

            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onDataReceived(int index, int size, int total, byte[] bytes) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(index);
                data.writeInt(size);
                data.writeInt(total);
                data.writeByteArray(bytes);
                // The transaction uses flags 0 and so is not one-way: this call waits until the
                // other side's onDataReceived returns. Nothing comes back, so the reply is
                // recycled right after the exception check.
                transact(TRANSACTION_onDataReceived, data).recycle();
            }

            @Override
            public void onFinished(DefaultFinishEvent event) throws RemoteException {
                Parcel data = obtain();
                if (event != null) {
                    data.writeInt(1);
                    event.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                transact(TRANSACTION_onFinished, data).recycle();
            }

            @Override
            public boolean onResponseCode(int code, Map<String, List<String>> headers) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(code);
                data.writeMap(headers);
                Parcel reply = transact(TRANSACTION_onResponseCode, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public byte getListenerState() throws RemoteException {
                // The state travels as a single byte, matching writeByte in the Stub.
                Parcel reply = transact(TRANSACTION_getListenerState, obtain());
                try {
                    return reply.readByte();
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
