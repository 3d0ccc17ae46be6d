/*
 * Thin wrappers over CodecUtil that always pass flag 10, converting strings through UTF-8 in both
 * directions.
 */
package com.dallazo.crypto;

import java.nio.charset.Charset;

public final class TextCodec {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    private TextCodec() {
    }

    public static String encodeString(String input) {
        // A null input throws NullPointerException from getBytes.
        return encodeBytes(input.getBytes(UTF8));
    }

    public static String encodeBytes(byte[] data) {
        return CodecUtil.encodeToString(data, 10);
    }

    public static byte[] decodeBytes(String chars) {
        return CodecUtil.decode(chars, 10);
    }

    public static String decodeString(String chars) {
        return new String(CodecUtil.decode(chars, 10), UTF8);
    }

}
