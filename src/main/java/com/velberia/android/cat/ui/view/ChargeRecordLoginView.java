/*
 * Declares two failure callbacks taking an int code and message, a plain message hook, and a hook
 * delivering ChargeCaptchaData.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.ChargeCaptchaData;

public interface ChargeRecordLoginView {

    // 获取短信验证码失败
    void onCaptchaError(final int code, final String message);
    // 登录失败
    void onLoginFailed(final int code, final String message);
    // 显示登录信息
    void showLoginMessage(final String message);
    // 显示短信验证码
    void showCaptcha(ChargeCaptchaData chargeCaptchaData);
}
