/*
 * Single-method callback that supplies a retry URL as a string.
 */
package com.dallazo.wireless.anetwork.channel.persistent;

public interface IRetryCallback {
	String getRetryURL();
}
