/*
 * Fetches the game configuration from the server during startup. It records a begin event, then
 * posts a body with productId and an ext JSON of gid and sid to the auth base URL plus
 * /getGameConfig. The response is handled on the UI thread. A successful reply is saved to shared
 * preferences and installed as the GameConfig instance. Success, a server failure and an exception
 * are each reported to XGMonitor. Whatever the outcome, PrivacyDialogManager is then initialised
 * with the caller's listener. The activation-code language is set straight after the request is
 * started, without waiting for the reply.
 */
package com.syverio.client.core.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import com.google.gson.Gson;
import com.syverio.client.api.utils.HttpUtils;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.api.utils.XGSharePreferenceUtils;
import com.syverio.client.core.GameConfig;
import com.syverio.client.core.activationcode.XGActivationCode;
import com.syverio.client.core.entity.GameConfigResponse;
import com.syverio.client.core.manager.PrivacyDialogManager;
import com.syverio.client.core.report.WhaleSdkUtils;
import com.syverio.client.core.report.XGMonitor;
import com.syverio.client.core.utils.HttpHelpUtils;

import java.util.LinkedList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class InitService {

    private static final String GET_XG_CONFIG_URL = "/getGameConfig";
    private static final String GET_CONFIG_SUCCESS = "0";

    public static void initSyveRioConfig(final Activity activity, final View.OnClickListener listener) {
        XGLog.i("initSyveRioConfig start");
        XGMonitor.getInstance().xgGetGameConfigBegin();
        WhaleSdkUtils.onEventSync("xg.getgameconfig.begin",
                "西瓜获取游戏配置（异步）", null);
        LinkedList<NameValuePair> pairs = new LinkedList<NameValuePair>();
        XGHelpUtils.addParam(pairs, "productId", XGInfo.getXgProductId());
        // ext is best effort: if building it fails, the error is swallowed and the request goes
        // out without it.
        try {
            JSONObject eventObject = new JSONObject();
            eventObject.put("gid", XGMonitor.getInstance().getGid());
            eventObject.put("sid", XGMonitor.getInstance().getSid());
            XGHelpUtils.addParam(pairs, "ext", eventObject.toString());
        } catch (Throwable throwable) {

        }
        String requestBody = HttpHelpUtils.sendPostBodyMessage(activity, pairs);
        XGLog.i("requestBody : " + requestBody);
        String url = XGInfo.getXGAuthUrl() + GET_XG_CONFIG_URL;

        HttpUtils.executeHttpPost(url, requestBody, true, new IHttpExecuteCallback() {
            @Override
            public void callback(final int code, final String responseData) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XGLog.i("getGameConfig responseData = " + responseData);
                        try {
                            Gson gson = new Gson();
                            // A null or empty responseData makes fromJson return null. isSuccess
                            // then throws a NullPointerException, which the catch below reports as
                            // a failure with the HTTP code.
                            GameConfigResponse gameConfigResponse = gson.fromJson(responseData, GameConfigResponse.class);
                            if (gameConfigResponse.isSuccess()) {
                                // The config is re-serialized and saved under "syverio_config_key"
                                // before being installed; on failure the previous GameConfig is
                                // left in place.
                                saveSdkConfig(activity, gson.toJson(gameConfigResponse.data));
                                GameConfig.setInstance(gameConfigResponse.data);
                                XGMonitor.getInstance().xgGetGameConfigSuccess();
                            } else {
                                XGMonitor.getInstance().xgGetGameConfigFail(String.valueOf(gameConfigResponse.code), gameConfigResponse.msg);
                                XGLog.i("getGameConfig 失败");
                            }
                        } catch (Exception e) {
                            // Here code is the HTTP callback code, not a server result code.
                            XGMonitor.getInstance().xgGetGameConfigFail(String.valueOf(code), "网络异常或服务端接口异常" + e.getMessage());
                            XGLog.i("getGameConfig Exception = " + e.getMessage());
                        }
                        // Runs after success, failure or exception alike, so privacy-dialog setup
                        // never depends on the config request. The listener is null when the
                        // one-argument overload was used.
                        PrivacyDialogManager.getInstance(activity).Init(listener);
                    }
                });
            }
        });
        // Runs synchronously as soon as the request is queued, before any response arrives.
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        // Passes only the language code of the current resources locale, e.g. "en" for English.
        XGActivationCode.getInstance().setLanguage(locale.getLanguage());
    }

    /**
     * Stores the config JSON string under a fixed key, replacing any earlier value.
     */
    private static void saveSdkConfig(Context activity, String content) {
        XGSharePreferenceUtils.getInstance(activity).setStringValue("syverio_config_key", content);
    }

    public static void initSyveRioConfig(final Activity activity) {
        // Same flow with no click listener passed on to PrivacyDialogManager.
        initSyveRioConfig(activity, null);
    }
}
