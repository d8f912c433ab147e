/*
 * Hashes a string's UTF-8 bytes with MD5 and spells the 16 digest bytes as 32 lowercase hex
 * digits.
 */
package com.dorvevio.android.utils.wyjc;

import java.security.MessageDigest;

public class StringUtil {

	/**
	 * 32 位小写 MD5
	 */
	public static String getMD5Str(String str) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff stops a negative byte from sign-extending, so -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
