/*
 * Declares an add-account flow's callbacks: one message hook, one success hook carrying an openId,
 * four failure hooks each taking an int code and message, and one hook delivering
 * ValidateTokenData.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.ValidateTokenData;

public interface AddAccountView {

    // 显示添加账号信息
    void showAddAccountMessage(final String message);
    // 添加账号成功
    void onAddAccountSuccess(final String openId, final String message);
    // 添加账号失败
    void onAddAccountFailed(final int code, final String message);
    // 验证token失败
    void onTokenFailed(final int code, final String message);
    // 验证结果失败
    void onValidateFailed(final int code, final String message);
    // 绑定账号失败
    void onAccountBindFailed(final int code, final String message);
    // 验证token完成
    void onTokenValidated(final ValidateTokenData validateTokenData);
}
