/*
 * Encrypts and decrypts short strings with AES in CBC mode. A fresh random 16-byte IV is packed in
 * front of the ciphertext and the whole is Base64-encoded, so decrypting needs only the key and
 * the stored string. Both methods turn every failure into an empty string instead of throwing.
 */
package com.ls.bs.android.xiex.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存数据（token、手机号）的 AES 加解密。
 * 密文 = Base64(16字节IV + AES/CBC/PKCS5Padding 密文)
 */
public class AESUtils {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	/**
	 * 加密保存；key 或内容为空时返回 ""
	 */
	public static String doSavePwd(String key, String plain) {
		if (StringUtil.isEmpty(key) || plain == null || plain.length() == 0) {
			return "";
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A new random IV per call makes the same text encrypt to different output each time.
			// getSavePwd reads it back from the first 16 bytes.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, toKey(key), new IvParameterSpec(iv));
			byte[] enc = cipher.doFinal(plain.getBytes("UTF-8"));
			// Bytes 0 to 15 hold the IV and the rest holds the ciphertext. NO_WRAP keeps the
			// Base64 on one line.
			byte[] out = new byte[IV_LENGTH + enc.length];
			System.arraycopy(iv, 0, out, 0, IV_LENGTH);
			System.arraycopy(enc, 0, out, IV_LENGTH, enc.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 解密；key 或密文为空、密文无法解密时返回 ""
	 */
	public static String getSavePwd(String key, String cipherText) {
		if (StringUtil.isEmpty(key) || StringUtil.isEmpty(cipherText)) {
			return "";
		}
		try {
			byte[] data = Base64.decode(cipherText, Base64.NO_WRAP);
			// Input of 16 bytes or fewer cannot hold both an IV and a cipher block.
			if (data.length <= IV_LENGTH) {
				return "";
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, toKey(key), new IvParameterSpec(data, 0, IV_LENGTH));
			byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			// Bad Base64, a wrong key and bad padding all end here.
			return "";
		}
	}

	/** 16字节的 key 直接使用，其它长度取其 MD5 得到16字节 */
	private static SecretKeySpec toKey(String key) throws Exception {
		byte[] raw = key.getBytes("UTF-8");
		// A 16-byte key becomes an AES-128 key as it is. Any other length is hashed with MD5,
		// whose digest is also 16 bytes, so a 20-character key still gives AES-128.
		if (raw.length != 16) {
			raw = MessageDigest.getInstance("MD5").digest(raw);
		}
		return new SecretKeySpec(raw, "AES");
	}
}
