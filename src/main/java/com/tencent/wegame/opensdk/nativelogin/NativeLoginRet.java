package com.tencent.wegame.opensdk.nativelogin;

/**
 * A QQ or WeChat login as NativeLogin builds and stores it. WGASdkLoginRet.fromNativeLogin turns
 * it into the SDK's login result.
 */
public class NativeLoginRet extends NativeLoginBaseRet {
    public String platformName = "";
    public String openID = "";
    public String railId = "";
    public String railGameId = "";
    /** Epoch seconds. */
    public long accessTokenExpire;
    public int isNewUser;
    public boolean isGuest;
    public String channel = "";
    public String regChannelDis = "";
    public String nickName = "";
    public int gender;
    public String birthdate = "";
    public String city = "";
    public String avatarUrl = "";
    public String pf = "";
    public String pfKey = "";
    public boolean realNameAuth;
    public String channelInfo = "";
    public String confirmCode = "";
    public long confirmCodeExpireTime;
    public String bindList = "";
    public String channelOpenId = "";
    public String healthGameExt = "";
    public String seqID = "";
    public String loginAccountType = "";
    public String intentData = "";
}
