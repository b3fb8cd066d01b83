package com.syverio.gpm.encrypt;

import com.fenredor.data.client.utils.EncryptUtil;
import com.syverio.client.api.utils.XGHelpUtils;

import java.nio.charset.StandardCharsets;

/** GPM bodies: AES with the app key (the data client's EncryptUtil); requests signed with HMAC-SHA1. */
public class GpmEncryptUtils {
    public static byte[] encrypt(byte[] data, String appKey) throws Exception {
        return EncryptUtil.encrypt(data, appKey);
    }

    public static byte[] deEncrypt(byte[] data, String appKey) throws Exception {
        return EncryptUtil.decrypt(data, appKey);
    }

    /** HMAC-SHA1 of "path\nts\ngid" with the app key, or null when it cannot be made (no key). */
    public static byte[] getSign(String appKey, String path, String ts, String gid) {
        try {
            return XGHelpUtils.HmacSHA1Encrypt((path + "\n" + ts + "\n" + gid).getBytes(StandardCharsets.UTF_8), appKey);
        } catch (Exception e) {
            return null;
        }
    }
}
