/*
 * Static helpers for an SDK client. They cover HMAC-SHA1 request signing, numeric string
 * comparison, file copying and lookup in private app directories, file-name checks for SDK
 * packages, reflective field reads and small SharedPreferences reads and writes. For signing,
 * addParam collects the non-empty values first. generateSignRequestContent then URL-encodes the
 * list and calls getSign. getSign sorts the list by name, joins name=value pairs and hashes them
 * through HmacSHA1EncryptByte and bytesToHexString.
 */
package com.syverio.client.api.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class XGHelpUtils {
    private static final String ENCODING = "UTF-8";
    private static final String MAC_NAME = "HmacSHA1";
    /**
     * Produces a 14-digit timestamp; Locale.US keeps the digits ASCII whatever the device locale.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    public static byte[] HmacSHA1Encrypt(byte[] encryptByte, String encryptKey)
            throws Exception {
        // The key string's UTF-8 bytes are used directly as the HMAC-SHA1 key; the result is the
        // 20-byte raw digest.
        byte[] secret = encryptKey.getBytes(ENCODING);
        SecretKeySpec signingKey = new SecretKeySpec(secret, MAC_NAME);
        Mac mac = Mac.getInstance(MAC_NAME);
        mac.init(signingKey);
        //完成 Mac 操作
        byte[] rawHmac = mac.doFinal(encryptByte);
        return rawHmac;
    }

    public static String HmacSHA1EncryptByte(String signData, String appKey)
            throws Exception {

        // Returns the digest as 40 lowercase hex characters, two per byte.
        return bytesToHexString(HmacSHA1Encrypt(signData.getBytes(ENCODING),
                appKey)).toString();
    }

    public static void addParam(final List<NameValuePair> params,
                                final String key, final String value) {
        // Null or empty values are dropped, so they appear neither in the request body nor in the
        // signed string.
        if (!TextUtils.isEmpty(value)) {
            params.add(new BasicNameValuePair(key, value));
        }
    }

    public static StringBuilder bytesToHexString(byte[] bytesArray) {
        if (bytesArray == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytesArray) {
            // For a negative byte, %02x prints its unsigned value, so the bytes 0x0a and (byte)
            // 0xff give "0aff".
            String hv = String.format("%02x", b);
            sb.append(hv);
        }

        return sb;
    }


    public static int compare(String str1, String str2) {

        // BigDecimal compares by value: "2.50" against "2.5" gives 0, and "10" against "9" gives
        // 1.
        if (isNum(str1) && isNum(str2)) {
            int comparison = new BigDecimal(str1).compareTo(new BigDecimal(str2));
            if (comparison == 0)
                return 0;

            if (comparison > 0)
                return 1;

            return -1;
        }

        // Returns -1 whenever either string fails isNum, including null.
        return -1;
    }


    public static boolean compareMoreThanTwoDay(long lastTime) {

        long now = System.currentTimeMillis();
        // Two days are 172,800,000 ms, which fits in an int, so the product does not overflow. A
        // lastTime in the future gives false.
        return (now - lastTime) >= (1000 * 60 * 60 * 24 * 2);
    }


    public static void copyFile(String oldFilePath, String newFilePath) {
        InputStream inStream = null;
        FileOutputStream fs=null;
        try {
            File oldFile = new File(oldFilePath);
            // A missing source file leaves the destination untouched, and an existing destination
            // is overwritten. Errors are printed and swallowed, so callers cannot tell whether the
            // copy succeeded.
            if (oldFile.exists()) {
                inStream = new FileInputStream(oldFilePath);
                fs = new FileOutputStream(newFilePath);
                // Copies in 5 KB chunks, writing only the bytes each read returned.
                byte buffer[] = new byte[5 * 1024];
                int byteRead;
                while ((byteRead = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteRead);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static String generateSignRequestContent(List<NameValuePair> nvps)
            throws Exception {
        // The body keeps the caller's order because it is formatted before getSign sorts the list
        // in place. The signature appended at the end covers the raw, unencoded values, and its
        // hex text needs no encoding.
        String md5 = URLEncodedUtils.format(nvps, ENCODING);

        String sign = getSign(nvps);
        md5 += "&sign=" + sign;

        return md5;
    }

    public static String getAndroidSDKVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppName(Context ctx, String packageName) {
        SharedPreferences sp = ctx
                .getSharedPreferences("AppName", Context.MODE_PRIVATE);
        // Returns "" when no name was saved for this package.
        return sp.getString(packageName, "");
    }

    public static boolean getOptAppName(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("AppOptName",
                Context.MODE_PRIVATE);
        return sp.getBoolean("opt", false);
    }

    public static String getSign(List<NameValuePair> params) throws Exception {
        // Sorts the caller's list in place by name only. Collections.sort is stable, so duplicate
        // names keep their relative order. Example: b=2, a=1 are signed as "a=1&b=2".
        Collections.sort(params, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair lhs, NameValuePair rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            NameValuePair nameValuePair = params.get(i);
            builder.append(nameValuePair.getName());
            builder.append("=");
            // A null value is appended as the text "null"; lists built through addParam contain
            // none.
            builder.append(nameValuePair.getValue());
            if (i < params.size() - 1) {
                builder.append("&");
            }
        }
        // Keyed with the value returned by XGInfo.getXGAppKey().
        return HmacSHA1EncryptByte(builder.toString(), XGInfo.getXGAppKey());
    }

    public static File getXGDir(Context context, String apkKey) {
        if (context == null || apkKey == null) {
            return null;
        }
        // getDir creates the directory under the app's private data if it does not exist yet.
        File file = context.getDir(apkKey, Context.MODE_PRIVATE);
        return file;
    }

    public static File getXGFile(Context context, String apkKey, String apkname) {
        if (context == null || apkKey == null) {
            return null;
        }
        // Builds the path only; the file itself is neither created nor checked.
        File file = new File(context.getDir(apkKey, Context.MODE_PRIVATE), apkname);
        return file;
    }

    public static InputStream inputStream(File file) {

        if (file == null) {
            return null;
        }
        FileInputStream inputStream = null;
        try {
            // Returns null for a null file and also for a missing one, logging the latter. The
            // caller owns the returned stream and must close it.
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            XGLog.e("file not found ", e);
        }
        return inputStream;
    }

    public static boolean isContainFile(Context context, String apkKey) {
        File sdkDir = getXGDir(context, apkKey);

        // True only when the private directory for apkKey holds at least one entry.
        if (sdkDir != null && sdkDir.listFiles().length > 0) {
            return true;
        }

        return false;
    }

    /**
     * 判断文件是不是xgsdk的安装包或配置文件
     */
    public static boolean isExitFile(String fileName, String apkKey) {
        boolean isExitFile = false;
        if (fileName == null || apkKey == null) {
            return isExitFile;
        }
        // apkKey chooses the name prefix. The sdk_config.properties match applies only when apkKey
        // is neither "channel" nor "data".
        if ("channel".equals(apkKey)) {
            isExitFile = fileName.startsWith("syverio-channel")
                    && fileName.endsWith(".apk");
        } else if ("data".equals(apkKey)) {
            isExitFile = fileName.startsWith("syverio-data")
                    && fileName.endsWith(".apk");
        } else if ("sdk_config.properties".equals(fileName)) {
            isExitFile = true;
        }
        return isExitFile;
    }


    public static boolean isExitUpgradeFile(String fileName, String apkKey) {
        boolean isExitFile = false;
        if (fileName == null || apkKey == null) {
            return isExitFile;
        }
        // Works like isExitFile but with an "upgrade_" prefix and no properties-file case.
        if ("channel".equals(apkKey)) {
            isExitFile = fileName.startsWith("upgrade_syverio-channel")
                    && fileName.endsWith(".apk");
        } else if ("data".equals(apkKey)) {
            isExitFile = fileName.startsWith("upgrade_syverio-data")
                    && fileName.endsWith(".apk");
        }
        return isExitFile;
    }

    public static boolean isHadBeenAgree(Context context) {
       // A stored agreement time of 0 counts as never agreed.
       return XGSharePreferenceUtils.getInstance(context).getLongValue("agreeXgPrivacyTime")!=0L;
    }

    public static boolean isNotAgreeLatestXgPrivacy(Context context,Long timestamp) {
        // True when the given timestamp is newer than the stored agreement time, so an agreement
        // recorded before it counts as outdated.
        return timestamp>XGSharePreferenceUtils.getInstance(context).getLongValue("agreeXgPrivacyTime");
    }

    public static boolean isNum(String str) {
        // Accepts digits with an optional fractional part: "12", "12." and "12.5" match, while
        // ".5", "-1" and "1e3" do not.
        return (str != null) && !"".equals(str) && str.matches("^[0-9]+(\\.[0-9]*)?$");
    }

    public static Object loadFieldClass(ClassLoader dcl, String fullClassName, String fieldName) {
        Object instance = null;
        if (dcl != null && fullClassName != null) {
            try {
                Class clazz = dcl.loadClass(fullClassName);
                // Reads a public field by reflection; for a static field the object argument is
                // ignored. A missing class logs a warning and any other failure logs an error;
                // both return null.
                instance = clazz.getField(fieldName).get(clazz);
            } catch (ClassNotFoundException e) {
                XGLog.w("can not find class " + fullClassName);
            } catch (Exception e) {
                XGLog.e("can not create instance for class " + fullClassName, e);
            }
        }
        return instance;
    }


    public static void saveAppName(Context ctx, String packageName, String appName) {
        SharedPreferences sp = ctx
                .getSharedPreferences("AppName", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(packageName, appName);
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        ed.commit();
    }


    public static void saveOptAppName(Context ctx, boolean optName) {
        SharedPreferences sp = ctx.getSharedPreferences("AppOptName",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // Stored under the key "opt" in the "AppOptName" file, which getOptAppName reads back with
        // a default of false.
        ed.putBoolean("opt", optName);
        ed.commit();
    }
}
