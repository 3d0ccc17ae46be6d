package com.dallazo.wireless.anetwork.channel.util;

/**
 * 十六进制字符串转字节
 */
public class HexCodec {

    /** "0a1b" gives {0x0a, 0x1b}; an odd length is read as if it had a leading 0. */
    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // A non-hex character throws NumberFormatException. Values above 0x7f wrap: "ff" gives
            // the byte -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
