/*
 * Declares a main screen's callbacks: message and auth-message display, an unlock list, two
 * success hooks for unlocking and auth-info validation, and three failure hooks each taking an int
 * code and message.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.network.responsemode.OpenAuthUnlockData;
import com.velberia.android.cat.network.responsemode.UnlockData;
import com.velberia.android.cat.network.responsemode.ValidateAuthInfoData;

import java.util.ArrayList;

public interface MainFragmentView {

    // 显示主页信息
    void showMainMessage(final String title, final String subTitle);
    // 显示授权信息
    void showAuthMessage(final String title, final int code, final String message);
    // 显示解锁列表信息
    void showUnlockList(ArrayList<UnlockData> unlockDataList);
    // openAuth解锁成功
    void onOpenAuthUnlocked(OpenAuthUnlockData openAuthUnlockData);
    /**
     * Also hands back the authInfo string alongside the validation result.
     */
    void onAuthInfoValidated(ValidateAuthInfoData validateAuthInfoData, String authInfo);
    // 查询失败
    void onMainError(final int code, final String message);
    void onMainFailed(final int code, final String message);
    // 授权信息校验失败
    void onUnlockFailed(final int code, final String message);
}
