package com.dallazo.crypto;

import android.util.Base64;

/**
 * Base64 of the crypto helpers; flags are those of {@link Base64} (0 default, 10 url-safe without wrapping).
 */
public final class CodecUtil {

    private CodecUtil() {
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        // android.util.Base64 throws IllegalArgumentException on bad input.
        return Base64.decode(str, flags);
    }
}
