/*
 * Declares callbacks that report an account-list failure, show AccountInfo entries and pass back
 * one selected entry.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.bean.AccountInfo;

import java.util.ArrayList;

public interface ServiceRoleSelectView {

    // 获取账号列表失败
    void onAccountListFailed(final int code, final String message);
    // 显示账号列表
    void showAccountList(ArrayList<AccountInfo> accountInfoList);

    void onAccountSelected(AccountInfo accountInfo);
}
