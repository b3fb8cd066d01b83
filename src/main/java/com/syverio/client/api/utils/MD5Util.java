/*
 * Reads the file in 8192-byte chunks into an MD5 digest, so large files are never held whole in
 * memory, then turns the digest into hex with XGHelpUtils.
 */
package com.syverio.client.api.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Util {
    /** Lowercase hex MD5 of the file's bytes, or null when there is no such file. */
    public static String md5(File file) {
        // Covers a null file, a missing path and a directory.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Only the n bytes that were read are hashed, not the whole buffer.
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            return XGHelpUtils.bytesToHexString(digest.digest()).toString();
        } catch (Exception e) {
            XGLog.e("md5 of " + file + " failed", e);
            return null;
        }
    }
}
