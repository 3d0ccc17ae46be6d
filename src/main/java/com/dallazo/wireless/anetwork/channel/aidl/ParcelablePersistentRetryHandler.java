/*
 * Binder interface with a single call, getRetryUrl, that returns a String from the side that
 * implements it. A Stub subclass serves the call in the implementing process by unpacking
 * transactions in onTransact. asInterface hands callers either that local object or a Proxy. The
 * Proxy writes the interface token, transacts with the remote binder and reads back an exception
 * or the string. Both sides must agree on the descriptor and on the transaction code.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelablePersistentRetryHandler extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements ParcelablePersistentRetryHandler {
        /**
         * Written as the interface token by the Proxy and checked by enforceInterface, so both
         * ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.dallazo.wireless.anetwork.channel.aidl.ParcelablePersistentRetryHandler";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a ParcelablePersistentRetryHandler interface,
         * generating a proxy if needed.
         */
        public static ParcelablePersistentRetryHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder owned by this process returns its Stub here, so calls skip marshalling; any
            // other binder gets a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ParcelablePersistentRetryHandler))) {
                return ((ParcelablePersistentRetryHandler) iin);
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getRetryUrl: {
                    // Rejects the call if the token the Proxy wrote does not match the descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getRetryUrl();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        private static class Proxy implements ParcelablePersistentRetryHandler {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getRetryUrl() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getRetryUrl, _data, _reply, 0);
                    // Rethrows an exception that the Stub side reported through the reply, before
                    // the string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Offset 0 from FIRST_CALL_TRANSACTION; the Proxy and the onTransact switch use this same
         * code.
         */
        static final int TRANSACTION_getRetryUrl = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public String getRetryUrl() throws RemoteException;
}
