/*
 * Declares two failure callbacks taking an int code and message, one message hook, and one hook
 * delivering TransferVerifyData, the same type that TongbaoTransferLoginView receives.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.TransferVerifyData;

public interface ItemFlowQueryView {

    // 查询验证信息错误
    void onItemFlowFailed(final int code, final String message);
    // 获取验证信息失败
    void onItemFlowError(final int code, final String message);
    // 显示验证提示信息
    void showItemFlowMessage(final String message);
    // 显示流水验证数据
    void showItemFlowVerify(TransferVerifyData transferVerifyData);
}
