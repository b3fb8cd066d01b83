/*
 * Declares two callbacks, each passing one message string to the implementer.
 */
package com.velberia.android.cat.ui.view;

public interface GetGameChargeView {

    // 显示充值结果
    void showChargeSuccess(final String message);
    // 显示提示信息
    void showChargeNotice(final String message);
}
