/*
 * Declares a failure callback with an int code and message, and one delivering UnbindData.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.UnbindData;

public interface UnbindWechatExecuteView {

    // 解绑失败
    void onUnbindFailed(final int code, final String message);
    // 解绑显示
    void showUnbindData(UnbindData unbindData);
}
