/*
 * Turns one ApiRequest into its URL string and, separately, its body string.
 */
package com.dallazo.android.windvane.connect.api;

public interface IApiAdapter {
    String formatUrl(ApiRequest request);
    String formatBody(ApiRequest request);
}
