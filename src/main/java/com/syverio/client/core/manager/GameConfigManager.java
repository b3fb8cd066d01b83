/*
 * Keeps a single process-wide game config that the privacy code reads. A cached JSON copy is
 * applied first, then a POST to the auth server is issued. Its reply is handled on the Activity's
 * UI thread, where it replaces the config, rewrites the cache and resets GameConfig's shared
 * instance. init must run before the request path, because building the request body and handling
 * the response both use the stored Activity.
 */
package com.syverio.client.core.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syverio.client.api.utils.HttpUtils;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.api.utils.XGSharePreferenceUtils;
import com.syverio.client.core.GameConfig;
import com.syverio.client.core.activationcode.XGActivationCode;
import com.syverio.client.core.entity.XGGameConfigResponse;
import com.syverio.client.core.report.WhaleSdkUtils;
import com.syverio.client.core.report.XGMonitor;
import com.syverio.client.core.utils.HttpHelpUtils;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Loads the game config from the cache stored under "syverio_config_key" and then refreshes it from
 * the server in the background.
 */
public final class GameConfigManager {
    private final static String GET_XG_CONFIG_URL = "/getGameConfig";
    private final static String GET_CONFIG_SUCCESS = "0";
    private Activity mActivity;
    private XGGameConfig mGameConfig = new XGGameConfig();

    /**
     * The holder class is initialised by the JVM on the first getInstance call, so one instance is
     * created lazily without explicit locking.
     */
    private static class GameConfigManagerHolder {
        static final GameConfigManager instance = new GameConfigManager();
    }

    public static GameConfigManager getInstance() {
        return GameConfigManagerHolder.instance;
    }

    private GameConfigManager() {
    }

    // 西瓜获取游戏配置
    private void getSyveRioConfig() {
        // Builds a parameter list with productId, plus an ext JSON carrying gid and sid from
        // XGMonitor, then posts it and returns without waiting; the result arrives later in
        // handleConfigResponse.
        XGLog.i("[GameConfigManager] getSyveRioConfig start");
        XGMonitor.getInstance().xgGetGameConfigBegin();
        WhaleSdkUtils.onEventSync("xg.getgameconfig.begin", "西瓜获取游戏配置（异步）", null);
        // 参数集合
        List<NameValuePair> nvps = new LinkedList<NameValuePair>();
        // PRODUCT_ID
        XGHelpUtils.addParam(nvps, "productId", XGInfo.getXgProductId());
        // A failure while building ext is swallowed, so the request is still sent, just without
        // the ext parameter.
        try {
            JSONObject ext = new JSONObject();
            ext.put("gid", XGMonitor.getInstance().getGid());
            ext.put("sid", XGMonitor.getInstance().getSid());
            XGHelpUtils.addParam(nvps, "ext", ext.toString());
        }catch (Throwable ignored){
        }
        String body = HttpHelpUtils.sendPostBodyMessage(mActivity, nvps);
        XGLog.i("[GameConfigManager] getSyveRioConfig requestBody : " + body);
        // The target is the auth base URL from XGInfo followed by /getGameConfig.
        HttpUtils.executeHttpPost(XGInfo.getXGAuthUrl() + GET_XG_CONFIG_URL, body,
                true, new IHttpExecuteCallback() {
                    public void callback(final int code, final String responseData
                    ) {
                        handleConfigResponse(code, responseData);
                    }
                });
        //初始化预加载语言
        String preloadLanguage = mActivity.getResources().getConfiguration().locale.getLanguage();
        // The device locale's language is handed to XGActivationCode as soon as the request is
        // issued, without waiting for the config reply.
        XGActivationCode.getInstance().setLanguage(preloadLanguage);
    }


    /**
     * All handling runs on the Activity's UI thread. The HTTP code is used only in the exception
     * branch; a reply read as unsuccessful reports the server's own code and msg instead. Any
     * exception while reading the reply is reported as a failure and leaves the current config in
     * place.
     */
    private void handleConfigResponse(int code, String responseData) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XGLog.i("[GameConfigManager] getSyveRioConfig responseData = "
                        + responseData);
                try {
                    Gson gson = new Gson();
                    final XGGameConfigResponse result = gson.i(
                            responseData, XGGameConfigResponse.class);
                    if (result.isSuccess()) {
                        updateGameConfig(result.data);
                        XGMonitor.getInstance().xgGetGameConfigSuccess();
                    } else {
                        XGMonitor.getInstance().xgGetGameConfigFail(String.valueOf(result.code), result.msg);
                        XGLog.i("[GameConfigManager] getSyveRioConfig 失败");
                    }
                } catch (Exception e) {
                    XGMonitor.getInstance().xgGetGameConfigFail(String.valueOf(code), "网络异常或服务端接口异常"+e.getMessage());
                    XGLog.i("[GameConfigManager] getSyveRioConfig Exception = "
                            + e.getMessage());
                }
            }
        });
    }

    /**
     * Replaces the in-memory config even when mActivity is null. Only when an Activity is present
     * does it write the JSON under the cache key and set GameConfig's shared instance from that
     * same text, which is where PrivacyDialogManager reads agreementUpdateTime.
     */
    private void updateGameConfig(XGGameConfig config) {
        mGameConfig = config;
        if (mActivity != null) {
            Gson gson = new Gson();
            String gameConfigJson = gson.r(config);
            XGSharePreferenceUtils.getInstance(mActivity).setStringValue("syverio_config_key", gameConfigJson);
            GameConfig.setInstance(gson.i(gameConfigJson, GameConfig.class));
        }
    }

    /**
     * Defaults are empty strings, activation code on and no QQ group; getGameConfig returns these
     * until a cached copy or a successful reply replaces the object.
     */
    public static class XGGameConfig {
        private String agreementUpdateTime = "";
        private QQGroup qqGroup;
        private String appName = "";
        private String appDownLoadUrl = "";
        private boolean openActivationCode = true;

        public String getAgreementUpdateTime() {
            return agreementUpdateTime;
        }

        public QQGroup getQqGroup() {
            return qqGroup;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppDownLoadUrl() {
            return appDownLoadUrl;
        }

        public boolean isOpenActivationCode() {
            return openActivationCode;
        }

        public void setAgreementUpdateTime(String agreementUpdateTime) {
            this.agreementUpdateTime = agreementUpdateTime;
        }

        public void setQqGroup(QQGroup qqGroup) {
            this.qqGroup = qqGroup;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppDownLoadUrl(String appDownLoadUrl) {
            this.appDownLoadUrl = appDownLoadUrl;
        }

        public void setOpenActivationCode(boolean openActivationCode) {
            this.openActivationCode = openActivationCode;
        }
    }

    public static class QQGroup {
        private String group;
        private String key;

        public String getGroup() {
            return group;
        }

        public String getKey() {
            return key;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    public XGGameConfig getGameConfig() {
        return mGameConfig;
    }

    /**
     * Stores the Activity first, because the request and the response handler both need it. The
     * default config is replaced from the cache only when the cache key holds non-empty text, and
     * the refresh starts after that. Calling init again repeats both steps and sends another
     * request.
     */
    public void init(Activity mActivity) {
        this.mActivity = mActivity;
        String json = XGSharePreferenceUtils.getInstance(mActivity).getStringValue("syverio_config_key");
        if (!TextUtils.isEmpty(json)) {
            mGameConfig = new Gson().i(json, XGGameConfig.class);
        }

        getSyveRioConfig();
    }
}
