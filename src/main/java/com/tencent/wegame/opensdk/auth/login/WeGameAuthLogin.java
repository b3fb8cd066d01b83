/*
 * Runs an authorization-code login with a PKCE-style S256 code challenge, turns the response into
 * a stored login result, and keeps the access token fresh on a 30-minute timer. login writes the
 * state and code verifier into static fields, then sends the request through PridaLin or
 * WGALoginActivity. handleAuthResp must come after login, because it compares the returned state
 * and requestLogin sends that same verifier. On success the built WGASdkLoginRet and the refresh
 * token go into DataStorage and the timer starts; each timer run reads them back. Outcomes reach
 * the static loginObserver, login failures through onSuccess with a failure ret and refresh and
 * logout results through onError.
 */
package com.tencent.wegame.opensdk.auth.login;

import app.auth.protocol.AuthCodeLoginProtocol;
import app.auth.protocol.RefreshTokenProtocol;
import app.auth.protocol.ReportDataProtocol;
import app.pridalin.SendAuthReq;
import app.pridalin.SendAuthResp;
import app.pridalin.PridaLin;
import app.pridalin.PridaLinFactory;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.wegame.opensdk.ContextHodler;
import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.MainLooper;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.activity.WGALoginActivity;
import com.tencent.wegame.opensdk.auth.R;
import com.tencent.wegame.opensdk.auth.api.InnerLoginObserver;
import com.tencent.wegame.opensdk.auth.api.WGASdkLogin;
import com.tencent.wegame.opensdk.auth.api.WGASdkLoginRet;
import com.tencent.wegame.opensdk.auth.api.WGASdkPlatform;
import com.tencent.wegame.opensdk.auth.api.WGASdkRet;
import com.tencent.wegame.opensdk.nativelogin.NativePlatform;
import com.tencent.wegame.opensdk.protocol.ProfileProtocol;
import com.tencent.wegame.opensdk.protocol.ProtocolCallback;
import com.tencent.wegame.opensdk.protocol.StopableProtocolCallback;
import com.tencent.wegame.opensdk.storage.DataStorage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class WeGameAuthLogin {

    /**
     * Receiver of login outcomes; each report in this class checks it for null and drops the
     * result when it is unset.
     */
    static InnerLoginObserver loginObserver;

    /**
     * Both are rewritten on each login; handleAuthResp compares against state and requestLogin
     * sends codeVerifier, so a second login before the first response arrives makes that first
     * response fail the state check.
     */
    private static String state = "";
    private static String codeVerifier = "";

    private static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Self-rescheduling refresh step: it cancels any pending refresh callback and queued run,
     * requests a new token, then queues itself again 1,800,000 ms (30 minutes) later, so refreshes
     * repeat until stopAutoRefreshToken removes it.
     */
    private static final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            Log.debug("WeGameLogin", "sRefreshRunnable run");
            stopAutoRefreshToken();
            autoRefreshToken();
            // Inside this Runnable, this is refreshRunnable itself, so both removals target the
            // same object and leave no queued copy before the repost.
            MainLooper.getHandler().removeCallbacks(refreshRunnable);
            MainLooper.getHandler().removeCallbacks(this);
            MainLooper.getHandler().postDelayed(refreshRunnable, 30 * 60 * 1000);
        }
    };

    /**
     * Callback of the refresh request in flight, kept so stopAutoRefreshToken can cancel it and
     * its late answer is then ignored.
     */
    private static StopableProtocolCallback refreshCallback ;

    static void scheduleAutoRefresh(){
        Log.debug("WeGameLogin", "scheduleAutoRefreshToken");
        // Stopping first keeps a repeated call from queuing a second copy of refreshRunnable.
        stopAutoRefreshToken();
        MainLooper.getHandler().postDelayed(refreshRunnable, 30 * 60 * 1000);
    }

    public static void stopAutoRefreshToken() {
        Log.debug("WeGameLogin", "stopAutoRefreshToken");
        // Cancelling makes the pending callback's onSuccess return early; removing the Runnable
        // ends the 30-minute loop. Stored login data is left in place.
        if(refreshCallback != null) {
            refreshCallback.cancel();
        }
        MainLooper.getHandler().removeCallbacks(refreshRunnable);
    }

    /**
     * 处理WeGame授权返回
     *
     * @param resp 授权返回
     */
    public static void handleAuthResp(SendAuthResp resp) {

        Log.error("WeGameLogin", "handleAuthResp");

        // 登录失败
        if (resp == null) {
            Log.error("WeGameLogin", "handleAuthResp resp == null");
            // Failures are delivered through onSuccess with a failure ret from buildFailRet and
            // null JSON.
            WGASdkLoginRet ret = buildFailRet(-1, WGASdkPlatform.getContext().getResources().getString(R.string.wga_auth_fail));
            if (loginObserver == null) {
                return;
            }
            loginObserver.onSuccess(ret, null);
            return;
        }

        if (resp.errCode != 0) {

            Log.error("WeGameLogin", "handleAuthResp resp.errCode != 0");
            // A non-zero errCode passes to buildFailRet, which remaps -2 to 2 and -3 to 4 and
            // keeps any other code.
            WGASdkLoginRet ret = buildFailRet(resp.errCode, resp.errStr);
            if (loginObserver == null) {
                return;
            }
            loginObserver.onSuccess(ret, null);
            return;
        }

        // The response must echo the state made by login; the isEmpty test keeps an empty value
        // from matching the field before any login has set it.
        if(TextUtils.isEmpty(resp.state) || !TextUtils.equals(state, resp.state)){
            Log.error("WeGameLogin", "handleAuthResp " + WGASdkPlatform.getContext().getResources().getString(R.string.wga_state_fail) +" resp.state = " + resp.state + " sState = " + state);
            WGASdkLoginRet ret = buildFailRet(-1, WGASdkPlatform.getContext().getResources().getString(R.string.wga_state_fail));
            if (loginObserver == null) {
                return;
            }
            loginObserver.onSuccess(ret, null);
            return;
        }

        // 成功
        Log.debug("WeGameLogin", "handleAuthResp success getTokenAndRailIdAndProfile");
        // resp.token is exchanged as the code, together with the codeVerifier stored by the latest
        // login.
        requestLogin(resp.token, new ProtocolCallback() {
            @Override
            public void onSuccess(JSONObject resultJson) {
                Log.debug("WeGameLogin", "getTokenAndRailIdAndProfile onSuccess");

                // false because resultJson here is the flat token response from requestLogin,
                // which also serves as the profile source.
                WGASdkLoginRet ret = buildLoginRet(resultJson, false);

                // Saved before scheduling, because each refresh run sends SAVE_KEY_WEGAME_TOKEN as
                // its refresh token and updates SAVE_KEY_WEGAME_LOGINRET.
                DataStorage.put(WGASdkPlatform.getContext(), "SAVE_KEY_WEGAME_LOGINRET", ret);
                DataStorage.put(WGASdkPlatform.getContext(), "SAVE_KEY_WEGAME_TOKEN", resultJson.optString("refresh_token"));

                scheduleAutoRefresh();

                if (loginObserver != null) {
                    loginObserver.onSuccess(ret, resultJson);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.debug("WeGameLogin", "getTokenAndRailIdAndProfile onFail errCode = " + errCode + " errMsg = " + errMsg);

                WGASdkLoginRet ret = buildFailRet(errCode, errMsg);

                if (loginObserver != null) {
                    loginObserver.onSuccess(ret, null);
                }
            }
        });
    }

    /**
     * 设置登录监听
     *
     * @param observer 观察者
     */
    public static void setLoginObserver(InnerLoginObserver observer) {
        loginObserver = observer;
    }

    public static boolean isLoginDisabled() {
        return false;
    }

    /**
     * 拿code去请求accessToken，RailId，和wegame用户信息
     */
    private static void requestLogin(String code, final ProtocolCallback callback) {
        Log.debug("WeGameLogin", "loginRequest");
        final Context context = WGASdkPlatform.getContext();

        // codeVerifier comes from the latest login call and must be the one its challenge was made
        // from.
        AuthCodeLoginProtocol protocol = new AuthCodeLoginProtocol(Util.getAppId(context),
                Util.getAppKey(context),
                codeVerifier,
                code);
        protocol.request(new ProtocolCallback() {
            @Override
            public void onSuccess(final JSONObject tokenJson) {
                Log.debug("WeGameLogin", "ProfileProtocol onSuccess");

                // A null body or one without code fails with -2, which buildFailRet turns into 2;
                // a non-zero code is passed on with the server's error_description.
                if (tokenJson == null) {
                    callback.onFail(-2, "登录接口异常");
                    return;
                } else if (!tokenJson.has("code")) {
                    callback.onFail(-2, "登录接口异常");
                    return;
                } else if (tokenJson.optInt("code") != 0) {
                    callback.onFail(tokenJson.optInt("code"), tokenJson.optString("error_description"));
                    return;
                }

                String accessToken = tokenJson.optString("access_token");
                String railId = tokenJson.optString("rail_id");
                // The channel lookup only adds to the result: success adds channel_result, and
                // failure still completes with the bare tokenJson, for which buildLoginRet uses
                // the device id instead.
                Util.fetchRegChannel(accessToken, railId, new ProtocolCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        Log.info("WeGameLogin", "getRegChannelJson onSuccess " + jsonObject);

                        String channel = Util.getLastMonthChannel(jsonObject);

                        try {
                            tokenJson.put("channel_result", channel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        callback.onSuccess(tokenJson);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                        Log.info("WeGameLogin", "getRegChannelJson onFail " + errCode + " " + errMsg);

                        callback.onSuccess(tokenJson);
                    }
                });

            }

            @Override
            public void onFail(int errCode, String errMsg) {

                Log.debug("WeGameLogin", "ProfileProtocol onFail errCode = " + errCode + " errMsg = " + errMsg);

                callback.onFail(errCode, "get_profile接口访问失败：" + errMsg);
            }
        });
    }

    /**
     * 登出
     */
    public static void logout(String appId , String openId, boolean b) {
        Log.debug("WeGameLogin", "logout");
        // A session end wipes the stored tokens and stops the refresh loop before the outcome is
        // reported.
        clearLoginData();
        stopAutoRefreshToken();

        // The logout outcome goes through onError with retCode 0, the same route the token-refresh
        // results use.
        WGASdkRet ret = new WGASdkRet();
        ret.retCode = 0;
        ret.retMsg = NativePlatform.getContext().getResources().getString(com.tencent.wegame.opensdk.nativelogin.R.string.logout_success);
        ret.methodId = 117;
        if(loginObserver != null) {
            loginObserver.onError(ret);
        }
    }

    private static WGASdkLoginRet buildFailRet(int errCode, String errMsg) {

        WGASdkLoginRet ret = new WGASdkLoginRet();
        // Only -3 and -2 are remapped, to 4 and 2; any other code, such as -1 or 5, is kept as it
        // is.
        switch (errCode) {
            case -3:
                errCode = 4;
                break;

            case -2:
                errCode = 2;
                break;
        }
        ret.retCode = errCode;
        ret.retMsg = errMsg;
        ret.channel = "WeGame";
        ret.channelId = 10000;
        // methodId 112 matches the value buildLoginRet sets when fromAutoLogin is false.
        ret.methodId = 112;
        return ret;
    }

    static WGASdkLoginRet buildLoginRet(JSONObject resultJson, boolean fromAutoLogin) {

        String regChannelJson;
        JSONObject tokenJson;
        JSONObject profileJson;
        // With fromAutoLogin, resultJson must hold token_result and profile_result objects, the
        // layout ChannelResultCallback helps build; otherwise one flat object supplies both.
        if (fromAutoLogin) {
            tokenJson = resultJson.optJSONObject("token_result");
            profileJson = resultJson.optJSONObject("profile_result");
        } else {
            tokenJson = resultJson;
            profileJson = resultJson;
        }
        // channel_result is read from the top level in both layouts; when it is absent or empty,
        // the device id is used.
        regChannelJson = resultJson.optString("channel_result");
        if (TextUtils.isEmpty(regChannelJson)) {
            regChannelJson = Util.getDeviceId(ContextHodler.context);
        }
        WGASdkLoginRet ret = new WGASdkLoginRet();
        ret.regChannelDis = regChannelJson;
        ret.channelId = 10000;
        ret.channel = "WeGame";
        ret.token = tokenJson.optString("access_token");
        // Expiry becomes absolute epoch seconds, one second early: with expires_in 7200 and now at
        // 5,000,000 ms, (7199 * 1000 + 5,000,000) / 1000 gives 12199. A missing expires_in reads
        // as 0 and yields a time already past.
        long expire_in = tokenJson.optInt("expires_in");
        ret.tokenExpire = (expire_in - 1) * 1000 + System.currentTimeMillis();
        ret.tokenExpire = ret.tokenExpire / 1000;
        ret.retCode = 0;
        // retCode stays 0 unless the JSON has code; a flat response that passed requestLogin
        // always has code 0 there.
        if (resultJson.has("code")) {
            ret.retCode = resultJson.optInt("code");
        }
        if (resultJson.has("error_description")) {
            ret.retMsg = resultJson.optString("error_description");
        }
        ret.firstLogin = -1;
        ret.pictureUrl = profileJson.optString("avatar_url");
        ret.userName = profileJson.optString("nick_name");
        ret.openId = profileJson.optString("rail_id");
        ret.uid = profileJson.optString("pc_rail_id");
        ret.clientId = profileJson.optString("client_id");

        // uid falls back to rail_id when pc_rail_id is missing, and pf below is built from this
        // uid.
        if (TextUtils.isEmpty(ret.uid)) {
            ret.uid = ret.openId;
        }
        ret.railGameId = profileJson.optString("rail_game_id");
        ret.accountType = profileJson.optString("login_account_type");
        ret.methodId = fromAutoLogin ? 111 : 112;

        ret.pfKey = "pfKey";
        // pf combines the fixed prefix, the channel or device id chosen above, and uid.
        ret.pf = Util.buildChannelId("wegame_m", regChannelJson, ret.uid);
        return ret;
    }

    private static String encodeCodeChallenge(String verifier) {
        byte[] bytes = Util.sha256(verifier);
        // These flags give Base64url without '=' padding or line breaks, the form an S256 code
        // challenge takes.
        String result = Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
        result.getBytes();
        return result;
    }

    private static void startLoginActivity(Context context, final String state, final String codeChallenge, final String codeChallengeMethod, String permission) {
        // The activity gets the observer that is current now; a later setLoginObserver call does
        // not reach it through this line.
        WGALoginActivity.setLoginObserver(loginObserver);

        Intent intent = new Intent(context, WGALoginActivity.class);
        // NEW_TASK lets the activity start from a non-Activity context such as the one
        // WGASdkPlatform supplies.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PERMISSIONS_KEY", permission);
        intent.putExtra("STATE_KEY", state);
        intent.putExtra("CODECHALLENGE_KEY", codeChallenge);
        intent.putExtra("CODECHALLENGEMETHOD_KEY", codeChallengeMethod);
        context.startActivity(intent);
    }

    static void fetchProfile(final String accessToken, ProtocolCallback callback, JSONObject resultJson) {
        Log.debug("WeGameLogin", "ProfileProtocol");
        // resultJson is filled by ProfileCallback and ChannelResultCallback and returned whole
        // through callback.onSuccess; failures go to callback.onFail.
        ProfileProtocol protocol = new ProfileProtocol(accessToken);
        protocol.request(new ProfileCallback(callback, accessToken, resultJson));
    }

    /**
     * 开始wegame授权登录
     */
    public static void login(String permission) {
        Log.debug("WeGameLogin", "login");
        // The stored data and refresh loop of any earlier session are dropped before a new login
        // starts.
        clearLoginData();
        stopAutoRefreshToken();
        if (TextUtils.isEmpty(permission)) {
            permission = "openid profile";
        }
        final Context context = WGASdkPlatform.getContext();

        // Creating both values here overwrites the static fields that handleAuthResp and
        // requestLogin read later.
        final String state = generateState();

        // 对codeVerifier进行SHA256哈希并Base64url编码,它将成为codeChallenge的值
        final String codeChallenge = encodeCodeChallenge(generateCodeVerifier());
        // 指定codeChallenge的值是根据codeVerifier进行哈希和编码得出的，因此verifyChallengeMethod的值为 S256
        final String codeChallengeMethod = getCodeChallengeMethod();

        // When that package is installed, WGALoginActivity.startWeGameEmptyActivity runs first and
        // the choice of request path is put off by 1000 ms on the main looper.
        if (Util.isPackageInstalled(context, "com.tencent.tgp")) {
            WGALoginActivity.startWeGameEmptyActivity(context);
            final String scope = permission;
            MainLooper.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String source;
                    PridaLin pridaLin = PridaLinFactory.create(context, Util.getAppId(context), Util.getAppKey(context), true);
                    /*
                    支持wgapi
                    并且
                    支持登录
                    */
                    if (pridaLin.isPridaLinSupported()
                            && pridaLin.isFuncSupported(1001)) {

                        SendAuthReq req = new SendAuthReq(false);
                        req.openId = "";
                        req.transactionId = "";
                        req.state = state;
                        req.scope = scope;
                        req.codeChallenge = codeChallenge;
                        req.codeChallengeMethod = codeChallengeMethod;
                        try {
                            // redirectUri gets the URL-decoded redirect address and callbackUri
                            // the raw one; if decoding throws, redirectUri keeps whatever
                            // SendAuthReq set.
                            req.redirectUri = URLDecoder.decode(Util.getRedirectUrl(context), "UTF-8");
                        } catch (UnsupportedEncodingException e) {

                        }
                        req.callbackUri = Util.getRedirectUrl(context);
                        pridaLin.sendReq(req);
                        Properties properties = new Properties();
                        ReportDataProtocol reportDataProtocol = new ReportDataProtocol("200010", properties, "", "");
                        // Report requests pass a null callback, so their outcome is not observed
                        // here.
                        reportDataProtocol.request(null);

                        source = "快捷登录";
                    } else {
                        startLoginActivity(context, state, codeChallenge, codeChallengeMethod, scope);
                        Properties properties = new Properties();
                        ReportDataProtocol reportDataProtocol = new ReportDataProtocol("201000", properties, "", "");
                        reportDataProtocol.request(null);

                        source = "登录页面";
                    }

                    WGASdkLogin.setSource(source);
                }
            }, 1000);
        } else {
            startLoginActivity(context, state, codeChallenge, codeChallengeMethod, permission);
        }
    }

    static void onAutoLoginFail(String errMsg) {
        Log.debug("WeGameLogin", "onAutoLoginFail");
        clearLoginData();
        stopAutoRefreshToken();

        // Built by hand rather than with buildFailRet so that retCode stays 1012 and methodId is
        // 111, the id buildLoginRet uses for automatic login.
        WGASdkLoginRet ret = new WGASdkLoginRet();
        ret.retCode = 1012;
        ret.retMsg = errMsg;
        ret.channel = "WeGame";
        ret.channelId = 10000;
        ret.methodId = 111;

        if (loginObserver != null) {
            loginObserver.onSuccess(ret, null);
        }
    }

    public static void autoRefreshToken() {
        Log.debug("WeGameLogin", "autoRefreshToken");

        // Replacing refreshCallback lets stopAutoRefreshToken cancel this request; refreshRunnable
        // stops before calling here, so the previous callback is already cancelled.
        refreshCallback = new StopableProtocolCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.debug("WeGameLogin", "RefreshTokenProtocol onSuccess");
                if(isCancelled()) {
                    Log.error("WeGameLogin", "autoRefreshToken onSuccess isStop");
                    return;
                }

                if (jsonObject == null) {
                    Log.error("WeGameLogin", "autoRefreshToken jsonObject == null");
                    return;
                }

                if (jsonObject.has("access_token") && jsonObject.has("expires_in")) {
                    Log.debug("WeGameLogin", "RefreshTokenProtocol onSuccess success");
                    String accessToken = jsonObject.optString("access_token");
                    long expires = jsonObject.optLong("expires_in");
                    // Only a stored login result is updated; when none is saved, the new token is
                    // not kept.
                    WGASdkLoginRet ret = DataStorage.get(WGASdkPlatform.getContext(), "SAVE_KEY_WEGAME_LOGINRET", WGASdkLoginRet.class);
                    if (ret == null) {
                        return;
                    }
                    Log.debug("WeGameLogin", "RefreshTokenProtocol onSuccess success ret != null");

                    ret.token = accessToken;
                    // Same expiry rule as buildLoginRet: absolute epoch seconds, one second before
                    // the server's expires_in runs out.
                    ret.tokenExpire = (expires - 1) * 1000 + System.currentTimeMillis();
                    ret.tokenExpire = ret.tokenExpire / 1000;
                    DataStorage.put(WGASdkPlatform.getContext(), "SAVE_KEY_WEGAME_LOGINRET", ret);
                    // These ids are set after the save call and are meant for the onError report.
                    ret.methodId = 119;
                    ret.retCode = 1014;
                    if (loginObserver == null) {
                        return;
                    }
                    loginObserver.onError(ret);
                } else if (jsonObject.has("error") || jsonObject.has("error_description")) {
                    Log.debug("WeGameLogin", "RefreshTokenProtocol onSuccess error " + jsonObject);
                    clearLoginData();
                    stopAutoRefreshToken();
                    WGASdkRet ret = new WGASdkRet();
                    ret.retCode = 1012;
                    ret.retMsg = WGASdkPlatform.getContext().getResources().getString(R.string.wga_token_expired);
                    ret.methodId = 119;

                    if (loginObserver == null) {
                        return;
                    }
                    loginObserver.onError(ret);
                } else {
                    // Any other body is only logged, and a running loop keeps going.
                    Log.error("WeGameLogin", "RefreshTokenProtocol onSuccess error " + jsonObject);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Nothing is cleared on a transport failure; when called from refreshRunnable, the
                // next try comes 30 minutes later.
                Log.error("WeGameLogin", "RefreshTokenProtocol onFail errCode = " + errCode + " errMsg = " + errMsg);
                if(isCancelled()) {
                    Log.error("WeGameLogin", "autoRefreshToken onFail isStop");
                }
            }
        };

        Log.debug("WeGameLogin", "RefreshTokenProtocol");
        // The refresh token sent is the refresh_token that handleAuthResp saved under
        // SAVE_KEY_WEGAME_TOKEN.
        RefreshTokenProtocol protocol = new RefreshTokenProtocol(Util.getAppId(WGASdkPlatform.getContext()),
                Util.getAppKey(WGASdkPlatform.getContext()),
                DataStorage.get(WGASdkPlatform.getContext(),
                        "SAVE_KEY_WEGAME_TOKEN",
                        String.class));
        protocol.request(refreshCallback);
    }


    public static void clearLoginData() {
        Log.debug("WeGameLogin", "clearWeGameLoginRet");
        // Removes only the stored data; callers that end a session also call stopAutoRefreshToken.
        DataStorage.remove(WGASdkPlatform.getContext(), "SAVE_KEY_WEGAME_LOGINRET");
        DataStorage.remove(WGASdkPlatform.getContext(), "SAVE_KEY_WEGAME_TOKEN");
    }

    private static String getCodeChallengeMethod() {
        return "S256";
    }

    private static String generateCodeVerifier() {
        // Made of the current milliseconds, a SecureRandom double and the package name, for
        // example 1234-0.56 followed by the package; stored so requestLogin can send it.
        codeVerifier = System.currentTimeMillis() + "-" + secureRandom.nextDouble() + WGASdkPlatform.getContext().getPackageName();
        return codeVerifier;
    }

    private static String generateState() {
        // Made of the current milliseconds and two SecureRandom doubles, for example
        // 1234-0.56:0.78, and kept for the check in handleAuthResp.
        state = System.currentTimeMillis() + "-" + secureRandom.nextDouble() + ":" + secureRandom.nextDouble();
        return state;
    }

    public static String getBigTicket() {
        Log.debug("WeGameLogin", "getBigTicket");
        // Returns the refresh_token saved at login, the same value autoRefreshToken sends.
        return DataStorage.get(WGASdkPlatform.getContext(), "SAVE_KEY_WEGAME_TOKEN", String.class);
    }

    public static WGASdkLoginRet getLoginRet() {
        // Returns the result saved at login, with token and tokenExpire updated by each successful
        // refresh.
        return DataStorage.get(WGASdkPlatform.getContext(), "SAVE_KEY_WEGAME_LOGINRET", WGASdkLoginRet.class);
    }
}
