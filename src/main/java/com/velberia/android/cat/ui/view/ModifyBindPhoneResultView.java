/*
 * Declares a failure callback with a code and message, and a callback for the result message.
 */
package com.velberia.android.cat.ui.view;

public interface ModifyBindPhoneResultView {

    void onModifyFailed(final int code, final String message);
    void showModifyResult(final String message);
}
