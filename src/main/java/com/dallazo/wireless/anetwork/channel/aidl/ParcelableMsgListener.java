/*
 * Binder IPC contract for a listener that receives string messages and can compare itself with
 * another listener across processes. Stub is the receiving side: it unpacks each transaction code,
 * calls the abstract methods and writes results into the reply parcel. Proxy is the calling side:
 * it writes the same descriptor token and arguments in the same order, so both sides must keep
 * their read and write sequences matched.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelableMsgListener extends IInterface {
    void onMsg(String message) throws RemoteException;
    boolean equalListener(ParcelableMsgListener l) throws RemoteException;

    abstract class Stub extends Binder implements ParcelableMsgListener {
        private static final String DESCRIPTOR = "com.dallazo.wireless.anetwork.channel.aidl.ParcelableMsgListener";
        /**
         * Transaction codes are offsets from the first user code, and Proxy and onTransact must
         * agree on them: onMsg is FIRST_CALL_TRANSACTION and equalListener is the next value.
         */
        static final int TRANSACTION_onMsg = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_equalListener = IBinder.FIRST_CALL_TRANSACTION + 1;

        /**
         * Registering this object under DESCRIPTOR lets asInterface in the same process find it
         * through queryLocalInterface and skip marshalling.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and otherwise a new Proxy that sends calls through transact.
         */
        public static ParcelableMsgListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && (localInterface instanceof ParcelableMsgListener)) {
                return (ParcelableMsgListener) localInterface;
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
                case TRANSACTION_onMsg:
                    // Checks the token written by writeInterfaceToken before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    onMsg(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_equalListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The peer listener arrives as a binder and is wrapped through asInterface, so
                    // a null binder sent by the proxy becomes a null argument here.
                    boolean isEqualRes = equalListener(Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // Booleans travel as ints: true becomes 1 and false becomes 0.
                    reply.writeInt((!isEqualRes ? 0 : 1));
                    return true;
                // Answers the framework's descriptor query without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ParcelableMsgListener {
            private IBinder binder;

            public String getDescriptor() {
                return DESCRIPTOR;
            }

            Proxy(IBinder iBinder) {
                binder = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onMsg(String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(message);
                    binder.transact(TRANSACTION_onMsg, data, reply, 0);
                    // Rethrows here an exception that the remote side recorded in the reply in
                    // place of the no-exception marker.
                    reply.readException();
                } finally {
                    // Both parcels come from a pool through obtain and are returned in finally,
                    // even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean equalListener(ParcelableMsgListener l) throws RemoteException {
                boolean isEqualRes = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder.
                    data.writeStrongBinder(null != l ? l.asBinder() : null);
                    binder.transact(TRANSACTION_equalListener, data, reply, 0);
                    reply.readException();
                    // Any nonzero int reads as true, which matches the 1 that onTransact writes.
                    isEqualRes = 0 != reply.readInt() ? true : false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return isEqualRes;
            }
        }
    }
}
