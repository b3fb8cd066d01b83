/*
 * Declares a failure callback with a code and message, and a callback for a success message.
 */
package com.velberia.android.cat.ui.view;

public interface ScanLoginView {

    // 扫码失败
    void onScanFailed(final int code, final String message);
    // 扫码成功登录
    void onLoginSuccess(final String message);

}
