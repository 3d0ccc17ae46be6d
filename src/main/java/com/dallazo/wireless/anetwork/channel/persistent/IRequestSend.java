/*
 * Single-method callback that is handed a SpdySession through onRequest.
 */
package com.dallazo.wireless.anetwork.channel.persistent;

import org.android.spdy.SpdySession;

public interface IRequestSend {
	void onRequest(SpdySession session);
}
