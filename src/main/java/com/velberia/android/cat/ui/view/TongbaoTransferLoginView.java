/*
 * Declares two failure callbacks taking an int code and message, a message hook, and a hook
 * delivering TransferVerifyData, the same type that ItemFlowQueryView uses.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.TransferVerifyData;

public interface TongbaoTransferLoginView {

    // 登录失败
    void onTransferLoginFailed(final int code, final String message);
    // 登录错误
    void onTransferLoginError(final int code, final String message);

    // 显示登录信息
    void showTransferMessage(final String message);
    // 显示验证数据
    void showTransferVerify(TransferVerifyData transferVerifyData);
}
