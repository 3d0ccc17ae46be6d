/*
 * Adapts the SPDY library's SslCertcb callbacks to a ParcelableSslCallback, whose calls can throw
 * RemoteException. putCertificate forwards the certificate and sequence number and returns the
 * callback's code. getPublicKey copies the callback's key fields into a new SslPublickey. A null
 * callback or a remote failure yields NOT_USEABLE for certificates and null for keys, and neither
 * method reads the session argument.
 */
package com.dallazo.wireless.anetwork.channel.ssl;

import android.os.RemoteException;

import com.dallazo.wireless.anetwork.channel.aidl.ssl.ParcelableSslCallback;
import com.dallazo.wireless.anetwork.channel.aidl.ssl.ParcelableSslPublickey;
import com.dallazo.wireless.anetwork.channel.anet.ICertificationValidate;
import com.dallazo.wireless.anetwork.channel.ssl.constant.CheckCert;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdySession;
import org.android.spdy.SslCertcb;
import org.android.spdy.SslPermData;
import org.android.spdy.SslPublickey;

public class SslCertcbImpl implements SslCertcb {
	private static final String LOG_TAG = "ANet.SslCertcbImpl";
	private static final int UNSET_SEQNUM = -1;
    private ParcelableSslCallback callback;
    private ICertificationValidate certValidator;
    
    public SslCertcbImpl(ParcelableSslCallback sslcb, ICertificationValidate certimpl) {
        this.callback = sslcb;
        this.certValidator = certimpl;
    }

    @Override
    public int putCertificate(SpdySession session, byte[] cert, int seqno) {

        int error = CheckCert.NOT_USEABLE.intValue();
        if (callback == null) {
            TBSdkLog.d(LOG_TAG, "[The ParcelableSslCallback is null.]");
            return error;
        }

        try {
            // A RemoteException is mapped to NOT_USEABLE so a remote failure still yields a code;
            // other runtime exceptions from the callback are not caught.
            error = callback.putCertificate(cert, seqno);
        } catch (RemoteException e) {
            TBSdkLog.e(LOG_TAG, "[call remote interface ParcelableSslCallback error.]", e);
            error = CheckCert.NOT_USEABLE.intValue();
        }

        return error;
    }

    @Override
    public SslPublickey getPublicKey(SpdySession session) {

        SslPublickey pk = null;

        if (callback == null) {
            TBSdkLog.d(LOG_TAG, "[The ISslCallback is null.]");
            return pk;
        }

        ParcelableSslPublickey key = null;
        try {
            key = callback.getPublicKey();
        } catch (RemoteException e) {
            TBSdkLog.e(LOG_TAG,
                    	"[call remote interface ParcelableSslCallback.getPublicKey() error.]", e);
            key = null;
        }
        
        if (key != null) {
            // Fields are copied one by one because the two key types are separate classes; the
            // byte arrays are shared by reference, not copied.
            pk = new SslPublickey();
            pk.module = key.module;
            pk.exponent = key.exponent;
            pk.seqnum = key.seqnum;
            pk.error = key.error;
        } else {
            TBSdkLog.e(LOG_TAG, "[The ParcelableSslPublickey is null.]");
        }
        
        return pk;
    }

    @Override
    public void getPerformance(SpdySession session, SslPermData sslPerms) {

    }

    @Override
    public String toString() {
        // Building this string calls getPublicKey with a null session, which goes through the
        // callback like a normal key request.
        return "SslCertcbImpl [sslCallback=" + callback + ", getPublicKey()="
                + getPublicKey(null) + ", getClass()=" + getClass() + ", hashCode()="
                + hashCode() + ", toString()=" + super.toString() + "]";
    }

    
}
