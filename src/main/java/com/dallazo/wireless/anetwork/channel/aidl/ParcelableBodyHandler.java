/*
 * Binder interface for pulling a request body across processes in chunks: the side holding the
 * body extends Stub, and the other side gets a Proxy through asInterface and calls read until
 * isCompleted reports true. Each read sends only the wanted buffer length. The Stub allocates a
 * buffer of that size, lets the implementation fill it, and replies with the returned length
 * followed by the whole buffer, which the Proxy copies into the caller's array. Both sides must
 * agree on DESCRIPTOR and on the transaction codes, which are fixed by their order from
 * FIRST_CALL_TRANSACTION.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 可跨进程读取的请求body
 */
public interface ParcelableBodyHandler extends IInterface {

    /** Fills buffer with the next part of the body and returns its length. */
    int read(byte[] buffer) throws RemoteException;

    /**
     * Crosses the binder as an int, 1 for true and 0 for false, read back by the Proxy as nonzero.
     */
    boolean isCompleted() throws RemoteException;

    abstract class Stub extends Binder implements ParcelableBodyHandler {
        private static final String DESCRIPTOR = "com.dallazo.wireless.anetwork.channel.aidl.ParcelableBodyHandler";
        static final int TRANSACTION_read = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isCompleted = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when the binder lives in this
         * process, so calls stay direct with no parceling. Otherwise it returns a Proxy that
         * marshals every call.
         */
        public static ParcelableBodyHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ParcelableBodyHandler) {
                return (ParcelableBodyHandler) local;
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
                case TRANSACTION_read:
                    data.enforceInterface(DESCRIPTOR);
                    // The size comes from the length the Proxy sent, so the reply buffer is
                    // exactly as long as the caller's array.
                    byte[] buffer = new byte[data.readInt()];
                    int length = read(buffer);
                    reply.writeNoException();
                    reply.writeInt(length);
                    reply.writeByteArray(buffer);
                    return true;
                case TRANSACTION_isCompleted:
                    data.enforceInterface(DESCRIPTOR);
                    boolean completed = isCompleted();
                    reply.writeNoException();
                    reply.writeInt(completed ? 1 : 0);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ParcelableBodyHandler {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int read(byte[] buffer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(buffer.length);
                    remote.transact(TRANSACTION_read, data, reply, 0);
                    reply.readException();
                    int length = reply.readInt();
                    // readByteArray copies into the existing array and needs the reply's array
                    // length to match buffer.length, which holds because the Stub allocated its
                    // buffer from the length sent above; only the first length bytes are meant as
                    // body data.
                    reply.readByteArray(buffer);
                    return length;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isCompleted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isCompleted, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
