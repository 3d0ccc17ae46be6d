/*
 * Flattens a header list into a name-to-value map. Null entries and headers with a null name are
 * skipped, and a null list gives an empty map. When a name repeats, the later header's value
 * replaces the earlier one.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import org.apache.http.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求头列表转成SPDY请求用的Map
 */
public class HeaderHelper {

    public static Map<String, String> toMap(List<Header> headers) {
        Map<String, String> map = new HashMap<String, String>();
        if (headers != null) {
            for (Header header : headers) {
                if (header != null && header.getName() != null) {
                    map.put(header.getName(), header.getValue());
                }
            }
        }
        return map;
    }
}
