/*
 * SPDY encryption modes, each with a fixed code from 0 to 2; RequestConfig.getSslMode2 treats any
 * mode number above 0 as SSL.
 */
package com.dallazo.wireless.anetwork.channel.ssl.constant;

/**
 * SPDY连接的加密方式
 */
public enum SslMode {
    SSL_NOT_ENCRYPT(0), SSL_0_RTT(1), SSL_1_RTT(2);

    private final int value;

    SslMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
