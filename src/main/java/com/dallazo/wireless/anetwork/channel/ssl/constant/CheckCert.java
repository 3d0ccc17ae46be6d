/*
 * Certificate check results, each holding the code intValue returns: 0 for usable and -1 for not.
 */
package com.dallazo.wireless.anetwork.channel.ssl.constant;

/**
 * 证书检验结果
 */
public enum CheckCert {
    USEABLE(0), NOT_USEABLE(-1);

    private final int value;

    CheckCert(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
