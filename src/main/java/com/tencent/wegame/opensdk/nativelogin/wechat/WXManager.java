/*
 * Drives WeChat authorization: lazily creates and registers one static IWXAPI, sends a SendAuth
 * request tagged with a fresh state token, and checks each reply against that token before passing
 * the code or error to NativeLogin. A receiver listening for WeChat's refresh broadcast
 * re-registers the app ID while the API exists. All state is static and shared; a reply whose
 * state differs from the latest sendAuth is dropped.
 */
package com.tencent.wegame.opensdk.nativelogin.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.nativelogin.NativeLogin;
import com.tencent.wegame.opensdk.nativelogin.NativePlatform;

import java.security.SecureRandom;

public class WXManager {

    /**
     * Created once by initApi and reused afterwards; unregister does not reset it.
     */
    private static IWXAPI wxApi;
    /**
     * Set by each sendAuth; a later call replaces it, so replies to earlier requests fail the
     * state check.
     */
    private static String authState;

    /**
     * Re-registers the app ID when the refresh broadcast arrives; does nothing if the API was
     * never created.
     */
    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != wxApi) {
                wxApi.registerApp(Util.getWxAppId(NativePlatform.getContext()));
            }
        }
    };

    /**
     * Combines package name, current milliseconds and a SecureRandom fraction so two requests are
     * unlikely to share a state.
     */
    private static String generateState() {
        return NativePlatform.getContext().getPackageName() + "_" + System.currentTimeMillis() + "_" + new SecureRandom().nextDouble();
    }

    public static IWXAPI getApi() {
        if (null == wxApi) {
            initApi();
        }
        return wxApi;
    }

    public static void handleAuthResult(BaseResp resp) {
        // Other response types are logged and ignored without notifying NativeLogin.
        if (!(resp instanceof SendAuth.Resp)) {
            Log.error("WXManager", "handleAuthResult !(resp instanceof SendAuth.Resp)");
            return;
        }
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        if (!TextUtils.equals(authResp.state, authState)) {
            Log.error("WXManager", "state invalid");
            return;
        }
        int errCode = resp.errCode;
        // Any non-OK code, such as a user cancel or denial, goes to wxAuthFail with WeChat's
        // message; ERR_OK passes the auth code to wxAuthSuccess.
        if (errCode != BaseResp.ErrCode.ERR_OK) {
            NativeLogin.wxAuthFail(errCode, resp.errStr);
        } else {
            NativeLogin.wxAuthSuccess(authResp.code);
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, and that is swallowed so this can be
     * called at any time.
     */
    public static void unregister() {
        try {
            NativePlatform.getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    private static void initApi() {
        if (null != wxApi) {
            return;
        }
        // The final true asks the WeChat SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(NativePlatform.getContext(), Util.getWxAppId(NativePlatform.getContext()), true);
        wxApi.registerApp(Util.getWxAppId(NativePlatform.getContext()));
        // Removes any earlier registration of the receiver first; the exception when none exists
        // is ignored.
        try {
            NativePlatform.getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        NativePlatform.getContext().registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    public static void sendAuth(String scope) {
        IWXAPI api = getApi();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = scope;
        // The state is stored before sendReq so even a fast reply finds it in place.
        req.state = authState = generateState();
        api.sendReq(req);
    }
}
