/*
 * Callback contract for the unlock screen. Implementations receive loading and dialog control,
 * verification and code status, device-binding results for new and old users, an OTP key,
 * version-query results with their HTTP code, messages, error dialogs and a final unlock-success
 * signal.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.NewUserBindDeviceData;
import com.velberia.android.cat.network.responsemode.OldUserBindDeviceData;
import com.velberia.android.cat.network.responsemode.QueryVersionData;
import com.prirelix.android.token.OTPKey;

public interface UnlockFragmentView {
    void hideLoading();

    void dismissUnlockDialog();

    void showVerifyResult(int result, int errorCode, String statusText, String encodeResult);

    void showCodeStatus(int status);

    void showBindError(int errorCode);

    void showOtpKey(OTPKey otpKey);

    void showStatus(int status, int result, String statusText);

    void showMessage(int status, String message);

    void onVersionQueried(int httpCode, QueryVersionData data);

    void onNewUserBound(NewUserBindDeviceData data);

    void onOldUserBound(OldUserBindDeviceData data);

    void showErrorDialog(int status, String title, String message);

    void onUnlockSuccess();
}
