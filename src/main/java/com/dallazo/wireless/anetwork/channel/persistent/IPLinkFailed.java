/*
 * Callback type that reports a failed link to a host and port.
 */
package com.dallazo.wireless.anetwork.channel.persistent;

public interface IPLinkFailed {
	void onFailed(String host, String port);
}
