/*
 * Bridge object exposed to page JavaScript in a WebView for authorising through a companion app.
 * Most methods answer queries by delegating to PridaLin or by reading the app's version from the
 * package manager. The page calls registCallback to name a script function, then
 * sendWebAuthRequest with a JSON request. That request sets redirectChanged, which WebAuthReceiver
 * reads along with callbackName when it builds the page callback from the result broadcast. A
 * main-thread handler posts the timeout check after each request.
 */
package com.tencent.wegame.opensdk.webapi;

import app.pridalin.SendAuthReq;
import app.pridalin.PridaLin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiInstanceV1 implements WebApi {

    private Context context;
    private PridaLin pridaLin;

    private String redirectUri;

    /**
     * Name of the page function that WebAuthReceiver calls with the result; it stays null until
     * registCallback runs.
     */
    String callbackName;

    JSCallbackImplementer callback;

    /**
     * True when the request's redirect_uri differs from the one given to the constructor; it
     * switches both the SendAuthReq and SendAuthResp mode and suppresses the timeout callback.
     */
    boolean redirectChanged;

    private Handler handler;

    public ApiInstanceV1(Context context, PridaLin pridaLin, String redirectUri, JSCallbackImplementer callback) {
        this.context = context;
        this.pridaLin = pridaLin;
        this.redirectUri = redirectUri;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public boolean isWGAAppInstalled() {
        return pridaLin.isAppInstalled();
    }

    @JavascriptInterface
    public boolean openWGAApp() {
        return pridaLin.openApp();
    }

    @JavascriptInterface
    public boolean isWGAAppSupportAPI() {
        // Same as isWGAAppSupportAPI(1).
        return pridaLin.isApiSupported(1001);
    }

    @JavascriptInterface
    public int getClientType() {
        return 1;
    }
    @JavascriptInterface
    public boolean isWGAAppSupportAPI(int type) {
        // Type 1 is mapped to 1001, so isWGAAppSupportAPI(1) and isWGAAppSupportAPI(1001) give the
        // same answer.
        if (type == 1) type = 1001;
        return pridaLin.isApiSupported(type);
    }

    /**
     * 获取指定类型对应的sdk版本号
     */
    @JavascriptInterface
    public int getWGAAppSupportAPI(int type) {
        return pridaLin.getSdkVersion(type);
    }

    @JavascriptInterface
    public long getWGAVersionCode() {
        // Stays -1 when the package is not installed or the lookup throws.
        long versionCode = -1;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    "com.tencent.tgp", 0);
            versionCode = packInfo.getLongVersionCode();

        } catch (Exception e) {
        }
        return versionCode;
    }

    @JavascriptInterface
    public String getWGAVersionName() {
        // Returned unchanged as the fallback when the lookup fails.
        String versionName = "unknow";
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(
                    "com.tencent.tgp", 0);
            versionName = packInfo.versionName;

        } catch (Exception e) {
        }
        return versionName;
    }

    @JavascriptInterface
    public void registCallback(String callback) {
        callbackName = callback;
    }

    @JavascriptInterface
    public boolean sendWebAuthRequest(String data) {

		// Fails before parsing when the app is missing or lacks API 1001.
		if (!isWGAAppInstalled() || !isWGAAppSupportAPI(1001)) {
            return false;
        }

        JSONObject req = new JSONObject();

        try {
            // The placeholder object above is replaced here; malformed JSON returns false.
            req = new JSONObject(data);
        } catch (JSONException e) {
            return false;
        }

        // Compares the raw, still URL-encoded request value, so an encoded form of the
        // constructor's URI counts as changed.
        redirectChanged = !TextUtils.equals(req.optString("redirect_uri"), redirectUri);

        try {
            SendAuthReq authReq = new SendAuthReq(redirectChanged);
            authReq.openId = "";
            authReq.transactionId = "";
            authReq.state = req.optString("state");
            authReq.scope = req.optString("scope");
            authReq.codeChallenge = req.optString("code_challenge");
            authReq.codeChallengeMethod = req.optString("code_challenge_method");
            // optString gives "" for a missing key, and decoding "" yields ""; a decode failure
            // falls to the catch below and returns false.
            authReq.redirectUri = URLDecoder.decode(req.optString("redirect_uri"), "UTF-8");
            authReq.callbackUri = redirectUri;


            String appid = req.optString("appid");
            String appkey = req.optString("app_key");

            // An empty appid or app_key leaves the value PridaLin already holds.
            if (!TextUtils.isEmpty(appid)) {
                pridaLin.setAppId(appid);
            }
            if (!TextUtils.isEmpty(appkey)) {
                pridaLin.setAppKey(appkey);
            }

            pridaLin.sendReq(authReq);

            // report a timeout if no auth result arrived in time
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // redirectChanged is read when the runnable fires, so a later request that
                    // changes it also affects a timeout still pending.
                    if (callback != null && !redirectChanged) {
                        callback.onTimeout();
                    }
                }
            }, 1500);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @JavascriptInterface
    public int getSdkVersion() {
        return 300000000;
    }
}
