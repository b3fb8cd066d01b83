/*
 * Static helpers shared across the SDK: app identifiers from manifest metadata, package and
 * version info, a latched device id, a daily-cached channel lookup, and reflection, file, URL and
 * hashing utilities. Many read the global ContextHodler.context, so it should be set before they
 * run. Failures are mostly caught and turned into empty strings, null or false rather than
 * exceptions.
 */
package com.tencent.wegame.opensdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.wegame.opensdk.protocol.GetChannelInfoProtocol;
import com.tencent.wegame.opensdk.protocol.ProtocolCallback;
import com.tencent.wegame.opensdk.storage.DataStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import org.json.JSONObject;

public class Util {
    /**
     * Each getter below returns its field when non-null and otherwise reads manifest metadata on
     * that call.
     */
    private static String appId = null;
    private static String appKey = null;
    private static String qqAppId = null;
    private static String wxAppId = null;
    private static String redirectUrl = null;
    /**
     * deviceId and deviceIdReady latch the value on the first getDeviceId call that has a non-null
     * context.
     */
    private static String deviceId = "";
    private static boolean deviceIdReady = false;

    /**
     * Ignores the context and returns false.
     */
    public static boolean isDebugMode(Context context) {
        return false;
    }

    public static String getAppId(Context context) {
        // An absent key yields an empty string, so callers should treat empty as unset.
        return appId == null ? readMetaData(context, "wga_appid") : appId;
    }

    public static String getWxAppId(Context context) {
        return wxAppId == null ? readMetaData(context, "wx_appid") : wxAppId;
    }

    public static String getQqAppId(Context context) {
        return qqAppId == null ? readMetaData(context, "qq_appid") : qqAppId;
    }

    public static String getAppKey(Context context) {
        return appKey == null ? readMetaData(context, "wga_app_key") : appKey;
    }

    public static String getRedirectUrl(Context context) {
        return redirectUrl == null ? readMetaData(context, "wga_redirect_url") : redirectUrl;
    }

    public static synchronized String getAppName(Context context)
    {
        String applicationName = "";
        if(context == null )
        {
            return applicationName;
        }
        try {

            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // labelRes is 0 when the manifest label is a literal string; getString then throws,
            // which is caught and leaves the name empty.
            int stringId = packageInfo.applicationInfo.labelRes;
            applicationName = context.getResources().getString(stringId);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return applicationName;
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionCode(Context context) {
        if (context == null) {
            return "";
        }
        String versionCode = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // The integer becomes text, e.g. 42 gives "42"; any failure leaves an empty string.
            int code = info.versionCode;
            versionCode += "" + code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getPackageName(Context context) {
        String packageName = "";
        if (context == null) {
            return packageName;
        }
        packageName += context.getPackageName();
        return packageName;

    }

    /**
     * 获取deviceid，未设置时使用默认值
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // A null context returns empty before the latch, so it does not fix the value.
        if (context == null) {
            return "";
        }
        if(deviceIdReady)
        {
            return deviceId;
        }

        // The first call substitutes a fixed default when empty; once the flag is set, later calls
        // return the same value unchecked.
        if(TextUtils.isEmpty(deviceId)){
            deviceId = "00000000";
        }
        deviceIdReady = true;
        return deviceId;

    }

    /**
     * Hands channel JSON to listener, preferring a copy cached under a key of bizquest and the
     * debug flag when stored today, else requesting it and caching a good reply. The listener may
     * run synchronously from the cache or later from the request callback.
     */
    public static void fetchRegChannel(String wgOpenId, String bizquest, final ProtocolCallback listener){
        Log.debug("getRegChannelJson","getRegChannelJson");
        // Day stamp is year_month_day with Calendar's zero-based month plus one and no zero
        // padding.
        final String today = Calendar.getInstance().get(Calendar.YEAR) + "_" + (Calendar.getInstance().get(Calendar.MONTH) + 1)
                + "_" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // Prefixing empty text turns a null stored value into the text null, which JSONObject
        // rejects, so the catch falls through to the request.
        String cacheJson = "" + (String) DataStorage.get(ContextHodler.context, "REGCHANNEL_JSON_KEY_" + bizquest + "_" + WGAConfig.debugMode, String.class);
        try {
            JSONObject jsonObject = new JSONObject(cacheJson);
            String cacheDay = jsonObject.optString("cache_day");
            if (TextUtils.equals(today, cacheDay)) {
                if (listener != null) {
                    listener.onSuccess(jsonObject);
                }
                Log.debug("getRegChannelJson","cacheJson = " + cacheJson);
                return;
            }
        } catch (Exception e) {}
        Log.debug("getRegChannelJson","GetChannelInfoProtocol");
        String deviceId = getDeviceId(ContextHodler.context);
        GetChannelInfoProtocol getChannelInfoProtocol = new GetChannelInfoProtocol(wgOpenId, deviceId);
        getChannelInfoProtocol.request(new ProtocolCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.debug("getRegChannelJson","GetChannelInfoProtocol onSuccess = " + jsonObject);
                // A null reply, or one whose error field is the text error, goes to this
                // callback's own onFail with code -1.
                if (jsonObject == null || TextUtils.equals("error", jsonObject.optString("error"))) {
                    onFail(-1, "error");
                } else {
                    if (listener != null) {
                        // The listener receives the same object that gets cache_day afterwards,
                        // and storing happens only after it returns.
                        listener.onSuccess(jsonObject);
                    }
                    try {
                        jsonObject.put("cache_day", today);
                    } catch (Exception e) {}
                    DataStorage.put(ContextHodler.context, "REGCHANNEL_JSON_KEY_" + bizquest+ "_" + WGAConfig.debugMode, jsonObject.toString());
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.debug("getRegChannelJson","GetChannelInfoProtocol onFail errCode = " + errCode + " errMsg = " + errMsg );
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Falls back to the device id when the JSON is null or the field is missing or empty.
     */
    public static String getLastMonthChannel(JSONObject regChannelJson) {
        String lastMonthChannel = regChannelJson != null ? regChannelJson.optString("last_month_channel") : "";
        if(TextUtils.isEmpty(lastMonthChannel)){
            lastMonthChannel = getDeviceId(ContextHodler.context);
        }
        return lastMonthChannel;
    }

    /**
     * Joins the given deviceId, packageName, a platform tag and the stored device id with hyphens,
     * then a fixed prefix, app id and regChannel; e.g. d, p, r with stored id X and app id A give
     * d-p-android-X- then the prefix, A, underscore, r.
     */
    public static String buildChannelId(String deviceId, String packageName, String regChannel) {
        return deviceId + "-"
                + packageName + "-"
                + "android-"
                + getDeviceId(ContextHodler.context) + "-"
                + "wegame_m_" + getAppId(ContextHodler.context) + "_"
                + regChannel;
    }


    /**
     * Finds a method declared directly on the named class with exact parameter types; the Class
     * passed as receiver is ignored for static methods. Any failure is logged and yields null, as
     * does a void method.
     */
    public static Object invokeStaticMethod(String fullClassName, String methodName, Class<?>[] paramsTypes, Object[] params){
        Object ret = null;
        try {
            Class<?> objClass = Class.forName(fullClassName);
            Method m = objClass.getDeclaredMethod(methodName, paramsTypes);
            ret = m.invoke(objClass, params);
        } catch (Exception e){
            e.printStackTrace();
            Log.error("invokeMethod",e.toString());
        }
        return ret;
    }

    /**
     * Null or empty name or null context give false; an unknown package throws
     * NameNotFoundException, leaving packageInfo null.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        if (packagename == null || packagename.isEmpty() || context == null) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException ex) {}
        return (packageInfo != null);
    }

    private static String readMetaData(Context context, String name) {
        try {
            Object value = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA)
                    .metaData.get(name);
            // Non-string values become text, e.g. 123 gives "123"; a missing key, missing metadata
            // bundle or lookup failure gives an empty string.
            return value == null ? "" : value + "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Matches by toString ignoring case and returns the first hit or null; enumType must be an
     * enum class.
     */
    public static <T> T getEnumByName(String name, Class<T> enumType) {
        T[] arr = enumType.getEnumConstants();
        for(T v : arr) {
            if(v.toString().equalsIgnoreCase(name)) {
                return v;
            }
        }
        return null;
    }

    /**
     *
     * <br/>功能描述:读取url内容
     * <br/>@param urlStr
     * <br/>@return
     */
    public static String readUrlContent(String urlStr) {
        StringBuilder topic = new StringBuilder();
        InputStream input = null;
        InputStreamReader read = null;
        BufferedReader bufferedReader = null;
        try {
            URL url = new URL(urlStr);
            URLConnection urlConnection = url.openConnection();
            input = urlConnection.getInputStream();
            read = new InputStreamReader(input, "utf-8");
            bufferedReader = new BufferedReader(read);
            String nextLine  = "";
            while ((nextLine = bufferedReader.readLine())!= null) {
                // Each line gets a leading newline, so lines a and b give newline, a, newline, b.
                topic.append("\n");
                topic.append(nextLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return topic.toString();
    }

    /**
     * 创建文件，必要时先创建父目录
     *
     * @return 文件已存在或创建成功时为 true
     */
    public static boolean createFile(File file) throws IOException {
        if (null == file) {
            return false;
        }

        if (file.exists()) {
            return true;
        }

        File parent = file.getParentFile();

        if (null != parent) {
            // mkdirs also returns false when the directory already exists, so this log alone does
            // not mean failure; createNewFile throws IOException if the parent is still missing.
            boolean result = parent.mkdirs();
            // Log result.
            if (!result) {
                Log.error(
                        "Algorithm",
                        "FileUtils unCompress mkdirs fail . file = "
                                + file.getAbsolutePath()
                );
            }
        } else {
            Log.error(
                    "Algorithm",
                    "FileUtils parent == null .file = "
                            + file.getAbsolutePath()
            );
        }

        return file.createNewFile();

    }

    public static byte[] sha256(String text) {
        byte[] result = null;
        if (null == text) {
            return null;
        }
        // Characters outside ASCII are encoded as question marks before hashing.
        result = text.getBytes(Charset.forName("US-ASCII"));
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(result);
            result = md.digest();
        } catch (NoSuchAlgorithmException e) {
            // ignore
            e.printStackTrace();
            
        }
        return result;
    }
    /**
     * Lowercase hex of the MD5 digest, two characters per byte, 32 in all, or empty on error.
     */
    private static String md5Hex(byte[] bytes) {
        final char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] t = messageDigest.digest();
            char[] str = new char[t.length * 2];
            int k = 0;
            for (int i = 0; i < t.length; i++) {
                byte byte0 = t[i];
                // The byte widens to a sign-extended int, but the mask keeps four bits, e.g. byte
                // -1 gives f then f.
                str[k++] = hex[byte0 >>> 4 & 0xf];
                str[k++] = hex[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Concatenates paramsUrl (skipped when null), the decimal time, sessionKey (null appends the
     * text null) and a fixed salt, then keeps MD5 hex characters at indexes 1 through 8 as eight
     * bytes.
     */
    public static byte[] sign(String paramsUrl, int unix_time, String sessionKey) {
        StringBuffer stringBuffer = new StringBuffer();
        if (paramsUrl != null) {
            stringBuffer.append(paramsUrl);
        }
        stringBuffer.append(unix_time);
        stringBuffer.append(sessionKey);
        stringBuffer.append("YOUR_SIGN_SALT");

        return md5Hex(stringBuffer.toString().getBytes()).substring(1, 9).getBytes();
    }
}
