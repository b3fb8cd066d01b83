/*
 * Wires the SDK into the Android app. init stores the application context, registers activity
 * lifecycle callbacks and starts optional modules by reflection. The callbacks count started
 * activities to tell when the app comes to the front or goes to the background. Coming to the
 * front sends a report, restarts a periodic report loop on the main thread and matches the
 * launching intent against launchFromConfig; the source it finds may prompt a login or a user
 * switch through WGASdkLogin. All state is static, and the callbacks only fire after init.
 */
package com.tencent.wegame.opensdk.auth.api;

import app.pridalin.WgaJsCallbackModule;
import app.auth.protocol.ReportDataProtocol;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.web_extension.WebExtensionInitHelper;
import com.tencent.wegame.opensdk.CloudStorageInfoCallback;
import com.tencent.wegame.opensdk.ContextHodler;
import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.channel.ChannelUtil;
import com.tencent.wegame.opensdk.nativelogin.NativeLogin;
import com.tencent.wegame.opensdk.nativelogin.NativePlatform;
import com.tencent.wegame.opensdk.protocol.ProtocolCallback;
import com.velberia.android.cat.MyApplication;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WGASdkPlatform {
    /**
     * Starts true and is set false by the first onActivityCreated; nothing here sets it back.
     */
    public static boolean enabled = true;

    /**
     * Unregistering first means a repeated init leaves a single registration, so each lifecycle
     * event is handled once.
     */
    public static void init(Application application) {
        Log.info("WGASdkPlatform", "init application=" + application);
        ContextHodler.context = application.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        // The native platform is initialised only when Util.isDebugMode reports false.
        if (!Util.isDebugMode(ContextHodler.context)) {
            NativePlatform.init(application);
        }

        WebExtensionInitHelper.init(application, "com.tencent.wegame.opensdk");
        WebExtensionInitHelper.registerModule(WgaJsCallbackModule.class);

        String channel = ChannelUtil.getChannel(ContextHodler.context);
        apkChannel = null == channel ? "" : channel;
        if (apkChannel.length() == 0) {
            apkChannel = "-1";//非渠道推广版本，渠道我们统一给个-1
        }
        Log.error("WGASdkPlatform", "sApkChannel:" + apkChannel);

        // Each optional module is looked up and called by reflection. Any Throwable, such as a
        // missing class, is printed and init goes on to the next step.
        try {
            Class c = Class.forName("com.tencent.wegame.opensdk.cloudstorage.WeSDKCloudManager");
            Method m = c.getDeclaredMethod("init", CloudStorageInfoCallback.class);
            m.invoke(c, new CloudStorageInfoCallback() {});
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Class c = Class.forName("com.tencent.wegame.opensdk.share.WeSDKShare");
            Method m = c.getDeclaredMethod("init", String.class, String.class);
            m.invoke(m, Util.getWxAppId(ContextHodler.context), Util.getQqAppId(ContextHodler.context));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            Class c = Class.forName("com.tencent.wegame.opensdk.sensitive.WeSDKSensitive");
            Method m = c.getDeclaredMethod("init", String.class, String.class);
            m.invoke(m, Util.getWxAppId(ContextHodler.context), Util.getQqAppId(ContextHodler.context));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-evaluates the source of an intent delivered to an existing activity, passing isNew false
     * so that launchFrom is kept, then hands the intent to NativeLogin.
     */
    public static void onNewIntent(Intent intent) {
        Log.debug("WGASdkPlatform", "onNewIntent intent = " + intent);
        handleFrontIntent(false, WGASdkLogin.getLoginRet(), intent);
        NativeLogin.handleIntent(intent);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NativeLogin.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shared by both reports. A positive report_span in the response replaces the interval used by
     * reportRunnable; a zero, negative or missing value keeps the current one.
     */
    private static final ProtocolCallback reportCallback = new ProtocolCallback() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            if (jsonObject != null && jsonObject.optInt("report_span") > 0) {
                reportSpan = jsonObject.optInt("report_span");
            }
            Log.debug("WGASdkPlatform", "ReportDataProtocol onSuccess jsonObject = " + jsonObject);
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            Log.debug("WGASdkPlatform", "ReportDataProtocol onFail errCode = " + errCode + " errMsg = " + errMsg);
        }
    };

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper. While foreground with a login result it sends report 200004, then
     * reschedules itself. Removing pending copies first keeps at most one queued. With the default
     * reportSpan of 30 the next run is posted 30000 ms later; a server value of 60 makes it 60000
     * ms.
     */
    private static final Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            WGASdkLoginRet ret = WGASdkLogin.getLoginRet();
            if (foreground && ret != null) {
                Properties summaryProperties = new Properties();
                new ReportDataProtocol("200004",
                        summaryProperties, ret.openId, ret.railGameId)
                        .request(reportCallback);
            }
            mainHandler.removeCallbacks(this);
            mainHandler.removeCallbacks(reportRunnable);
            mainHandler.postDelayed(reportRunnable, reportSpan * 1000);
        }
    };
    /**
     * Interval in seconds between reportRunnable runs; only reportCallback changes it.
     */
    private static int reportSpan = 30; // seconds
    /**
     * True between onFront and onBackground; reportRunnable reads it to skip reporting while in
     * the background.
     */
    private static boolean foreground;

    /**
     * launchFrom keeps the source found for the app's first activity; pullFrom holds the source of
     * the most recent front or new intent.
     */
    private static String launchFrom = "";
    private static String pullFrom = "";

    public static void setExternalSource(String externalSource) {
        WGASdkPlatform.externalSource = externalSource;
    }

    private static String externalSource = "";
    private static String apkChannel = "";

    public static String getExternalSource() {
        return externalSource;
    }

    public static String getLaunchFrom() {
        return launchFrom;
    }

    public static String getPullFrom() {
        return pullFrom;
    }

    public static Context getContext() {
        return ContextHodler.context;
    }

    public static Activity getForegroundActivity() {
        return foregroundActivity;
    }

    private static Activity foregroundActivity;

    /**
     * Called when the started-activity count goes from 0 to 1. Sends report 200001, with empty ids
     * when not logged in, then restarts the periodic loop at once.
     */
    private static void onFront(Activity activity) {
        foreground = true;
        WGASdkLoginRet loginRet = WGASdkLogin.getLoginRet();

        Properties summaryProperties = new Properties();
        new ReportDataProtocol("200001",
                summaryProperties,
                loginRet != null ? loginRet.openId : "",
                loginRet != null ? loginRet.railGameId : "")
                .request(reportCallback);
        mainHandler.removeCallbacks(reportRunnable);
        mainHandler.post(reportRunnable);

        // Hashcodes are added on resume and removed on destroy, so an unseen hashcode means this
        // activity was just created rather than returning from the background; only then is its
        // launch intent inspected.
        boolean isNewCreate = !activityHashcodes.contains(activity.hashCode());
        Log.debug("WGASdkPlatform", "onFront activity = " + activity + " isNewCreate = " + isNewCreate
                + " sActivityHashcodes.size = " + activityHashcodes.size());

        if (isNewCreate) {
            handleFrontIntent(true, loginRet, activity.getIntent());
        }
    }

    /**
     * Maps each source name to an object of intent extra keys and their expected values. These
     * built-in entries are used until the download below replaces the whole object.
     */
    private static JSONObject launchFromConfig = new JSONObject();

    static {
        try {
            JSONObject qqConfig = new JSONObject();
            qqConfig.put("launchfrom", "sq_gamecenter");
            launchFromConfig.put("QQ", qqConfig);
        } catch (Exception ignored) {
        }

        try {
            JSONObject wxConfig = new JSONObject();
            wxConfig.put("wxobjectmessage_ext", "WX_GameCenter");
            launchFromConfig.put("WeChat", wxConfig);
        } catch (Exception ignored) {
        }

        try {
            JSONObject wgConfig = new JSONObject();
            wgConfig.put("launchfrom", "wegame_app_gamecenter");
            launchFromConfig.put("WeGame", wgConfig);
        } catch (Exception ignored) {
        }


        // Fetched on a separate thread so class loading does not wait on the network; if the
        // content does not parse as JSON, the built-in entries stay in use.
        new Thread() {
            @Override
            public void run() {
                String json = Util.readUrlContent(sLaunchFromConfigUrl);
                Log.debug("WGASdkPlatform", "sLaunchFromConfigUrl json = " + json);
                try {
                    launchFromConfig = new JSONObject(json);
                } catch (JSONException e) {
                    Log.error("WGASdkPlatform", "" + e);
                }
            }

        }.start();

    }

    private static final String sLaunchFromConfigUrl = MyApplication.getServerUrl() + "/sdk/config/v1.0.0/" +
            "launchfrom.json";

    private static final Set<Integer> activityHashcodes = new HashSet<>();

    /**
     * launchFrom is set only when isNew is true and no activity has been recorded yet. For the
     * three known sources, a missing or failed login asks WGASdkLogin for a login, and a login on
     * another channel asks for a user switch. Example: extra launchfrom=sq_gamecenter maps to QQ;
     * with loginRet.channel equal to WeChat, notifySwitchUser("QQ") is called.
     */
    private static void handleFrontIntent(boolean isNew, WGASdkLoginRet loginRet,
                                          Intent intent) {
        pullFrom = findLaunchFrom(intent);
        Log.debug("WGASdkPlatform", "findPullFrom = " + pullFrom + " isMSDKEnable = " + Util.isDebugMode
                (ContextHodler.context));
        if (isNew && activityHashcodes.size() == 0) {
            Log.debug("WGASdkPlatform", "update sLaunchFrom = " + launchFrom + " launchFrom = " + pullFrom);
            launchFrom = pullFrom;
        }

        if (TextUtils.equals(pullFrom, "WeGame") || TextUtils.equals(pullFrom, "QQ")
                || TextUtils.equals(pullFrom, "WeChat")) {
            if (loginRet == null || loginRet.retCode != 0) {
                Log.debug("WGASdkPlatform", "ret == null || ret.retCode != WGASdkErrorCode.SUCCESS");
                WGASdkLogin.notifyNeedLogin(pullFrom);
            } else {
                Log.debug("WGASdkPlatform", "local channel = " + loginRet.channel);
                if (!TextUtils.equals(pullFrom, loginRet.channel)) {
                    WGASdkLogin.notifySwitchUser(pullFrom);
                }
            }
        } else {
            Log.debug("WGASdkPlatform", "onFront not login launchFrom = " + pullFrom);
        }
    }

    /**
     * Returns the first source for which any one configured extra equals the intent's string extra
     * of the same key, in the config's key order. A null intent or no match gives "". optString
     * renders a nested object as JSON text, which is parsed back here; an entry that is not an
     * object is skipped.
     */
    private static String findLaunchFrom(Intent intent) {
        if (intent == null) {
            return "";
        }

        if (launchFromConfig != null) {
            Iterator<String> it = launchFromConfig.keys();
            while (it.hasNext()) {
                String from = it.next();
                String config = launchFromConfig.optString(from);

                try {
                    JSONObject object = new JSONObject(config);
                    Iterator<String> iterConfig = object.keys();
                    while (iterConfig.hasNext()) {
                        String key = iterConfig.next();
                        final String configValue = object.optString(key);
                        final String intentValue = intent.getStringExtra(key);
                        if (TextUtils.equals(configValue, intentValue)) {
                            return from;
                        }
                    }
                } catch (JSONException ignored) {

                }
            }
        }

        return "";
    }

    /**
     * Called when the last started activity stops; cancels the pending report so nothing is sent
     * while in the background.
     */
    private static void onBackground(Activity activity) {
        mainHandler.removeCallbacks(reportRunnable);
        foreground = false;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        NativeLogin.onActivityResult(requestCode, resultCode, data);
    }

    public static String getApkChannel() {
        return apkChannel;
    }

    /**
     * Number of started activities not yet stopped. When moving between activities the new one
     * starts before the old one stops, so the count goes 1, 2, 1, and neither onFront nor
     * onBackground fires.
     */
    private static int startedCount = 0;
    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (enabled) {
                enabled = false;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                onFront(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            foregroundActivity = activity;
            activityHashcodes.add(activity.hashCode());
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Cleared only when this is still the recorded activity, since the next activity has
            // already resumed by the time this one stops.
            if (foregroundActivity == activity) {
                foregroundActivity = null;
            }
            startedCount--;
            if (startedCount == 0) {
                onBackground(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Forgetting the hashcode lets a later activity with the same hashcode count as new.
            activityHashcodes.remove(activity.hashCode());
        }

    };
}
