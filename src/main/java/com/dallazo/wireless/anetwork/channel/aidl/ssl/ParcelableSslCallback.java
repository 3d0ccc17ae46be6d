/*
 * Defines a four-call Binder interface for reading and setting an SSL mode, handing over a
 * certificate and fetching a public key, with a Stub that decodes incoming transactions and a
 * Proxy that encodes outgoing ones. A caller gets an object from asInterface: the local
 * implementation when the binder lives in the same process, otherwise a Proxy. Each Proxy method
 * writes the interface token and its arguments into a data parcel, sends a numbered transaction,
 * and reads the reply in the same order that the matching case in onTransact writes it, so both
 * sides must change together. getPublicKey sends its result as a presence flag, followed by the
 * key's own parcel form only when the flag is nonzero.
 */
package com.dallazo.wireless.anetwork.channel.aidl.ssl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelableSslCallback extends IInterface {
    abstract class Stub extends Binder implements
            ParcelableSslCallback {
        /**
         * Token that each Proxy call writes first and each Stub case checks with enforceInterface;
         * a mismatch makes enforceInterface throw, so both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.dallazo.wireless.anetwork.channel.aidl.ssl.ParcelableSslCallback";
        /**
         * Transaction codes; the Proxy methods pass the same numbers as literals, so renumbering
         * one here needs the matching literal changed in the Proxy too.
         */
        static final int TRANSACTION_getPublicKey = 4;
        static final int TRANSACTION_getSslMode = 1;
        static final int TRANSACTION_putCertificate = 3;
        static final int TRANSACTION_setSslMode = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface can
            // hand it back directly inside the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ParcelableSslCallback asInterface(IBinder iBinder) {
            ParcelableSslCallback proxy;
            if (iBinder == null) {
                proxy = null;
            } else {
                IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                // No local object, or one of another type, means the binder belongs to another
                // process, so calls are wrapped in a Proxy that marshals them.
                if (queryLocalInterface == null || !(queryLocalInterface instanceof ParcelableSslCallback)) {
                    proxy = new Proxy(iBinder);

                } else {
                    proxy = (ParcelableSslCallback) queryLocalInterface;
                }
            }
            return proxy;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * i is the transaction code, parcel holds the caller's arguments and parcel2 receives the
         * reply; unknown codes fall through to the superclass, whose answer is returned.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int flags) throws RemoteException {
            boolean handled = true;
            switch (i) {
                case TRANSACTION_getSslMode /*1*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    int sslMode = getSslMode();
                    parcel2.writeNoException();
                    parcel2.writeInt(sslMode);
                    break;
                case TRANSACTION_setSslMode /*2*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    setSslMode(parcel.readInt());
                    parcel2.writeNoException();
                    break;
                case TRANSACTION_putCertificate /*3*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order Proxy.putCertificate writes them: the byte
                    // array first, then the int.
                    int putCertificate = putCertificate(parcel.createByteArray(), parcel.readInt());
                    parcel2.writeNoException();
                    parcel2.writeInt(putCertificate);
                    break;
                case TRANSACTION_getPublicKey /*4*/:
                    parcel.enforceInterface(DESCRIPTOR);
                    ParcelableSslPublickey publicKey = this.getPublicKey();
                    parcel2.writeNoException();
                    // A leading 1 tells the Proxy that a key follows; a 0 stands for null, and
                    // nothing else is written.
                    if (publicKey != null) {
                        parcel2.writeInt(1);
                        publicKey.writeToParcel(parcel2, 1);
                        break;
                    }
                    parcel2.writeInt(0);
                    break;
                // This code is answered with only the descriptor string and, unlike the numbered
                // cases, skips the interface check.
                case 1598968902:
                    parcel2.writeString(DESCRIPTOR);
                    break;
                default:
                    handled = super.onTransact(i, parcel, parcel2, flags);
                    break;
            }
            return handled;
        }

        private static class Proxy implements ParcelableSslCallback {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int getSslMode() throws RemoteException {
                int readInt;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flags 0 makes this a blocking call that waits for the reply; readException
                    // rethrows on this side any exception the remote side reported.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    readInt = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return readInt;
            }

            @Override
            public void setSslMode(int sslMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(sslMode);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int putCertificate(byte[] certificate, int i) throws RemoteException {
                int readInt;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeByteArray(certificate);
                    data.writeInt(i);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    readInt = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return readInt;
            }

            @Override
            public ParcelableSslPublickey getPublicKey() throws RemoteException {
                ParcelableSslPublickey parcelableSslPublickey;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                    // Mirrors the Stub's presence flag: a nonzero value means a key parcel follows
                    // and is rebuilt through CREATOR, while zero yields null.
                    if (reply.readInt() != 0) {
                        parcelableSslPublickey = ParcelableSslPublickey.CREATOR.createFromParcel(reply);
                    } else {
                        parcelableSslPublickey = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return parcelableSslPublickey;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }

    ParcelableSslPublickey getPublicKey() throws RemoteException;

    int getSslMode() throws RemoteException;

    /**
     * The certificate bytes are sent ahead of i; the returned int is whatever the implementation
     * reports back.
     */
    int putCertificate(byte[] certificate, int i) throws RemoteException;

    void setSslMode(int i) throws RemoteException;
}
