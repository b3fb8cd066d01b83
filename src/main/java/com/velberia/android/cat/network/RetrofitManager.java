/*
 * Two Retrofit instances are built on the server URL read at construction: one uses a default
 * OkHttp client and serves ServiceApi, the other has a 3-second connect timeout and serves
 * ShortConnectTimeOutServiceApi. Every response body is parsed by ResponseBodyConverter with Gson.
 * Results come back as RxJava2 Observables, except getConfirmUnlock, which returns a plain Call.
 * Each public method reorders its arguments into the endpoint's parameter order and computes the
 * sign through sign, signAcc or flowSign. Methods that take no sn or key read them from the device
 * files through file(), and several take the game code from GameTypeUtils rather than from the
 * caller.
 */
package com.velberia.android.cat.network;

import android.os.Build;

import com.google.gson.Gson;
import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.responsemode.*;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.webapi.KARequestParams;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The security server's client: each method takes the caller's raw values and calls the ServiceApi
 * endpoint of the same (or implied) name. sign = KARequestParams.signMd5 over the query parameters
 * sent, plus the account's authPasswd where the caller gives one and the device key (both unsent).
 */
public class RetrofitManager {
    private static final String DEVICE_TYPE = "1"; // Android
    /**
     * Shared instance; getInstance replaces it whenever the configured server URL changes.
     */
    private static RetrofitManager instance;
    /**
     * Read once per instance; getInstance compares it with the current URL to decide whether to
     * rebuild.
     */
    private final String serverUrl = MyApplication.getServerUrl();
    private final ServiceApi api;
    /**
     * Used only by getStartupAdList, so that call fails fast when the server cannot be reached.
     */
    private final ShortConnectTimeOutServiceApi shortApi;

    private RetrofitManager() {
        api = retrofit(new OkHttpClient.Builder().build()).create(ServiceApi.class);
        shortApi = retrofit(new OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS).build())
                .create(ShortConnectTimeOutServiceApi.class);
    }

    /**
     * Only a response converter is supplied, so request bodies must already be RequestBody values,
     * which json() builds. Each Retrofit instance gets its own Gson.
     */
    private Retrofit retrofit(OkHttpClient client) {
        final Gson gson = new Gson();
        return new Retrofit.Builder().baseUrl(serverUrl).client(client)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        return new ResponseBodyConverter<>(gson, type);
                    }
                })
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }

    /**
     * Synchronized so concurrent first calls build only one instance. Callers that kept an older
     * instance keep its old URL after a rebuild.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null || !instance.serverUrl.equals(MyApplication.getServerUrl())) { // a run or test may point it elsewhere
            instance = new RetrofitManager();
        }
        return instance;
    }

    public static RetrofitManager getInstanceServiceManager() {
        return getInstance();
    }

    /**
     * nameValues is read as name, value pairs, so an odd length throws
     * ArrayIndexOutOfBoundsException. The key is added last as the "key" parameter; for example,
     * sign(k, "SN", s) signs SN=s and key=k.
     */
    private static String sign(String key, String... nameValues) {
        KARequestParams params = new KARequestParams();
        for (int i = 0; i < nameValues.length; i += 2) {
            params.putSignParam(nameValues[i], nameValues[i + 1]);
        }
        params.putSignParam("key", key);
        return params.signMd5();
    }

    /** sign over the common account parameters (null = not sent) and any more name/value pairs. */
    private static String signAcc(String gameCode, String account, String authPasswd, String accountType,
                                  String sn, String key, String remark, String... more) {
        // Puts the caller's extra pairs first and the six common pairs after them. For example,
        // two extra entries give an array of 14, with the extras at 0 and 1 and the common ones at
        // 2 to 13.
        String[] all = Arrays.copyOf(more, more.length + 12);
        System.arraycopy(new String[]{"gameCode", gameCode, "account", account, "authPasswd", authPasswd,
                "accountType", accountType, "SN", sn, "remark", remark}, 0, all, more.length, 12);
        return sign(key, all);
    }

    /**
     * The string is sent unchanged as a UTF-8 JSON body; json("") sends an empty body.
     */
    private static RequestBody json(String body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
    }

    private static String game() {
        return GameTypeUtils.getInstance().getGameId();
    }

    /** First line of xsj/snfile or xsj/keyfile, "" if missing (as UtilTools.loadFile, kept out of the build for now). */
    private static String file(String name) {
        // Read again on every call, so each request picks up the current file contents.
        return UtilTools.loadFile(MyApplication.getContext(), name);
    }

    /**
     * The device number sent to the bind and verify calls is the Android ID.
     */
    private static String deviceNo() {
        return UtilTools.getAndroidId(MyApplication.getContext());
    }

    // ----- account security state (gameCode, account, authPasswd, accountType, sn, key, remark)

    public Observable<BaseResponse<UserStateData>> bindUser(String g, String a, String pw, String t, String sn, String key, String r, String androidId) {
        // androidId travels only in the JSON body {"androidId": ...} and is not signed. pw is
        // signed but never sent as a parameter.
        return api.bindUser(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r), json(new JSONObject(Collections.singletonMap("androidId", androidId)).toString()));
    }

    public Observable<BaseResponse<UserStateData>> unBindUser(String g, String a, String pw, String t, String sn, String key, String r) {
        return api.unbindUser(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    /**
     * Unlike its neighbours, this takes the account first and the game code fourth, so callers
     * must follow this order.
     */
    public Observable<BaseResponse<UserStateData>> queryUserState(String a, String pw, String t, String g, String sn, String key, String r) {
        return api.queryUserState(a, t, g, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<UserStateData>> loginLock(String g, String a, String pw, String t, String sn, String key, String r) {
        return api.loginLock(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<UserStateData>> unFreezeUser(String g, String a, String pw, String t, String sn, String key, String r) {
        // Goes to the loginUnlock endpoint.
        return api.loginUnlock(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<UserStateData>> openTradeLock(String g, String a, String pw, String t, String sn, String key, String r) {
        return api.openTradeLock(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<UserStateData>> closeTradeLock(String g, String a, String pw, String t, String sn, String key, String r) {
        return api.closeTradeLock(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<UserStateData>> openChatProtectionLock(String g, String a, String pw, String t, String sn, String key, String r) {
        return api.openChatProtectionLock(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<UserStateData>> closeChatProtectionLock(String g, String a, String pw, String t, String sn, String key, String r) {
        return api.closeChatProtectionLock(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<UserStateData>> openSpecialLock(String g, String a, String pw, String t, String sn, String key, String r) {
        return api.openSpecialLock(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<UserStateData>> closeSpecialLock(String g, String a, String pw, String t, String sn, String key, String r) {
        return api.closeSpecialLock(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<UserStateData>> openGameLoginRemind(String g, String a, String pw, String t, String sn, String key, String r) {
        return api.openGameLoginRemind(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<UserStateData>> closeGameLoginRemind(String g, String a, String pw, String t, String sn, String key, String r) {
        return api.closeGameLoginRemind(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<UserStateData>> closeAuthUnlock(String pw, String a, String t, String g, String sn, String key) {
        // The remark is fixed to "" both in the query and in the sign, and sn is passed last to
        // the endpoint.
        return api.closeAuthUnlock(a, t, g, "", signAcc(g, a, pw, t, sn, key, ""), sn);
    }

    public Observable<BaseResponse<OpenAuthUnlockData>> openAuthUnlock(String pw, String a, String t, String deviceId, String g, String sn, String key) {
        // deviceId is both sent and signed as an extra pair ahead of the common ones.
        return api.openAuthUnlock(a, t, deviceId, g, "", signAcc(g, a, pw, t, sn, key, "", "deviceId", deviceId), sn);
    }

    // ----- adding an account, phone and password

    public Observable<BaseResponse<String>> login(String a, String captcha, String t, String sn, String key) {
        String g = game();
        // No authPasswd or remark goes into the sign; the captcha is signed as an extra pair, and
        // the game code is taken from GameTypeUtils.
        return api.login(a, captcha, t, sn, g, signAcc(g, a, null, t, sn, key, null, "captcha", captcha));
    }

    /** The captcha check result has no slot on /user/getLoginCaptcha (no /v2 there); it is not sent. */
    public Observable<BaseResponse<String>> getLoginCaptcha(String a, String t, String sn, String key, String captchaResult) {
        String g = game();
        // Signed with a null password and remark; the game code again comes from GameTypeUtils.
        return api.getLoginCaptcha(a, t, sn, g, signAcc(g, a, null, t, sn, key, null));
    }

    public Observable<BaseResponse<ValidateTokenData>> validateToken(String accessToken, String g, String openId, String uid, String sn, String key) {
        // Uses plain sign, so no authPasswd, accountType or remark slots are signed.
        return api.validateToken(accessToken, g, openId, uid, sn, sign(key, "accessToken", accessToken, "gameCode", g, "openId", openId, "uid", uid, "SN", sn));
    }

    public Observable<BaseResponse<VerifyUserData>> getVerifyUserDetailInfo(String a, String password, String realName, String idCard) {
        String sn = file("snfile");
        // sn and key come from the device files. The empty-string argument is not part of the
        // sign, while every other value is both sent and signed.
        return api.verifyUserDetailInfo(a, sn, password, realName, idCard, "", sign(file("keyfile"), "account", a, "SN", sn, "password", password, "realName", realName, "IDCard", idCard));
    }

    public Observable<BaseResponse<VerifyUserData>> getverifyUserDetailInfoForWeGame(String accessToken, String openId, String uid, String realName, String idCard) {
        String sn = file("snfile"), g = game();
        // Same pattern: the device files supply sn and key, the game code comes from
        // GameTypeUtils, and the "" argument is left out of the sign.
        return api.verifyUserDetailInfoForWeGame(accessToken, g, idCard, openId, realName, uid, sn, "", sign(file("keyfile"),
                "accessToken", accessToken, "gameCode", g, "IDCard", idCard, "openId", openId, "realName", realName, "uid", uid, "SN", sn));
    }

    public Observable<BaseResponse<PhoneCaptchaData>> getBindPhoneCaptcha(String a, String t, String phone, String verificationSn, String captchaResult) {
        String sn = file("snfile"), g = game();
        // The remark "" is signed as remark, verificationSn is signed, and captchaResult goes
        // unsigned in the JSON body.
        return api.getBindPhoneCaptchaV2(a, t, sn, phone, verificationSn, "", g, signAcc(g, a, null, t, sn, file("keyfile"), "", "phone", phone, "verificationSn", verificationSn), json(captchaResult));
    }

    public Observable<BaseResponse<String>> getBindConfirm(String a, String t, String phone, String captcha) {
        String sn = file("snfile"), g = game();
        // phone and captcha are signed as extra pairs, with the remark fixed to "".
        return api.getBindConfirm(a, t, sn, phone, captcha, "", g, signAcc(g, a, null, t, sn, file("keyfile"), "", "phone", phone, "captcha", captcha));
    }

    public Observable<BaseResponse<VerifyPhoneData>> getNewPhoneCaptcha(String a, String pw, String t, String phone, String sn, String key, String r, String captchaResult) {
        String g = game();
        // sn and key come from the caller, but the game code comes from GameTypeUtils;
        // captchaResult is sent as the body.
        return api.getNewPhoneCaptchaV2(a, t, phone, sn, r, g, signAcc(g, a, pw, t, sn, key, r, "phone", phone), json(captchaResult));
    }

    /** /user/modifyPhone/verifyOldPhoneCaptcha takes account and captcha only; phone and captchaSn are not sent. */
    public Observable<BaseResponse<VerifyPhoneData>> verifyCaptcha(String a, String pw, String t, String phone, String captcha, String captchaSn, String sn, String key, String r) {
        // gameCode and accountType go into the sign as null.
        return api.getVerifyOldPhoneCaptcha(a, sn, captcha, r, signAcc(null, a, pw, null, sn, key, r, "captcha", captcha));
    }

    @SuppressWarnings("unchecked")
    public Observable<BaseResponse<Object>> confirmModifyPhone(String a, String pw, String t, String captcha, String sn, String key, String r) {
        // The raw cast only changes the declared element type; emitted values keep the type that
        // confirmPhone parses to. The null third argument is not signed.
        return (Observable) api.confirmPhone(a, sn, null, captcha, r, signAcc(null, a, pw, null, sn, key, r, "captcha", captcha));
    }

    public Observable<BaseResponse<String>> getModifyCaptcha(String a, String pw, String captchaResult) {
        String sn = file("snfile");
        // No game code or account type is signed, and captchaResult is sent as the body.
        return api.getModifyCaptchaV2(a, sn, signAcc(null, a, pw, null, sn, file("keyfile"), null), json(captchaResult));
    }

    public Observable<BaseResponse<String>> getVerifyModifyPasswordCaptcha(String a, String captcha, String pw) {
        String sn = file("snfile");
        return api.getVerifyModifyPasswordCaptcha(a, sn, captcha, signAcc(null, a, pw, null, sn, file("keyfile"), null, "captcha", captcha));
    }

    public Observable<BaseResponse<String>> getModifyPasswd(String captcha, String a, String pw, String password) {
        String sn = file("snfile");
        // password is both sent and signed, while pw is only signed.
        return api.modifyPasswd(a, sn, captcha, password, signAcc(null, a, pw, null, sn, file("keyfile"), null, "captcha", captcha, "password", password));
    }

    public Observable<BaseResponse<String>> getUnbindOtherDeviceCaptcha(String a, String pw, String t, String sn, String key, String r, String captchaResult) {
        String g = game();
        // Signs only the common account pairs; captchaResult goes in the body.
        return api.getUnbindOtherDeviceCaptchaV2(a, t, sn, r, g, signAcc(g, a, pw, t, sn, key, r), json(captchaResult));
    }

    public Observable<BaseResponse<String>> verifyUnbindCaptcha(String a, String pw, String t, String captcha, String sn, String key, String r) {
        String g = game();
        // captcha is signed as an extra pair.
        return api.verifyUnbindCaptcha(a, t, captcha, sn, r, g, signAcc(g, a, pw, t, sn, key, r, "captcha", captcha));
    }

    public Observable<BaseResponse<UnBindOtherDevice>> unBindOtherDevice(String g, String a, String pw, String t, String captcha, String sn, String key, String r) {
        // The game code comes from the caller here, not from GameTypeUtils.
        return api.getUnBindOtherDevice(g, a, t, captcha, sn, r, signAcc(g, a, pw, t, sn, key, r, "captcha", captcha));
    }

    public Observable<BaseResponse<String>> getConfirmLogin(String a, String pw, String cid, int confirm, String sn, String key, String r) {
        // confirm is sent as an int but signed as its decimal text, for example 1 becomes "1".
        return api.getConfirmLogin(a, cid, confirm, sn, r, signAcc(null, a, pw, null, sn, key, r, "cid", cid, "confirm", String.valueOf(confirm)));
    }

    public Observable<BaseResponse<UnbindData>> unbindWechat(String a, String pw, String t, int id, String token, String type, String nickName, String sn, String key, String r) {
        String g = game();
        // id is sent as an int and signed as text. nickName is signed under the name that follows,
        // not under its parameter name.
        return api.unbindWechat(a, t, id, token, type, nickName, sn, r, g, signAcc(g, a, pw, t, sn, key, r,
                "id", String.valueOf(id), "token", token, "type", type, "wechatNickName", nickName));
    }

    // ----- device, unlock and messages

    public Observable<BaseResponse<String>> getNtpTime() {
        // No parameters and no sign.
        return api.getNtpTime();
    }

    public Observable<BaseResponse<NewUserBindDeviceData>> newUserBindDevice() {
        String no = deviceNo();
        // The deviceNo, deviceType and deviceModel values are signed; the "" and null arguments
        // are not.
        return api.userBind(no, DEVICE_TYPE, Build.MODEL, "", null, sign(file("keyfile"), "deviceNo", no, "deviceType", DEVICE_TYPE, "deviceModel", Build.MODEL));
    }

    public Observable<BaseResponse<OldUserBindDeviceData>> oldUserBindDevice(String sn, String otp) {
        String no = deviceNo();
        // otp is sent and signed under the verify-code name.
        return api.oldUserBind(no, sn, DEVICE_TYPE, otp, Build.MODEL, "", sign(file("keyfile"),
                "deviceNo", no, "SN", sn, "deviceType", DEVICE_TYPE, "verifyCode", otp, "deviceModel", Build.MODEL));
    }

    public Observable<BaseResponse<String>> getVerifyYooeCode(String sn, String otp) {
        // otp is signed under the endpoint's own name for it.
        return api.getVerifyYooeCode(sn, otp, sign(file("keyfile"), "SN", sn, "yooeCode", otp));
    }

    public Observable<BaseResponse<String>> getCheckSn(String sn) {
        return api.checkSn(sn, sign(file("keyfile"), "SN", sn));
    }

    public Observable<BaseResponse<String>> verifyDevice(String sn, String deviceNo) {
        // Unlike the bind calls, the device number comes from the caller rather than from the
        // Android ID.
        return api.verifyDevice(deviceNo, sn, DEVICE_TYPE, Build.MODEL, null, sign(file("keyfile"),
                "deviceNo", deviceNo, "SN", sn, "deviceType", DEVICE_TYPE, "deviceModel", Build.MODEL));
    }

    public Observable<BaseResponse<ArrayList<AdvertisementData>>> getStartupAdList(String sn, String type) {
        // No sign is computed for this call.
        return shortApi.getStartupAdList(sn, type);
    }

    public Observable<BaseResponse<QueryVersionData>> query_version(String type, String model, String appVersion, String systemVersion, String sn, String key, String channel) {
        // model is signed as deviceModel and channel as channelTag, matching the query names.
        return api.query_version(sn, type, model, appVersion, systemVersion, channel, sign(key, "SN", sn, "type", type,
                "deviceModel", model, "appVersion", appVersion, "systemVersion", systemVersion, "channelTag", channel));
    }

    public Observable<BaseResponse<ValidateAuthInfoData>> validateAuthInfo(String authInfo, String deviceId, String sn, String xgAppId, String key) {
        // sn, the device type and xgAppId are passed after the sign; the "" argument is not
        // signed.
        return api.validateAuthInfo(authInfo, deviceId, "", sign(key, "authInfo", authInfo, "deviceId", deviceId, "SN", sn,
                "deviceType", DEVICE_TYPE, "xgAppId", xgAppId), sn, DEVICE_TYPE, xgAppId);
    }

    public Observable<BaseResponse<ArrayList<UnlockData>>> pullUnlockRequest(String sn, String key, String r) {
        // Only SN and remark are signed.
        return api.pullUnlockRequest(sn, r, sign(key, "SN", sn, "remark", r));
    }

    public Observable<BaseResponse<String>> confirmUnlock(String reqId, String a, String pw, String t, String flag, String body, String sn, String key, String r, String g) {
        // reqId and flag are signed as extra pairs; body goes as JSON, and the game code is passed
        // after the sign.
        return api.confirmUnlock(reqId, a, t, flag, sn, r, signAcc(g, a, pw, t, sn, key, r, "reqId", reqId, "flag", flag), g, json(body));
    }

    /** Same endpoint as confirmUnlock, as a plain retrofit Call; the device files and game are read here. */
    public Call<BaseResponse<String>> getConfirmUnlock(String reqId, String a, String flag, String pw) {
        // The account type comes from the local database. With no stored row it is null and is
        // sent and signed as null.
        AccountInfo info = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(a);
        String t = info == null ? null : info.getAccountType(), sn = file("snfile"), g = game();
        // The remark is fixed to "" and the body is json(""). The caller must execute or enqueue
        // the returned Call.
        return api.getConfirmUnlock(reqId, a, t, flag, sn, "", signAcc(g, a, pw, t, sn, file("keyfile"), "", "reqId", reqId, "flag", flag), g, json(""));
    }

    public Observable<BaseResponse<NewMessageLog>> exitNewMessage(String body, long lastMsgId, String sn, String key, String r) {
        // lastMsgId is sent and signed as decimal text, for example 1024 becomes "1024".
        return api.exitNewMessageLog(json(body), sn, String.valueOf(lastMsgId), r, sign(key, "SN", sn, "lastMsgId", String.valueOf(lastMsgId), "remark", r));
    }

    public Observable<BaseResponse<QueryMsgData>> getQueryMsgLogList(String body, long page, long size, String sn, String key, String r) {
        // page and size are sent and signed as decimal text.
        return api.getQueryMsgLogList(json(body), sn, String.valueOf(page), String.valueOf(size), r,
                sign(key, "SN", sn, "page", String.valueOf(page), "size", String.valueOf(size), "remark", r));
    }

    public Observable<BaseResponse<DetailMsg>> getDetailMsgLog(String msgId, String g, String sn, String key) {
        // The "" argument is not signed.
        return api.getDetailMsgLogList(sn, msgId, "", g, sign(key, "SN", sn, "msgId", msgId, "gameCode", g));
    }

    public Observable<BaseResponse<String>> getDeleteMsgLog(JSONObject body, int operationType) {
        String sn = file("snfile");
        // The JSONObject is serialised with toString; operationType is signed as decimal text.
        return api.getDeleteMsgLog(json(body.toString()), sn, String.valueOf(operationType), "", sign(file("keyfile"), "SN", sn, "operationType", String.valueOf(operationType)));
    }

    // ----- account lists (body {"accounts":[...]})

    public Observable<BaseResponse<ArrayList<AccountInfo>>> getBindUserList(String body, String sn, String key, String r) {
        // The body is sent as given and is not part of the sign.
        return api.getBindUserList(json(body), sn, r, sign(key, "SN", sn, "remark", r));
    }

    public Observable<BaseResponse<WechatResponse>> getWechatUserList(String body, String sn, String key, String r) {
        return api.getWechatUserList(json(body), sn, r, sign(key, "SN", sn, "remark", r));
    }

    public Observable<BaseResponse<ArrayList<User>>> getTransferUsertList(String g, String body, String sn, String key, String r) {
        // The game code is both sent and signed.
        return api.getTransferUsertList(json(body), g, sn, r, sign(key, "gameCode", g, "SN", sn, "remark", r));
    }

    public Observable<BaseResponse<ArrayList<User>>> getServiceRecordUserList(String body, String g, String sn, String key, String r) {
        return api.getServiceRecordUserList(json(body), g, sn, r, sign(key, "gameCode", g, "SN", sn, "remark", r));
    }

    public Observable<BaseResponse<ConsumeData>> queryConsumeSummary(String g, String body, String sn, String key, String r) {
        return api.queryConsumeSummary(g, json(body), sn, r, sign(key, "gameCode", g, "SN", sn, "remark", r));
    }

    // ----- assistant queries

    public Observable<BaseResponse<ArrayList<ZoneData>>> getAreaList(String g, String t, String sn, String key, String r) {
        // No account or authPasswd goes into the sign, only game code, account type, SN and
        // remark.
        return api.getAreaList(g, t, sn, r, signAcc(g, null, null, t, sn, key, r));
    }

    public Observable<BaseResponse<ArrayList<ServerData>>> getServerList(String g, String t, String sn, String key, String r) {
        return api.getServerList(g, t, sn, r, signAcc(g, null, null, t, sn, key, r));
    }

    public Observable<BaseResponse<ArrayList<TransferZoneData>>> getTransferZoneInfo(String g, String t, String sn, String key, String r) {
        return api.getTransferZoneInfo(g, t, sn, r, signAcc(g, null, null, t, sn, key, r));
    }

    public Observable<BaseResponse<ServiceRoleResponse>> getAllRoleList(String g, String a, String pw, String t, String sn, String key, String r) {
        // Signs only the common account pairs.
        return api.getAllRoleList(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<ArrayList<RoleData>>> getRoleList(String g, String a, String pw, String t, String zoneCode, String serverCode, String sn, String key, String r) {
        // zoneCode and serverCode are signed as extra pairs.
        return api.getRoleList(g, a, t, zoneCode, serverCode, sn, r, signAcc(g, a, pw, t, sn, key, r, "zoneCode", zoneCode, "serverCode", serverCode));
    }

    public Observable<BaseResponse<RoleDetailsData>> getRoleDetails(String g, String a, String pw, String t, String zoneCode, String serverCode, int roleId, String sn, String key, String r) {
        // roleId is sent as an int and signed as decimal text.
        return api.getRoleDetails(g, a, t, zoneCode, serverCode, roleId, sn, r,
                signAcc(g, a, pw, t, sn, key, r, "zoneCode", zoneCode, "serverCode", serverCode, "roleId", String.valueOf(roleId)));
    }

    public Observable<BaseResponse<BalanceData>> queryBalance(String g, String a, String pw, String t, String zoneCode, String sn, String key, String r) {
        return api.queryBalance(g, a, t, zoneCode, sn, r, signAcc(g, a, pw, t, sn, key, r, "zoneCode", zoneCode));
    }

    public Observable<BaseResponse<Object>> getChargeHistoryCaptcha(String a, String pw, String t, String sn, String key, String r, String captchaResult) {
        String g = game();
        // The game code comes from GameTypeUtils; captchaResult is sent as the body.
        return api.getChargeHistoryCaptchaV2(a, t, sn, r, g, signAcc(g, a, pw, t, sn, key, r), json(captchaResult));
    }

    public Observable<BaseResponse<ChargeCaptchaData>> verifyChargeHistoryCaptcha(String a, String pw, String t, String captcha, String sn, String key, String r) {
        String g = game();
        return api.verifyChargeHistoryCaptcha(a, t, captcha, sn, r, g, signAcc(g, a, pw, t, sn, key, r, "captcha", captcha));
    }

    public Observable<BaseResponse<ChargeYearsData>> queryChargeYear(String g, String a, String pw, String t, String captchaSn, String sn, String key, String r) {
        // captchaSn is signed as an extra pair.
        return api.queryChargeYear(g, a, t, captchaSn, sn, r, signAcc(g, a, pw, t, sn, key, r, "captchaSn", captchaSn));
    }

    public Observable<BaseResponse<ChargeHistoryData>> queryChargeHistory(String g, String a, String pw, String t, String captchaSn, String year, int page, int size, String sn, String key, String r) {
        // page and size are sent as ints and signed as decimal text.
        return api.queryChargeHistory(g, a, t, captchaSn, year, page, size, sn, r, signAcc(g, a, pw, t, sn, key, r,
                "captchaSn", captchaSn, "year", year, "page", String.valueOf(page), "size", String.valueOf(size)));
    }

    public Observable<BaseResponse<LoginRecordData>> getLoginRecord(String g, String a, String pw, String t, int page, int size, String sn, String key, String r) {
        return api.getLoginRecord(g, a, t, page, size, sn, r, signAcc(g, a, pw, t, sn, key, r, "page", String.valueOf(page), "size", String.valueOf(size)));
    }

    public Observable<BaseResponse<GameChargeUrlResponse>> getGameChargeUrl(String g, String a, String pw, String key, String t, String sn) {
        // The remark is signed as null; note the argument order, with key before the account type.
        return api.getGameChargeUrl(sn, a, t, g, signAcc(g, a, pw, t, sn, key, null));
    }

    public Observable<BaseResponse<OnlineSupportData>> getOnlineSupportUrl(String pw, String a, String t, String g, String sn, String key) {
        // Goes to the getUrl endpoint; the remark is "" in both the query and the sign.
        return api.getUrl(a, t, g, "", signAcc(g, a, pw, t, sn, key, ""), sn);
    }

    public Observable<BaseResponse<Object>> getItemFlowCaptcha(String g, String a, String pw, String t, String sn, String key, String r, String captchaResult) {
        // The game code comes from the caller here, unlike verifyItemFlowCaptcha.
        return api.getItemFlowCaptchaV2(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r), json(captchaResult));
    }

    public Observable<BaseResponse<TransferVerifyData>> verifyItemFlowCaptcha(String a, String pw, String t, String captcha, String sn, String key, String r) {
        String g = game();
        return api.verifyItemFlowCaptcha(a, t, captcha, sn, r, g, signAcc(g, a, pw, t, sn, key, r, "captcha", captcha));
    }

    public Observable<BaseResponse<CoinFlowData>> queryCoinFlow(String g, String a, String pw, String t, String zoneCode, String serverCode, int roleId, String startTime, String endTime,
                                                                String captchaSn, String actionType, int page, int size, String sn, String key, String r) {
        // Besides the common flow pairs, roleId and serverCode are signed.
        return api.queryCoinFlow(a, t, actionType, captchaSn, endTime, g, page, r, roleId, serverCode, flowSign(g, a, pw, t, sn, key, r, actionType, captchaSn, startTime, endTime, zoneCode, page, size,
                "roleId", String.valueOf(roleId), "serverCode", serverCode), size, sn, startTime, zoneCode);
    }

    public Observable<BaseResponse<CoinFlowData>> queryTongbaoFlow(String g, String a, String pw, String t, String zoneCode, String startTime, String endTime, String captchaSn, String actionType,
                                                                   int page, int size, String sn, String key, String r) {
        // Signs only the flowSign pairs.
        return api.queryTongbaoFlow(a, t, actionType, captchaSn, endTime, g, page, r, flowSign(g, a, pw, t, sn, key, r, actionType, captchaSn, startTime, endTime, zoneCode, page, size),
                size, sn, startTime, zoneCode);
    }

    public Observable<BaseResponse<CoinFlowData>> queryIntegralFlow(String g, String a, String pw, String t, String zoneCode, String startTime, String endTime, String captchaSn, String actionType,
                                                                    int page, int size, String sn, String key, String r) {
        // Same signing shape as queryTongbaoFlow.
        return api.queryIntegralFlow(a, t, actionType, captchaSn, endTime, g, page, r, flowSign(g, a, pw, t, sn, key, r, actionType, captchaSn, startTime, endTime, zoneCode, page, size),
                size, sn, startTime, zoneCode);
    }

    public Observable<BaseResponse<CoinFlowData>> queryPointCardFlow(String g, String a, String pw, String t, String zoneCode, String startTime, String endTime, String captchaSn, String actionType,
                                                                     int page, int size, String sn, String key, String r) {
        // Same signing shape as queryTongbaoFlow.
        return api.queryPointCardFlow(a, t, actionType, captchaSn, endTime, g, page, r, flowSign(g, a, pw, t, sn, key, r, actionType, captchaSn, startTime, endTime, zoneCode, page, size),
                size, sn, startTime, zoneCode);
    }

    public Observable<BaseResponse<AppearanceFlowData>> queryAppearanceFlow(String g, String a, String pw, String t, String zoneCode, String serverCode, int roleId, String startTime, String endTime,
                                                                            String captchaSn, String actionType, String itemName, int page, int size, String sn, String key, String r) {
        // itemName is signed after roleId and serverCode.
        return api.queryAppearanceFlow(a, t, actionType, captchaSn, endTime, g, itemName, page, r, roleId, serverCode, flowSign(g, a, pw, t, sn, key, r, actionType, captchaSn, startTime, endTime, zoneCode,
                page, size, "roleId", String.valueOf(roleId), "serverCode", serverCode, "itemName", itemName), size, sn, startTime, zoneCode);
    }

    private static String flowSign(String g, String a, String pw, String t, String sn, String key, String r, String actionType, String captchaSn,
                                   String startTime, String endTime, String zoneCode, int page, int size, String... more) {
        // Seven flow pairs (14 entries) follow the extras, and signAcc then appends its 12. For
        // example, queryCoinFlow's 4 extras grow to 18 entries here and 30 in total, that is 15
        // signed pairs.
        String[] all = Arrays.copyOf(more, more.length + 14);
        System.arraycopy(new String[]{"actionType", actionType, "captchaSn", captchaSn, "startTime", startTime, "endTime", endTime,
                "zoneCode", zoneCode, "page", String.valueOf(page), "size", String.valueOf(size)}, 0, all, more.length, 14);
        return signAcc(g, a, pw, t, sn, key, r, all);
    }

    // ----- coin transfer and value-added services

    public Observable<BaseResponse<Object>> getTransferCaptcha(String g, String a, String pw, String t, String sn, String key, String r, String captchaResult) {
        // captchaResult is sent as the body and is not signed.
        return api.getTransferCaptchaV2(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r), json(captchaResult));
    }

    public Observable<BaseResponse<TransferVerifyData>> verifyTransferAccount(String a, String pw, String t, String captcha, String sn, String key, String r) {
        String g = game();
        // The game code comes from GameTypeUtils.
        return api.verifyTransferAccount(a, t, captcha, sn, r, g, signAcc(g, a, pw, t, sn, key, r, "captcha", captcha));
    }

    public Observable<BaseResponse<TransferCoinData>> getTransferAccountCoins(String g, String a, String pw, String t, String zoneCode, String captchaSn, String sn, String key, String r) {
        // zoneCode and captchaSn are signed as extra pairs.
        return api.getTransferAccountCoins(g, a, t, zoneCode, captchaSn, sn, r, signAcc(g, a, pw, t, sn, key, r, "zoneCode", zoneCode, "captchaSn", captchaSn));
    }

    public Observable<BaseResponse<TransferResultData>> transferConfirm(String g, String a, String pw, String t, String outZoneCode, String inZoneCode, long coin, String captchaSn,
                                                                        String sn, String key, String r) {
        // coin is sent as a long and signed as decimal text, for example 5000 becomes "5000".
        return api.transferConfirm(g, a, t, outZoneCode, inZoneCode, coin, captchaSn, sn, r, signAcc(g, a, pw, t, sn, key, r,
                "outZoneCode", outZoneCode, "inZoneCode", inZoneCode, "coin", String.valueOf(coin), "captchaSn", captchaSn));
    }

    public Observable<BaseResponse<ArrayList<TransferRecordData>>> queryTransferRecord(String g, String a, String pw, String t, String sn, String key, String r) {
        // Signs only the common account pairs.
        return api.queryTransferRecord(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<ArrayList<ServiceRecordData>>> queryServiceRecord(String g, String a, String pw, String t, String sn, String key, String r) {
        return api.queryServiceRecord(g, a, t, sn, r, signAcc(g, a, pw, t, sn, key, r));
    }

    public Observable<BaseResponse<ArrayList<ServiceRecordData>>> cancelService(String g, String a, String pw, String t, long optId, String sn, String key, String r) {
        // optId is signed as decimal text.
        return api.cancelService(g, a, t, optId, sn, r, signAcc(g, a, pw, t, sn, key, r, "optId", String.valueOf(optId)));
    }
}
