/*
 * Finishes an auto login once the CT refresh request answers. onSuccess checks the response and
 * the record already stored under SAVE_KEY_NATIVE_LOGINRET, and any failed check goes to
 * NativeLogin.autoLoginFail. When every check passes it stores the new ct, writes the new access
 * token and expiry into the stored record, and reports success with code 111. It then restarts the
 * AT and CT refresh timers using the spans taken from the response. onFail turns a transport
 * failure into the same auto-login failure path.
 */
package com.tencent.wegame.opensdk.nativelogin;

import android.text.TextUtils;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.protocol.ProtocolCallback;
import com.tencent.wegame.opensdk.storage.DataStorage;

import org.json.JSONObject;

final class AutoLoginCtCallback implements ProtocolCallback {
    /**
     * Must be assigned before the request completes. Every failure path reads its platform and
     * platformName, and the success path compares its openID with the stored record's openID.
     */
    NativeLoginRet loginRet;

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Log.debug("NativeLogin", "RefreshCTProxyProcotol onSuccess");
        if (jsonObject == null) {
            Log.error("NativeLogin", "RefreshCTProxyProcotol jsonObject == null");
            NativeLogin.autoLoginFail(loginRet.platform, loginRet.platformName, "refresh_ct_proxy接口数据异常");
            return;
        }
        final String ct = jsonObject.optString("ct");
        final long expires = jsonObject.optLong("expires");
        final long refreshCTSpan = jsonObject.optLong("refresh_ct_span");
        final long is_timeout = jsonObject.optLong("is_timeout");
        final String access_token = jsonObject.optString("access_token");
        final long at_expires = jsonObject.optLong("at_expires");
        final long refreshATSpan = jsonObject.optLong("refresh_at_span");
        // Any one of these conditions fails the auto login. An is_timeout of 1 picks the expiry
        // message; otherwise an empty ct or access_token picks the data-error message.
        if (is_timeout == 1 || TextUtils.isEmpty(ct) || TextUtils.isEmpty(access_token)) {
            Log.error("NativeLogin", "RefreshCTProxyProcotol is_timeout == 1 || TextUtils.isEmpty(ct) || TextUtils.isEmpty(access_token)");
            NativeLogin.autoLoginFail(loginRet.platform, loginRet.platformName, is_timeout == 1 ? "ct已过期" : "refresh_ct_proxy接口数据异常");
            return;
        }
        final NativeLoginRet ret = NativeLogin.getNativeLoginRet();
        Log.debug("NativeLogin", "autoLogin NativeLoginRet = " + ret);
        // A stored record with a matching openID but a non-zero subCode also fails the login.
        if (ret == null || !TextUtils.equals(ret.openID, loginRet.openID) || ret.subCode != 0) {
            Log.error("NativeLogin", "autoLogin ret == null || ！TextUtils.equals(ret.openID, finalRet.openID");
            if (ret == null) {
                String errMsg = NativePlatform.getContext() != null ? NativePlatform.getContext().getResources().getString(R.string.auto_login_localret_null) : "本地登录信息被清空";
                NativeLogin.autoLoginFail(loginRet.platform, loginRet.platformName, errMsg);
            }
            else if (!TextUtils.equals(ret.openID, loginRet.openID)) {
                String errMsg = NativePlatform.getContext() != null ? NativePlatform.getContext().getResources().getString(R.string.auto_login_localret_change) : "本地登录信息已改变";
                NativeLogin.autoLoginFail(loginRet.platform, loginRet.platformName, errMsg);
            }
            else {
                NativeLogin.autoLoginFail(loginRet.platform, loginRet.platformName, "本地登录信息异常");
            }
            return;
        }
        Log.debug("NativeLogin", "autoLogin ret != null && TextUtils.equals(ret.openID, finalRet.openID");
        // The ct is stored and the CT span is set before the record is touched. A missing or
        // non-positive refresh_ct_span becomes 7200 seconds inside setRefreshCTSpan.
        DataStorage.put(NativePlatform.getContext(), "SAVE_KEY_NATIVE_TOKEN", ct);
        NativeLogin.setRefreshCTSpan(refreshCTSpan);
        ret.accessToken = access_token;
        // Expiry is kept in epoch seconds, one second short of the server lifetime. For example,
        // at_expires 7200 at now = T ms gives (7199 * 1000 + T) / 1000, which is T/1000 + 7199
        // after integer division. A missing at_expires reads as 0 and gives a time already one
        // second in the past.
        ret.accessTokenExpire = (at_expires - 1L) * 1000L + System.currentTimeMillis();
        ret.accessTokenExpire /= 1000;
        DataStorage.put(NativePlatform.getContext(), "SAVE_KEY_NATIVE_LOGINRET", ret);
        NativeLogin.setRefreshATSpan(refreshATSpan);
        NativeLogin.autoLoginSuccess(ret, jsonObject);
        // Stopping first removes any pending refresh runnables and cancels in-flight refresh
        // callbacks. The two start calls then leave one AT timer and one CT timer, each delayed by
        // the spans set just above.
        NativeLogin.stopAutoRefresh();
        NativeLogin.startAutoRefreshAT();
        NativeLogin.startAutoRefreshCT();
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        Log.error("NativeLogin", "RefreshCTProxyProcotol onFail errCode = " + errCode + " errMsg = " + errMsg);
        NativeLogin.autoLoginFail(loginRet.platform, loginRet.platformName, "refresh_ct_proxy接口访问失败：" + errMsg);
    }
}
