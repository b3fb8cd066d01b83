/*
 * Declares a user-state flow's callbacks: two failure hooks taking an int code and message, and
 * four hooks delivering UserStateData with a message.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.UserStateData;

public interface AccountSecurityView {

    void onVerifyFailed(final int code, final String message);
    void onSecurityFailed(final int code, final String message);
    /**
     * Only this hook carries an extra int processType alongside the data and message.
     */
    void onUserStateResult(final int processType, final UserStateData data, final String message);
    void onUserStateSuccess(final UserStateData data, final String message);
    void onUserStateUpdated(final UserStateData data, final String message);
    void onUserStateChecked(final UserStateData data, final String message);
}
