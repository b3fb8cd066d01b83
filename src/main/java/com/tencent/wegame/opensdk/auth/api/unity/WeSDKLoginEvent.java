/*
 * Login events reported with a result; each carries the integer code written to JSON, and NON (-1)
 * marks a missing event.
 */
package com.tencent.wegame.opensdk.auth.api.unity;

public enum WeSDKLoginEvent {
    NON(-1),
    WeSDKLoginEvent_Login(0), // 登陆
    WeSDKLoginEvent_AutoLogin(1), // 自动登陆
    WeSDKLoginEvent_Authorize(2), // 授权
    WeSDKLoginEvent_Logout(3), // 登出
    WeSDKLoginEvent_SwitchAuthor(4), // 切换用户
    WeSDKLoginEvent_TokenRefresh(5), // token刷新
    WeSDKLoginEvent_LoginInvalid(6);// 登陆失效

    int code = 0;

    WeSDKLoginEvent(int code){
        this.code = code;
    }
}
