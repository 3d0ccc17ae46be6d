/*
 * Holds an HTTP proxy with its username and password and turns the credentials into a Basic
 * authorization value; instances come only from create.
 */
package com.dallazo.wireless.anetwork.channel.http;

import android.util.Base64;

import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * 代理及其鉴权信息封装类
 *
 */
class ProxyAuth {

    final Proxy proxy;
    final String username;
    final String password;

    private ProxyAuth(Proxy proxy, String username, String password) {
        this.proxy = proxy;
        this.username = username;
        this.password = password;
    }

    public String getAuthorization() {
        StringBuilder safeAuthSb = new StringBuilder(32);
        // With username "u" and password "p" this encodes "u:p" as "dTpw", giving "Basic dTpw";
        // NO_WRAP keeps it on one line, and a null field appears as "null".
        safeAuthSb.append(username).append(":").append(password);
        String safeAuthStr = Base64.encodeToString(safeAuthSb.toString().getBytes(), Base64.NO_WRAP);
        StringBuilder sb = new StringBuilder(64);
        sb.append("Basic ").append(safeAuthStr);
        return sb.toString();
    }

    public static ProxyAuth create(String host, int port, String username, String password) {
        // Resolves the host name once here, when the socket address is built.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
        return new ProxyAuth(proxy, username, password);
    }

}
