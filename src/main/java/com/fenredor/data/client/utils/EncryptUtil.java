/*
 * Encrypts and decrypts bytes with AES in ECB mode with PKCS5 padding, using a 16-byte key built
 * from an app key string. The String overloads turn text into bytes with the platform default
 * charset. All four entry points go through encryptDecypt.
 */
package com.fenredor.data.client.utils;

import java.io.IOException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
	/** 算法/模式/填充 **/
	private static final String AES_SPECIFIC = "AES/ECB/PKCS5Padding";
	private static final String AES="AES";
	private static final int AES_KEY_LENGTH=128;
	
	public static byte[] decrypt(String data,String appKey) throws IOException, Exception {
		if(data==null){
			return null;
		}
		return encryptDecypt(data.getBytes(), appKey, Cipher.DECRYPT_MODE);
	}
	public static byte[] encrypt(String data,String appKey) throws Exception {
		return encryptDecypt(data.getBytes(), appKey, Cipher.ENCRYPT_MODE);
	}
	private static byte[] encryptDecypt(byte[] data, String appKey, int mode) throws Exception {

		SecretKeySpec secretKeySpec=getSecretKeySpec(appKey);
		// Builds a new spec from the same 16 bytes, so the cipher always gets an AES key of that
		// length.
		SecretKeySpec validKeySpec=new SecretKeySpec(secretKeySpec.getEncoded(), AES);
		Cipher cipher = Cipher.getInstance(AES_SPECIFIC);
		cipher.init(mode, validKeySpec);
		return cipher.doFinal(data);
	}
	// key bytes truncated or zero-padded to 16 bytes
	private static SecretKeySpec getSecretKeySpec(String appKey) {
		byte[] validKey=new byte[AES_KEY_LENGTH/8];
		Arrays.fill( validKey, (byte)0 );
		byte[] appKeyBytes = appKey.getBytes();
		// Example: a 3-byte key keeps its 3 bytes followed by 13 zero bytes, and a 20-byte key
		// keeps only its first 16 bytes.
		System.arraycopy( appKeyBytes, 0, validKey, 0,
				appKeyBytes.length< validKey.length?appKeyBytes.length: validKey.length );
		return new SecretKeySpec(validKey, AES);
	}
	public static byte[] decrypt(byte[] data, String appKey) throws Exception {
		return encryptDecypt(data, appKey, Cipher.DECRYPT_MODE);
	}

	public static byte[] encrypt(byte[] data, String appKey) throws Exception {
		return encryptDecypt(data, appKey, Cipher.ENCRYPT_MODE);
	}
	
	 
}
