/*
 * Coordinates login across the WeGameAuthLogin flow (channelId 10000) and the NativeLogin flow,
 * and sends their results to one static observer and an optional notify callback. A successful
 * login reply first goes to handlePrivacyPolicy, which may show a consent dialog. It then goes to
 * handleJudgeLoginInfo and handleJudgeLoginRet, which act on server instructions before
 * notifyLoginRet reports the final result. After a successful login, two main-thread loops run: a
 * timing report every reportTick seconds and a validity check every checkSpan seconds, with both
 * intervals updated from server replies; logout stops both. All state is static and shared, and
 * setLoginObserver must be called before either flow's results reach this pipeline.
 */
package com.tencent.wegame.opensdk.auth.api;

import app.auth.consent.ConsentDialogPresenter;
import app.auth.consent.ConsentItem;
import app.auth.consent.ConsentLink;
import app.auth.consent.ConsentTextBuilder;
import app.auth.protocol.CheckUserLoginProtocol;
import app.auth.protocol.GamePrivilegeProtocol;
import app.auth.protocol.JudgeLoginProtocol;
import app.auth.protocol.JudgeTimingProtocol;
import app.auth.protocol.ReportDataProtocol;
import app.auth.protocol.ReportExecuteProtocol;
import app.auth.protocol.SetPrivacyStatusProtocol;

import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.wegame.opensdk.ConstantLocalMsg;
import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.MainLooper;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.activity.WGAWebActivity;
import com.tencent.wegame.opensdk.auth.R;
import com.tencent.wegame.opensdk.auth.login.WeGameAuthLogin;
import com.tencent.wegame.opensdk.auth.api.unity.WGASdkNotifyCallBack;
import com.tencent.wegame.opensdk.auth.api.unity.WGASdkNotifyHelp;
import com.tencent.wegame.opensdk.nativelogin.NativeLogin;
import com.tencent.wegame.opensdk.nativelogin.NativeLoginBaseRet;
import com.tencent.wegame.opensdk.nativelogin.NativeLoginObserver;
import com.tencent.wegame.opensdk.nativelogin.NativeLoginRet;
import com.tencent.wegame.opensdk.nativelogin.NativePlatform;
import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.ProtocolCallback;
import com.tencent.wegame.opensdk.storage.DataStorage;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WGASdkLogin {
    static final String LOG_TAG = "WGASdkLogin";
    /**
     * Single observer for all login events. setLoginObserver replaces it, and every notification
     * checks it for null first.
     */
    private static WGASdkLoginObserver observer;
    /**
     * When false, the error and instruction toasts are suppressed, but observer and callback
     * notifications still happen.
     */
    private static boolean toastEnabled = true;
    private static boolean enabled = true;

    private static WGASdkNotifyCallBack callBack;
    /**
     * Selects the login report event id ("200005" instead of "200002"/"200003"). login resets it
     * to false before every attempt.
     */
    private static boolean isReLogin = false;
    /**
     * Label attached to the next login report only; reportLoginResult clears it after use.
     */
    private static String source = "";
    /**
     * Set at the start of login and used to compute timeConsuming, in milliseconds, in the login
     * report.
     */
    private static long loginStartTime = 0;
    /**
     * Seconds between timing reports. Starts at 300 and is replaced by any positive report_tick
     * from the server.
     */
    private static int reportTick = 300;
    /**
     * Seconds between login-validity checks. Starts at 30 and is replaced by any positive
     * check_span from the server.
     */
    private static int checkSpan = 30;

    /**
     * Tells checkLogin whether the session's token is being refreshed, so validation can be
     * skipped meanwhile. Channels 1 and 2 ask NativeLogin, channel 10000 asks WeGameAuthLogin, and
     * a failed result or any other channel counts as not refreshing.
     */
    private static boolean isRefreshing(WGASdkLoginRet loginRet) {
        if (loginRet == null || loginRet.retCode != 0) {
            return false;
        }
        if (loginRet.channelId == 2 || loginRet.channelId == 1) {
            return NativeLogin.isRefreshingCT();
        } else if (loginRet.channelId == 10000) { // WeGame
            return WeGameAuthLogin.isLoginDisabled();
        }
        return false;
    }

    /**
     * Decides which flow owns the current session. A stored result with channelId 10000 means
     * WeGameAuthLogin; anything else, including nothing stored, means the native flow.
     */
    private static boolean hasSavedWeGameLogin() {
        WGASdkLoginRet sdkLoginRet = DataStorage.get(WGASdkPlatform.getContext(), "SAVE_KEY_WEGAME_LOGINRET", WGASdkLoginRet.class);
        return sdkLoginRet != null && sdkLoginRet.channelId == 10000;
    }

    /**
     * Starts a fresh login. Both flows' refresh timers and stored data are cleared first, so
     * nothing from a previous session survives into the new one, and then the chosen platform is
     * launched. An unmatched platform string launches nothing, but the begin notification and the
     * broadcast are still sent.
     */
    public static void login(String platform, String appURLScheme, String forceLoginChannel, String guidance) {
        Log.debug(LOG_TAG, "login" + platform);
        isReLogin = false;
        loginStartTime = System.currentTimeMillis();
        WeGameAuthLogin.stopAutoRefreshToken();
        WeGameAuthLogin.clearLoginData();
        NativeLogin.stopAutoRefresh();
        NativeLogin.clearNativeLoginRet();
        if (TextUtils.equals(platform, "WeGame")) {
            WeGameAuthLogin.login(appURLScheme);
        } else {
            if (TextUtils.equals(platform, "QQ")) {
                NativeLogin.loginQQ(appURLScheme);
            } else if (TextUtils.equals(platform, "WeChat")) {
                NativeLogin.loginWx(appURLScheme);
            }
            // Only logins not routed to WeGameAuthLogin tag the report source, and the tag is
            // consumed by the next reportLoginResult.
            WGASdkLogin.setSource("普通登录");
        }
        // Tells listeners that an authorization has started (code 35701, methodId 112) before any
        // result comes back.
        notifyAuthorizeBegin();
        ConstantLocalMsg.sendBroadcast(WGASdkPlatform.getContext(), "WX_LOCAL_MSG_LOGIN");
    }

    /**
     * Ends the session. It sends the logout report and a timing report while the login result can
     * still be read, stops both periodic loops, and then logs out of whichever flow owns the
     * session.
     */
    public static void logout(String platform, String appURLScheme, boolean forceLogout) {
        Log.debug(LOG_TAG, "logout");
        WGASdkLoginRet loginRet = getLoginRet();
        {
            Properties properties = new Properties();
            properties.put("result", 0);
            // The report is sent even with no login, using an empty openId and game id.
            ReportDataProtocol protocol = new ReportDataProtocol("200006", properties, loginRet != null ? loginRet.openId : "", loginRet != null ? loginRet.railGameId : "");
            protocol.request(reportDataCallback);
        }

        if (loginRet != null && loginRet.retCode == 0) {
            // Uses timing type 13 here; the login path uses 11 and the periodic tick uses 12.
            JudgeTimingProtocol protocol = new JudgeTimingProtocol(loginRet.openId, 13, reportTick, loginRet.token, loginRet.railGameId);
            protocol.request(logoutJudgeCallback);
        }
        // Removing the pending timing tick and validity check ends both loops. Only a later
        // successful login in notifyLoginRet starts them again.
        MainLooper.getHandler().removeCallbacks(judgeTimingRunnable);
        stopCheckLoop();
        // The stored login result, read before either flow clears anything, picks which flow
        // performs the logout.
        if (hasSavedWeGameLogin()) {
            WeGameAuthLogin.logout(platform, appURLScheme, forceLogout);
        } else {
            NativeLogin.logout();
        }
        ConstantLocalMsg.sendBroadcast(WGASdkPlatform.getContext(), "WX_LOCAL_MSG_LOGOUT");
    }

    /**
     * Handles the login-time timing report. It only adopts a positive report_tick and ignores the
     * rest of the reply.
     */
    private static final ProtocolCallback judgeTimingCallback = new ProtocolCallback() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            Log.debug(LOG_TAG, "JudgeTimingCallback onSuccess jsonObject = " + jsonObject);
            if (jsonObject != null) {
                int tick = jsonObject.optInt("report_tick");
                if (tick > 0) {
                    WGASdkLogin.reportTick = tick;
                }
            }
        }

        @Override
        public void onFail(int i, String s) {
            Log.debug(LOG_TAG, "JudgeTimingCallback onFail errCode = " + i + " errMsg = \u00a0" + s);
        }
    };

    /**
     * Logout-time variant. Besides adopting report_tick, it passes the reply to
     * handleJudgeLoginRet with no login result and source 3. Its instructions are delivered only
     * if getLoginRet still returns a session when the reply arrives.
     */
    private static final ProtocolCallback logoutJudgeCallback = new ProtocolCallback() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            Log.debug(LOG_TAG, "JudgeTimingCallback onSuccess jsonObject = " + jsonObject);
            if (jsonObject != null) {
                int tick = jsonObject.optInt("report_tick");
                if (tick > 0) {
                    WGASdkLogin.reportTick = tick;
                }
                WGASdkLogin.handleJudgeLoginRet(null, jsonObject, 3);
            }
        }

        @Override
        public void onFail(int i, String s) {
            Log.debug(LOG_TAG, "JudgeTimingCallback onFail errCode = " + i + " errMsg = \u00a0" + s);
        }
    };


    /**
     * As in every notification here, retCode is passed both as the result code and as the callback
     * helper's last argument.
     */
    private static void notifyAuthorizeBegin() {
        WGASdkRet ret = new WGASdkRet();
        ret.retCode = 35701;
        ret.retMsg = NativePlatform.getContext().getResources().getString(R.string.authorize_begin);
        ret.methodId = 112;
        invokeNotifyCallback(WGASdkNotifyHelp.baseRetNotify, ret, ret.retCode, ret.retMsg, ret.retCode);
    }

    /**
     * Tells listeners (methodId 119, code 1012) that a launch from the given channel needs a
     * login, with the channel in extraJson.
     */
    static void notifyNeedLogin(String launchFrom) {
        Log.debug(LOG_TAG, "notifyNeedLogin");
        WGASdkRet ret = new WGASdkRet();
        ret.methodId = 119;
        ret.retCode = 1012;
        ret.retMsg = "launch from " + launchFrom + " need login";
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put("channel", launchFrom);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        ret.extraJson = extraJson.toString();
        notifyBaseRet(ret);
    }

    /**
     * Same shape as notifyNeedLogin but with code 1013, signalling a user switch from the given
     * channel.
     */
    static void notifySwitchUser(String launchFrom) {
        Log.debug(LOG_TAG, "notifySwitchUser");
        WGASdkRet ret = new WGASdkRet();
        ret.retCode = 1013;
        ret.retMsg = "notifySwitchUser";
        ret.methodId = 119;

        JSONObject extraJson = new JSONObject();
        try {
            extraJson.put("channel", launchFrom);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        ret.extraJson = extraJson.toString();
        notifyBaseRet(ret);
    }

    /**
     * Delivers a result that is not a login to the observer's onError and to the notify callback,
     * always on the main thread; a null result is only logged.
     */
    private static void notifyBaseRet(WGASdkRet ret) {
        if (ret == null) {
            Log.error(LOG_TAG, "onBaseRetNotify_ ret = " + ret);
            return;
        }
        MainLooper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.error(LOG_TAG, "onBaseRetNotify " + ret);
                if (observer != null) {
                    observer.onError(ret);
                }
                invokeNotifyCallback(WGASdkNotifyHelp.baseRetNotify, ret, ret.retCode, ret.retMsg, ret.retCode);
            }
        });
    }

    /**
     * Instructions reach only the observer here. The notify callback receives them only as a whole
     * list, in handleJudgeLoginRet's branch without a login result.
     */
    private static void notifyInstruction(WGASdkInstruction instruction) {
        if (instruction == null) {
            Log.error(LOG_TAG, "onInstruction_ instruction = " + instruction);
            return;
        }
        MainLooper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.error(LOG_TAG, "onInstruction_ " + instruction);
                if (observer != null) {
                    observer.onInstruction(instruction);
                }
            }
        });
    }

    /**
     * Entry point for every successful login reply from either flow, so every such result passes
     * the privacy check first.
     */
    private static void dispatchLoginRet(final WGASdkLoginRet ret, final JSONObject jsonObject) {
        handlePrivacyPolicy(ret, jsonObject);
    }

    /**
     * Final step of the login pipeline: it reports the result and notifies on the main thread. On
     * a successful login (methodId 111 or 112) it also starts the timing loop and the validity
     * loop, and requests the privileges.
     */
    private static void notifyLoginRet(final WGASdkLoginRet ret) {
        Log.error(LOG_TAG, "onLoginRetNotify_fianl sObserver = " + observer);
        if (ret == null) {
            Log.error(LOG_TAG, "onLoginRetNotify_fianl ret == null");
            return;
        }
        // The analytics report is sent at once, before the main-thread notification runs.
        reportLoginResult(ret);
        MainLooper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    Log.error(LOG_TAG, "onLoginRetNotify " + ret);
                    // An error toast appears only when an observer is set, the method is login 111
                    // or 112, the code is nonzero, an activity is in the foreground and toasts are
                    // enabled.
                    if ((ret.methodId == 112 || ret.methodId == 111) && ret.retCode != 0 && WGASdkPlatform.getForegroundActivity() != null && toastEnabled) {
                        String toast = ret.retMsg + " 错误码:" + ret.retCode;
                        Toast.makeText(WGASdkPlatform.getForegroundActivity(), toast, Toast.LENGTH_LONG).show();
                    }
                    observer.onLoginSuccess(ret);
                }
                // The notify callback fires even when no observer is registered.
                invokeNotifyCallback(WGASdkNotifyHelp.loginRetNotify, ret, ret.retCode, ret.retMsg, ret.retCode);
            }
        });
        if (ret.retCode == 0 && (ret.methodId == 112 || ret.methodId == 111)) {
            JudgeTimingProtocol protocol = new JudgeTimingProtocol(ret.openId, 11, reportTick, ret.token, ret.railGameId);
            protocol.request(judgeTimingCallback);
            // Removing before posting leaves a single pending timing tick even after repeated
            // successful logins. With reportTick 300, the next tick fires after 300000 ms.
            MainLooper.getHandler().removeCallbacks(judgeTimingRunnable);
            MainLooper.getHandler().postDelayed(judgeTimingRunnable, reportTick * 1000);
            // startCheckLoop likewise cancels any pending check before scheduling one checkSpan
            // seconds later.
            startCheckLoop();
            Log.debug(LOG_TAG, "GamePrivilegeProtocol");
            GamePrivilegeProtocol protocol2 = new GamePrivilegeProtocol(ret.token);
            protocol2.request(new ProtocolCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    Log.debug(LOG_TAG, "GamePrivilegeProtocol onSuccess jsonObject = " + jsonObject);
                    // A reply whose "error" field is the string "error" is ignored, and a missing
                    // or empty privilege array sends no notification.
                    if (jsonObject != null && !TextUtils.equals("error", jsonObject.optString("error"))) {
                        JSONArray permArr = jsonObject.optJSONArray("privilege");
                        if (permArr != null && permArr.length() > 0) {
                            String[] privileges = new String[permArr.length()];
                            for (int i = 0; i < privileges.length; i++) {
                                // optString gives an empty string for a missing entry and the
                                // string form for an entry that is not a string.
                                privileges[i] = permArr.optString(i);
                            }
                            notifyPrivilege(privileges);
                        }
                    }
                }

                @Override
                public void onFail(int i, String s) {
                    Log.error(LOG_TAG, "GamePrivilegeProtocol errCode = " + i + " errMsg = " + s);
                }
            });
        }
    }

    /**
     * Sends the privilege list to the observer's onRequestPermissions and to the notify callback,
     * on the main thread.
     */
    private static void notifyPrivilege(final String[] privileges) {
        if (privileges == null) {
            Log.error(LOG_TAG, "onPrivilege_ privileges = " + privileges);
            return;
        }
        MainLooper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.error(LOG_TAG, "onPrivilege_ " + privileges);
                if (observer != null) {
                    observer.onRequestPermissions(privileges);
                }
                invokeNotifyCallback(WGASdkNotifyHelp.privilegeNotify, privileges, 0, "success", 0);
            }
        });

    }

    /**
     * Builds the login analytics event: "200002" on success and "200003" on failure, or "200005"
     * for either when isReLogin is set. It includes the milliseconds since login started and the
     * channel.
     */
    private static void reportLoginResult(WGASdkLoginRet ret) {
        if (ret == null) {
            return;
        }
        Properties properties = new Properties();
        properties.put("timeConsuming", (System.currentTimeMillis() - loginStartTime));
        properties.put("login_type", ret.channel + "");
        if (!TextUtils.isEmpty(source)) {
            properties.put("source", source + "");
            // Clearing the source here makes it a label for a single report.
            setSource("");
        }
        BaseProtocol protocol = null;
        if (ret.retCode == 0) {
            properties.put("result", 0);
            protocol = new ReportDataProtocol(isReLogin ? "200005" : "200002", properties, ret.openId, ret.railGameId);
        } else {
            // A failure gives result 1 when retCode is 2 and result 2 for any other code, and also
            // records the raw code and message.
            properties.put("result", ret.retCode == 2 ? 1 : 2);
            properties.put("errCode", ret.retCode);
            properties.put("errMsg", ret.retMsg);
            protocol = new ReportDataProtocol(isReLogin ? "200005" : "200003", properties, ret.openId, ret.railGameId);
        }
        protocol.request(reportDataCallback);
    }

    /**
     * Passes the optional "judge_login_info" object to handleJudgeLoginRet as source 1. With no
     * reply, or no such object, the login result is reported directly.
     */
    private static void handleJudgeLoginInfo(WGASdkLoginRet ret, JSONObject jsonObject) {
        if (ret == null) {
            return;
        }
        if (jsonObject == null) {
            notifyLoginRet(ret);
            return;
        }
        JSONObject judgeLoginInfo = jsonObject.optJSONObject("judge_login_info");
        if (judgeLoginInfo == null) {
            notifyLoginRet(ret);
            return;
        }
        WGASdkLogin.handleJudgeLoginRet(ret, judgeLoginInfo, 1);
    }

    /**
     * Shared by every analytics report here; replies are only logged.
     */
    private static final ProtocolCallback reportDataCallback = new ProtocolCallback() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            Log.debug(LOG_TAG, "ReportDataProtocol onSuccess jsonObject = " + jsonObject);
        }

        @Override
        public void onFail(int i, String s) {
            Log.error(LOG_TAG, "ReportDataProtocol onFail errCode = " + i + " errMsg = " + s);
        }
    };

    /**
     * Also registers this class as the observer of both login flows; registerLoginCallbacks is
     * called only here, so without this call their results never reach dispatchLoginRet.
     */
    public static void setLoginObserver(WGASdkLoginObserver observer) {
        Log.info(LOG_TAG, "setLoginObserver observer = " + observer);
        WGASdkLogin.observer = observer;
        registerLoginCallbacks();
    }

    public static void setSource(String source) {
        WGASdkLogin.source = source;
    }

    public static void setNotifyCallBack(WGASdkNotifyCallBack callBack) {
        WGASdkLogin.callBack = callBack;
    }

    /**
     * Shows a consent dialog only when all of these hold: the login succeeded, the method is 111
     * or 112, an activity is in the foreground, and the reply contains "privacy_policy". Every
     * other case continues straight to handleJudgeLoginInfo.
     */
    private static void handlePrivacyPolicy(final WGASdkLoginRet ret, final JSONObject jsonObject) {
        if (ret == null) {
            return;
        }
        if (ret.retCode == 0 && (ret.methodId == 112 || ret.methodId == 111) && jsonObject != null && WGASdkPlatform.getForegroundActivity() != null) {
            JSONObject privacyPolicy = jsonObject.optJSONObject("privacy_policy");
            if (privacyPolicy == null) {
                handleJudgeLoginInfo(ret, jsonObject);
                return;
            }
            ConsentItem consentItem = new ConsentItem();
            consentItem.title = privacyPolicy.optString("privacy_policy_title");
            consentItem.content = privacyPolicy.optString("privacy_descriptions");
            // A missing list leaves links unset, and null entries in the list are skipped.
            JSONArray privacy_policy_list = privacyPolicy.optJSONArray("privacy_policy_list");
            if (privacy_policy_list != null) {
                consentItem.links = new ArrayList<>();
                for (int i = 0; i < privacy_policy_list.length(); i++) {
                    JSONObject privacy_policy = privacy_policy_list.optJSONObject(i);
                    if (privacy_policy != null) {
                        ConsentLink link = new ConsentLink();
                        link.text = privacy_policy.optString("privacy_policy_name");
                        link.url = privacy_policy.optString("privacy_policy_url");
                        consentItem.links.add(link);
                    }
                }
            }
            ArrayList<ConsentItem> items = new ArrayList<>();
            items.add(consentItem);
            ConsentTextBuilder builder = new ConsentTextBuilder();
            ConsentDialogPresenter dialogPresenter = new ConsentDialogPresenter();
            dialogPresenter.showConsentDialogs(WGASdkPlatform.getForegroundActivity(), builder.buildDialogModels(items), new ConsentDialogPresenter.ResultCallback() {
                @Override
                public void onResult(boolean agree) {
                    // Agreeing records consent with the server, ignoring its reply, and continues
                    // the pipeline. Refusing reports failure code 800003 and then logs out.
                    if (agree) {
                        SetPrivacyStatusProtocol protocol = new SetPrivacyStatusProtocol(ret.railGameId, ret.openId);
                        protocol.request(null);
                        handleJudgeLoginInfo(ret, jsonObject);
                    }else {
                        ret.retMsg = "登录失败,用户拒绝隐私策略条款";
                        ret.retCode = 800003;
                        // The failed result is reported before logout clears the session.
                        notifyLoginRet(ret);
                        WGASdkLogin.logout("","",false);
                    }
                }
            });
        } else {
            handleJudgeLoginInfo(ret, jsonObject);
        }
    }

    /**
     * Runs on every tick of checkLoginRunnable.
     */
    static void periodicCheckLogin() {
        checkLogin();
    }

    /**
     * Asks the server whether the current session is still valid. It skips the check when there is
     * no successful login, no ticket, or a token refresh in progress.
     */
    private static void checkLogin() {
        Log.debug(LOG_TAG, "checkLogin");
        WGASdkLoginRet loginRet = getLoginRet();
        if (loginRet != null && loginRet.retCode == 0) {
            String ct = getLoginToken(loginRet);
            boolean refreshing = isRefreshing(loginRet);
            if (!TextUtils.isEmpty(ct) && !refreshing) {
                Log.debug(LOG_TAG, "CheckUserLoginProtocol");

                CheckUserLoginProtocol protocol = new CheckUserLoginProtocol(loginRet.openId, ct);
                protocol.request(new ProtocolCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.debug(LOG_TAG, "CheckUserLoginProtocol onSuccess " + jsonObject);
                        if (jsonObject != null) {
                            // A positive check_span is adopted before the error check, even from
                            // an error reply. It takes effect the next time checkLoginRunnable or
                            // startCheckLoop schedules a check.
                            int spanTime = jsonObject.optInt("check_span");
                            if (spanTime > 0) {
                                checkSpan = spanTime;
                            }
                        }
                        if (jsonObject == null || TextUtils.equals("error", jsonObject.optString("error"))) {
                            return;
                        }
                        // Only an explicit is_valid other than 1 triggers the invalid-session
                        // notification; a missing field counts as valid. Example:
                        // {"is_valid":0,"invalid_code":5} notifies methodId 119 with code 5 and an
                        // empty message.
                        if (jsonObject.has("is_valid") && jsonObject.optInt("is_valid") != 1) {
                            WGASdkRet ret = new WGASdkRet();
                            ret.methodId = 119;
                            ret.retMsg = jsonObject.has("invalid_msg") ? jsonObject.optString("invalid_msg") : "";
                            ret.retCode = jsonObject.has("invalid_code") ? jsonObject.optInt("invalid_code") : -1;
                            notifyBaseRet(ret);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.error(LOG_TAG, "onFail errCode = " + errCode + " errMsg = " + errMsg);
                    }
                });
            } else {
                Log.error(LOG_TAG, "TextUtils.isEmpty(ct) || isRefreshing " + refreshing + " " + loginRet);
            }
        } else {
            Log.error(LOG_TAG, "loginRet == null");
        }

    }

    public static void setToastEnabled(boolean toastEnabled) {
        WGASdkLogin.toastEnabled = toastEnabled;
    }

    /**
     * Takes the refresh ticket from the flow that matches channelId: 1 or 2 use NativeLogin, 10000
     * uses WeGameAuthLogin. Any other channel, or a failed result, gives an empty string, which
     * makes checkLogin skip.
     */
    private static String getLoginToken(WGASdkLoginRet loginRet) {
        if (loginRet == null || loginRet.retCode != 0) {
            return "";
        }

        if (loginRet.channelId == 2 || loginRet.channelId == 1) {
            return NativeLogin.getBigTicket();
        } else if (loginRet.channelId == 10000) { // WeGame
            return WeGameAuthLogin.getBigTicket();
        }

        return "";
    }

    /**
     * Returns the current session from whichever flow hasSavedWeGameLogin selects, or null when
     * the native flow holds no result.
     */
    public static WGASdkLoginRet getLoginRet() {
        if (hasSavedWeGameLogin()) {
            return WeGameAuthLogin.getLoginRet();
        } else {
            NativeLoginRet nativeLoginRet = NativeLogin.getNativeLoginRet();
            if (nativeLoginRet == null)
                return null;

            return WGASdkLoginRet.fromNativeLogin(nativeLoginRet);
        }
    }

    /**
     * Applies the server instructions in a judge reply. With a login result (source 1), it toasts,
     * may fail the login, opens URLs, and reports the login after the last entry. Without one
     * (source 2 from the timing loop, 3 from logout), it only forwards the instructions for the
     * stored session. The source is written to each instruction's reserved field.
     */
    private static void handleJudgeLoginRet(final WGASdkLoginRet ret, final JSONObject jsonObject, final int source) {
        Log.debug(LOG_TAG, "handleJudgeLoginRet ret = " + ret + " jsonObject = " + jsonObject);
        if (jsonObject == null) {
            Log.error(LOG_TAG, "handleJudgeLoginRet jsonObject == null");
            if (ret != null) {
                notifyLoginRet(ret);
            }
            return;
        }
        JSONArray instructions = jsonObject.optJSONArray("instructions");
        Log.debug(LOG_TAG, "instructions = " + instructions);
        String traceID = jsonObject.optString("trace_id");
        // A list holding a single null entry counts as empty, so the login is reported unchanged.
        if (instructions == null || instructions.length() <= 0 || (instructions.length() == 1 && instructions.optJSONObject(0) == null)) {
            Log.debug(LOG_TAG, "instructions == null || instructions.length() <= 0 ret = " + ret);
            if (ret != null) {
                notifyLoginRet(ret);
            }
        } else {
            // Timing and logout replies carry no login result. They act for the stored session and
            // are dropped when there is none.
            if (ret == null) {
                WGASdkLoginRet sdkLoginRet = getLoginRet();
                if (sdkLoginRet != null) {
                    if (callBack != null) {
                        JSONObject info = new JSONObject();
                        try {
                            info.putOpt("traceID", traceID);
                            info.putOpt("errCode", 0);
                            info.putOpt("errMsg", "");
                            info.putOpt("instructions", instructions);
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                        // The callback receives the whole instruction list at once, tagged with
                        // traceID.
                        invokeNotifyCallback(WGASdkNotifyHelp.instructionNotify, info, sdkLoginRet.retCode, sdkLoginRet.retMsg, sdkLoginRet.retCode);
                    }
                    for (int i = 0; i < instructions.length(); i++) {
                        // Each instruction's execution is reported to the server before the
                        // instruction is forwarded to the observer.
                        WGASdkInstruction instruction = WGASdkInstruction.fromJson(instructions.optJSONObject(i));
                        ReportExecuteProtocol reportExecuteProtocol = new ReportExecuteProtocol(sdkLoginRet.openId, instruction.ruleName, traceID, sdkLoginRet.token, sdkLoginRet.railGameId);
                        reportExecuteProtocol.request(null);
                        instruction.reserved = source;
                        notifyInstruction(instruction);
                    }
                }
            } else {
                // last marks the final index, so the login is reported once the final entry has
                // been handled.
                boolean last = false;
                for (int i = 0; i < instructions.length(); i++) {
                    last = (i == (instructions.length() - 1));
                    JSONObject instructionObject = instructions.optJSONObject(i);
                    Log.debug(LOG_TAG, "instruction = " + instructionObject + " curactivity = " + WGASdkPlatform.getForegroundActivity());
                    // Null entries are skipped, but a null final entry still triggers the login
                    // report.
                    if (instructionObject == null) {
                        if (last) {
                            notifyLoginRet(ret);
                        }
                        continue;
                    }
                    WGASdkInstruction instruction = WGASdkInstruction.fromJson(instructionObject);
                    ReportExecuteProtocol reportExecuteProtocol = new ReportExecuteProtocol(ret.openId, instruction.ruleName, traceID, ret.token, ret.railGameId);
                    reportExecuteProtocol.request(null);
                    instruction.reserved = source;
                    notifyInstruction(instruction);
                    // Type 1 only toasts. Type 2 toasts, fails the login and logs out. Type 3
                    // opens a URL, and any other type is only forwarded.
                    switch (instruction.type) {
                        case 1: {
                            if (WGASdkPlatform.getForegroundActivity() != null && toastEnabled) {
                                Toast.makeText(WGASdkPlatform.getForegroundActivity(), instruction.msg, Toast.LENGTH_LONG).show();
                            }
                            break;
                        }
                        case 2: {
                            if (WGASdkPlatform.getForegroundActivity() != null && toastEnabled) {
                                Toast.makeText(WGASdkPlatform.getForegroundActivity(), instruction.msg, Toast.LENGTH_LONG).show();
                            }
                            // The result object is shared by the whole loop, so later entries keep
                            // this failure code, and the final notifyLoginRet reports it.
                            ret.retCode = 800002;
                            ret.retMsg = "登录失败";
                            WGASdkLogin.logout("", "", false);
                            break;
                        }
                        case 3: {
                            String url = instruction.url;
                            // An empty URL skips this entry, and entries after it are still
                            // processed.
                            if (TextUtils.isEmpty(url)) {
                                Log.debug(LOG_TAG, "InstructionType_OpenUrl empty");
                                if (last) {
                                    notifyLoginRet(ret);
                                }
                                continue;
                            }

                            // Copied into finals because the anonymous observer runs later, when
                            // the page closes.
                            final boolean modal = instruction.modal == 1;
                            final WGASdkLoginRet finalLoginRet = ret;
                            final boolean finalLast = last;
                            WGAWebActivity.openPage(url, new WGASdkLoginObserver() {
                                @Override
                                public void onError(WGASdkRet sdkRet) {
                                    // Only a successful close result (retCode 0, methodId 411)
                                    // continues the flow; other results from the page are ignored.
                                    if (sdkRet == null || sdkRet.retCode != 0 || sdkRet.methodId != 411) {
                                        return;
                                    }
                                    // For a modal page, checkModalInstruction queries the server
                                    // again before the login is reported.
                                    if (modal) {
                                        checkModalInstruction(finalLoginRet, finalLast);
                                    } else {
                                        if (finalLast) {
                                            notifyLoginRet(finalLoginRet);
                                        }
                                    }
                                }

                                @Override
                                public void onInstruction(WGASdkInstruction instruction) {

                                }

                                @Override
                                public void onRequestPermissions(String[] permissions) {

                                }

                                @Override
                                public void onLoginSuccess(WGASdkLoginRet loginRet) {

                                }
                            });
                            // the web page's close callback reports the result
                            continue;
                        }
                        default: {
                            break;
                        }
                    }
                    if (last) {
                        notifyLoginRet(ret);
                    }
                }
            }
        }
    }

    /**
     * Routes both flows' errors to notifyBaseRet and their successes to dispatchLoginRet,
     * converting native results to WGASdkRet or WGASdkLoginRet first.
     */
    private static void registerLoginCallbacks() {
        WeGameAuthLogin.setLoginObserver(new InnerLoginObserver() {
            @Override
            public void onError(WGASdkRet ret) {
                notifyBaseRet(ret);
            }

            @Override
            public void onSuccess(WGASdkLoginRet loginRet, JSONObject jsonObject) {
                WGASdkLogin.dispatchLoginRet(loginRet, jsonObject);
            }
        });

        NativeLogin.setObserver(new NativeLoginObserver() {
            @Override
            public void onError(NativeLoginBaseRet nativeLoginBaseRet) {
                notifyBaseRet(WGASdkRet.fromNative(nativeLoginBaseRet));
            }

            @Override
            public void onSuccess(NativeLoginRet loginRet, JSONObject jsonObject) {
                WGASdkLogin.dispatchLoginRet(WGASdkLoginRet.fromNativeLogin(loginRet), jsonObject);
            }
        });
    }

    /**
     * Single gate to the notify callback: nothing is sent while no callback is set.
     */
    private static void invokeNotifyCallback(String notifyType, Object ret, int retCode, String retMsg, int retCode1) {
        Log.debug(LOG_TAG, "invokeNotifyCallback ret=" + ret);
        if (callBack != null)
            WGASdkNotifyHelp.invokeNotifyCallback(callBack, notifyType, ret, retCode, retMsg, retCode1);
    }

    /**
     * Re-runs the judge request after a modal page closes. Entries are scanned in order while each
     * one carries "modal": a value of 1 fails the login with 800002 and logs out, and the first
     * entry without "modal" stops the scan. Example: [{modal:0},{modal:1}] fails the login, but if
     * the first entry has no "modal", the result is reported unchanged. In every other outcome,
     * including a request failure, the original result is reported, and only when notifyOnFinish
     * is true.
     */
    private static void checkModalInstruction(final WGASdkLoginRet ret, final boolean notifyOnFinish) {
        JudgeLoginProtocol protocol = new JudgeLoginProtocol(Util.getAppId(WGASdkPlatform.getContext()), Util.getAppKey(WGASdkPlatform.getContext()), ret.token, ret.railGameId);
        protocol.request(new ProtocolCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null && jsonObject.optInt("result") == 0) {
                    JSONArray instructions = jsonObject.optJSONArray("instructions");
                    if (instructions != null && instructions.length() > 0 && (instructions.length() != 1 || instructions.optJSONObject(0) != null)) {
                        for (int i = 0; i < instructions.length(); i++) {
                            JSONObject instructionObject = instructions.optJSONObject(i);
                            if (instructionObject != null && instructionObject.has("modal")) {
                                if (instructionObject.optInt("modal") == 1) {
                                    ret.retMsg = "登录失败，请实名认证";
                                    ret.retCode = 800002;
                                    if (notifyOnFinish) {
                                        notifyLoginRet(ret);
                                        WGASdkLogin.logout("", "", false);
                                    }
                                    return;
                                }
                            } else {
                                break;
                            }
                        }
                        if (notifyOnFinish) {
                            notifyLoginRet(ret);
                        }
                    } else {
                        Log.debug(LOG_TAG, "instructions == null || instructions.length() <= 0 ret = " + ret);
                        if (ret != null && notifyOnFinish) {
                            notifyLoginRet(ret);
                        }
                    }
                } else {
                    if (notifyOnFinish) {
                        notifyLoginRet(ret);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (notifyOnFinish) {
                    notifyLoginRet(ret);
                }
            }
        });
    }

    /**
     * Timing tick: sends a type-12 timing report for the current session and forwards any
     * instructions in the reply as source 2. It then reschedules itself reportTick seconds later;
     * with no successful session it stops rescheduling.
     */
    private static final Runnable judgeTimingRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing pending copies first leaves only one scheduled tick.
            MainLooper.getHandler().removeCallbacks(this);
            MainLooper.getHandler().removeCallbacks(judgeTimingRunnable);
            WGASdkLoginRet loginRet = getLoginRet();
            if (loginRet != null && loginRet.retCode == 0) {
                Log.debug(LOG_TAG, "JudgeTimingProtocol");
                JudgeTimingProtocol protocol = new JudgeTimingProtocol(loginRet.openId, 12, reportTick, loginRet.token, loginRet.railGameId);
                protocol.request(new ProtocolCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Log.debug(LOG_TAG, "JudgeTimingProtocol onSuccess jsonObject = " + jsonObject);
                        if (jsonObject != null) {
                            int tick = jsonObject.optInt("report_tick");
                            if (tick > 0) {
                                reportTick = tick;
                            }
                            WGASdkLogin.handleJudgeLoginRet(null, jsonObject, 2);
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        Log.debug(LOG_TAG, "JudgeTimingProtocol onFail errCode = " + i + " errMsg = " + s);
                    }
                });
                // Uses reportTick as it is now, so a report_tick from this tick's reply only
                // affects later scheduling.
                MainLooper.getHandler().postDelayed(judgeTimingRunnable, reportTick * 1000);
            } else {
                Log.error(LOG_TAG, "sJudgeTimingRunnable run ret = " + loginRet);
            }
        }
    };

    /**
     * Validity-check tick: runs checkLogin and reschedules itself checkSpan seconds later. Only
     * stopCheckLoop, called from logout and startCheckLoop, ends it.
     */
    private static final Runnable checkLoginRunnable = new Runnable() {
        @Override
        public void run() {
            MainLooper.getHandler().removeCallbacks(this);
            MainLooper.getHandler().removeCallbacks(checkLoginRunnable);
            WGASdkLogin.periodicCheckLogin();
            MainLooper.getHandler().postDelayed(checkLoginRunnable, checkSpan * 1000);
        }
    };


    private static void startCheckLoop() {
        stopCheckLoop();
        MainLooper.getHandler().postDelayed(checkLoginRunnable, checkSpan * 1000);
    }

    private static void stopCheckLoop() {
        MainLooper.getHandler().removeCallbacks(checkLoginRunnable);
    }

    /**
     * If the app was launched from the channel of the current successful login, that session is
     * replayed through the pipeline with no reply, which skips consent and instructions. Otherwise
     * a new login starts on the launch channel.
     */
    public static void switchUser() {
        String launchFrom = WGASdkPlatform.getPullFrom();
        WGASdkLoginRet loginRet = getLoginRet();
        Log.debug(LOG_TAG, "switchUser");
        if (loginRet != null && TextUtils.equals(launchFrom, loginRet.channel) && loginRet.retCode == 0) {
            Log.error(LOG_TAG, "switchUser launchFrom = " + launchFrom + " channel = " + loginRet.channel);
            dispatchLoginRet(loginRet, null);
        } else {
            WGASdkLogin.login(launchFrom, "", "", "");
        }

    }

    public static boolean isEnabled() {
        return enabled;
    }
}
