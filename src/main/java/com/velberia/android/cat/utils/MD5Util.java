/*
 * Computes MD5 digests and renders them as upper-case hex. md5Hex chains digest and toHexString,
 * and returns null when no MD5 provider is available.
 */
package com.velberia.android.cat.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要生产工具类
 */
public class MD5Util {

	// 转换十六进制字符串时使用的字符集合
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
		'7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * 将字节数组转换为十六进制字符串
	 * 
	 * @param p_bs
	 *            字节数组
	 */
	public static String toHexString(byte[] p_bs) {
		int size = p_bs.length;

		char str[] = new char[size * 2];

		byte b;
		int k = 0;
		for (int i = 0; i < size; i++) {
			b = p_bs[i];
			// Writes two characters per byte, high nibble first; the mask after the unsigned shift
			// drops sign extension, so byte 0xAB (-85) gives 'A' then 'B'.
			str[k++] = hexDigits[b >>> 4 & 0xf];
			str[k++] = hexDigits[b & 0xf];
		}

		return new String(str);
	}

	/**
	 * 计算字符串的 MD5 摘要，摘要以十六进制字符串表示
	 * @param p_source 源字符串
	 */
	public static String md5Hex(String p_source) {
		// Encodes with the platform default charset, so the digest of non-ASCII input depends on
		// that charset.
		byte[] sourceBytes = p_source.getBytes();
		byte[] md5Bytes = digest(sourceBytes, sourceBytes.length);
		if (md5Bytes != null) {
			return toHexString(md5Bytes);
		}
		return null;

	}

	/**
	 * 计算 MD5
	 * 摘要，返回原始的字节数组
	 * 
	 * @param p_source
	 */
	public static byte[] digest(byte[] p_source, int p_sourceSize) {
		MessageDigest digester = null;

		try {
			digester = MessageDigest.getInstance("MD5");
			digester.update(p_source, 0, p_sourceSize);
			return digester.digest();
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
		}

		return null;
	}
}
