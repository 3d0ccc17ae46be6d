/*
 * Binder interface that lets a caller in another process cancel, poll and wait on a running
 * request. The serving side extends Stub and answers each transaction code. The calling side goes
 * through Proxy, whose call helper sends the request parcel, rethrows any exception written by the
 * other side, and hands back the reply for the caller to read. get sends the timeout as a long and
 * gets back a presence flag; when the flag is 1, a NetworkResponse follows, written with
 * writeToParcel and read back with NetworkResponse.CREATOR.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 可跨进程的异步请求结果
 */
public interface ParcelableFuture extends IInterface {

    boolean cancel(boolean mayInterruptIfRunning) throws RemoteException;

    boolean isCancelled() throws RemoteException;

    boolean isDone() throws RemoteException;

    /** Waits at most timeout milliseconds. */
    NetworkResponse get(long timeout) throws RemoteException;

    abstract class Stub extends Binder implements ParcelableFuture {
        private static final String DESCRIPTOR = "com.dallazo.wireless.anetwork.channel.aidl.ParcelableFuture";
        static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isCancelled = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isDone = IBinder.FIRST_CALL_TRANSACTION + 2;
        /**
         * Codes are assigned by position, so the Stub and Proxy must stay in step; inserting a
         * method changes the codes of every method after it.
         */
        static final int TRANSACTION_get = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ParcelableFuture asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ParcelableFuture) {
                return (ParcelableFuture) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_cancel:
                    data.enforceInterface(DESCRIPTOR);
                    boolean cancelled = cancel(data.readInt() != 0);
                    reply.writeNoException();
                    reply.writeInt(cancelled ? 1 : 0);
                    return true;
                case TRANSACTION_isCancelled:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isCancelled = isCancelled();
                    reply.writeNoException();
                    reply.writeInt(isCancelled ? 1 : 0);
                    return true;
                case TRANSACTION_isDone:
                    data.enforceInterface(DESCRIPTOR);
                    boolean done = isDone();
                    reply.writeNoException();
                    reply.writeInt(done ? 1 : 0);
                    return true;
                case TRANSACTION_get:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder thread stays blocked until the implementation's get returns, and
                    // the remote caller waits with it.
                    NetworkResponse response = get(data.readLong());
                    reply.writeNoException();
                    // A leading 1 or 0 marks whether a response follows, so a null result can be
                    // sent; Proxy.get reads the same flag before calling CREATOR.
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ParcelableFuture {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Takes ownership of data and recycles it in every case. On success, the caller owns
             * the returned reply and must recycle it. On a RemoteException or RuntimeException,
             * the reply is recycled here before the exception is rethrown.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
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

            /**
             * Reads the reply's single int as a boolean, with 0 as false and any other value as
             * true, then recycles the reply.
             */
            private boolean callBoolean(int code, Parcel data) throws RemoteException {
                Parcel reply = call(code, data);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            /**
             * Every request parcel starts with the interface token, which the Stub checks with
             * enforceInterface before reading any argument.
             */
            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(mayInterruptIfRunning ? 1 : 0);
                return callBoolean(TRANSACTION_cancel, data);
            }

            @Override
            public boolean isCancelled() throws RemoteException {
                return callBoolean(TRANSACTION_isCancelled, obtain());
            }

            @Override
            public boolean isDone() throws RemoteException {
                return callBoolean(TRANSACTION_isDone, obtain());
            }

            @Override
            public NetworkResponse get(long timeout) throws RemoteException {
                Parcel data = obtain();
                // The timeout goes across as a long in milliseconds; a null return means the Stub
                // wrote the flag 0.
                data.writeLong(timeout);
                Parcel reply = call(TRANSACTION_get, data);
                try {
                    return reply.readInt() != 0 ? NetworkResponse.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
