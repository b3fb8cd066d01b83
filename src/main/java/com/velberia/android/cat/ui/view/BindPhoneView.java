/*
 * Declares a verification failure callback and a success callback passing VerifyUserData plus a
 * jumpFrom string.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.VerifyUserData;

public interface BindPhoneView {

    void onVerifyFailed(final int code, final String message);
    void onUserVerified(final VerifyUserData verifyUserData, final String jumpFrom);
}
