/*
 * Adapts an ISslCallback to the Binder stub so that its SSL mode, certificate checks and public
 * key can be served to another process. Each method forwards to the callback when it is present
 * and falls back to a fixed default when it is null: not-encrypted mode, a NOT_USEABLE result, or
 * no key.
 */
package com.dallazo.wireless.anetwork.channel.aidl.ssl.adapter;

import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.aidl.ssl.ParcelableSslCallback;
import com.dallazo.wireless.anetwork.channel.aidl.ssl.ParcelableSslPublickey;
import com.dallazo.wireless.anetwork.channel.ssl.ISslCallback;
import com.dallazo.wireless.anetwork.channel.ssl.constant.CheckCert;
import com.dallazo.wireless.anetwork.channel.ssl.constant.SslMode;

import mtopsdk.common.util.TBSdkLog;

public class ParcelableSslCallbackWrapper extends ParcelableSslCallback.Stub {

    private static final String TAG = "ANet.ParcelableSslCallbackWrapper";

    private ISslCallback sslCallback;
    private int sslMode = SslMode.SSL_NOT_ENCRYPT.intValue();  // 默认不加密
    /**
     * Once setSslMode runs, this stays true, and getSslMode returns the stored value without
     * asking the callback again.
     */
    private boolean isResetMode = false;

    public ParcelableSslCallbackWrapper(ISslCallback callback) {
        this.sslCallback = callback;
    }

    @Override
    public int getSslMode() {
        if (isResetMode) {
            return sslMode;
        }
        if (sslCallback != null) {
            // The callback's answer is cached in sslMode on every call until setSslMode is called.
            sslMode = this.sslCallback.sslMode();
        } else {
            TBSdkLog.d(TAG, "[The ISslCallback is null.]");
            sslMode = SslMode.SSL_NOT_ENCRYPT.intValue();
        }
        return sslMode;
    }

    @Override
    public void setSslMode(int sslMode) {
        this.sslMode = sslMode;
        this.isResetMode = true;
    }

    @Override
    public int putCertificate(byte[] certificate, int value) throws RemoteException {
        int retCode = CheckCert.NOT_USEABLE.intValue();
        if (this.sslCallback != null) {
            retCode = this.sslCallback.putCertificate(certificate, value);
        } else {
            TBSdkLog.d(TAG, "[The ISslCallback is null.]");
        }
        return retCode;
    }

    @Override
    public ParcelableSslPublickey getPublicKey() throws RemoteException {
        ParcelableSslPublickey result = null;
        if (this.sslCallback != null) {
            result = this.sslCallback.getPublicKey();
        } else {
            TBSdkLog.d(TAG, "[The ISslCallback is null.]");
        }
        // A null result reaches the remote caller as null, carried by the Stub's 0 presence flag.
        return result;
    }


}
