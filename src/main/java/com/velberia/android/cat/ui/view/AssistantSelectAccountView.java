/*
 * Declares three failure/result callback pairs, for a user list, a WechatData list and a user
 * search, with each failure taking an int code and message. One further hook passes a plain
 * message.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.User;
import com.velberia.android.cat.network.responsemode.WechatData;

import java.util.ArrayList;

public interface AssistantSelectAccountView {

    void onUserListFailed(final int code, final String message);
    void showUserList(final ArrayList<User> userList);
    void onWechatFailed(final int code, final String message);
    void showWechatList(final ArrayList<WechatData> wechatDataList);
    void onSearchFailed(final int code, final String message);
    void showUserSearchResult(final ArrayList<User> userList);
    void showSelectMessage(final String message);
}
