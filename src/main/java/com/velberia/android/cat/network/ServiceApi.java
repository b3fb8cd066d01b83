/*
 * Maps each method to an HTTP POST on a /security_logic_server or /security_extend_server path, so
 * Retrofit can generate the client at runtime; the interface holds no state of its own. Inputs go
 * out as URL query parameters, and some methods also send a RequestBody built by the caller. Each
 * reply is read into a BaseResponse wrapping a typed payload. Every method but getConfirmUnlock
 * returns an RxJava Observable, which sends its request only when subscribed and sends it again on
 * each new subscription; getConfirmUnlock returns a Retrofit Call, which runs once through execute
 * or enqueue. Several groups share parameter names in a chain: one method asks for a captcha,
 * another takes a captcha argument, and query methods such as queryChargeYear take a captchaSn.
 */
package com.velberia.android.cat.network;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.network.responsemode.AppearanceFlowData;
import com.velberia.android.cat.network.responsemode.BalanceData;
import com.velberia.android.cat.network.responsemode.ChargeCaptchaData;
import com.velberia.android.cat.network.responsemode.ChargeHistoryData;
import com.velberia.android.cat.network.responsemode.ChargeYearsData;
import com.velberia.android.cat.network.responsemode.CoinFlowData;
import com.velberia.android.cat.network.responsemode.ConsumeData;
import com.velberia.android.cat.network.responsemode.DetailMsg;
import com.velberia.android.cat.network.responsemode.GameChargeUrlResponse;
import com.velberia.android.cat.network.responsemode.LoginRecordData;
import com.velberia.android.cat.network.responsemode.NewMessageLog;
import com.velberia.android.cat.network.responsemode.NewUserBindDeviceData;
import com.velberia.android.cat.network.responsemode.OldUserBindDeviceData;
import com.velberia.android.cat.network.responsemode.OnlineSupportData;
import com.velberia.android.cat.network.responsemode.OpenAuthUnlockData;
import com.velberia.android.cat.network.responsemode.PhoneCaptchaData;
import com.velberia.android.cat.network.responsemode.QueryMsgData;
import com.velberia.android.cat.network.responsemode.QueryVersionData;
import com.velberia.android.cat.network.responsemode.RoleData;
import com.velberia.android.cat.network.responsemode.RoleDetailsData;
import com.velberia.android.cat.network.responsemode.ServerData;
import com.velberia.android.cat.network.responsemode.ServiceRecordData;
import com.velberia.android.cat.network.responsemode.ServiceRoleResponse;
import com.velberia.android.cat.network.responsemode.TransferCoinData;
import com.velberia.android.cat.network.responsemode.TransferRecordData;
import com.velberia.android.cat.network.responsemode.TransferResultData;
import com.velberia.android.cat.network.responsemode.TransferVerifyData;
import com.velberia.android.cat.network.responsemode.TransferZoneData;
import com.velberia.android.cat.network.responsemode.UnBindOtherDevice;
import com.velberia.android.cat.network.responsemode.UnbindData;
import com.velberia.android.cat.network.responsemode.UnlockData;
import com.velberia.android.cat.network.responsemode.User;
import com.velberia.android.cat.network.responsemode.UserStateData;
import com.velberia.android.cat.network.responsemode.ValidateAuthInfoData;
import com.velberia.android.cat.network.responsemode.ValidateTokenData;
import com.velberia.android.cat.network.responsemode.VerifyPhoneData;
import com.velberia.android.cat.network.responsemode.VerifyUserData;
import com.velberia.android.cat.network.responsemode.WeGameResponse;
import com.velberia.android.cat.network.responsemode.WechatResponse;
import com.velberia.android.cat.network.responsemode.ZoneData;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 安全服务接口
 */

public interface ServiceApi {
    /*
     * 产品公共流程
     */

    /**
     * 用过登录证
     *
     * @param captcha
     * @param account
     * @param accountType
     * @param SN
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_logic_server/user/login")
    Observable<BaseResponse<String>> login(@Query("account") String account,
                                           @Query("captcha") String captcha,
                                           @Query("accountType") String accountType,
                                           @Query("SN") String SN,
                                           @Query("gameCode") String gameCode,
                                           @Query("sign") String sign);

    /**
     * 获取登录证所需要的Captcha
     *
     * @param account
     * @param SN
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_logic_server/user/getLoginCaptcha")
    Observable<BaseResponse<String>> getLoginCaptcha(@Query("account") String account,
                                                     @Query("accountType") String accountType,
                                                     @Query("SN") String SN,
                                                     @Query("gameCode") String gameCode,
                                                     @Query("sign") String sign);

    /*
     * 查询版本信息接口
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/query_version")
    Observable<BaseResponse<QueryVersionData>> query_version(@Query("SN") String SN,
                                                             @Query("type") String type,
                                                             @Query("deviceModel") String deviceModel,
                                                             @Query("appVersion") String appVersion,
                                                             @Query("systemVersion") String systemVersion,
                                                             @Query("channelTag") String channelTag,
                                                             @Query("sign") String sign);

    /*
     * 获取各类验证码流程
     */

    /**
     * 更换手机过程中获取原手机号验证码
     *
     * @param account
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/modifyPhone/getOldPhoneCaptcha")
    Observable<BaseResponse<PhoneCaptchaData>> getOldPhoneCaptcha(@Query("account") String account,
                                                                  @Query("SN") String SN,
                                                                  @Query("remark") String remark,
                                                                  @Query("sign") String sign);


    /**
     * 更换手机过程中，通过原手机验证码获取验证号
     *
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/modifyPhone/verifyOldPhoneCaptcha")
    Observable<BaseResponse<VerifyPhoneData>> getVerifyOldPhoneCaptcha(@Query("account") String account,
                                                                       @Query("SN") String SN,
                                                                       @Query("captcha") String captcha,
                                                                       @Query("remark") String remark,
                                                                       @Query("sign") String sign);

    /**
     * 更换手机过程中获取新手机验证码
     *
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/modifyPhone/getNewPhoneCaptcha")
    Observable<BaseResponse<VerifyPhoneData>> getNewPhoneCaptcha(@Query("account") String account,
                                                                 @Query("accountType") String accountType,
                                                                 @Query("phone") String phone,
                                                                 @Query("SN") String SN,
                                                                 @Query("remark") String remark,
                                                                 @Query("gameCode") String gameCode,
                                                                 @Query("sign") String sign);

    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/modifyPhone/getNewPhoneCaptcha/v2")
    Observable<BaseResponse<VerifyPhoneData>> getNewPhoneCaptchaV2(@Query("account") String account,
                                                                   @Query("accountType") String accountType,
                                                                   @Query("phone") String phone,
                                                                   @Query("SN") String SN,
                                                                   @Query("remark") String remark,
                                                                   @Query("gameCode") String gameCode,
                                                                   @Query("sign") String sign,
                                                                   @Body RequestBody requestBody);


    /**
     * 更换手机过程中，确认新手机号
     *
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/modifyPhone/confirm")
    Observable<BaseResponse<String>> confirmPhone(@Query("account") String account,
                                                  @Query("SN") String SN,
                                                  @Query("phone") String phone,
                                                  @Query("captcha") String captcha,
                                                  @Query("remark") String remark,
                                                  @Query("sign") String sign);

    /**
     * 用过验证手机获取机器标识与绑定
     *
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/bindPhone/confirm")
    Observable<BaseResponse<String>> getBindConfirm(@Query("account") String account,
                                                    @Query("accountType") String accountType,
                                                    @Query("SN") String SN,
                                                    @Query("phone") String phone,
                                                    @Query("captcha") String captcha,
                                                    @Query("remark") String remark,
                                                    @Query("gameCode") String gameCode,
                                                    @Query("sign") String sign);

    /**
     * 用过验证手机
     *
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/bindPhone/getBindPhoneCaptcha")
    Observable<BaseResponse<PhoneCaptchaData>> getBindPhoneCaptcha(@Query("account") String account,
                                                                   @Query("accountType") String accountType,
                                                                   @Query("SN") String SN,
                                                                   @Query("phone") String phone,
                                                                   @Query("verificationSn") String verificationSn,
                                                                   @Query("remark") String remark,
                                                                   @Query("gameCode") String gameCode,
                                                                   @Query("sign") String sign);

    /**
     * Second version of getBindPhoneCaptcha. It has identical query parameters in identical order,
     * a /v2 path, and an extra RequestBody sent as the request body, whose content type is
     * replaced by the fixed application/json header. Its reply is PhoneCaptchaData. getBindConfirm
     * takes the same account, accountType, SN, phone, remark, gameCode and sign names plus a
     * captcha, but in a different order. All eight leading arguments are Strings, so swapping two
     * positional arguments compiles without warning and only shows up as a wrong value under a
     * query name.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/bindPhone/getBindPhoneCaptcha/v2")
    Observable<BaseResponse<PhoneCaptchaData>> getBindPhoneCaptchaV2(@Query("account") String account,
                                                                     @Query("accountType") String accountType,
                                                                     @Query("SN") String SN,
                                                                     @Query("phone") String phone,
                                                                     @Query("verificationSn") String verificationSn,
                                                                     @Query("remark") String remark,
                                                                     @Query("gameCode") String gameCode,
                                                                     @Query("sign") String sign,
                                                                     @Body RequestBody requestBody);

    /**
     * 用过验证用户详细信息
     *
     * @param account
     * @param SN
     * @param password
     * @param realName
     * @param IDCard
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/bindPhone/verifyUserDetailInfo")
    Observable<BaseResponse<VerifyUserData>> verifyUserDetailInfo(@Query("account") String account,
                                                                  @Query("SN") String SN,
                                                                  @Query("password") String password,
                                                                  @Query("realName") String realName,
                                                                  @Query("IDCard") String IDCard,
                                                                  @Query("remark") String remark,
                                                                  @Query("sign") String sign);

    /**
     * 通过Token信息验证获取验证上下文信息
     *
     * @param accessToken
     * @param gameCode
     * @param openId
     * @param uid
     * @param SN
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/wegame/validateToken")
    Observable<BaseResponse<ValidateTokenData>> validateToken(@Query("accessToken") String accessToken,
                                                              @Query("gameCode") String gameCode,
                                                              @Query("openId") String openId,
                                                              @Query("uid") String uid,
                                                              @Query("SN") String SN,
                                                              @Query("sign") String sign);

    /**
     * 获取游戏Captcha
     *
     * @param account
     * @param SN
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_logic_server/user/getModifyCaptcha")
    Observable<BaseResponse<String>> getModifyCaptcha(@Query("account") String account,
                                                      @Query("SN") String SN,
                                                      @Query("sign") String sign);

    /**
     * 获取游戏Captcha
     *
     * @param account
     * @param SN
     * @param sign
     * @param requestBody
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/getModifyCaptcha/v2")
    Observable<BaseResponse<String>> getModifyCaptchaV2(@Query("account") String account,
                                                        @Query("SN") String SN,
                                                        @Query("sign") String sign,
                                                        @Body RequestBody requestBody);

    /**
     * 使用Captcha修改游戏原密码为新密码
     *
     * @param account
     * @param SN
     * @param captcha
     * @param password
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_logic_server/user/modifyPasswd")
    Observable<BaseResponse<String>> modifyPasswd(@Query("account") String account,
                                                  @Query("SN") String SN,
                                                  @Query("captcha") String captcha,
                                                  @Query("password") String password,
                                                  @Query("sign") String sign);

    /**
     * 用过验证用户Captcha
     *
     * @param captcha
     * @param account
     * @param SN
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_logic_server/user/verifyModifyPasswordCaptcha")
    Observable<BaseResponse<String>> getVerifyModifyPasswordCaptcha(@Query("account") String account,
                                                                    @Query("SN") String SN,
                                                                    @Query("captcha") String captcha,
                                                                    @Query("sign") String sign);


    /**
     * 游戏登录常用设备管理页面，点击设备管理之前的验证(先获取)
     *
     * @param gameCode
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/getUnbindOtherDeviceCaptcha")
    Observable<BaseResponse<String>> getUnbindOtherDeviceCaptcha(@Query("account") String account,
                                                                 @Query("accountType") String accountType,
                                                                 @Query("SN") String SN,
                                                                 @Query("remark") String remark,
                                                                 @Query("gameCode") String gameCode,
                                                                 @Query("sign") String sign);

    /**
     * Adds a RequestBody to the getUnbindOtherDeviceCaptcha request and posts it to the /v2 path;
     * the query names and their order are unchanged, and the reply is a bare String payload. The
     * two methods that take a captcha for the same device-management step do not share one
     * parameter order: verifyUnbindCaptcha starts with account, while getUnBindOtherDevice starts
     * with gameCode. Every argument in these three methods is a String, so a caller that copies an
     * argument list from one to another compiles but sends values under the wrong query names.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/getUnbindOtherDeviceCaptcha/v2")
    Observable<BaseResponse<String>> getUnbindOtherDeviceCaptchaV2(@Query("account") String account,
                                                                   @Query("accountType") String accountType,
                                                                   @Query("SN") String SN,
                                                                   @Query("remark") String remark,
                                                                   @Query("gameCode") String gameCode,
                                                                   @Query("sign") String sign,
                                                                   @Body RequestBody requestBody);

    /**
     * 游戏登录常用设备管理页面，点击设备管理之前的验证(再验证)
     *
     * @param gameCode
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/verifyUnbindCaptcha")
    Observable<BaseResponse<String>> verifyUnbindCaptcha(@Query("account") String account,
                                                         @Query("accountType") String accountType,
                                                         @Query("captcha") String captcha,
                                                         @Query("SN") String SN,
                                                         @Query("remark") String remark,
                                                         @Query("gameCode") String gameCode,
                                                         @Query("sign") String sign);

    /**
     * 游戏登录常用设备管理页面，点击设备管理之前的验证(解绑)
     *
     * @param gameCode
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/unBindOtherDevice")
    Observable<BaseResponse<UnBindOtherDevice>> getUnBindOtherDevice(@Query("gameCode") String gameCode,
                                                         @Query("account") String account,
                                                         @Query("accountType") String accountType,
                                                         @Query("captcha") String captcha,
                                                         @Query("SN") String SN,
                                                         @Query("remark") String remark,
                                                         @Query("sign") String sign);

    /**
     * 绑定用户
     *
     * @param account
     * @param accountType
     * @param SN
     * @param gameCode
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/bindUser/v4")
    Observable<BaseResponse<UserStateData>> bindUser(@Query("gameCode") String gameCode,
                                                     @Query("account") String account,
                                                     @Query("accountType") String accountType,
                                                     @Query("SN") String SN,
                                                     @Query("remark") String remark,
                                                     @Query("sign") String sign,
                                                     @Body RequestBody requestBody);

    /**
     * 解绑用户
     *
     * @param account
     * @param accountType
     * @param SN
     * @param gameCode
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/unbindUser")
    Observable<BaseResponse<UserStateData>> unbindUser(@Query("gameCode") String gameCode,
                                                       @Query("account") String account,
                                                       @Query("accountType") String accountType,
                                                       @Query("SN") String SN,
                                                       @Query("remark") String remark,
                                                       @Query("sign") String sign);

    /**
     * 微信，QQ解绑
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @param gameCode
     * @param id
     * @param token
     * @param wechatNickName
     * @param type
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/wechat/unbind")
    Observable<BaseResponse<UnbindData>> unbindWechat(@Query("account") String account,
                                                      @Query("accountType") String accountType,
                                                      @Query("id") int id,
                                                      @Query("token") String token,
                                                      @Query("type") String type,
                                                      @Query("wechatNickName") String wechatNickName,
                                                      @Query("SN") String SN,
                                                      @Query("remark") String remark,
                                                      @Query("gameCode") String gameCode,
                                                      @Query("sign") String sign);

    /**
     * 开启游戏登录提醒操作
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/openGameLoginHint")
    Observable<BaseResponse<UserStateData>> openGameLoginRemind(@Query("gameCode") String gameCode,
                                                                @Query("account") String account,
                                                                @Query("accountType") String accountType,
                                                                @Query("SN") String SN,
                                                                @Query("remark") String remark,
                                                                @Query("sign") String sign);

    /**
     * 打开交易锁操作
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/tradeLock/v3")
    Observable<BaseResponse<UserStateData>> openTradeLock(@Query("gameCode") String gameCode,
                                                          @Query("account") String account,
                                                          @Query("accountType") String accountType,
                                                          @Query("SN") String SN,
                                                          @Query("remark") String remark,
                                                          @Query("sign") String sign);

    /**
     * 关闭交易锁操作
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/tradeUnlock")
    Observable<BaseResponse<UserStateData>> closeTradeLock(@Query("gameCode") String gameCode,
                                                           @Query("account") String account,
                                                           @Query("accountType") String accountType,
                                                           @Query("SN") String SN,
                                                           @Query("remark") String remark,
                                                           @Query("sign") String sign);


    /**
     * 关闭游戏登录提醒操作
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/closeGameLoginHint")
    Observable<BaseResponse<UserStateData>> closeGameLoginRemind(@Query("gameCode") String gameCode,
                                                                 @Query("account") String account,
                                                                 @Query("accountType") String accountType,
                                                                 @Query("SN") String SN,
                                                                 @Query("remark") String remark,
                                                                 @Query("sign") String sign);

    /**
     * 判断用户是否存在
     *
     * @param account
     * @param accountType
     * @param gameCode
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/queryUserState")
    Observable<BaseResponse<UserStateData>> queryUserState(@Query("account") String account,
                                                           @Query("accountType") String accountType,
                                                           @Query("gameCode") String gameCode,
                                                           @Query("SN") String SN,
                                                           @Query("remark") String remark,
                                                           @Query("sign") String sign);

    /**
     * 获取NTP信息
     *
     * @return
     */
    @POST("/security_extend_server/security/ntp_date")
    Observable<BaseResponse<String>> getNtpTime();
    /*
     * 消息列表
     */

    /**
     * 查询是否有新的消息记录
     *
     * @param SN
     * @param lastMsgId
     * @param remark
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/pushMsgLog/existNewMsgLog/v2")
    Observable<BaseResponse<NewMessageLog>> exitNewMessageLog(@Body RequestBody post,
                                                              @Query("SN") String SN,
                                                              @Query("lastMsgId") String lastMsgId,
                                                              @Query("remark") String remark,
                                                              @Query("sign") String sign);


    /**
     * 分页查询消息列表
     *
     * @param SN
     * @param page
     * @param size
     * @param remark
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/pushMsgLog/queryMsgLogList/v2")
    Observable<BaseResponse<QueryMsgData>> getQueryMsgLogList(@Body RequestBody post,
                                                              @Query("SN") String SN,
                                                              @Query("page") String page,
                                                              @Query("size") String size,
                                                              @Query("remark") String remark,
                                                              @Query("sign") String sign);

    /**
     * 删除或者清空记录
     *
     * @param SN
     * @param post
     * @param operationType
     * @param remark
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/pushMsgLog/operationMsgLog")
    Observable<BaseResponse<String>> getDeleteMsgLog(@Body RequestBody post,
                                                     @Query("SN") String SN,
                                                     @Query("operationType") String operationType,
                                                     @Query("remark") String remark,
                                                     @Query("sign") String sign);

    /**
     * 单条推送信息页面
     *
     * @param SN
     * @param msgId
     * @param remark
     * @param gameCode
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/pushMsgLog/getDetailMsgLog")
    Observable<BaseResponse<DetailMsg>> getDetailMsgLogList(@Query("SN") String SN,
                                                            @Query("msgId") String msgId,
                                                            @Query("remark") String remark,
                                                            @Query("gameCode") String gameCode,
                                                            @Query("sign") String sign);

    /* WEGame登录 */
    /**
     * 通过读取用户WeGame配置信息返回可用的登录链接
     *
     * @param SN
     * @param deviceType
     * @param gameCode
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/wegame/getLoginUrl")
    Observable<BaseResponse<WeGameResponse>> getWeGameLoginUrl(@Query("SN") String SN,
                                                               @Query("deviceType") String deviceType,
                                                               @Query("gameCode") String gameCode,
                                                               @Query("sign") String sign);

    /* 信鸽登录 */
    /**
     * 通过信鸽token验证获取可用于展示的数据
     *
     * @param authInfo   信鸽token
     * @param deviceId   设备id（推送用）
     * @param remark
     * @param sign
     * @param SN
     * @param deviceType 设备类型
     * @param xgAppId
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/validateAuthInfo")
    Observable<BaseResponse<ValidateAuthInfoData>> validateAuthInfo(@Query("authInfo") String authInfo,
                                                                    @Query("deviceId") String deviceId,
                                                                    @Query("remark") String remark,
                                                                    @Query("sign") String sign,
                                                                    @Query("SN") String SN,
                                                                    @Query("deviceType") String deviceType,
                                                                    @Query("xgAppId") String xgAppId);

    /**
     * WeGame 账号验证用户详细信息
     *
     * @param accessToken
     * @param gameCode
     * @param openId
     * @param uid
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/wegame/bindPhone/verifyUserDetailInfo")
    Observable<BaseResponse<VerifyUserData>> verifyUserDetailInfoForWeGame(@Query("accessToken") String accessToken,
                                                                           @Query("gameCode") String gameCode,
                                                                           @Query("IDCard") String IDCard,
                                                                           @Query("openId") String openId,
                                                                           @Query("realName") String realName,
                                                                           @Query("uid") String uid,
                                                                           @Query("SN") String SN,
                                                                           @Query("remark") String remark,
                                                                           @Query("sign") String sign);

    /**
     * 发起新设备绑定
     *
     * @param deviceNo
     * @param deviceType
     * @param deviceModel
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_logic_server/device/newUserBindDevice")
    Observable<BaseResponse<NewUserBindDeviceData>> userBind(@Query("deviceNo") String deviceNo,
                                                             @Query("deviceType") String deviceType,
                                                             @Query("deviceModel") String deviceModel,
                                                             @Query("remark") String remark,
                                                             @Query("appKey") String appKey,
                                                             @Query("sign") String sign);

    /**
     * 拉取二次令牌
     *
     * @param sn
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_logic_server/security/pullUnlockRequest")
    Observable<BaseResponse<ArrayList<UnlockData>>> pullUnlockRequest(@Query("SN") String sn,
                                                                      @Query("remark") String remark,
                                                                      @Query("sign") String sign);

    /**
     * 通过二次令牌确认解绑
     *
     * @param sn
     * @param reqId
     * @param flag     确定true/拒绝false
     * @param remark
     * @param sign
     * @param gameCode
     * @param account
     * @param accountType
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_logic_server/security/confirmUnlock/v2")
    Observable<BaseResponse<String>> confirmUnlock(@Query("reqId") String reqId,
                                                   @Query("account") String account,
                                                   @Query("accountType") String accountType,
                                                   @Query("flag") String flag,
                                                   @Query("SN") String sn,
                                                   @Query("remark") String remark,
                                                   @Query("sign") String sign,
                                                   @Query("gameCode") String gameCode,
                                                   @Body RequestBody post);

    /**
     * confirmUnlock/v2 as a plain retrofit Call (RetrofitManager.getConfirmUnlock)
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_logic_server/security/confirmUnlock/v2")
    Call<BaseResponse<String>> getConfirmUnlock(@Query("reqId") String reqId,
                                                @Query("account") String account,
                                                @Query("accountType") String accountType,
                                                @Query("flag") String flag,
                                                @Query("SN") String sn,
                                                @Query("remark") String remark,
                                                @Query("sign") String sign,
                                                @Query("gameCode") String gameCode,
                                                @Body RequestBody post);

    /**
     * 用户登录信息记录
     *
     * @param gameCode
     * @param account
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/gameLoginLog/queryGameLoginLog")
    Observable<BaseResponse<LoginRecordData>> getLoginRecord(@Query("gameCode") String gameCode,
                                                             @Query("account") String account,
                                                             @Query("accountType") String accountType,
                                                             @Query("page") int page,
                                                             @Query("size") int size,
                                                             @Query("SN") String SN,
                                                             @Query("remark") String remark,
                                                             @Query("sign") String sign);


    /*
     * 旧登录版柙操作
     */

    /**
     * 旧新用户绑定
     *
     * @param deviceNo
     * @param deviceType
     * @param deviceModel
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_logic_server/device/oldUserBindDevice")
    Observable<BaseResponse<OldUserBindDeviceData>> oldUserBind(@Query("deviceNo") String deviceNo,
                                                                @Query("SN") String SN,
                                                                @Query("deviceType") String deviceType,
                                                                @Query("verifyCode") String verifyCode,
                                                                @Query("deviceModel") String deviceModel,
                                                                @Query("remark") String remark,
                                                                @Query("sign") String sign);

    /**
     * pc操作解绑
     *
     * @param account
     * @param accountType
     * @param deviceId
     * @param gameCode
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/openAuthUnlock")
    Observable<BaseResponse<OpenAuthUnlockData>> openAuthUnlock(@Query("account") String account,
                                                                @Query("accountType") String accountType,
                                                                @Query("deviceId") String deviceId,
                                                                @Query("gameCode") String gameCode,
                                                                @Query("remark") String remark,
                                                                @Query("sign") String sign,
                                                                @Query("SN") String SN);

    /**
     * 关闭pc操作解绑
     *
     * @param account
     * @param accountType
     * @param gameCode
     * @param remark
     * @param sign
     * @param SN
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/closeAuthUnlock")
    Observable<BaseResponse<UserStateData>> closeAuthUnlock(@Query("account") String account,
                                                            @Query("accountType") String accountType,
                                                            @Query("gameCode") String gameCode,
                                                            @Query("remark") String remark,
                                                            @Query("sign") String sign,
                                                            @Query("SN") String SN);


    /**
     * 关闭登录退出操作
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/loginUnlock")
    Observable<BaseResponse<UserStateData>> loginUnlock(@Query("gameCode") String gameCode,
                                                        @Query("account") String account,
                                                        @Query("accountType") String accountType,
                                                        @Query("SN") String SN,
                                                        @Query("remark") String remark,
                                                        @Query("sign") String sign);


    /**
     * 打开登录退出操作
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/loginLock")
    Observable<BaseResponse<UserStateData>> loginLock(@Query("gameCode") String gameCode,
                                                      @Query("account") String account,
                                                      @Query("accountType") String accountType,
                                                      @Query("SN") String SN,
                                                      @Query("remark") String remark,
                                                      @Query("sign") String sign);

    /**
     * 关闭聊天保护
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/unfreezeChat")
    Observable<BaseResponse<UserStateData>> closeChatProtectionLock(@Query("gameCode") String gameCode,
                                                                    @Query("account") String account,
                                                                    @Query("accountType") String accountType,
                                                                    @Query("SN") String SN,
                                                                    @Query("remark") String remark,
                                                                    @Query("sign") String sign);

    /**
     * 开启聊天保护
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/freezeChat")
    Observable<BaseResponse<UserStateData>> openChatProtectionLock(@Query("gameCode") String gameCode,
                                                                   @Query("account") String account,
                                                                   @Query("accountType") String accountType,
                                                                   @Query("SN") String SN,
                                                                   @Query("remark") String remark,
                                                                   @Query("sign") String sign);

    /**
     * 开启特殊操作解绑
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/openSpecialTradeLock/v2")
    Observable<BaseResponse<UserStateData>> openSpecialLock(@Query("gameCode") String gameCode,
                                                            @Query("account") String account,
                                                            @Query("accountType") String accountType,
                                                            @Query("SN") String SN,
                                                            @Query("remark") String remark,
                                                            @Query("sign") String sign);

    /**
     * 关闭特殊操作解绑
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/closeSpecialTradeLock")
    Observable<BaseResponse<UserStateData>> closeSpecialLock(@Query("gameCode") String gameCode,
                                                             @Query("account") String account,
                                                             @Query("accountType") String accountType,
                                                             @Query("SN") String SN,
                                                             @Query("remark") String remark,
                                                             @Query("sign") String sign);

    /**
     * 验证yooe验证码
     *
     * @param sn
     * @param yooeCode
     * @param sign
     * @return
     */
    @POST("/security_extend_server/yooe/verifyYooeCode")
    Observable<BaseResponse<String>> getVerifyYooeCode(@Query("SN") String sn,
                                                       @Query("yooeCode") String yooeCode,
                                                       @Query("sign") String sign);

    /**
     * 查询设备是否被绑定
     *
     * @param deviceNo
     * @param SN
     * @param deviceType
     * @param deviceModel
     * @param appType
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/device/verifyDevice")
    Observable<BaseResponse<String>> verifyDevice(@Query("deviceNo") String deviceNo,
                                                  @Query("SN") String SN,
                                                  @Query("deviceType") String deviceType,
                                                  @Query("deviceModel") String deviceModel,
                                                  @Query("appType") String appType,
                                                  @Query("sign") String sign);

    /**
     * 校验sn
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/device/checkSn")
    Observable<BaseResponse<String>> checkSn(@Query("SN") String SN,
                                             @Query("sign") String sign);

    /**
     * 登录校验
     *
     * @param account
     * @param cid
     * @param confirm
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/security/qrlogin/confirmLogin")
    Observable<BaseResponse<String>> getConfirmLogin(@Query("account") String account,
                                                     @Query("cid") String cid,
                                                     @Query("confirm") int confirm,
                                                     @Query("SN") String SN,
                                                     @Query("remark") String remark,
                                                     @Query("sign") String sign);

    /**
     * 获取设备上已绑定的账号列表
     *
     * @param requestBody
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/user/getBindUserList/v2")
    Observable<BaseResponse<ArrayList<AccountInfo>>> getBindUserList(
            @Body RequestBody requestBody,
            @Query("SN") String SN,
            @Query("remark") String remark,
            @Query("sign") String sign);

    /*
     * 取证流目录
     */

    /**
     * 获取区信息
     *
     * @param gameCode
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/balance/getZoneInfo")
    Observable<BaseResponse<ArrayList<ZoneData>>> getAreaList(@Query("gameCode") String gameCode,
                                                              @Query("accountType") String accountType,
                                                              @Query("SN") String SN,
                                                              @Query("remark") String remark,
                                                              @Query("sign") String sign);

    /**
     * 获取服务器列表
     *
     * @param gameCode
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/role/getServerList")
    Observable<BaseResponse<ArrayList<ServerData>>> getServerList(@Query("gameCode") String gameCode,
                                                                  @Query("accountType") String accountType,
                                                                  @Query("SN") String SN,
                                                                  @Query("remark") String remark,
                                                                  @Query("sign") String sign);

    /**
     * 获取账号下的全部角色列表
     *
     * @param gameCode
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/role/getAllRoleList")
    Observable<BaseResponse<ServiceRoleResponse>> getAllRoleList(@Query("gameCode") String gameCode,
                                                                 @Query("account") String account,
                                                                 @Query("accountType") String accountType,
                                                                 @Query("SN") String SN,
                                                                 @Query("remark") String remark,
                                                                 @Query("sign") String sign);

    /**
     * 用过游戏区的 ZoneCode 拉取该区下的有效角色信息
     *
     * @param gameCode
     * @param account
     * @param accountType
     * @param zoneCode
     * @param serverCode
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/role/getRoleList")
    Observable<BaseResponse<ArrayList<RoleData>>> getRoleList(@Query("gameCode") String gameCode,
                                                              @Query("account") String account,
                                                              @Query("accountType") String accountType,
                                                              @Query("zoneCode") String zoneCode,
                                                              @Query("serverCode") String serverCode,
                                                              @Query("SN") String SN,
                                                              @Query("remark") String remark,
                                                              @Query("sign") String sign);

    /**
     * Fetches a single RoleDetailsData rather than a list. The gameCode, account, accountType,
     * zoneCode and serverCode arguments sit in the same positions as in getRoleList, with roleId
     * inserted after serverCode. roleId is a primitive long, so it can never be null and is always
     * written to the URL as decimal digits; for example, 1024 becomes roleId=1024. The String
     * arguments, by contrast, are dropped from the URL when null.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/role/getDetailRoleInfo")
    Observable<BaseResponse<RoleDetailsData>> getRoleDetails(@Query("gameCode") String gameCode,
                                                             @Query("account") String account,
                                                             @Query("accountType") String accountType,
                                                             @Query("zoneCode") String zoneCode,
                                                             @Query("serverCode") String serverCode,
                                                             @Query("roleId") long roleId,
                                                             @Query("SN") String SN,
                                                             @Query("remark") String remark,
                                                             @Query("sign") String sign);

    /**
     * Requests a captcha for the charge-history group using query parameters only; the POST still
     * carries an empty body labelled application/json by the fixed header. The payload type is
     * Object, so nothing in the reply is mapped to a model class, and a caller that reads data
     * must check its runtime type itself. verifyChargeHistoryCaptcha takes the same names with a
     * captcha argument inserted third, so SN, remark, gameCode and sign each move one position
     * further along in that call.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/balance/getChargeHistoryCaptcha")
    Observable<BaseResponse<Object>> getChargeHistoryCaptcha(@Query("account") String account,
                                                             @Query("accountType") String accountType,
                                                             @Query("SN") String SN,
                                                             @Query("remark") String remark,
                                                             @Query("gameCode") String gameCode,
                                                             @Query("sign") String sign);

    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/balance/getChargeHistoryCaptcha/v2")
    Observable<BaseResponse<Object>> getChargeHistoryCaptchaV2(@Query("account") String account,
                                                               @Query("accountType") String accountType,
                                                               @Query("SN") String SN,
                                                               @Query("remark") String remark,
                                                               @Query("gameCode") String gameCode,
                                                               @Query("sign") String sign,
                                                               @Body RequestBody requestBody);

    /**
     * Checks a charge-history captcha and reads the reply into ChargeCaptchaData. The captcha
     * argument sits third, between accountType and SN. The order account, accountType, captcha,
     * SN, remark, gameCode, sign matches verifyItemFlowCaptcha and verifyTransferAccount, so
     * argument lists can move between those three. queryChargeYear and queryChargeHistory, the two
     * charge queries in this group, take a captchaSn argument instead, which travels as a plain
     * query parameter.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/balance/verifyChargeHistoryCaptcha")
    Observable<BaseResponse<ChargeCaptchaData>> verifyChargeHistoryCaptcha(@Query("account") String account,
                                                                           @Query("accountType") String accountType,
                                                                           @Query("captcha") String captcha,
                                                                           @Query("SN") String SN,
                                                                           @Query("remark") String remark,
                                                                           @Query("gameCode") String gameCode,
                                                                           @Query("sign") String sign);

    /**
     * Posts to queryChargeYear and reads the reply into ChargeYearsData. Unlike the captcha
     * methods above, gameCode comes first here, followed by account, accountType and captchaSn, so
     * the argument order from verifyChargeHistoryCaptcha cannot be reused positionally. A null
     * captchaSn is not sent as an empty value; Retrofit omits that parameter from the URL
     * entirely.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/balance/queryChargeYear")
    Observable<BaseResponse<ChargeYearsData>> queryChargeYear(@Query("gameCode") String gameCode,
                                                              @Query("account") String account,
                                                              @Query("accountType") String accountType,
                                                              @Query("captchaSn") String captchaSn,
                                                              @Query("SN") String SN,
                                                              @Query("remark") String remark,
                                                              @Query("sign") String sign);

    /**
     * Takes a year plus paging on top of the queryChargeYear parameters. page and size are
     * primitive ints, so both are always present in the URL; calling with page 2 and size 20
     * appends page=2 and size=20 right after the year parameter. year and captchaSn are Strings
     * and disappear from the URL when null. Retrofit appends query parameters in declaration
     * order, so the URL reads gameCode, account, accountType, captchaSn, year, page, size, SN,
     * remark, sign.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/balance/queryChargeHistory")
    Observable<BaseResponse<ChargeHistoryData>> queryChargeHistory(@Query("gameCode") String gameCode,
                                                                   @Query("account") String account,
                                                                   @Query("accountType") String accountType,
                                                                   @Query("captchaSn") String captchaSn,
                                                                   @Query("year") String year,
                                                                   @Query("page") int page,
                                                                   @Query("size") int size,
                                                                   @Query("SN") String SN,
                                                                   @Query("remark") String remark,
                                                                   @Query("sign") String sign);

    /**
     * Reads a BalanceData for one zone. It shares the helper/balance path prefix with getAreaList,
     * whose reply is a list of ZoneData. zoneCode is the only selector besides gameCode, account
     * and accountType. There is no serverCode or captchaSn here, so this call takes no value from
     * any captcha method. A null zoneCode is left out of the URL entirely instead of being sent
     * empty.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/balance/queryBalance")
    Observable<BaseResponse<BalanceData>> queryBalance(@Query("gameCode") String gameCode,
                                                       @Query("account") String account,
                                                       @Query("accountType") String accountType,
                                                       @Query("zoneCode") String zoneCode,
                                                       @Query("SN") String SN,
                                                       @Query("remark") String remark,
                                                       @Query("sign") String sign);

    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/balance/queryConsumeSummary/v2")
    Observable<BaseResponse<ConsumeData>> queryConsumeSummary(@Query("gameCode") String gameCode,
                                                              @Body RequestBody requestBody,
                                                              @Query("SN") String SN,
                                                              @Query("remark") String remark,
                                                              @Query("sign") String sign);

    /**
     * Its fifteen parameters are ordered alphabetically by query name, ignoring case. That differs
     * from the gameCode-first order of the balance and role methods, so arguments copied from
     * those calls must be rearranged. page, roleId and size are primitive ints and are always
     * sent; with page 1, roleId 7 and size 10, the URL gains page=1, roleId=7 and size=10 in those
     * positions. startTime and endTime are plain Strings sent exactly as the caller formats them,
     * and are omitted when null.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/itemFlow/queryCoinFlow")
    Observable<BaseResponse<CoinFlowData>> queryCoinFlow(@Query("account") String account,
                                                         @Query("accountType") String accountType,
                                                         @Query("actionType") String actionType,
                                                         @Query("captchaSn") String captchaSn,
                                                         @Query("endTime") String endTime,
                                                         @Query("gameCode") String gameCode,
                                                         @Query("page") int page,
                                                         @Query("remark") String remark,
                                                         @Query("roleId") int roleId,
                                                         @Query("serverCode") String serverCode,
                                                         @Query("sign") String sign,
                                                         @Query("size") int size,
                                                         @Query("SN") String SN,
                                                         @Query("startTime") String startTime,
                                                         @Query("zoneCode") String zoneCode);

    /**
     * Uses the same alphabetical layout as queryCoinFlow without roleId and serverCode, which
     * leaves thirteen parameters and only zoneCode to pick a location. Both methods read their
     * reply into CoinFlowData, so one result handler can serve both; otherwise only the path
     * differs. Removing two arguments shifts every later position, so a call rewritten from
     * queryCoinFlow must drop the roleId and serverCode that sit between remark and sign, not the
     * last two arguments.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/itemFlow/queryTongbaoFlow")
    Observable<BaseResponse<CoinFlowData>> queryTongbaoFlow(@Query("account") String account,
                                                            @Query("accountType") String accountType,
                                                            @Query("actionType") String actionType,
                                                            @Query("captchaSn") String captchaSn,
                                                            @Query("endTime") String endTime,
                                                            @Query("gameCode") String gameCode,
                                                            @Query("page") int page,
                                                            @Query("remark") String remark,
                                                            @Query("sign") String sign,
                                                            @Query("size") int size,
                                                            @Query("SN") String SN,
                                                            @Query("startTime") String startTime,
                                                            @Query("zoneCode") String zoneCode);

    /**
     * Has a signature identical to queryTongbaoFlow, parameter for parameter, and the same
     * CoinFlowData reply; only the itemFlow path segment differs. Because the three lists of
     * queryTongbaoFlow, queryIntegralFlow and queryPointCardFlow match exactly, one argument list
     * can be used for all three. Changing the parameters of just one of them breaks that.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/itemFlow/queryIntegralFlow")
    Observable<BaseResponse<CoinFlowData>> queryIntegralFlow(@Query("account") String account,
                                                             @Query("accountType") String accountType,
                                                             @Query("actionType") String actionType,
                                                             @Query("captchaSn") String captchaSn,
                                                             @Query("endTime") String endTime,
                                                             @Query("gameCode") String gameCode,
                                                             @Query("page") int page,
                                                             @Query("remark") String remark,
                                                             @Query("sign") String sign,
                                                             @Query("size") int size,
                                                             @Query("SN") String SN,
                                                             @Query("startTime") String startTime,
                                                             @Query("zoneCode") String zoneCode);

    /**
     * The third method with the thirteen-parameter layout shared by queryTongbaoFlow and
     * queryIntegralFlow. The int page and size are always sent; called with 3 and 15, they add
     * page=3 and size=15. Any null String argument, such as an unset actionType, is omitted from
     * the URL instead of being sent as an empty value.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/itemFlow/queryPointCardFlow")
    Observable<BaseResponse<CoinFlowData>> queryPointCardFlow(@Query("account") String account,
                                                              @Query("accountType") String accountType,
                                                              @Query("actionType") String actionType,
                                                              @Query("captchaSn") String captchaSn,
                                                              @Query("endTime") String endTime,
                                                              @Query("gameCode") String gameCode,
                                                              @Query("page") int page,
                                                              @Query("remark") String remark,
                                                              @Query("sign") String sign,
                                                              @Query("size") int size,
                                                              @Query("SN") String SN,
                                                              @Query("startTime") String startTime,
                                                              @Query("zoneCode") String zoneCode);

    /**
     * Extends the queryCoinFlow layout with itemName, placed between gameCode and page so the
     * alphabetical order holds, for sixteen parameters in all. It keeps roleId and serverCode.
     * Unlike the other itemFlow queries, its reply is AppearanceFlowData, not CoinFlowData, so it
     * needs its own result handling. A null itemName drops that parameter from the URL, while an
     * empty string sends itemName with no value.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/itemFlow/queryAppearanceFlow")
    Observable<BaseResponse<AppearanceFlowData>> queryAppearanceFlow(@Query("account") String account,
                                                                     @Query("accountType") String accountType,
                                                                     @Query("actionType") String actionType,
                                                                     @Query("captchaSn") String captchaSn,
                                                                     @Query("endTime") String endTime,
                                                                     @Query("gameCode") String gameCode,
                                                                     @Query("itemName") String itemName,
                                                                     @Query("page") int page,
                                                                     @Query("remark") String remark,
                                                                     @Query("roleId") int roleId,
                                                                     @Query("serverCode") String serverCode,
                                                                     @Query("sign") String sign,
                                                                     @Query("size") int size,
                                                                     @Query("SN") String SN,
                                                                     @Query("startTime") String startTime,
                                                                     @Query("zoneCode") String zoneCode);

    /**
     * Checks a captcha for the itemFlow group and returns TransferVerifyData, the same reply type
     * verifyTransferAccount uses, with the same seven query names in the same order. The five
     * itemFlow query methods each take a captchaSn parameter, which is sent verbatim as a query
     * string value.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/itemFlow/verifyItemFlowCaptcha")
    Observable<BaseResponse<TransferVerifyData>> verifyItemFlowCaptcha(@Query("account") String account,
                                                                       @Query("accountType") String accountType,
                                                                       @Query("captcha") String captcha,
                                                                       @Query("SN") String SN,
                                                                       @Query("remark") String remark,
                                                                       @Query("gameCode") String gameCode,
                                                                       @Query("sign") String sign);

    /**
     * The only itemFlow captcha request in this interface, and it exists only as a /v2 method with
     * a RequestBody. It puts gameCode first, whereas getChargeHistoryCaptchaV2 has gameCode fifth,
     * yet both return an untyped Object payload. All six query arguments are Strings, so passing
     * them in the charge-history order compiles but sends account as gameCode, accountType as
     * account, and so on down the list.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/itemFlow/getItemFlowCaptcha/v2")
    Observable<BaseResponse<Object>> getItemFlowCaptchaV2(@Query("gameCode") String gameCode,
                                                          @Query("account") String account,
                                                          @Query("accountType") String accountType,
                                                          @Query("SN") String SN,
                                                          @Query("remark") String remark,
                                                          @Query("sign") String sign,
                                                          @Body RequestBody requestBody);

    /*
     * 转区流
     */

    /**
     * 获取转区的区信息
     *
     * @param gameCode
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/icharge/getZoneInfo")
    Observable<BaseResponse<ArrayList<TransferZoneData>>> getTransferZoneInfo(@Query("gameCode") String gameCode,
                                                                              @Query("accountType") String accountType,
                                                                              @Query("SN") String SN,
                                                                              @Query("remark") String remark,
                                                                              @Query("sign") String sign);

    /**
     * 当前账号所绑定的微信
     *
     * @param requestBody
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/wechat/getUserList/v2")
    Observable<BaseResponse<WechatResponse>> getWechatUserList(@Body RequestBody requestBody,
                                                               @Query("SN") String SN,
                                                               @Query("remark") String remark,
                                                               @Query("sign") String sign);

    /**
     * 获取取证Captcha
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/coinTransfer/getCaptcha")
    Observable<BaseResponse<Object>> getTransferCaptcha(@Query("gameCode") String gameCode,
                                                        @Query("account") String account,
                                                        @Query("accountType") String accountType,
                                                        @Query("SN") String SN,
                                                        @Query("remark") String remark,
                                                        @Query("sign") String sign);

    /**
     * 获取取证Captcha
     *
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/coinTransfer/getCaptcha/v2")
    Observable<BaseResponse<Object>> getTransferCaptchaV2(@Query("gameCode") String gameCode,
                                                          @Query("account") String account,
                                                          @Query("accountType") String accountType,
                                                          @Query("SN") String SN,
                                                          @Query("remark") String remark,
                                                          @Query("sign") String sign,
                                                          @Body RequestBody requestBody);

    /**
     * 用过验证码验证
     *
     * @param account
     * @param accountType
     * @param captcha
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/coinTransfer/verifyCaptcha")
    Observable<BaseResponse<TransferVerifyData>> verifyTransferAccount(@Query("account") String account,
                                                                       @Query("accountType") String accountType,
                                                                       @Query("captcha") String captcha,
                                                                       @Query("SN") String SN,
                                                                       @Query("remark") String remark,
                                                                       @Query("gameCode") String gameCode,
                                                                       @Query("sign") String sign);

    /**
     * 获取可转区的用户列表
     *
     * @param requestBody
     * @param gameCode
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/coinTransfer/getUserList/v2")
    Observable<BaseResponse<ArrayList<User>>> getTransferUsertList(@Body RequestBody requestBody,
                                                                   @Query("gameCode") String gameCode,
                                                                   @Query("SN") String SN,
                                                                   @Query("remark") String remark,
                                                                   @Query("sign") String sign);


    /**
     * 将 gameCode, account, accountType 查询后获取用户可用的取证个数
     *
     * @param gameCode
     * @param account
     * @param accountType
     * @param zoneCode
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/coinTransfer/getAccontCoin")
    Observable<BaseResponse<TransferCoinData>> getTransferAccountCoins(@Query("gameCode") String gameCode,
                                                                       @Query("account") String account,
                                                                       @Query("accountType") String accountType,
                                                                       @Query("zoneCode") String zoneCode,
                                                                       @Query("captchaSn") String captchaSn,
                                                                       @Query("SN") String SN,
                                                                       @Query("remark") String remark,
                                                                       @Query("sign") String sign);

    /**
     * 确认最后的取证
     *
     * @param gameCode
     * @param account
     * @param accountType
     * @param outZoneCode
     * @param inZoneCode
     * @param coin
     * @param captchaSn
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/coinTransfer/confirm")
    Observable<BaseResponse<TransferResultData>> transferConfirm(@Query("gameCode") String gameCode,
                                                                 @Query("account") String account,
                                                                 @Query("accountType") String accountType,
                                                                 @Query("outZoneCode") String outZoneCode,
                                                                 @Query("inZoneCode") String inZoneCode,
                                                                 @Query("coin") long coin,
                                                                 @Query("captchaSn") String captchaSn,
                                                                 @Query("SN") String SN,
                                                                 @Query("remark") String remark,
                                                                 @Query("sign") String sign);

    /**
     * 查询转区记录
     *
     * @param gameCode
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/coinTransfer/queryLog")
    Observable<BaseResponse<ArrayList<TransferRecordData>>> queryTransferRecord(@Query("gameCode") String gameCode,
                                                                                @Query("account") String account,
                                                                                @Query("accountType") String accountType,
                                                                                @Query("SN") String SN,
                                                                                @Query("remark") String remark,
                                                                                @Query("sign") String sign);

    /*
     * 增值服务流
     */

    /**
     * 查询增值服务记录
     *
     * @param gameCode
     * @param account
     * @param accountType
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/valAddSer/queryLog")
    Observable<BaseResponse<ArrayList<ServiceRecordData>>> queryServiceRecord(@Query("gameCode") String gameCode,
                                                                              @Query("account") String account,
                                                                              @Query("accountType") String accountType,
                                                                              @Query("SN") String SN,
                                                                              @Query("remark") String remark,
                                                                              @Query("sign") String sign);

    /**
     * 获取增值服务用户列表
     *
     * @param requestBody
     * @param gameCode
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/valAddSer/getUserList/v2")
    Observable<BaseResponse<ArrayList<User>>> getServiceRecordUserList(@Body RequestBody requestBody,
                                                                       @Query("gameCode") String gameCode,
                                                                       @Query("SN") String SN,
                                                                       @Query("remark") String remark,
                                                                       @Query("sign") String sign);

    /**
     * 关闭服务
     *
     * @param gameCode
     * @param account
     * @param accountType
     * @param optId
     * @param SN
     * @param remark
     * @param sign
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/valAddSer/cancel")
    Observable<BaseResponse<ArrayList<ServiceRecordData>>> cancelService(@Query("gameCode") String gameCode,
                                                                         @Query("account") String account,
                                                                         @Query("accountType") String accountType,
                                                                         @Query("optId") long optId,
                                                                         @Query("SN") String SN,
                                                                         @Query("remark") String remark,
                                                                         @Query("sign") String sign);

    /**
     * 获取在线客服地址
     *
     * @param account
     * @param SN
     * @param remark
     * @param gameCode
     * @return
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/onlineSupport/getUrl")
    Observable<BaseResponse<OnlineSupportData>> getUrl(@Query("account") String account,
                                                       @Query("accountType") String accountType,
                                                       @Query("gameCode") String gameCode,
                                                       @Query("remark") String remark,
                                                       @Query("sign") String sign,
                                                       @Query("SN") String SN);

    /**
     * Requests a charge URL and reads the reply into GameChargeUrlResponse. It takes five Strings
     * with SN first and has no remark parameter, unlike getUrl and most methods here, so arguments
     * prepared for a call that carries remark cannot be reused as they are. Null arguments are
     * omitted from the query string rather than sent empty.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("/security_extend_server/helper/charge/getChargeUrl")
    Observable<BaseResponse<GameChargeUrlResponse>> getGameChargeUrl(@Query("SN") String sn,
                                                                     @Query("account") String account,
                                                                     @Query("accountType") String accountType,
                                                                     @Query("gameCode") String gameCode,
                                                                     @Query("sign") String sign);
}
