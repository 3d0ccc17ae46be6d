/*
 * Encrypts text with DES, keyed by the current date formatted with datePattern in the default time
 * zone and locale. The key therefore changes when the device's local date changes, and decryption
 * needs the same date.
 */
package com.dallazo.crypto;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DateKeyUtil {
	private static final byte[] datePattern = { 121, 121, 121, 121, 45, 77, 77, 45, 100, 100 };
	private static final byte[] emptyBytes = new byte[] { /** empty here */
	};

	public static String encryptByDate(String clearText) throws Exception {
		{
			// A null clearText is replaced by the string built from emptyBytes. The date text's
			// bytes are encoded with CodecUtil flag 0 and passed as the key string, and the
			// reversed cipher text is encoded once more by TextCodec.
			return TextCodec.encodeString(
                DesUtil.encryptWithKeyString(
                                    clearText == null ? new String(emptyBytes) : clearText,
                                    CodecUtil.encodeToString(formatCurrentDate().getBytes(), 0),
                                    TextCodec.UTF8.toString()));
		}
	}

	private static String formatCurrentDate() {
		return new SimpleDateFormat(new String(datePattern)).
                                                            format(Calendar.getInstance().getTime());
	}
}
