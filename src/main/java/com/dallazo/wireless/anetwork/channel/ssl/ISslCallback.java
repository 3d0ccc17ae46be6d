package com.dallazo.wireless.anetwork.channel.ssl;

import com.dallazo.wireless.anetwork.channel.aidl.ssl.ParcelableSslPublickey;

/**
 * 在ssl握手的过程中，通过这个接口获取公钥等动作
 *
 */

public interface ISslCallback {

	/**
	 * 获取ssl握手过程中，验证模式
	 *
	 * @return sslMode
	 */
	public int sslMode();

	/**
	 * 将服务端下发的证书验证有效性，并存储
	 */
	public int putCertificate(byte[] certificate, int seqnum);

	/**
	 * 将存储的可用证书的公钥返回
	 * @return The ParcelableSslPublickey
	 */
	public ParcelableSslPublickey getPublicKey();
}
