/*
 * Declares two string display callbacks and a failure callback with an int code and message.
 */
package com.velberia.android.cat.ui.view;

public interface PhoneVerifyView {

    // 显示验证提示信息
    void showVerifyMessage(final String code);
    // 显示验证信息
    void showVerifyCode(final String phone);
    // 验证失败
    void onVerifyFailed(final int code, final String message);
}
