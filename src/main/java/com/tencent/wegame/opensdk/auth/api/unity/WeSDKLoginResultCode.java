/*
 * Outcome codes written to JSON as integers; NON (-2) marks a missing result and is distinct from
 * UnknowError (-1).
 */
package com.tencent.wegame.opensdk.auth.api.unity;

public enum WeSDKLoginResultCode {
    NON(-2),
    WeSDKLoginResultCode_UnknowError(-1), // 未知错误
    WeSDKLoginResultCode_Success(0), // 操作成功
    WeSDKLoginResultCode_Cancel(1), // 取消操作
    WeSDKLoginResultCode_Fail(2), // 操作失败
    WeSDKLoginResultCode_NeedHandle(3);  // 需要进一步操作

    int code = 0;

    WeSDKLoginResultCode(int code){
        this.code = code;
    }
}
