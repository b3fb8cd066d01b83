/*
 * Declares captcha-step callbacks: error and success messages tagged by a from string, a next step
 * carrying captcha and ticket, and a retry hook.
 */
package com.velberia.android.cat.ui.view;

public interface ModifyPasswordCaptcheView {

    void showPasswordCaptchaError(final String from, final String message);
    void showPasswordCaptchaSuccess(final String from, final String message);
    void onPasswordCaptchaNext(final String captcha, final String ticket);
    void onPasswordCaptchaRetry(final String time, final String from);
}
