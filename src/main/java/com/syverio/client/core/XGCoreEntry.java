/*
 * Offers one lazily created shared instance whose methods a host calls with its Activity to open a
 * chat-group join link, report that join to a backend, detect which optional modules are on the
 * classpath, read a download URL from stored config, and copy a picture into the gallery. The
 * group key and group id are each read first from a JSON params string and, when that yields
 * nothing, from the "qqGroup" object inside the JSON config stored in shared preferences under
 * "syverio_config_key". A join runs joinQQGroup, then doJoinQQGroup, which sends its report only
 * after the link's Activity has started. savePictureToAlbum picks a direct-file path or a
 * MediaStore path by API level and streams the bytes through copy.
 */
package com.syverio.client.core;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.syverio.client.api.utils.HttpUtils;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.RUtils;
import com.syverio.client.core.utils.ToastUtil;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.api.utils.XGSharePreferenceUtils;
import com.syverio.client.core.service.AuthService;
import com.syverio.client.core.utils.HttpHelpUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class XGCoreEntry {

    /**
     * core 组件单独定义的版本号
     */
    public final static String SYVERIO_CORE_VERSION = "1.0.4";

    /**
     * Produces the "ts" report field as 14 digits with no separators; Locale.US keeps the digits
     * ASCII whatever the device locale is.
     */
    public final static SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed object rather than a half-initialized one.
     */
    private volatile static XGCoreEntry instance;

    /**
     * The outer null check skips the lock once the instance exists, and the inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static XGCoreEntry getInstance() {
        if (instance == null) {
            synchronized (XGCoreEntry.class) {
                if (instance == null) {
                    instance = new XGCoreEntry();
                }
            }
        }
        return instance;
    }

    /**
     * 加群接口，目前只分发到qq群
     *
     * @param activity
     * @param params   customParams：
     *                 qq群key时，需要 "key"，qq群号时，需要"group"；"key" 没有或者解析失败则从config里读取
     * @return params 中没有 key 时总是返回 true
     */
    public boolean joinQQGroup(Activity activity, String params) {
        XGLog.d("XGCoreEntry joinQQGroup customParams : " + params);
        // Yields "" when params is null, is not JSON, or lacks "key", because every parse failure
        // is swallowed.
        String qqKey = getQQKeyFromParams(params);
        // When params gave no key, the outcome of the config-key attempt is thrown away and true
        // is returned even if the config also has no key or the launch fails; only the params-key
        // path returns the real result.
        if (TextUtils.isEmpty(qqKey)) {
            qqKey = getQQKeyFromConfig(activity);
            doJoinQQGroup(activity, qqKey, params);
            return true;
        }
        return doJoinQQGroup(activity, qqKey, params);
    }

    /**
     * qq群加群的具体操作
     *
     * @param activity
     * @param qqKey
     * @param params   保留params是为了监测后台加群数据
     * @return
     */
    private boolean doJoinQQGroup(Activity activity, String qqKey, String params) {
        // An empty key launches nothing and sends no report.
        if (TextUtils.isEmpty(qqKey)) {
            XGLog.i("qq key is empty");
            return false;
        }
        Intent intent = new Intent();
        // The key is appended unencoded as the last query value of the encoded join page carried
        // by the deep link, so it must already be URL-safe.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + qqKey));
        try {
            // If no installed app handles this scheme, startActivity throws and the catch below
            // answers with a toast and false; the report is sent only after a successful start.
            activity.startActivity(intent);
            reportJoinQQGroup(activity, params);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.showNormalToast(activity, "未安装手机QQ或安装的版本不支持");
            return false;
        }
        return true;
    }


    /**
     * 后台交互 为qq群统计加群
     *
     * @param activity
     * @param customParams 为qq群统计 根据params解析qq群出来
     */
    private void reportJoinQQGroup(Activity activity, String customParams) {
        try {
            // Group id lookup mirrors the key lookup: the params "group" value first, then the
            // config value, and "" if neither exists.
            String groupId = getQQGroupIdFromParams(customParams);
            if (TextUtils.isEmpty(groupId)) {
                groupId = getQQGroupIdFromConfig(activity);
            }
            XGLog.i("qq group id is:" + groupId);
            XGLog.i(" start reportJoinQQGroup");
            // Fields are collected in a list; getSign is handed the list before the "sign" entry
            // is appended, so any field added after that call is outside what was passed to it.
            LinkedList<NameValuePair> params = new LinkedList<NameValuePair>();
            XGHelpUtils.addParam(params, "xgAppId", XGInfo.getXGAppId());
            XGHelpUtils.addParam(params, "channelId", XGInfo.getChannelId());
            XGHelpUtils.addParam(params, "planId", XGInfo.getXGPlanId());
            XGHelpUtils.addParam(params, "ts", SIMPLE_DATE_FORMAT.format(new Date()));
            XGHelpUtils.addParam(params, "groupId", groupId);
            XGHelpUtils.addParam(params, "deviceId", XGInfo.getXGDeviceId());
            XGHelpUtils.addParam(params, "uid", AuthService.getUid());
            String sign = XGHelpUtils.getSign(params);
            XGHelpUtils.addParam(params, "sign", sign);
            String url = XGInfo.getXGAuthUrl() + "/qq/group/join";
            // The callback only logs the result code and body, so a failed report never changes
            // what doJoinQQGroup returns.
            HttpUtils.executeHttpPost(url, HttpHelpUtils.params2Json(params), true, new IHttpExecuteCallback() {
                @Override
                public void callback(int result, String data) {
                    XGLog.i("reportJoinQQGroup result. code = " + result + " data = " + data);
                }
            });
            XGLog.i("reportJoinQQGroup url = " + url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 检测各可选组件是否存在
     *
     * @return
     * @throws JSONException
     */
    public String getOperationToolInfo() throws JSONException {
        // Each Class.forName probe marks one optional module present or absent, so the result
        // always holds all five keys with booleans, e.g.
        // {"qrcode":true,"share":false,"TPNS":false,"firebase":true,"adjust":false}; a class that
        // is found is also initialized by the call.
        JSONObject jsonObject = new JSONObject();
        try {
            Class.forName("com.syverio.android.scan.activity.ScanRequestActivity");
            jsonObject.put("qrcode", true);
        } catch (ClassNotFoundException e) {
            jsonObject.put("qrcode", false);
        }

        try {
            Class.forName("com.syverio.xgshare.client.XGShareFactory");
            jsonObject.put("share", true);
        } catch (ClassNotFoundException e) {
            jsonObject.put("share", false);
        }

        try {
            Class.forName("com.syverio.message.impl.MessageApplicationHandler");
            jsonObject.put("TPNS", true);
        } catch (ClassNotFoundException e) {
            jsonObject.put("TPNS", false);
        }

        try {
            Class.forName("com.syverio.firebase.analytics.XGFirebaseAnalytics");
            jsonObject.put("firebase", true);
        } catch (ClassNotFoundException e) {
            jsonObject.put("firebase", false);
        }

        try {
            Class.forName("com.syverio.adjust.XGAdjust");
            jsonObject.put("adjust", true);
        } catch (ClassNotFoundException e) {
            jsonObject.put("adjust", false);
        }
        return jsonObject.toString();

    }


    /**
     * 获取 App 下载链接
     *
     * @param activity
     * @return
     */
    public String getAppDownloadUrl(Activity activity) {
        XGLog.i("XGCoreEntry start getAppDownloadUrl");
        // The config is a JSON string stored under "syverio_config_key". When it is missing or
        // empty, "" is returned.
        XGSharePreferenceUtils xgSharePreferenceUtils = XGSharePreferenceUtils.getInstance(activity);
        String configKey = "syverio_config_key";
        String syverioConfig = xgSharePreferenceUtils.getStringValue(configKey);
        String urlStr = "";
        if (TextUtils.isEmpty(syverioConfig)) {
            return urlStr;
        }
        XGLog.d("getAppDownloadUrl config = " + syverioConfig);
        try {
            JSONObject configJson = new JSONObject(syverioConfig);
            String key = "appDownLoadUrl";
            // optString gives "" when "appDownLoadUrl" is absent, and malformed config JSON throws
            // in the constructor, so the empty default is returned as well.
            urlStr = configJson.optString(key);

        } catch (Throwable ignored) {
        }
        return urlStr;
    }

    /**
     * 从前端传参方式传过来的参数中解析qq key
     *
     * @param customParams customParams = {"code":"Code_Evo_Plat_Equipment", "key":"qq key", "group":"qq group id aysnc code" }
     *                     只有这里同时为空的时候才需要去拿config
     * @return
     */
    private String getQQKeyFromParams(String customParams) {
        XGLog.i("getQQKeyFromParams params : " + customParams);
        try {
            // A null or non-JSON string or a missing "key" throws here, and the catch turns every
            // such case into "".
            JSONObject mJsonObject = new JSONObject(customParams);
            String key = "key";
            return mJsonObject.getString(key);
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * 从前端传参方式传过来的参数中解析qq群号
     *
     * @param customParams customParams = {"code":"Code_Evo_Plat_Equipment", "key":"qq key", "group":"qq group id aysnc code" }
     * @return
     */
    private String getQQGroupIdFromParams(String customParams) {
        XGLog.i("getQQGroupIdFromParams params : " + customParams);
        try {
            JSONObject mJsonObject = new JSONObject(customParams);
            String key = "group";
            // Same failure handling as the key lookup: any parse error or a missing "group" falls
            // through to "".
            return mJsonObject.getString(key);
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * 当前端传参中没有 qqKey 参数时，qq Key 从config里取
     *
     * @return
     */
    private String getQQKeyFromConfig(Activity activity) {
        XGLog.i("getQQKeyFromConfig");
        XGSharePreferenceUtils xgSharePreferenceUtils = XGSharePreferenceUtils.getInstance(activity);
        String configKey = "syverio_config_key";
        String syverioConfig = xgSharePreferenceUtils.getStringValue(configKey);
        String qqKey = "";
        if (TextUtils.isEmpty(syverioConfig)) {
            return qqKey;
        }
        try {
            XGLog.d("getQQKey config = " + syverioConfig);
            JSONObject configJson = new JSONObject(syverioConfig);
            String qqKeyKey = "qqGroup";
            // Expects config shaped like {"qqGroup":{"key":...,"group":...}}; a missing "qqGroup"
            // object or "key" throws and leaves the empty default.
            JSONObject qqJson = configJson.getJSONObject(qqKeyKey);
            String key = "key";
            qqKey = qqJson.getString(key);
            return qqKey;
        } catch (Throwable ignored) {
        }
        return qqKey;
    }

    /**
     * 当前端传参中没有 qqGroupId 时，qq GroupId 从config里取
     *
     * @return
     */
    private String getQQGroupIdFromConfig(Activity activity) {
        XGLog.i("getQQGroupIdFromConfig");
        XGSharePreferenceUtils xgSharePreferenceUtils = XGSharePreferenceUtils.getInstance(activity);
        String configKey = "syverio_config_key";
        String syverioConfig = xgSharePreferenceUtils.getStringValue(configKey);
        String qqGroupId = "";
        if (TextUtils.isEmpty(syverioConfig)) {
            return qqGroupId;
        }
        try {
            XGLog.d("getQQKey config = " + syverioConfig);
            JSONObject configJson = new JSONObject(syverioConfig);
            String qqKeyKey = "qqGroup";
            // Reads the same "qqGroup" object as the key lookup, here taking "group"; any missing
            // level yields "".
            JSONObject qqJson = configJson.getJSONObject(qqKeyKey);
            String key = "group";
            qqGroupId = qqJson.getString(key);
            return qqGroupId;
        } catch (Throwable ignored) {
        }
        return qqGroupId;
    }

    /**
     * Takes ownership of both streams and closes them in finally, even when reading or writing
     * throws, e.g. a 40000-byte source needs at least three reads of at most 16384 bytes. Read and
     * write errors still propagate after closing; close errors are only printed. A null ost reads
     * nothing but still closes ist.
     */
    public static void copy(InputStream ist, OutputStream ost) throws IOException {
        try {
            byte[] buffers = new byte[16384];
            int len;
            if (ost != null) {
                while ((len = ist.read(buffers)) != -1) {
                    ost.write(buffers, 0, len);
                }
                ost.flush();
            }
        } finally {
            try {
                if (ost != null) {
                    ost.close();
                }
                if (ist != null) {
                    ist.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 保存图片到相册 兼容了Android Q
     *
     * @param activity    上下文对象
     * @param picturePath 图片路径
     */
    public void savePictureToAlbum(Activity activity, String picturePath) {
        XGLog.i("call XGCoreEntry.savePictureToAlbum(). picturePath = " + picturePath);
        try {
            // One millisecond-timestamp name serves both branches, e.g. 1700000000000.jpg.
            String fileName = System.currentTimeMillis() + ".jpg";
            // Before Q the file is written directly under DCIM/fenredor. From M onward this needs
            // the runtime WRITE_EXTERNAL_STORAGE grant, and below M the grant comes at install.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                //获取权限失败后显示文案提示哪一个的权限没权限
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        XGLog.i("savePictureToAlbum failed for permission.");
                        ToastUtil.showToast(activity, RUtils.getString(activity, "syverio_core_save_picture_to_album_fail_for_permission"));
                        return;
                    }
                }
                File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "fenredor");
                File file = new File(appDir, fileName);
                //创建文件夹
                if (!appDir.exists()) {
                    // The mkdirs result is not checked; if the folder can't be created, opening
                    // the output stream throws and the outer catch shows the failure toast.
                    appDir.mkdirs();
                }
                //保存图片
                FileInputStream fis = new FileInputStream(picturePath);
                FileOutputStream fos;
                try {
                    // If the destination can't be opened, copy is never reached to close the
                    // source, so it is closed here before the error is rethrown to the outer
                    // catch.
                    fos = new FileOutputStream(file);
                } catch (Throwable e) {
                    fis.close();
                    throw e;
                }
                copy(fis, fos);

                //通知图库更新
                ContentValues values = new ContentValues();
                // Registers the written file in MediaStore through its absolute DATA path, then
                // asks the media scanner to scan the returned Uri so the gallery lists it.
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                ToastUtil.showToast(activity, RUtils.getString(activity, "syverio_core_save_picture_to_album_success"));
                XGLog.i("call XGCoreEntry.savePictureToAlbum() success below Build.VERSION_CODES.Q.");
            } else {
                // 适配Android Q
                File file = new File(picturePath.trim());
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, fileName);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                // RELATIVE_PATH puts the new item under DCIM/fenredor, and the provider creates
                // the file, so this branch writes with no storage-permission check.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "fenredor");
                FileInputStream fis = new FileInputStream(file);
                BufferedInputStream bis = new BufferedInputStream(fis);
                ContentResolver contentResolver = activity.getContentResolver();
                OutputStream os;
                try {
                    // If insert returns null, openOutputStream throws; either failure closes bis,
                    // which also closes fis, before rethrowing because copy will not run.
                    Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    os = contentResolver.openOutputStream(uri);
                } catch (Throwable e) {
                    bis.close();
                    throw e;
                }
                copy(bis, os);
                ToastUtil.showToast(activity, RUtils.getString(activity, "syverio_core_save_picture_to_album_success"));
                XGLog.i("call XGCoreEntry.savePictureToAlbum() success above Build.VERSION_CODES.Q.");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            ToastUtil.showToast(activity, RUtils.getString(activity, "syverio_core_save_picture_to_album_fail"));
            XGLog.i("call XGCoreEntry.savePictureToAlbum() failed. msg = " + t.getMessage());
        }
    }

}
