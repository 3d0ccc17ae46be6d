/*
 * Holds the public key used when no stored certificate yields one: a built-in modulus and
 * exponent, sequence number 1 and error 0, wrapped as a ParcelableSslPublickey. The single
 * instance is created lazily through the holder class, and constructing it fills the shared static
 * key. setPublicKey can later replace that key, and both accessors synchronize on the instance.
 */
package com.dallazo.wireless.anetwork.channel.ssl;

import android.content.Context;

import com.dallazo.wireless.anetwork.channel.aidl.ssl.ParcelableSslPublickey;
import com.dallazo.wireless.anetwork.channel.http.NetContext;
import com.dallazo.wireless.anetwork.channel.util.HexCodec;

import mtopsdk.common.util.TBSdkLog;

/**
 * 默认的公钥。
 */

public class DefaultSslPublicKey {
	
	private static final String LOG_TAG = "ANet.DefaultPublicKey";
	
	// default pubkey
	private static final int DEFAULT_SEQNUM = 1;
	private static final int DEFAULT_ERROR = 0;
	private static final byte[] DEFAULT_MODULUS = HexCodec.hexToBytes("b5367979ed47a013d3166eec69be7f8ce8e9a960f5c82aefd6f378d58ab3e70d202e5b393ab70172140ae0159a4db7618a932d01b41e48db55cc89b97e184e089951e77c72a0d26903eb4b6f0ef2f39de6ef8ae9b2cf375853589ca756554c800710d9e390d9430311fc26dec37771ec23178e0a7063746aa8ccce41f5ed09ff");
	private static final byte[] DEFAULT_EXPONENT = new byte[]{0x01,0x00,0x01};

	public static final String MODULE_NAME = "module";

	// 默认公钥
	private static ParcelableSslPublickey defaultKey = null;

	/**
	 * The key is filled here, so a getPublicKey reached through getInstance does not see null; a
	 * missing app context is only logged.
	 */
	private DefaultSslPublicKey() {
		initDefaultKey();
	}

	public static synchronized DefaultSslPublicKey getInstance() {
		return InstanceHolder.INSTANCE;
	}

	private static void initDefaultKey() {
		Context context = NetContext.appContext;
		if (context == null) {
			TBSdkLog.i(LOG_TAG, "context:" + context);
		}
		defaultKey =  new ParcelableSslPublickey(DEFAULT_MODULUS, DEFAULT_EXPONENT,
				DEFAULT_SEQNUM, DEFAULT_ERROR);
	}
	
	public synchronized ParcelableSslPublickey getPublicKey() {
		return defaultKey;
	}

	/**
	 * A null argument is ignored and the current key stays. Because the field is static, a
	 * replacement is seen by every caller.
	 */
	public synchronized void setPublicKey(ParcelableSslPublickey key) {
		if(key != null){
			defaultKey = key;
		}
	}
	/**
	 * The JVM initialises this holder on the first getInstance call, so the constructor runs once.
	 */
	private static class InstanceHolder {
		private static DefaultSslPublicKey INSTANCE = new DefaultSslPublicKey();
	}
}
