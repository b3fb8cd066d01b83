/*
 * Collects one shared set of device and app data, starts the file-backed log manager and the event
 * manager, and routes each log call into one of them. It is a lazily created singleton. init must
 * succeed first: it is skipped when the context is null or XgGpmUrl is empty, and until it
 * completes logToGpm drops everything. After that, logToGpm filters by the current level, adds the
 * role fields set through setRoleInfo, stamps the entry and queues it. The common data built here
 * is also read by GpmSender for the request URL, the signature and the request body.
 */
package com.syverio.gpm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.fenredor.data.client.whalesdk.RoleInfo;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGSharePreferenceUtils;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.core.utils.NetworkUtil;
import com.syverio.gpm.bean.GpmCommonData;
import com.syverio.gpm.bean.GpmLogEntry;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 日志报送
 */
public final class GpmManager {

    /**
     * Preferences key for the gid, which is created once and reused on later runs, while the sid
     * is regenerated on every init.
     */
    private static final String KEY_MONITOR_GUID = "XGMonitorGUID";

    // log level
    public static final int EVENT_INFO = 240;

    /**
     * Levels exactly equal to EVENT_INFO (240) or EVENT_ERROR go to GpmEventManager, and every
     * other level goes to GpmLogManager.
     */
    public static final int EVENT_ERROR = 260;

    /**
     * Minimum level kept. It starts at 0 and is replaced in init by the value stored through
     * GpmLogManager, so a level set in an earlier run carries over.
     */
    private int logLevel;

    // common data
    private GpmCommonData commonData;

    // game data
    private RoleInfo roleInfo;

    /**
     * Becomes true only after every init step has finished without throwing.
     */
    private boolean isInit;

    private Context context;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static GpmManager instance;

    private GpmManager() {
        this.logLevel = 0;
        this.isInit = false;
    }

    public static GpmManager getInstance() {
        if (instance == null) {
            synchronized (GpmManager.class) {
                if (instance == null) {
                    instance = new GpmManager();
                }
            }
        }
        return instance;
    }

    /**
     * Throws if the package lookup fails, and init catches this and leaves isInit false. The sid
     * is a fresh UUID each call. The gid is read from preferences and, when empty, generated and
     * saved so later runs reuse it.
     */
    private void initCommonData(Context context) throws Throwable {
        this.commonData = new GpmCommonData();

        String sid = UUID.randomUUID().toString();

        String gid = XGSharePreferenceUtils.getInstance(context).getStringValue(KEY_MONITOR_GUID);
        if (TextUtils.isEmpty(gid)) {
            gid = UUID.randomUUID().toString();
            XGSharePreferenceUtils.getInstance(context).setStringValue(KEY_MONITOR_GUID, gid);
        }
        commonData.setXg_gid(gid);
        commonData.setXg_sid(sid);

        commonData.setXg_deviceOs("Android");
        commonData.setXg_deviceOsVersion(XGHelpUtils.getAndroidSDKVersion());
        commonData.setXg_deviceBrand(Build.BRAND);
        commonData.setXg_appId(XGInfo.getXGAppId());
        commonData.setXg_deviceId(XGInfo.getXGDeviceId());
        commonData.setXg_channelId(XGInfo.getChannelId());
        commonData.setXg_packId(XGInfo.getXGPlanId());
        commonData.setXg_xgBuildNumber(XGInfo.getXGBuildNumber());
        commonData.setXg_apiVersion("3.3.3");
        commonData.setXg_channelSdkVersion(XGInfo.getValue("sdkVersion", ""));
        commonData.setXg_osLanguage(Locale.getDefault().getLanguage());
        commonData.setXg_netEnv(NetworkUtil.getNetworkTypeName(context));

        // getPackageInfo throws NameNotFoundException if the package cannot be resolved, which
        // aborts init.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        commonData.setXg_gameVersion(packageInfo.versionName);
    }

    public GpmCommonData getCommonData() {
        return commonData;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * The steps run in order: common data, log manager, stored level, event manager. Any Throwable
     * is logged and leaves isInit false, so logging stays off, although context and commonData may
     * already be set.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }

        try {
            String url = XGInfo.getValue("XgGpmUrl", "");
            if (url.isEmpty()) {
                GpmLog.w("[GPM] The request address of GPM is empty.");
                return;
            }

            this.context = context;
            // init common data
            initCommonData(context);
            // init file management
            GpmLogManager.getInstance().init(context);
            // get log level
            logLevel = GpmLogManager.getLogLevel(context);
            // init event management
            GpmEventManager.getInstance().init(context);

            // 初始化完成
            isInit = true;
        } catch (Throwable e) {
            e.printStackTrace();
            GpmLog.e("[GPM] init failed, msg = " + e.getMessage());
        }
    }

    /**
     * 日志上报
     *
     * @param level 日志级别
     * @param msg   日志内容
     * @param kvs   附加数据
     * @param mod   其他信息
     */
    public void logToGpm(String msg, int level, Map<String, String> kvs, String mod) {
        if (!isInit) {
            return;
        }

        // Example: with logLevel 250, an EVENT_INFO (240) entry is dropped and an EVENT_ERROR
        // (260) entry is kept.
        if (level < logLevel) {
            return;
        }

        try {
            // A map passed in by the caller is changed in place, because the role fields are put
            // directly into it.
            if (kvs == null) {
                kvs = new HashMap<>();
            }

            // add game data
            if (roleInfo != null) {
                // Role fields overwrite any caller values under the same keys.
                kvs.put("xg_roleid", roleInfo.getRoleId());
                kvs.put("xg_rolename", roleInfo.getRoleName());
                kvs.put("xg_serverid", roleInfo.getServerId());
                kvs.put("xg_zoneid", roleInfo.getZoneId());
                kvs.put("xg_uid", roleInfo.getUid());
            }

            GpmLogEntry gpmLogEntry = new GpmLogEntry();
            gpmLogEntry.setLevel(level);
            gpmLogEntry.setMsg(msg);
            gpmLogEntry.setMod(mod);
            // Timestamp in microseconds: 1,700,000,000,000 ms becomes 1,700,000,000,000,000.
            gpmLogEntry.setTs(System.currentTimeMillis() * 1000);
            gpmLogEntry.setKvs(kvs);

            // 事件日志
            if (EVENT_INFO == level || EVENT_ERROR == level) {
                GpmEventManager.getInstance().put(gpmLogEntry);
            }
            // 普通日志
            else {
                GpmLogManager.getInstance().put(gpmLogEntry);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            GpmLog.e("[GPM] logToGpm failed, msg = " + e.getMessage());
        }
    }

    /**
     * 设置日志级别
     *
     * @param level 日志级别
     */
    public void setLogLevel(int level) {
        // Updates the in-memory level and stores it through GpmLogManager using the context saved
        // by init.
        logLevel = level;
        GpmLogManager.setLogLevel(context, logLevel);
    }

    /**
     * 设置角色信息
     *
     * @param roleInfo 角色信息
     */
    public void setRoleInfo(RoleInfo roleInfo) {
        // Read on every later logToGpm call. Passing null stops the role fields from being added.
        this.roleInfo = roleInfo;
    }

}
