/*
 * Converts RSA keys between Base64 text and key objects, and encrypts or decrypts data with them.
 * Public keys are parsed from X.509 bytes and private keys from PKCS#8 bytes, the forms encodeKey
 * gets from Key.getEncoded. The string helpers wrap the byte helpers, adding Base64 on the
 * ciphertext side and default-charset conversion on the plaintext side. main generates a key pair,
 * round-trips both keys through text and decrypts a sample.
 */
package com.dallazo.android.windvane.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 公钥私钥RSA加密
 */
public class RsaUtils {
	
	private final static String ALGORITHM = "RSA";
	
	/**
	 * PKCS#1 v1.5 padding limits each call to one block: a 1024-bit key has a 128-byte modulus, so
	 * at most 128 - 11 = 117 plaintext bytes fit, and longer input makes doFinal throw
	 * IllegalBlockSizeException.
	 */
	private final static String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	/**
	 * 公钥 key base64编码 转 PublicKey
	 */
	public static PublicKey parsePublicKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// The decoded bytes must be an X.509 public-key structure, otherwise generatePublic throws
		// InvalidKeySpecException.
		byte[] buffer = Base64.decode(key, Base64.DEFAULT);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		return keyFactory.generatePublic(keySpec);
	}
	
	/**
	 * 私钥 key base64编码 转 PrivateKey
	 */
	public static PrivateKey parsePrivateKey(String key) throws NoSuchAlgorithmException, InvalidKeySpecException {
		// Expects PKCS#8 bytes, the form encodeKey yields for a private key; any other layout
		// makes generatePrivate throw InvalidKeySpecException.
		byte[] buffer = Base64.decode(key, Base64.DEFAULT);
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
		KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
		return keyFactory.generatePrivate(keySpec);
	}
	
	public static String encodeKey(Key key) throws NoSuchAlgorithmException, InvalidKeySpecException {
		byte[] buffer = key.getEncoded();
		// Base64.DEFAULT breaks the output into lines with newline characters, so the returned
		// text can span several lines.
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}
	
	/**
	 * 加密字符串
	 */
	public static String encryptString(String source, Key key) throws IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
		// getBytes uses the platform default charset, the same one decryptString uses to rebuild
		// the string.
		byte[] buffer = encryptBytes(source.getBytes(), key);
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}

	/**
	 * 加密字节数组
	 */
	public static byte[] encryptBytes(byte[] source, Key key) throws InvalidKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException {
		// A new Cipher is created on every call, so separate callers share no cipher state.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(source);
	}
	
	/**
	 * 解密字符串
	 */
	public static String decryptString(String source, Key key) throws IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException {
		// Reverses encryptString: Base64-decodes, decrypts with the matching key, then builds a
		// string in the default charset; a wrong key or altered text usually ends in
		// BadPaddingException from doFinal.
		byte[] buffer = decryptBytes(Base64.decode(source, Base64.DEFAULT), key);
		return new String(buffer);
	}
	
	/**
	 * 解密字节数组
	 */
	public static byte[] decryptBytes(byte[] source, Key key) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(source);
	}
	
	public static void main(String[] args) throws Exception {
        // 生成密钥
        KeyPairGenerator keygen = KeyPairGenerator.getInstance(ALGORITHM);
        // 1024 bits gives a 128-byte modulus, so the ciphertext produced below is 128 bytes long.
        keygen.initialize(1024);
 
        KeyPair keys = keygen.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) keys.getPublic();
        RSAPrivateKey privateKey = (RSAPrivateKey) keys.getPrivate();
 
        String publicKeyBase64 = encodeKey(publicKey);
        System.out.println("public:/n" + publicKeyBase64);
 
        String privateKeyBase64 = encodeKey(privateKey);
        System.out.println("private:/n" + privateKeyBase64);
        
        //加密
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        byte[] plainText = "我们都很好！邮件：@sina.com".getBytes();
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] cipherText = cipher.doFinal(plainText);
        
        //解密
        PublicKey publicKey2 = parsePublicKey(publicKeyBase64);
        PrivateKey privateKey2 = parsePrivateKey(privateKeyBase64);
        // The same cipher is re-initialised for decryption with the key parsed back from text, so
        // a correct result shows the encoded form round-trips.
        cipher.init(Cipher.DECRYPT_MODE, privateKey2);
        plainText = cipher.doFinal(cipherText);
 
        String publicKeyBase642 = encodeKey(publicKey2);
        System.out.println("public:/n" + publicKeyBase642);
 
        String privateKeyBase642 = encodeKey(privateKey2);
        System.out.println("private:/n" + privateKeyBase642);
 
        String text = new String(plainText);
        System.out.println(text);
    }
}
