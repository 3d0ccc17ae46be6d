/*
 * A Binder interface through which a caller obtains a RemoteNetwork for an integer type. Stub is
 * the service side: it decodes the get transaction and replies with the network's binder.
 * asInterface hands callers either the Stub itself, within the same process, or a Proxy. The Proxy
 * writes the type into a parcel, runs the transaction and turns the returned binder back into a
 * RemoteNetwork.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 网络服务暴露的接口：按类型（http、spdy、可降级）取得一个RemoteNetwork
 */
public interface IRemoteNetworkGetter extends IInterface {

    RemoteNetwork get(int type) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteNetworkGetter {
        /**
         * Interface token. The proxy writes it and enforceInterface checks it, so both sides must
         * use the same string.
         */
        private static final String DESCRIPTOR = "com.dallazo.wireless.anetwork.channel.aidl.IRemoteNetworkGetter";
        static final int TRANSACTION_get = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteNetworkGetter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within the same process, queryLocalInterface returns the Stub itself, so calls skip
            // parceling. Across processes it is null and a Proxy wraps the binder.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRemoteNetworkGetter) {
                return (IRemoteNetworkGetter) local;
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
                case TRANSACTION_get:
                    data.enforceInterface(DESCRIPTOR);
                    RemoteNetwork network = get(data.readInt());
                    reply.writeNoException();
                    // A null network is sent as a null binder, which asInterface on the caller's
                    // side turns back into null.
                    reply.writeStrongBinder(network != null ? network.asBinder() : null);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRemoteNetworkGetter {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public RemoteNetwork get(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    // Flag 0 makes the call synchronous: it blocks until the service has written
                    // its reply.
                    remote.transact(TRANSACTION_get, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply; otherwise it reads
                    // past the no-exception marker the stub writes.
                    reply.readException();
                    return RemoteNetwork.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    // Both parcels return to the pool whether the call returns or throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
