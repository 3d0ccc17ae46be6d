/*
 * DES helpers using CBC mode, PKCS5 padding and one fixed IV. Both encrypt methods encode the
 * cipher bytes with CodecUtil flag 0, strip line breaks and then reverse the text. A matching
 * decryptor must therefore reverse, decode and decrypt with the same IV.
 */
package com.dallazo.crypto;

import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {
    private static byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };

    public static String generateRandomKey(String password) throws Exception {
        byte[] keyBytes = CodecUtil.decode(password, 0);
        // The decoded password seeds the SecureRandom given to the DES KeyGenerator. The generated
        // key bytes are encoded with flag 0 and line breaks are removed.
        SecureRandom sr = new SecureRandom(keyBytes);
        KeyGenerator keyGenerator = KeyGenerator.getInstance("DES");
        keyGenerator.init(sr);
        return stripLineBreaks(CodecUtil.encodeToString(keyGenerator.generateKey().getEncoded(), 0));
    }

    public static String stripLineBreaks(String input) {
        String result = "";
        // Null and empty input both become "", and every \r and \n is removed; for example,
        // "ab\r\ncd" gives "abcd".
        if (input != null&&!input.equals(result)) {
            result = input;
        }
        Pattern pattern = Pattern.compile("\r|\n");
        Matcher matcher = pattern.matcher(result);
        return matcher.replaceAll("");
    }


    public static String encryptWithKeyString(String dataToEncode, String base64key,String charsetName)throws Exception
    {
    	byte[] keyBytes = CodecUtil.decode(base64key, 0);
    	 // DESKeySpec uses the first 8 decoded key bytes and throws InvalidKeyException when fewer
    	 // than 8 are present.
    	 DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
         SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
         SecretKey key = keyFactory.generateSecret(desKeySpec);
         Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
         cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
         // PKCS5 padding rounds the output up to the next multiple of 8 bytes and always adds at
         // least one byte: 5 bytes become 8, and 8 bytes become 16.
         byte[] encrypted = cipher.doFinal(dataToEncode.getBytes(charsetName));
         String str = CodecUtil.encodeToString(encrypted, 0);
         return reverseString(stripLineBreaks(str));
    }
    
    public static String reverseString(String input){
    	StringBuilder b=new StringBuilder();
    	final int len =input.length();
    	char[] arrs=input.toCharArray();
    	for(int i=0;i<len;i++){
    		// Inserting each char at the front reverses the string, so "abc" becomes "cba". A null
    		// input throws NullPointerException.
    		b.insert(0, arrs[i]);
    	}
    	return b.toString();
    }

    public static String encryptWithKeyBytes(String dataToEncode, byte[] desKey,String charsetName)
            throws Exception {
        // Same steps as encryptWithKeyString, except the raw key bytes are used directly instead
        // of being decoded from text.
        DESKeySpec desKeySpec = new DESKeySpec(desKey);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        byte[] encrypted = cipher.doFinal(dataToEncode.getBytes(charsetName));
        String str = CodecUtil.encodeToString(encrypted, 0);
        return reverseString(stripLineBreaks(str));
    }

}
