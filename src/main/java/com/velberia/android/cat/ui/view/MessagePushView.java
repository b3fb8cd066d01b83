/*
 * Declares two failure callbacks taking an int code and message, and a hook delivering MsgLogItem
 * entries tagged with an int types value.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.MsgLogItem;

import java.util.ArrayList;

public interface MessagePushView {

    // 获取推送日志失败
    void onPushFailed(final int code, final String message);
    void onPushLogFailed(final int code, final String message);

    // 显示日志
    void showMessageLog(final int types, ArrayList<MsgLogItem> msgLogItems);
}
