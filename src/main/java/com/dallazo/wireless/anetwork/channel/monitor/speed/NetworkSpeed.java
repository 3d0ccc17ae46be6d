/*
 * Two measured speed levels, each holding a fixed int code that valueOfCode maps back; a code of
 * 3, for example, gives Fast.
 */
package com.dallazo.wireless.anetwork.channel.monitor.speed;

/**
 * 测得的网速档位
 */
public enum NetworkSpeed {
    Slow(1), Fast(5);

    private final int code;

    NetworkSpeed(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Fast for any code but Slow's. */
    public static NetworkSpeed valueOfCode(int code) {
        return code == Slow.code ? Slow : Fast;
    }
}
