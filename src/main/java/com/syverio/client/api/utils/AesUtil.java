package com.syverio.client.api.utils;

import android.util.Base64;

import com.fenredor.data.client.utils.EncryptUtil;

/** AES (the data client's EncryptUtil: ECB, PKCS5, key cut or zero-padded to 16 bytes), as Base64. */
public class AesUtil {
    public static String encrypt(String data, String key) throws Exception {
        return Base64.encodeToString(EncryptUtil.encrypt(data, key), Base64.NO_WRAP);
    }
}
