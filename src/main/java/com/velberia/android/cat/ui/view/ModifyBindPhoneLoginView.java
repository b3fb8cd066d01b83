/*
 * Declares two callbacks receiving VerifyPhoneData, one of which also takes a fromWhere string,
 * and two failure callbacks with an int code and message.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.VerifyPhoneData;

public interface ModifyBindPhoneLoginView {

    void onPhoneVerified(final VerifyPhoneData phoneData, final String fromWhere);
    void showPhoneVerifyData(final VerifyPhoneData phoneData);
    void onModifyLoginFailed(final int code, final String message);
    void onCaptchaFailed(final int code, final String message);
}
