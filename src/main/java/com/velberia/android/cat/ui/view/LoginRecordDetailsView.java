/*
 * Declares a failure callback with an int code and message, and one delivering LoginRecordData.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.LoginRecordData;

public interface LoginRecordDetailsView {

    // 登录记录加载失败
    void onLoginRecordFailed(final int code, final String message);
    // 显示登录记录
    void showLoginRecord(LoginRecordData loginRecordData);
}
