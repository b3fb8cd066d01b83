/*
 * Runs native WeChat and QQ login and keeps the resulting session alive. A platform credential is
 * exchanged through NativeLoginProtocol and enriched with a registration channel and a platform
 * profile. The result is turned into a NativeLoginRet that is stored with the CT under two
 * DataStorage keys and delivered to the single observer on the main thread. Two self-reposting
 * main-looper runnables then refresh the access token and the CT at intervals taken from server
 * responses, and they share the static spans, in-flight callbacks and busy flags. Login outcomes
 * reach the observer's onSuccess, while logout, token-change and expiry events reach its onError.
 * setObserver must be called first or results are dropped.
 */
package com.tencent.wegame.opensdk.nativelogin;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.wegame.opensdk.ContextHodler;
import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.MainLooper;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.nativelogin.protocol.NativeLoginProtocol;
import com.tencent.wegame.opensdk.nativelogin.protocol.RefreshATProxyProcotol;
import com.tencent.wegame.opensdk.nativelogin.protocol.RefreshCTProxyProcotol;
import com.tencent.wegame.opensdk.nativelogin.protocol.WXProfileProtocol;
import com.tencent.wegame.opensdk.nativelogin.wechat.WXManager;
import com.tencent.wegame.opensdk.protocol.ProtocolCallback;
import com.tencent.wegame.opensdk.protocol.StopableProtocolCallback;
import com.tencent.wegame.opensdk.storage.DataStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeLogin {
    /**
     * Set when a CT request is sent and cleared in both of its callbacks; isRefreshingCT reports
     * it to outside callers.
     */
    private static volatile boolean ctRefreshing = false;

    /**
     * Both spans start at 0 and become positive only through their setters. A timer started before
     * either setter runs is therefore posted with no delay.
     */
    private static long refreshCTSpan = 0;                       // 刷新大票据时间间隔 单位秒
    private static long refreshATSpan = 0;                       // 刷新access_token时间间隔 单位秒

    /**
     * Only the most recent request's callback is kept, so stopAutoRefresh can cancel that one
     * alone; each refresh replaces it.
     */
    private static StopableProtocolCallback refreshCTCallback = null;
    private static StopableProtocolCallback refreshATCallback = null;

    /**
     * While true, refreshBigTicket returns without sending, so a CT refresh never overlaps an
     * outstanding AT refresh.
     */
    private static boolean atRefreshing = false;                   // 正在刷新access_token

    /**
     * A single observer, read when each posted runnable runs on the main thread rather than when
     * it is posted. Results posted while it is null are discarded.
     */
    private static NativeLoginObserver observer = null;

    /**
     * This only starts WeChat authorisation. wxAuthSuccess and wxAuthFail are the entry points
     * that continue or fail the flow. Unlike loginQQ, it leaves the stored session and running
     * refresh timers untouched.
     */
    public static void loginWx(String scope)
    {
        Log.debug("NativeLogin", "loginWx permissions = " + scope);
        if (TextUtils.isEmpty(scope)) {
            scope = "snsapi_userinfo";
        }
        // A missing WeChat package fails at once with subCode -1 and a localized message, without
        // contacting WeChat.
        if (!Util.isPackageInstalled(NativePlatform.getContext(), "com.tencent.mm")) {
            Log.error("NativeLogin", "loginWx wx not install");
            wxLoginFail(-1, NativePlatform.getContext().getResources().getString(R.string.please_install_wechat));
            return;
        }
        WXManager.sendAuth(scope);
    }

    /**
     * Exchanges the WeChat authorisation code for a server session. A null body or a body without
     * "code" fails with -1. A non-zero code fails with that code and error_description. Code 0
     * goes on to the channel lookup and then loginSuccess for platform 1.
     */
    public static void wxAuthSuccess(final String code) {
        Log.debug("NativeLogin","wxAuthSuccess");
        NativeLoginProtocol loginProxyProtocol = new NativeLoginProtocol(Util.getAppId(NativePlatform.getContext()), Util.getAppKey(NativePlatform.getContext()), 1, 1, "", code);
        loginProxyProtocol.request(new ProtocolCallback() {
            @Override
            public void onSuccess(final JSONObject jsonObject) {
                if (jsonObject == null) {
                    wxLoginFail(-1, "登录接口异常");
                }
                else if (!jsonObject.has("code")) {
                    wxLoginFail(-1, "登录接口异常");
                }
                else if (jsonObject.optInt("code") != 0) {
                    wxLoginFail(jsonObject.optInt("code"), jsonObject.optString("error_description"));
                }
                else {
                    // The channel lookup cannot fail the login. On failure channel_result stays
                    // absent, and loginSuccess falls back to the device id.
                    Util.fetchRegChannel(jsonObject.optString("access_token"), jsonObject.optString("openid"), new ProtocolCallback() {
                        @Override
                        public void onSuccess(JSONObject jsonObject1) {
                            Log.info("NativeLogin", "getRegChannelJson onSuccess jsonObject = " + jsonObject1);
                            String lastMonthChannel = Util.getLastMonthChannel(jsonObject1);
                            try {
                                jsonObject.put("channel_result", lastMonthChannel);
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            loginSuccess(jsonObject, "WeChat", 1, "");
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            Log.info("NativeLogin", "getRegChannelJson onFail errCode = " + errCode + " errMsg = " + errMsg);
                            loginSuccess(jsonObject, "WeChat", 1, "");
                        }
                    });
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.error("NativeLogin", "LoginProxyProtocol onFail errCode = " + errCode + " errMsg = " + errMsg);
                wxLoginFail(errCode, "login_proxy接口访问失败：" + errMsg);
            }
        });
    }

    public static void wxAuthFail(int errCode, String errMsg) {
        Log.error("NativeLogin", "wxAuthFail errCode = " + errCode + " errMsg = " + errMsg);
        wxLoginFail(errCode, errMsg);
    }

    /**
     * Starts QQ login. The previous session is dropped first, and the Tencent instance is created
     * once and then reused. A foreground activity is required, or the login fails with -1 before
     * the SDK is called.
     */
    public static void loginQQ(String scope)
    {
        Log.debug("NativeLogin", "loginQQ permissions = " + scope);
        if (TextUtils.isEmpty(scope)) {
            scope = "get_simple_userinfo";
        }

        // Clearing the stored record and stopping timers first means a pending refresh cannot run
        // against the old account while the new login is in progress.
        clearNativeLoginRet();
        stopAutoRefresh();
        if (tencent == null) {
            Tencent.setIsPermissionGranted(true);
            tencent = Tencent.createInstance(Util.getQqAppId(NativePlatform.getContext()), NativePlatform.getContext());
        }

        if (NativePlatform.getCurActivity() == null) {
            Log.error("NativeLogin", "loginQQ sCurActivity == null");
            qqLoginFail(-1, "APP不在前台展示");
            return;
        }
        tencent.login(NativePlatform.getCurActivity(), scope, qqLoginListener);
    }

    /**
     * Every QQ failure becomes a code 112 result for platform 2, delivered through the observer's
     * onSuccess with a null JSON payload.
     */
    static void qqLoginFail(int errorCode, String errMsg) {
        Log.debug("NativeLogin", "qqLoginFail errorCode = " + errorCode + " errMsg = " + errMsg);
        NativeLoginRet loginRet = new NativeLoginRet();
        loginRet.code = 112;
        loginRet.subCode = errorCode;
        loginRet.message = errMsg;
        loginRet.platformName = "QQ";
        loginRet.platform = 2;
        notifyObserverLogin(loginRet, null);
    }

    /**
     * Receives the QQ SDK login result, both from tencent.login and from onActivityResult. On ret
     * 0 it stores the token and openid on the Tencent instance, which loginSuccess later reads
     * through getQQToken for the profile call. It then exchanges the openid and token with the
     * server.
     */
    private static IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(final Object object) {
            Log.debug("NativeLogin", "qq listener onComplete");
            if (object instanceof JSONObject) {
                final JSONObject jsonObject = (JSONObject)object;
                // A response without "ret" reads as -1, so it takes the failure branch and that -1
                // becomes the subCode.
                int ret = jsonObject.optInt("ret", -1);
                if (ret == 0) {
                    Log.debug("NativeLogin", "qq listener onComplete SUCCESS");
                    tencent.setAccessToken(jsonObject.optString("access_token"), jsonObject.optString("expires_in"));
                    tencent.setOpenId(jsonObject.optString("openid"));
                    final NativeLoginProtocol loginProxyProtocol = new NativeLoginProtocol(Util.getAppId(NativePlatform.getContext()), Util.getAppKey(NativePlatform.getContext()), 0, 2, jsonObject.optString("openid"), jsonObject.optString("access_token"));
                    loginProxyProtocol.request(new ProtocolCallback() {
                        @Override
                        public void onSuccess(final JSONObject jsonObject1) {
                            Log.debug("NativeLogin", "NativeLoginProtocol onSuccess");
                            if (jsonObject1 == null) {
                                qqLoginFail(-1, "登录接口异常");
                            }
                            else if (!jsonObject1.has("code")) {
                                qqLoginFail(-1, "登录接口异常");
                            }
                            else if (jsonObject1.optInt("code") != 0) {
                                qqLoginFail(jsonObject1.optInt("code"), jsonObject1.optString("error_description"));
                            }
                            else {
                                Util.fetchRegChannel(jsonObject1.optString("access_token"), jsonObject1.optString("openid"), new ProtocolCallback() {
                                    @Override
                                    public void onSuccess(JSONObject jsonObject2) {
                                        final String lastMonthChannel = Util.getLastMonthChannel(jsonObject2);
                                        try {
                                            jsonObject1.put("channel_result", lastMonthChannel);
                                        }
                                        catch (JSONException e2) {
                                            e2.printStackTrace();
                                        }
                                        // intentData carries the raw QQ SDK response as a string.
                                        loginSuccess(jsonObject1, "QQ", 2, "" + object);
                                    }

                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                        Log.error("NativeLogin", "getRegChannelJson onFail errCode = " + errCode + " errMsg = " + errMsg);
                                        loginSuccess(jsonObject1, "QQ", 2, "" + object);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFail(int errCode, String errMsg) {
                            Log.debug("NativeLogin", "LoginProxyProtocol onFail errCode = " + errCode + " errMsg = " + errMsg);
                            qqLoginFail(errCode, "login_proxy接口访问失败：" + errMsg);
                        }
                    });
                }
                else {
                    Log.error("NativeLogin", "qq listener onComplete not SUCCESS");
                    String errorMsg = "QQ登录内部错误：" + jsonObject.optString("msg");
                    qqLoginFail(ret, errorMsg);
                }
            } else {
                Log.error("NativeLogin", "qq listener onComplete not json");
                qqLoginFail(-1, "QQ登录内部错误");
            }
        }

        @Override
        public void onError(UiError e) {
            Log.error("NativeLogin", "qq listener onError " + (e != null ? ("" + e.errorMessage + " " + e.errorDetail) : ""));
            // A null error or an errorCode of 0 gives no usable code, so -1 with a generic message
            // is reported instead.
            if (e != null && e.errorCode != 0) {
                qqLoginFail(e.errorCode, e.errorMessage);
            } else {
                qqLoginFail(-1, "QQ登录内部错误");
            }
        }

        @Override
        public void onCancel() {
            Log.error("NativeLogin", "qq listener onCancel");
            // A user cancel reports subCode 2, the same value that wxLoginFail maps WeChat's -2
            // to.
            qqLoginFail(2, "用户取消登录");
        }

        @Override
        public void onWarning(int code) {
        }
    };

    /**
     * Used for every non-login event: logout (117), token change (119/1014) and expiry (119/1012).
     * All of them go to the observer's onError callback on the main thread.
     */
    private static void notifyObserverResult(final NativeLoginBaseRet result) {
        MainLooper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    observer.onError(result);
                }
            }
        });
    }

    /**
     * Builds the success result from the server login response. It then enriches the result with
     * the platform profile and finishes through loginSuccessFinish. Each callback of the QQ
     * user-info and WeChat profile requests calls loginSuccessFinish, so a failed profile lookup
     * keeps the server-provided name, avatar and gender.
     */
    static void loginSuccess(final JSONObject jsonObject, String pt, int ptInt, String intentData) {
        Log.debug("NativeLogin", "loginSuccess");
        // channel_result is set only when the registration channel lookup succeeded; otherwise the
        // device id stands in for building pf.
        String channel_result = jsonObject.optString("channel_result");
        if (TextUtils.isEmpty(channel_result)) {
            channel_result = Util.getDeviceId(ContextHodler.context);
        }
        final NativeLoginRet ret = new NativeLoginRet();
        ret.channel = channel_result;
        ret.code = 112;
        ret.subCode = 0;
        ret.message = "success";
        if (jsonObject.has("code")) {
            // A server code overrides the default subCode 0. saveNativeLoginRet later stores the
            // record only when this is 0.
            ret.subCode = jsonObject.optInt("code");
        }
        if (jsonObject.has("error_description")) {
            ret.message = jsonObject.optString("error_description");
        }
        ret.platformName = pt;
        ret.platform = ptInt;
        ret.openID = jsonObject.optString("openid");
        ret.accessToken = jsonObject.optString("access_token");
        ret.railId = jsonObject.optString("pc_rail_id");
        // With no pc_rail_id, the openID serves as railId, which also feeds pf.
        if (TextUtils.isEmpty(ret.railId)) {
            ret.railId = ret.openID;
        }
        // Expiry is in epoch seconds, one second short of at_expires. For example, at_expires 3600
        // at now = T ms gives T/1000 + 3599. A missing value gives now minus one second.
        ret.accessTokenExpire = (jsonObject.optLong("at_expires") - 1L) * 1000L + System.currentTimeMillis();
        ret.accessTokenExpire /= 1000;
        ret.isNewUser = jsonObject.optInt("is_new_user");
        ret.channel = "00000000";
        ret.nickName = jsonObject.optString("nick_name");
        ret.gender = jsonObject.optInt("gender");
        ret.city = "";
        ret.avatarUrl = jsonObject.optString("avatar_url");
        // The channel id prefix is the platform name plus "_m", for example "QQ_m" or "WeChat_m".
        ret.pf = Util.buildChannelId(pt + "_m", channel_result, ret.railId);
        ret.pfKey = "pfKey";
        ret.isGuest = false;
        ret.railGameId = jsonObject.optString("rail_game_id");
        ret.loginAccountType = jsonObject.optString("login_account_type");
        ret.intentData = intentData;

        // The ct is not stored here. It is passed to loginSuccessFinish, which saves it together
        // with the record. expires is read but not used below.
        final String ct = jsonObject.optString("ct");
        final long expires = jsonObject.optLong("expires");
        final long refreshCTSpan = jsonObject.optLong("refresh_ct_span");
        final long refreshATSpan = jsonObject.optLong("refresh_at_span");

        // Spans are set before profile enrichment so the timers started in loginSuccessFinish use
        // this response's intervals. Zero or missing values become the setter defaults.
        setRefreshCTSpan(refreshCTSpan);
        setRefreshATSpan(refreshATSpan);

        if (ptInt == 2 && tencent != null) {
            QQToken qqToken = tencent.getQQToken();
            Log.debug("NativeLogin", "getQQUserInfo");
            final UserInfo qqUserInfo = new UserInfo(NativePlatform.getContext(), qqToken);
            qqUserInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object object) {
                    Log.debug("NativeLogin", "qq getUserInfo onComplete " + object);
                    if (object instanceof JSONObject) {
                        JSONObject userInfo = (JSONObject)object;
                        // The QQ profile replaces name, avatar and gender only when its ret is 0.
                        // A gender string that is neither of the two literals maps to 0.
                        if (userInfo.optInt("ret") == 0) {
                            ret.nickName = userInfo.optString("nickname");
                            ret.avatarUrl = userInfo.optString("figureurl_qq_2");
                            String gender = userInfo.optString("gender");
                            if (TextUtils.equals("男", gender)) {
                                ret.gender = 1;
                            }
                            else if (TextUtils.equals("女", gender)) {
                                ret.gender = 2;
                            } else {
                                ret.gender = 0;
                            }
                        }
                    }
                    loginSuccessFinish(ret, ct, jsonObject);
                }

                @Override
                public void onError(UiError uiError) {
                    Log.error("NativeLogin", "qq getUserInfo onError " + uiError);
                    loginSuccessFinish(ret, ct, jsonObject);
                }

                @Override
                public void onCancel() {
                    Log.error("NativeLogin", "qq getUserInfo cancle");
                    loginSuccessFinish(ret, ct, jsonObject);
                }

                @Override
                public void onWarning(int i) {
                }
            });
        }
        else if (ptInt == 1) {
            WXProfileProtocol wxProfileProtocol = new WXProfileProtocol(Util.getAppId(NativePlatform.getContext()), Util.getAppKey(NativePlatform.getContext()), ret.accessToken);
            wxProfileProtocol.request(new ProtocolCallback() {
                @Override
                public void onSuccess(final JSONObject profile) {
                    Log.debug("NativeLogin", "WXProfileProtocol onSuccess jsonObject = " + profile);
                    // A null profile or an error field equal to "error" keeps the server login
                    // values and still finishes the login.
                    if (profile == null || TextUtils.equals("error", profile.optString("error"))) {
                        loginSuccessFinish(ret, ct, jsonObject);
                    }
                    else {
                        ret.nickName = profile.optString("nick_name");
                        ret.avatarUrl = profile.optString("avatar_url");
                        ret.gender = profile.optInt("gender");

                        loginSuccessFinish(ret, ct, jsonObject);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.error("NativeLogin", "WXProfileProtocol onFail errCode = " + errCode + " errMsg = " + errMsg);
                    loginSuccessFinish(ret, ct, jsonObject);
                }
            });
        }
    }

    /**
     * Saving before notifying lets the observer read the new record and ct through
     * getNativeLoginRet and getBigTicket. Stopping before starting removes earlier postings, so
     * each refresh runnable is scheduled once rather than twice.
     */
    private static void loginSuccessFinish(NativeLoginRet ret, String ct, JSONObject jsonObject) {
        Log.debug("NativeLogin", "loginSuccessFinish");
        saveNativeLoginRet(ret, ct);
        notifyObserverLogin(ret, jsonObject);
        // 停掉AT和CT刷新
        stopAutoRefresh();
        // 启动AT和CT刷新
        startAutoRefreshAT();
        startAutoRefreshCT();
    }

    /**
     * Delivers login outcomes (success, failure and auto login) to the observer's onSuccess on the
     * main thread. A null jsonObject marks the failure results built in this class.
     */
    private static void notifyObserverLogin(final NativeLoginRet ret, final JSONObject jsonObject) {
        MainLooper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    observer.onSuccess(ret, jsonObject);
                }
            }
        });
    }

    /**
     * Sends an access-token refresh only when a successful record with an openID and a stored ct
     * exist; otherwise it returns with atRefreshing left unchanged. A timeout response ends the
     * session. A new token updates the stored record and is announced as 119/1014.
     */
    private static void refreshAccessToken() {
        final NativeLoginRet loginRet = getNativeLoginRet();
        final String ct = DataStorage.get(NativePlatform.getContext(), "SAVE_KEY_NATIVE_TOKEN", String.class);
        if (loginRet == null || loginRet.subCode != 0) {
            Log.error("NativeLogin", "refreshAT ret == null || ret.retCode != WGASdkErrorCode.SUCCESS");
            return;
        }
        if (TextUtils.isEmpty(loginRet.openID)) {
            Log.error("NativeLogin", "refreshAT openid empty");
            return;
        }
        if (TextUtils.isEmpty(ct)) {
            Log.error("NativeLogin", "refreshAT ct empty");
            return;
        }
        atRefreshing = true;
        Log.debug("NativeLogin", "refreshAT");
        refreshATCallback = new StopableProtocolCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.debug("NativeLogin", "RefreshATProxyProcotol onSuccess");
                // The flag is cleared before the cancellation check. Otherwise a cancelled request
                // would leave it true, and every later CT refresh would be skipped.
                atRefreshing = false;
                if (isCancelled()) {
                    Log.error("NativeLogin", "refreshAT error isStop()");
                    return;
                }
                if (jsonObject == null) {
                    Log.error("NativeLogin", "refreshAT error jsonObject == null");
                    return;
                }
                if (TextUtils.equals("error", jsonObject.optString("error"))) {
                    Log.error("NativeLogin", "refreshAT error " + jsonObject.optString("error_description"));
                    return;
                }

                final long is_timeout = jsonObject.optLong("is_timeout");
                final String access_token = jsonObject.optString("access_token");
                final long expires = jsonObject.optLong("expires");
                final long refreshCTSpan = jsonObject.optLong("refresh_ct_span");    // 刷新大票据时间间隔 单位秒

                // is_timeout 1 ends the session. The stored record and ct are removed, the timers
                // stop, and the observer receives 119/1012.
                if (is_timeout == 1) {
                    Log.error("NativeLogin", "RefreshATProxyProcotol onSuccess is_timeout");
                    clearNativeLoginRet();
                    stopAutoRefresh();
                    NativeLoginBaseRet result = new NativeLoginRet();
                    result.subCode = 1012;
                    result.message = NativePlatform.getContext().getResources().getString(R.string.wga_token_expired);
                    result.code = 119;
                    notifyObserverResult(result);
                    return;
                }
                // access_token
                if (!TextUtils.isEmpty(access_token)) {
                    Log.debug("NativeLogin", "RefreshATProxyProcotol onSuccess !TextUtils.isEmpty(access_token)");
                    // The record is read again rather than reusing loginRet captured at send time.
                    // A logout or account switch during the request then leaves it null or with
                    // another openID, and the token is not written.
                    final NativeLoginRet ret = DataStorage.get(NativePlatform.getContext(), "SAVE_KEY_NATIVE_LOGINRET", NativeLoginRet.class);
                    if (ret != null && TextUtils.equals(ret.openID, loginRet.openID)) {
                        Log.debug("NativeLogin", "RefreshATProxyProcotol onSuccess ret != null && TextUtils.equals(ret.openID, finalRet.openID)");
                        ret.accessToken = access_token;
                        ret.accessTokenExpire = (expires - 1L) * 1000L + System.currentTimeMillis();
                        ret.accessTokenExpire /= 1000;
                        DataStorage.put(NativePlatform.getContext(), "SAVE_KEY_NATIVE_LOGINRET", ret);
                        // 通知access_token变更
                        ret.code = 119;
                        // The change notification reuses the record object, overwriting its code
                        // and subCode after the put call.
                        ret.subCode = 1014;
                        notifyObserverResult(ret);
                    }
                    setRefreshATSpan(refreshCTSpan);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                atRefreshing = false;
                Log.error("NativeLogin", "refreshAT onFail errCode = " + errCode + " errMsg = " + errMsg);
            }
        };
        RefreshATProxyProcotol refreshATProxyProtocol = new RefreshATProxyProcotol(Util.getAppId(NativePlatform.getContext()), Util.getAppKey(NativePlatform.getContext()), loginRet.openID, ct);
        refreshATProxyProtocol.request(refreshATCallback);
    }

    /**
     * The record is read before it is cleared so the logout result can carry its platform; with no
     * record those fields keep their defaults. Timers and in-flight refreshes stop, QQ and WeChat
     * sessions are closed when present, and code 117 goes to the observer's onError.
     */
    public static void logout() {
        Log.debug("NativeLogin", "logout");
        // 停掉所有刷新，同时删除登录信息
        NativeLoginRet loginRet = getNativeLoginRet();
        stopAutoRefresh();
        clearNativeLoginRet();
        // 通知退出
        NativeLoginRet ret = new NativeLoginRet();
        if (loginRet != null) {
            ret.platformName = loginRet.platformName;
            ret.platform = loginRet.platform;
        }
        ret.subCode = 0;
        ret.message = NativePlatform.getContext().getResources().getString(R.string.logout_success);
        ret.code = 117;
        if (tencent != null) {
            tencent.logout(NativePlatform.getContext());
        }
        WXManager.unregister();
        notifyObserverResult(ret);
    }

    /**
     * Only posts the first run, delayed by the current span; refreshCTRunnable then reposts
     * itself. Calling it twice without stopAutoRefresh would leave two postings.
     */
    public static void startAutoRefreshCT() {
        Log.error("NativeLogin", "startAutoRefreshCT");
        // For example, the default span of 7200 seconds becomes a delay of 7,200,000 ms.
        MainLooper.getHandler().postDelayed(refreshCTRunnable, refreshCTSpan * 1000L);
    }

    public static void startAutoRefreshAT() {
        Log.error("NativeLogin", "startAutoRefreshAT");
        MainLooper.getHandler().postDelayed(refreshATRunnable, refreshATSpan * 1000L);
    }

    /**
     * Sends a CT refresh under the same preconditions as the AT refresh, and also skips while an
     * AT refresh is outstanding. A response may carry a new ct, a new access token, or both, and
     * each is applied on its own.
     */
    private static void refreshBigTicket() {
        final NativeLoginRet loginRet = getNativeLoginRet();
        final String ct = DataStorage.get(NativePlatform.getContext(), "SAVE_KEY_NATIVE_TOKEN", String.class);
        if (loginRet == null || loginRet.subCode != 0) {
            Log.error("NativeLogin", "refreshCT ret == null || ret.retCode != WGASdkErrorCode.SUCCESS");
            return;
        }
        if (TextUtils.isEmpty(loginRet.openID)) {
            Log.error("NativeLogin", "refreshCT openid empty");
            return;
        }
        if (TextUtils.isEmpty(ct)) {
            Log.error("NativeLogin", "refreshCT ct empty");
            return;
        }
        if (atRefreshing == true) {
            Log.error("NativeLogin", "refreshCT isRefreshingAT");
            return;
        }
        Log.debug("NativeLogin", "refreshCT");
        ctRefreshing = true;
        refreshCTCallback = new StopableProtocolCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Cleared before the cancellation check for the same reason as in the AT refresh,
                // since ctRefreshing is what isRefreshingCT reports.
                ctRefreshing = false;
                if (isCancelled()) {
                    Log.error("NativeLogin", "refreshCT isStop()");
                    return;
                }
                if (jsonObject == null) {
                    Log.error("NativeLogin", "refreshCT jsonObject == null");
                    return;
                }

                if (TextUtils.equals("error", jsonObject.optString("error"))) {
                    Log.error("NativeLogin", "refreshCT error " + jsonObject.optString("error_description"));
                    return;
                }
                final String ct = jsonObject.optString("ct");
                final long expires = jsonObject.optLong("expires");
                final long refreshCTSpan = jsonObject.optLong("refresh_ct_span");
                final long is_timeout = jsonObject.optLong("is_timeout");
                final String access_token = jsonObject.optString("access_token");
                final long at_expires = jsonObject.optLong("at_expires");
                final long refreshATSpan = jsonObject.optLong("refresh_at_span");
                if (is_timeout == 1) {
                    Log.error("NativeLogin", "refreshCT is_timeout");
                    clearNativeLoginRet();
                    stopAutoRefresh();
                    NativeLoginBaseRet result = new NativeLoginRet();
                    result.subCode = 1012;
                    result.message = NativePlatform.getContext().getResources().getString(R.string.wga_token_expired);
                    result.code = 119;
                    notifyObserverResult(result);
                    return;
                }
                // 刷新CT
                if (!TextUtils.isEmpty(ct)) {
                    Log.debug("NativeLogin", "refreshCT !TextUtils.isEmpty(ct)");
                    DataStorage.put(NativePlatform.getContext(), "SAVE_KEY_NATIVE_TOKEN", ct);
                    setRefreshCTSpan(refreshCTSpan);
                }
                // 刷新AT
                if (!TextUtils.isEmpty(access_token)) {
                    Log.debug("NativeLogin", "refreshCT !TextUtils.isEmpty(access_token)");
                    final NativeLoginRet ret = getNativeLoginRet();
                    // The stored record is read again at response time. A session cleared or
                    // switched during the request is therefore not given the new token.
                    if (ret != null && TextUtils.equals(ret.openID, loginRet.openID)) {
                        Log.debug("NativeLogin", "refreshCT ret != null && TextUtils.equals(ret.openID, finalRet.openID)");
                        ret.accessToken = access_token;
                        ret.accessTokenExpire = (at_expires - 1L) * 1000L + System.currentTimeMillis();
                        ret.accessTokenExpire /= 1000;
                        DataStorage.put(NativePlatform.getContext(), "SAVE_KEY_NATIVE_LOGINRET", ret);
                        // 通知access_token变更
                        ret.code = 119;
                        ret.subCode = 1014;
                        notifyObserverResult(ret);
                    }
                    // The AT span is updated whenever a token arrives, even if the record did not
                    // match.
                    setRefreshATSpan(refreshATSpan);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ctRefreshing = false;
                Log.error("NativeLogin", "refreshCT onFail errCode = " + errCode + " errMsg = " + errMsg);
            }
        };
        RefreshCTProxyProcotol refreshCTProxyProtocol = new RefreshCTProxyProcotol(Util.getAppId(NativePlatform.getContext()), Util.getAppKey(NativePlatform.getContext()), loginRet.openID, ct);
        refreshCTProxyProtocol.request(refreshCTCallback);
    }

    /**
     * Removes pending refresh runnables and cancels the latest in-flight callbacks. A cancelled
     * onSuccess returns early after clearing its busy flag. onFail is not guarded but only logs.
     * The stored record and ct are left in place.
     */
    public static void stopAutoRefresh() {
        Log.error("NativeLogin", "stopAutoRefresh");
        MainLooper.getHandler().removeCallbacks(refreshCTRunnable);
        MainLooper.getHandler().removeCallbacks(refreshATRunnable);
        if (refreshATCallback != null) {
            refreshATCallback.cancel();
        }
        if (refreshCTCallback != null) {
            refreshCTCallback.cancel();
        }
    }

    private static void wxLoginFail(int errorCode, String errMsg) {
        Log.debug("NativeLogin", "wxLoginFail errorCode = " + errorCode + " errMsg = " + errMsg);
        NativeLoginRet loginRet = new NativeLoginRet();
        loginRet.code = 112;
        loginRet.subCode = errorCode;
        // WeChat's -2 is reported as subCode 2, the same subCode the QQ onCancel path uses.
        if (errorCode == -2) {
            loginRet.subCode = 2;
        }
        loginRet.message = errMsg;
        loginRet.platformName = "WeChat";
        loginRet.platform = 1;
        // WeChat failures mirror qqLoginFail: code 112, platform 1, null JSON payload.
        notifyObserverLogin(loginRet, null);
    }

    public static void setObserver(NativeLoginObserver observerArg) {
        // Replaces any earlier observer; null stops delivery, since posted results check for null
        // when they run.
        observer = observerArg;
    }

    /**
     * Always clears first. A result that is not a success, has no openID, or arrives with an empty
     * ct therefore leaves no session stored, and the refresh methods then return early.
     */
    private static void saveNativeLoginRet(NativeLoginRet ret, String ct) {
        Log.debug("NativeLogin", "saveNativeLoginRet");
        clearNativeLoginRet();
        if (ret != null && ret.subCode == 0 && !TextUtils.isEmpty(ret.openID) && !TextUtils.isEmpty(ct)) {
            DataStorage.put(NativePlatform.getContext(), "SAVE_KEY_NATIVE_LOGINRET", ret);
            DataStorage.put(NativePlatform.getContext(), "SAVE_KEY_NATIVE_TOKEN", ct);
        }
    }

    /**
     * Callers treat a null result as no session; the refresh methods and AutoLoginCtCallback all
     * check for it.
     */
    public static NativeLoginRet getNativeLoginRet() {
        return DataStorage.get(NativePlatform.getContext(), "SAVE_KEY_NATIVE_LOGINRET", NativeLoginRet.class);
    }

    public static String getBigTicket() {
        Log.debug("NativeLogin", "getBigTicket");
        String ct = DataStorage.get(NativePlatform.getContext(), "SAVE_KEY_NATIVE_TOKEN", String.class);
        return ct;
    }

    /**
     * Removes the record and the ct together, so the refresh preconditions fail until a new login
     * saves both.
     */
    public static void clearNativeLoginRet() {
        Log.debug("NativeLogin", "clearNativeLoginRet");
        DataStorage.remove(NativePlatform.getContext(), "SAVE_KEY_NATIVE_LOGINRET");
        DataStorage.remove(NativePlatform.getContext(), "SAVE_KEY_NATIVE_TOKEN");
    }

    static void setRefreshATSpan(long span) {
        Log.debug("NativeLogin", "setRefreshATSpan span = " + span);
        // Non-positive spans fall back to 1800 seconds. For example, 0 gives 1800, while 600 is
        // kept as 600.
        if (span <= 0) {
            span = 30 * 60;	// 默认30分钟
        }
        refreshATSpan = span;
    }

    static void setRefreshCTSpan(long span) {
        Log.debug("NativeLogin", "setRefreshCTSpan span = " + span);
        // Non-positive spans fall back to 7200 seconds. For example, -1 gives 7200.
        if (span <= 0) {
            span = 2 * 60 * 60; // 默认两小时
        }
        refreshCTSpan = span;
    }

    static void runRefreshAccessToken() {
        refreshAccessToken();
    }

    /**
     * Ends the session before reporting, so no refresh runs for an auto login that failed. The
     * result carries code 111 with subCode 1012 and goes to the observer's onSuccess with a null
     * payload.
     */
    static void autoLoginFail(int platform, String platformName, String errMsg) {
        Log.debug("NativeLogin", "autoLoginFail");
        // 清空信息，notify回调，退出
        clearNativeLoginRet();
        stopAutoRefresh();
        // 通知退出
        NativeLoginRet loginRet = new NativeLoginRet();
        loginRet.platform = platform;
        loginRet.platformName = platformName;
        loginRet.subCode = 1012;
        loginRet.message = errMsg;
        loginRet.code = 111;
        notifyObserverLogin(loginRet, null);
    }

    static void autoLoginSuccess(NativeLoginRet ret, JSONObject jsonObject) {
        Log.debug("NativeLogin", "autoLoginSuccess");
        // The code is overwritten on the caller's record object, which the caller has already
        // saved.
        ret.code = 111;
        notifyObserverLogin(ret, jsonObject);
    }

    public static void handleIntent(Intent intent) {}

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11101 is forwarded to the QQ SDK. The SDK then drives qqLoginListener
        // along the same paths as a direct login.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }

    public static boolean isRefreshingCT() {
        return ctRefreshing;
    }

    /**
     * Created lazily by loginQQ; while it is null, loginSuccess skips the QQ profile and logout
     * skips the QQ logout.
     */
    static Tencent tencent = null;

    /**
     * Runs a CT refresh and then reposts itself with the span current at that moment. A span set
     * by the response of this run's request takes effect only from the following run. It reposts
     * even when the refresh returned early, so the loop continues until stopAutoRefresh.
     */
    private static final Runnable refreshCTRunnable = new Runnable(){
        @Override
        public void run() {
            Log.debug("NativeLogin", "sRefreshCTRunnable run");
            refreshBigTicket();
            MainLooper.getHandler().removeCallbacks(refreshCTRunnable);
            MainLooper.getHandler().removeCallbacks(this);
            // Pending copies are removed first, so exactly one posting of this runnable remains
            // after each run.
            MainLooper.getHandler().postDelayed(refreshCTRunnable, refreshCTSpan * 1000L);
        }
    };

    /**
     * Same self-rescheduling loop for access-token refresh, with the delay taken from
     * refreshATSpan when each run starts.
     */
    private static final Runnable refreshATRunnable = new Runnable(){
        @Override
        public void run() {
            Log.debug("NativeLogin", "sRefreshATRunnable run");
            runRefreshAccessToken();
            MainLooper.getHandler().removeCallbacks(refreshATRunnable);
            MainLooper.getHandler().removeCallbacks(this);
            MainLooper.getHandler().postDelayed(refreshATRunnable, refreshATSpan * 1000L);
        }
    };
}
