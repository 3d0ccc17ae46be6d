/*
 * Converts bytes to uppercase hexadecimal text and runs a MessageDigest over a byte array;
 * digestBytes returns null when the algorithm lookup throws NoSuchAlgorithmException.
 */
package framework.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密等工具类
 *
 */

public class CryptoUtils {
    private CryptoUtils() {
    }

    /**
     * 此方法当传入参数为null,或者其他有问题的参数的时候注意处理
     */
    public static String toHexString(byte[] byteArray) {
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        // Each byte takes two hex characters; a null array throws on reading its length.
        char[] resultCharArray = new char[byteArray.length * 2];

        int index = 0;
        for (byte b : byteArray) {
            // >>> on a byte first widens it with its sign, so the & 0xf keeps only the high
            // nibble: byte 0xAB (-85) yields 'A' and then 'B'.
            resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
            resultCharArray[index++] = hexDigits[b & 0xf];
        }

        return new String(resultCharArray);
    }

    public static byte[] digestBytes(byte[] bytes) {
        byte[] output = null;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("");
            digest.update(bytes);
            output = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return output;
    }
}
