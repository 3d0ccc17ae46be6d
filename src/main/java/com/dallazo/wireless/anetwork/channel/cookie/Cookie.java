/*
 * Wraps java.net.HttpCookie so cookies parsed from a Set-Cookie header value can be compared and
 * written back out as name=value text with their domain and path.
 */
package com.dallazo.wireless.anetwork.channel.cookie;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

/**
 * 响应头Set-Cookie里的一个Cookie
 */
public class Cookie {
    private final HttpCookie cookie;

    private Cookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    /** The cookies of one Set-Cookie or Set-Cookie2 header value. */
    public static List<Cookie> parse(String header) {
        List<Cookie> cookies = new ArrayList<Cookie>();
        // HttpCookie.parse returns several cookies only for a Set-Cookie2 value that lists more
        // than one; it throws IllegalArgumentException on a malformed value, and that exception
        // propagates to the caller.
        for (HttpCookie httpCookie : HttpCookie.parse(header)) {
            cookies.add(new Cookie(httpCookie));
        }
        return cookies;
    }

    public String getName() {
        return cookie.getName();
    }

    public String getValue() {
        return cookie.getValue();
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to HttpCookie.equals, which compares name, domain and path but not the value.
        return o instanceof Cookie && cookie.equals(((Cookie) o).cookie);
    }

    @Override
    public int hashCode() {
        return cookie.hashCode();
    }

    /** The cookie as a Set-Cookie value (name=value with its domain and path), for the cookie manager. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue());
        if (cookie.getDomain() != null) {
            sb.append("; domain=").append(cookie.getDomain());
        }
        if (cookie.getPath() != null) {
            sb.append("; path=").append(cookie.getPath());
        }
        return sb.toString();
    }
}
