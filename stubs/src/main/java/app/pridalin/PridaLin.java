// Stand-in for the WeGame app-to-app sign-in SDK (app.pridalin), which no registry serves. It talks to
// the WeGame app (package com.tencent.tgp) with intents: a request goes to the app's activity for
// ACTION_SEND_REQ with the request's bundle; the app answers by opening the caller's callback URI with
// code, state and the _pridalin_baseresp_* parameters, which WGAEntryActivity hands to handleIntent.
package app.pridalin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PridaLin {
    public static final String APP_PACKAGE = "com.tencent.tgp";
    public static final String ACTION_SEND_REQ = "app.pridalin.action.SEND_REQ";

    private final Context context;
    private String appId;
    private String appKey;

    PridaLin(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return isPridaLinSupported();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    private PackageInfo appInfo() {
        try {
            return context.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private Intent requestIntent() {
        return new Intent(ACTION_SEND_REQ).setPackage(APP_PACKAGE);
    }

    public boolean isAppInstalled() {
        return appInfo() != null;
    }

    /** The app is installed and takes requests. */
    public boolean isPridaLinSupported() {
        return isAppInstalled() && context.getPackageManager().resolveActivity(requestIntent(), 0) != null;
    }

    /** The WeGame app's version for a request type it takes (only sign-in, SendAuthReq.TYPE), else 0. */
    public int getSdkVersion(int type) {
        return type == SendAuthReq.TYPE && isPridaLinSupported() ? (int) appInfo().getLongVersionCode() : 0;
    }

    public boolean isApiSupported(int type) {
        return getSdkVersion(type) > 0;
    }

    public boolean isFuncSupported(int type) {
        return isApiSupported(type);
    }

    public boolean openApp() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(APP_PACKAGE);
        if (launch == null) {
            return false;
        }
        context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    public boolean sendReq(SendAuthReq req) {
        if (!req.checkArgs() || !isApiSupported(req.getType())) {
            return false;
        }
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        bundle.putString("_pridalin_appid", appId);
        bundle.putString("_pridalin_appkey", appKey);
        bundle.putString("_pridalin_caller_package", context.getPackageName());
        context.startActivity(requestIntent().putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** An answer is the callback URI the WeGame app opened; false when the intent carries none. */
    public boolean handleIntent(Intent intent, WgaRespListener listener) {
        if (intent == null || intent.getData() == null || listener == null) {
            return false;
        }
        listener.onResp(new SendAuthResp(intent.getData(), false));
        return true;
    }
}
