/*
 * Android bound service that gives clients a binder through which they ask for a network
 * implementation by integer type. onBind saves the application context and returns the shared
 * stub. Each get call then builds a new delegate around that context, so get relies on onBind
 * having run first, which binding ensures before any client can call it.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.anet.ANetworkDelegate;
import com.dallazo.wireless.anetwork.channel.degrade.DegradableNetworkDegate;
import com.dallazo.wireless.anetwork.channel.http.HttpNetworkDelegate;

import mtopsdk.common.util.TBSdkLog;

public class NetworkService extends Service {
    private static final String TAG = null;
    protected static final int NETWORK_TYPE_HTTP = 0;  //http
    protected static final int NETWORK_TYPE_SPDY = 1;  //spdy
    protected static final int NETWORK_TYPE_DEGRADEABLE = 2;//可降级


    private Context context;

    /**
     * Single binder returned from every onBind. get picks the delegate by type code, and any
     * unknown code, for example 7 or -1, falls back to the HTTP delegate just as code 0 does.
     */
    IRemoteNetworkGetter.Stub stub = new IRemoteNetworkGetter.Stub() {
        @Override
        public RemoteNetwork get(int i) throws RemoteException {
            RemoteNetwork.Stub remoteNetwork = null;
            switch (i) {
                case NETWORK_TYPE_HTTP:
                    remoteNetwork = new HttpNetworkDelegate(context);
                    break;
                case NETWORK_TYPE_SPDY:
                    remoteNetwork = new ANetworkDelegate(context);
                    break;
                case NETWORK_TYPE_DEGRADEABLE:
                    remoteNetwork = new DegradableNetworkDegate(context);
                    break;
                default:
                    remoteNetwork = new HttpNetworkDelegate(context);
                    break;
            }
            return remoteNetwork;
        }
    };

    public NetworkService() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Must be set before the stub is handed out, since every delegate built in get receives
        // this field; it stays null until the first bind.
        this.context = getApplicationContext();
        TBSdkLog.i(TAG,"onBind:"+this+" :sub" + stub);
        return stub;
    }
}
