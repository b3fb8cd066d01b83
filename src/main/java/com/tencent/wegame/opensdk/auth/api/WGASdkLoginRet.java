/*
 * Carries a login result: the base status fields from WGASdkRet plus account, token, profile and
 * channel data. fromNativeLogin builds one from a native login result, replaceWith overwrites an
 * existing instance in place, and toJson and toString serialize it with the base keys first. Most
 * string fields start as empty strings, while accountType and clientId start null; toJson writes
 * an empty string for any null string, so every key is present.
 */
package com.tencent.wegame.opensdk.auth.api;

import com.tencent.wegame.opensdk.nativelogin.NativeLoginRet;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WGASdkLoginRet extends WGASdkRet implements Serializable {

    public String openId = "";
    public String token = "";
    public String uid = "";
    public long tokenExpire;
    public int firstLogin;
    public String regChannelDis = "";

    public String userName = "";
    public int gender;
    public String birthdate = "";
    public String pictureUrl = "";

    public String pf = "";
    public String pfKey = "";

    public boolean realNameAuth;//是否通过实名认证

    public int channelId;
    public String channel = "";
    public String channelInfo = "";
    public String confirmCode = "";
    public long confirmCodeExpireTime;
    public String bindList = "";
    public String channelOpenId = "";
    public String healthGameExt = "";// 防沉迷扩展字段

    public String seqID = "";
    public String railGameId = "";

    /**
     * Unlike the other strings these start null; fromNativeLogin sets only accountType, so
     * clientId stays null unless replaceWith copies one in.
     */
    public String accountType;
    public String clientId;

    /**
     * Copies a native result field by field and renames as it goes (code to methodId, subCode to
     * retCode, railId to uid, platform to channelId, avatarUrl to pictureUrl). A null argument
     * yields a default instance whose strings are mostly empty.
     */
    public static WGASdkLoginRet fromNativeLogin(NativeLoginRet nativeRet) {
        WGASdkLoginRet loginRet = new WGASdkLoginRet();
        if (nativeRet == null) {
            return loginRet;
        }
        loginRet.methodId = nativeRet.code;
        loginRet.retCode = nativeRet.subCode;
        loginRet.retMsg = nativeRet.message;
        loginRet.thirdCode = nativeRet.thirdCode;
        loginRet.thirdMsg = nativeRet.thirdMsg;
        // String concatenation always yields a non-null string, so a null extraJson becomes the
        // text "null".
        loginRet.extraJson = nativeRet.extraJson + "";
        loginRet.openId = nativeRet.openID;
        loginRet.token = nativeRet.accessToken;
        loginRet.uid = nativeRet.railId;
        loginRet.tokenExpire = nativeRet.accessTokenExpire;
        loginRet.firstLogin = nativeRet.isNewUser;
        loginRet.regChannelDis = nativeRet.regChannelDis;
        loginRet.userName = nativeRet.nickName;
        loginRet.gender = nativeRet.gender;
        loginRet.birthdate = nativeRet.birthdate;
        loginRet.pictureUrl = nativeRet.avatarUrl;
        loginRet.pf = nativeRet.pf;
        loginRet.pfKey = nativeRet.pfKey;
        loginRet.realNameAuth = nativeRet.realNameAuth;
        loginRet.channelId = nativeRet.platform;
        loginRet.channel = nativeRet.platformName;
        loginRet.channelInfo = nativeRet.channelInfo;
        loginRet.confirmCode = nativeRet.confirmCode;
        loginRet.confirmCodeExpireTime = nativeRet.confirmCodeExpireTime;
        loginRet.bindList = nativeRet.bindList;
        loginRet.channelOpenId = nativeRet.channelOpenId;
        loginRet.healthGameExt = nativeRet.healthGameExt;
        loginRet.seqID = nativeRet.seqID;
        loginRet.railGameId = nativeRet.railGameId;
        loginRet.accountType = nativeRet.loginAccountType;
        return loginRet;
    }

    /**
     * Overwrites this instance in place, clientId included, so any code holding this reference
     * sees the new login; a null argument leaves it unchanged. String fields are assigned by
     * reference.
     */
    public void replaceWith(WGASdkLoginRet ret) {
        if (ret == null) {
            return;
        }

        methodId = ret.methodId;
        retCode = ret.retCode;
        retMsg = ret.retMsg;
        thirdCode = ret.thirdCode;
        thirdMsg = ret.thirdMsg;
        // Same conversion as in fromNativeLogin: a null extraJson is stored as "null".
        extraJson = "" + ret.extraJson;
        openId = ret.openId;
        token = ret.token;
        uid = ret.uid;
        tokenExpire = ret.tokenExpire;
        firstLogin = ret.firstLogin;
        regChannelDis = ret.regChannelDis;
        userName = ret.userName;
        gender = ret.gender;
        birthdate = ret.birthdate;
        pictureUrl = ret.pictureUrl;
        pf = ret.pf;
        pfKey = ret.pfKey;
        realNameAuth = ret.realNameAuth;
        channelId = ret.channelId;
        channel = ret.channel;
        channelInfo = ret.channelInfo;
        confirmCode = ret.confirmCode;
        confirmCodeExpireTime = ret.confirmCodeExpireTime;
        bindList = ret.bindList;
        channelOpenId = ret.channelOpenId;
        healthGameExt = ret.healthGameExt;
        seqID = ret.seqID;
        railGameId = ret.railGameId;
        accountType = ret.accountType;
        clientId = ret.clientId;
    }

    /**
     * Delegates to toJson, so the printed text contains every field, token and pfKey included.
     */
    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * Starts from the base keys written by WGASdkRet.toJson and adds these. Several JSON keys
     * differ from the field names (openID, channelID, channelOpenID, rail_game_id,
     * wgLogin_account_type, wgClient_id), so readers of the JSON must use those spellings.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // Null strings are mapped to "" because putOpt would otherwise drop the key entirely.
            json.putOpt("openID", openId == null ? "" : openId);
            json.putOpt("token", token == null ? "" : token);
            json.putOpt("uid", uid == null ? "" : uid);
            json.putOpt("tokenExpire", tokenExpire);
            json.putOpt("firstLogin", firstLogin);
            json.putOpt("regChannelDis", regChannelDis == null ? "" : regChannelDis);
            json.putOpt("userName", userName == null ? "" : userName);
            json.putOpt("gender", gender);
            json.putOpt("birthdate", birthdate == null ? "" : birthdate);
            json.putOpt("pictureUrl", pictureUrl == null ? "" : pictureUrl);
            json.putOpt("pf", pf == null ? "" : pf);
            json.putOpt("pfKey", pfKey == null ? "" : pfKey);
            json.putOpt("realNameAuth", realNameAuth);
            json.putOpt("channelID", channelId);
            json.putOpt("channel", channel == null ? "" : channel);
            json.putOpt("channelInfo", channelInfo == null ? "" : channelInfo);
            json.putOpt("confirmCode", confirmCode == null ? "" : confirmCode);
            json.putOpt("confirmCodeExpireTime", confirmCodeExpireTime);
            json.putOpt("bindList", bindList == null ? "" : bindList);
            json.putOpt("channelOpenID", channelOpenId == null ? "" : channelOpenId);
            json.putOpt("healthGameExt", healthGameExt == null ? "" : healthGameExt);
            json.putOpt("seqID", seqID == null ? "" : seqID);
            json.putOpt("rail_game_id", railGameId == null ? "" : railGameId);
            json.putOpt("wgLogin_account_type", accountType == null ? "" : accountType);
            json.putOpt("wgClient_id", clientId == null ? "" : clientId);
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return json;

    }
}
