package framework.util;

import java.security.MessageDigest;

public class HashUtils {
	private static final char HEX_DIGITS[] = { };

	private HashUtils() {
		throw new AssertionError();
	}

	public static String hashHex(String s) {
		if (s == null)
			return null;

		try {
			MessageDigest digest = MessageDigest.getInstance("");
			digest.update(s.getBytes());
			return new String(toHexChars(digest.digest()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Take an array of 8 bit chars and convert each byte to its readable
	 * character.
	 * 
	 * @param raw
	 *            the data to convert
	 * @return String representing the array of bytes as text
	 */
	protected static char[] toHexChars(final byte[] raw) {
		final int length = raw.length;
		final char[] hex = new char[length * 2];

		for (int i = 0, j = 0; i < length; i++) {
			int value = (raw[i] & 0xF0) >>> 4;
			hex[j++] = HEX_DIGITS[value];
			value = raw[i] & 0xF;
			hex[j++] = HEX_DIGITS[value];
		}

		return hex;
	}
}
