/*
 * Stores and reads small strings in encrypted form for DataStorage: encrypt runs DES over the
 * string's bytes and returns the result as lowercase hex, and decrypt reverses both steps. getKey
 * turns any string into an 8-byte DES key. getDeviceUuid makes a per-install identifier once,
 * saves it in its own preferences file and returns the saved value after that; DataStorage uses it
 * as the key for both directions, so the two calls must see the same value.
 */
package com.tencent.wegame.opensdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.Key;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES {

    /**
     * Each byte becomes exactly two lowercase hex digits, so the output is twice the input length;
     * for example byte 0x0A gives "0a" and byte -1 (255 after masking) gives "ff".
     */
    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder(2 * buf.length);
        for (byte aBuf : buf) {
            int i = aBuf & 0xff;
            if (i < 0x10) {
                result.append("0");
            }
            result.append(Integer.toHexString(i));
        }
        return result.toString();
    }

    /**
     * Returns null when either argument is null and "" when the cipher throws, so callers cannot
     * tell a failure from an empty result.
     */
    public static String encrypt(String message, String key) {
        if (message == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
            return toHex(cipher.doFinal(message.getBytes()));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Expects the hex form that encrypt produces, under the same key; a wrong key, bad hex or bad
     * padding is caught and turned into "".
     */
    static String decrypt(String message, String key) {
        if (message == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, getKey(key));
            byte[] bytes = cipher.doFinal(hexToBytes(message));
            return new String(bytes);
        } catch (Exception e) {
            return "";
        }
    }

    // uses the first 8 bytes of the string as the DES key, zero-padded
    private static Key getKey(String strKey) {
        byte[] originKey = strKey.getBytes();
        byte[] resultKey = new byte[8];
        // Bytes past the eighth are ignored, so two keys that share their first eight bytes
        // encrypt alike.
        for(int i = 0; i < originKey.length && i < 8; i++) {
            resultKey[i] = originKey[i];
        }
        return new SecretKeySpec(resultKey, "DES");
    }

    /**
     * Reads two characters at a time as one base-16 byte, for example "0aff" gives {10, -1}; the
     * cast keeps only the low 8 bits.
     */
    private static byte[] hexToBytes(String data) {
        byte[] bytes = data.getBytes();
        int len = bytes.length;
        byte[] ret = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            String tmp = new String(bytes, i, 2);
            ret[i / 2] = (byte) Integer.parseInt(tmp, 16);
        }
        return ret;
    }

    static String getDeviceUuid(Context context) {
        SharedPreferences info = context.getSharedPreferences(context.getPackageName() + "_device_uuid", Context.MODE_PRIVATE);
        String deviceUuid = info.getString("device_uuid", null);
        // Only the first call for a package makes a value; commit writes it synchronously so later
        // calls, and values already encrypted with it, see the same key.
        if (deviceUuid == null) {
            // The hash masked to 32 unsigned bits lies between 0 and 4294967295, at most ten
            // digits, so "%010d" always yields exactly ten; a hash of -1 gives 4294967295.
            deviceUuid = "666666"
                    + String.format(Locale.ROOT, "%010d", (UUID.randomUUID().toString().hashCode()) & 0x00000000FFFFFFFFL);
            info.edit().putString("device_uuid", deviceUuid).commit();
        }
        return deviceUuid;
    }
}
