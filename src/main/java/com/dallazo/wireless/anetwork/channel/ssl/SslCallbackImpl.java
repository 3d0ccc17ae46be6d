/*
 * Implements the handshake callbacks. The mode is fixed to SslMode.SSL_0_RTT, and putCertificate
 * accepts a server certificate only after CertificateValidator passes it. An accepted
 * certificate's bytes go to the certificate file, and its sequence number goes to PreferenceStore
 * under the seqnum key. getPublicKey reads the stored certificate back and turns its public key
 * into modulus and exponent bytes paired with that saved number. It falls back to the
 * DefaultSslPublicKey instance when no key can be built.
 */
package com.dallazo.wireless.anetwork.channel.ssl;

import android.content.Context;
import android.text.TextUtils;

import com.dallazo.wireless.anetwork.channel.aidl.ssl.ParcelableSslPublickey;
import com.dallazo.wireless.anetwork.channel.http.NetContext;
import com.dallazo.wireless.anetwork.channel.ssl.constant.CheckCert;
import com.dallazo.wireless.anetwork.channel.ssl.constant.SslMode;
import com.dallazo.wireless.anetwork.channel.util.HexCodec;
import com.dallazo.wireless.anetwork.channel.util.PreferenceStore;

import java.security.cert.X509Certificate;
import java.util.HashMap;

import mtopsdk.common.util.TBSdkLog;

public class SslCallbackImpl implements ISslCallback {

	private static final String LOG_TAG = "ANet.SslCallbackImpl";
	private int mode = SslMode.SSL_0_RTT.intValue();
	private static final String SEQNUM_KEY = "seqnum"; 

	/**
	 * Hands the context to NetContext.init; the certificate file location is later derived from
	 * NetContext.appContext.
	 */
	public SslCallbackImpl(Context context) {
		NetContext.init(context);
	}

	@Override
	public int sslMode() {
		return mode;
	}

	// 验证证书
	@Override
	public int putCertificate(byte[] cert, int seqnum) {
		// Returns USEABLE only when validation passes; a null array, an empty array or a failed
		// check gives NOT_USEABLE. A failed file write still returns USEABLE but leaves the stored
		// sequence number unchanged.
		int ret = CheckCert.NOT_USEABLE.intValue();
		TBSdkLog.i(LOG_TAG, "[putCertificate]证书下发 seqnum:"+seqnum+" cert:"+ ((cert == null ) ?"" : new String(cert)));
		if(cert != null && cert.length !=0){
			if (CertificateValidator.validateCertificate(cert)) {
				ret = CheckCert.USEABLE.intValue();
				TBSdkLog.i(LOG_TAG, "证书链检验成功，写入seqnum,cert");
				boolean ok = CertificateValidator.writeCertificate(cert, seqnum);
				if(ok){
					// The number is saved only after the write succeeds, so a failed write does
					// not pair a new number with older certificate bytes.
					PreferenceStore.putLong(SEQNUM_KEY, seqnum);
				}
			} else {
				TBSdkLog.i(LOG_TAG, "证书链检验失败");
			}
		}else{
			ret = CheckCert.NOT_USEABLE.intValue();
		}
		return ret;
	}

	// 读取证书，转换key的格式，获取seqnum, 组装为mtop所需要的格式
	@Override
	public ParcelableSslPublickey getPublicKey() {
		// stored certificate first, default key otherwise
		ParcelableSslPublickey pubkey = certToPublicKey(CertificateValidator.getCertificate());
		if(pubkey == null){
			TBSdkLog.i(LOG_TAG, "certToPublicKey pubkey:" + pubkey+ " try to getDefault pubKey");
			pubkey = DefaultSslPublicKey.getInstance().getPublicKey();
		} 
		TBSdkLog.i(LOG_TAG, "[getPublicKey]证书提取 pubkey:" + pubkey);
		
		return pubkey;
	}

	/**
	 * Reads the modulus and exponent from the public key's toString text. The text between the
	 * first { and the first } (or the end of the text) is split on commas, then on =, and only
	 * two-element pairs are kept. Example: text ending {modulus=ab12,publicExponent=10001} gives
	 * modulus ab12 and exponent 10001, which is padded to 010001 below. A null certificate or any
	 * parsing exception gives null.
	 */
	public ParcelableSslPublickey  certToPublicKey(X509Certificate certificate) {

		ParcelableSslPublickey  publicKey = null;

		if(certificate != null) {

			HashMap<String, String> kv = new HashMap<String, String>();
			synchronized (this) {
				String content = certificate.getPublicKey() + "";

				try {
					int s = content.indexOf("{");
					int e = content.indexOf("}");
					if(e == -1) {
						e = content.length();
					}
					if(s != -1) {
						content = content.substring(s+1,e);
						String[] pairs = content.split(",");
						if(pairs != null) {
							for(int i=0; i<pairs.length; i++) {
								String[] elems = pairs[i].split("=");
								if(elems!= null && elems.length == 2) {
									kv.put(elems[0], elems[1]);
								}else {
									TBSdkLog.i(LOG_TAG, "kv:" + elems);
								}
							}

						}


						String modulusHex = kv.get("modulus");
						String publicExponetHex = kv.get("publicExponent");
						int seqNum;
						try {
							// A Throwable from the read, or a stored value of -1, falls back to
							// sequence number 1.
							seqNum = (int) PreferenceStore.getLong(SEQNUM_KEY);
						} catch (Throwable t) {
							TBSdkLog.d(LOG_TAG, "seqnum:" + PreferenceStore.getLong(SEQNUM_KEY));
							seqNum = 1;
						}
						if(seqNum == -1){
							seqNum = 1;
						}
						
						TBSdkLog.d(LOG_TAG,"modulus:"+modulusHex+" publicExponet:"+
						publicExponetHex+" seqnum"+seqNum);
						// A missing modulus or exponent returns null, which makes getPublicKey use
						// the default key.
						if (TextUtils.isEmpty(modulusHex) || TextUtils.isEmpty(publicExponetHex)){
							return null;
						}
						if ( publicExponetHex.length() >= 0 && publicExponetHex.length()%2 ==1 )
						{
							// odd-length hex: prepend 0 to make it even
							publicExponetHex = "0" + publicExponetHex;
						}

						byte[] modulus = HexCodec.hexToBytes(modulusHex);
						
						byte[] publicExponet  = HexCodec.hexToBytes(publicExponetHex);

						
						// The error field is 0, the same value DefaultSslPublicKey uses for its
						// default key.
						publicKey = new ParcelableSslPublickey(modulus, publicExponet, seqNum,0);
					}
					else {
						TBSdkLog.d(LOG_TAG, "pk content error:" + content);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}else{
			TBSdkLog.d(LOG_TAG, "certificate=" + certificate);
		}

		return publicKey;
	}
}
