/*
 * Defines a Binder call contract for sending network requests and managing persistent-link
 * listeners, with a Stub that receives calls and a Proxy that makes them. A caller gets an
 * instance through Stub.asInterface, which returns the local object when the binder lives in the
 * same process and otherwise wraps the binder in a Proxy. The Proxy writes the interface token and
 * the arguments into a Parcel, transacts with a numeric code and reads the reply. Stub.onTransact
 * switches on that code, reads the arguments in the same order, calls the concrete method and
 * writes the result back. Both sides must agree on every code and on the exact write and read
 * order.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface RemoteNetwork extends IInterface {

  /**
   * Returns a future that can cross the process boundary as a binder. The listener also travels as
   * a binder, so callbacks reach the object in the caller's process. Either argument may be null.
   */
  ParcelableFuture asyncSend(ParcelableRequest pRequest, ParcelableNetworkListener listener) throws RemoteException;

  void initPersistentRequest(ParcelableRequest pRequest) throws RemoteException;

  /**
   * The tag is sent as a plain string after the listener binder, and the Stub reads them back in
   * that order.
   */
  void registerPersistentLinkListener(ParcelableMsgListener pListener, String tag) throws RemoteException;

  NetworkResponse syncSend(ParcelableRequest request) throws RemoteException;

  void unRegisterPersistentLinkListener(ParcelableMsgListener listener) throws RemoteException;
  
  public abstract static class Stub extends Binder implements RemoteNetwork {
    /**
     * Every Proxy call writes this token first. On the Stub side, enforceInterface checks it and
     * throws SecurityException when it does not match.
     */
    private static final String DESCRIPTOR = "com.dallazo.wireless.anetwork.channel.aidl.RemoteNetwork";
    /**
     * Calls are matched by these numbers, not by declaration order: syncSend is 1 and asyncSend is
     * 2. Both processes must use the same values.
     */
    static final int TRANSACTION_asyncSend = 2;
    static final int TRANSACTION_initPersistentRequest = 3;
    static final int TRANSACTION_registerPersistentLinkListener = 4;
    static final int TRANSACTION_syncSend = 1;
    static final int TRANSACTION_unRegisterPersistentLinkListener = 5;
    
    public Stub() {
      // Registers this object under DESCRIPTOR so that queryLocalInterface finds it when
      // asInterface is given this same binder in-process.
      attachInterface(this, DESCRIPTOR);
    }
    
    public static RemoteNetwork asInterface(IBinder obj) {
      RemoteNetwork network;
      if (obj == null) {
        network = null;
      } else {
        // This is non-null only when the binder is a local Stub. Calls then go straight to the
        // object and skip parceling entirely.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if ((iin != null) && ((iin instanceof RemoteNetwork)))
        {
          network = (RemoteNetwork)iin;
        } else {
          network = new Proxy(obj);
        }
      }
      return network;
    }
    
    public IBinder asBinder() {
      return this;
    }
    
    /**
     * Each branch must read the parcel in exactly the order the matching Proxy method wrote it.
     * Unknown codes are passed to Binder's own handling, and its result is returned.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean res;
        switch (code)
        {
        // Answers the standard descriptor query so a peer can check which interface this binder
        // implements.
        case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        res = true;
        break;
        //syncSend
        case TRANSACTION_syncSend:
            data.enforceInterface(DESCRIPTOR);
            NetworkResponse response;
            // A leading int says whether a request follows. Non-zero means a ParcelableRequest was
            // written; zero means the caller passed null, which is forwarded as null.
            if (data.readInt() != 0){
                response = syncSend(ParcelableRequest.CREATOR.createFromParcel(data));
            }else
              response = syncSend(null);
            // The no-exception header must come before the result, because Proxy calls
            // readException before it reads any value.
            reply.writeNoException();
            if (response != null){
                reply.writeInt(1);
                // PARCELABLE_WRITE_RETURN_VALUE tells the parcelable that it is being written as a
                // method's return value.
                response.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }else
                reply.writeInt(0);
            res = true;
            break;
            //asyncSend
        case TRANSACTION_asyncSend:
            data.enforceInterface(DESCRIPTOR);
            ParcelableFuture future;
            ParcelableRequest request;
            if (data.readInt() != 0){
              request = ParcelableRequest.CREATOR.createFromParcel(data);
              }else
                request = null;
              // The request flag and request are read before the listener binder, mirroring the
              // write order in Proxy.asyncSend.
              future = asyncSend(request, ParcelableNetworkListener.Stub.asInterface(data.readStrongBinder()));
              reply.writeNoException();
              if (future != null){
                // The future goes back as a binder rather than as a parcelable, so the caller
                // talks to the object that holds the pending result. A null future is written as a
                // null binder.
                IBinder tmpIBinder = future.asBinder();
                reply.writeStrongBinder(tmpIBinder);
            }else{
                reply.writeStrongBinder(null);
            }
            res = true;
            break;
            //initPersistentRequest
            case TRANSACTION_initPersistentRequest:
            data.enforceInterface(DESCRIPTOR);
            if (data.readInt() != 0){
                initPersistentRequest(ParcelableRequest.CREATOR.createFromParcel(data));
            }else
              initPersistentRequest(null);
              reply.writeNoException();
            res = true;
            break;
            //registerPersistentLinkListener
            case TRANSACTION_registerPersistentLinkListener:
            data.enforceInterface(DESCRIPTOR);
            // Java evaluates arguments left to right, so the listener binder is read before the
            // tag string, matching the order the Proxy wrote them.
            registerPersistentLinkListener(ParcelableMsgListener.Stub.asInterface(data.readStrongBinder()), data.readString());
            reply.writeNoException();
            res = true;
            break;
            //unRegisterPersistentLinkListener
            case TRANSACTION_unRegisterPersistentLinkListener:
            data.enforceInterface(DESCRIPTOR);
            unRegisterPersistentLinkListener(ParcelableMsgListener.Stub.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            res = true;
            break;
        default:
        res = super.onTransact(code, data, reply, flags);
        break;
        }
        return res;
    }
    
    /**
     * Client side used when the binder belongs to another process. Each method blocks in transact
     * until the remote side replies, because the flags passed are 0.
     */
    private static class Proxy implements RemoteNetwork {
      private IBinder remote;
      
      Proxy(IBinder remote) {
        this.remote = remote;
      }
      
      public IBinder asBinder() {
        // Returns the wrapped remote binder, not this object.
        return this.remote;
      }
      
      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }
      
      public NetworkResponse syncSend(ParcelableRequest request) throws RemoteException {
        NetworkResponse response = null;
        // Parcels come from a shared pool. The finally block returns them even when transact or
        // readException throws, and neither may be used after recycle.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
        data.writeInterfaceToken(DESCRIPTOR);
        if (request != null) {
            data.writeInt(1);
            request.writeToParcel(data, 0);
         } else{
           data.writeInt(0);
         }
          this.remote.transact(TRANSACTION_syncSend, data, reply, 0);
          // Rethrows any exception the remote side recorded in the reply header, before any
          // payload is read.
          reply.readException();
          // Zero means the remote method returned null, so response stays null.
          if (reply.readInt() != 0){
             response = NetworkResponse.CREATOR.createFromParcel(reply);
             }
        } finally {
          reply.recycle();
          data.recycle();
        }
        return response;
      }
      
      public ParcelableFuture asyncSend(ParcelableRequest pRequest, ParcelableNetworkListener listener) throws RemoteException{
          ParcelableFuture future = null;
          IBinder tmpIBinder = null;
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          try {
              data.writeInterfaceToken(DESCRIPTOR);
              if (pRequest != null) {
                  data.writeInt(1);
                  pRequest.writeToParcel(data, 0);
                 } else{
                   data.writeInt(0);
                 }
              // A null listener is sent as a null binder.
              if (listener != null)
                tmpIBinder = listener.asBinder();
              data.writeStrongBinder(tmpIBinder);
              this.remote.transact(TRANSACTION_asyncSend, data, reply, 0);
              reply.readException();
              // The reply carries only a binder for the future, with no presence flag.
              future = ParcelableFuture.Stub.asInterface(reply.readStrongBinder());
            } finally {
              reply.recycle();
              data.recycle();
            }
            return future;
      }
      
      public void initPersistentRequest(ParcelableRequest pRequest) throws RemoteException{
          Parcel data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          try
          {
              data.writeInterfaceToken(DESCRIPTOR);
            if (pRequest != null)
            {
                data.writeInt(1);
                pRequest.writeToParcel(data, 0);
            }
            else
            {
              data.writeInt(0);
            }
            this.remote.transact(TRANSACTION_initPersistentRequest, data, _reply, 0);
            _reply.readException();
          }
          finally
          {
            _reply.recycle();
            data.recycle();
          }
      }

      public void registerPersistentLinkListener(ParcelableMsgListener pListener, String tag)
        throws RemoteException
      {
          Parcel data = Parcel.obtain();
          Parcel _reply = Parcel.obtain();
          try
          {
              data.writeInterfaceToken(DESCRIPTOR);
            IBinder tmpIBinder;
            if (pListener != null) {
            tmpIBinder = pListener.asBinder();
          } else{
            tmpIBinder = null;
          }
          data.writeStrongBinder(tmpIBinder);
          data.writeString(tag);
          this.remote.transact(TRANSACTION_registerPersistentLinkListener, data, _reply, 0);
          _reply.readException();
          }
          finally
          {
            _reply.recycle();
            data.recycle();
          }
      }

      public void unRegisterPersistentLinkListener(ParcelableMsgListener listener) throws RemoteException{
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();
          IBinder tmpIBinder = null;
          try {
              data.writeInterfaceToken(DESCRIPTOR);
              if (listener != null)
                tmpIBinder = listener.asBinder();
              data.writeStrongBinder(tmpIBinder);
              this.remote.transact(TRANSACTION_unRegisterPersistentLinkListener, data, reply, 0);
              reply.readException();
            } finally {
              reply.recycle();
              data.recycle();
            }
        }
    }
  }
}
