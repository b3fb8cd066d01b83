/*
 * Declares three failure callbacks, each with an int code and message, and one success callback
 * that delivers PhoneCaptchaData together with a fromId string.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.PhoneCaptchaData;

public interface BindPhoneResultView {

    void onBindFailed(final int code, final String message);
    void onBindResultFailed(final int code, final String message);
    void onCaptchaFailed(final int code, final String message);
    void onCaptchaSent(final PhoneCaptchaData phoneCaptchaData, final String fromId);

}
