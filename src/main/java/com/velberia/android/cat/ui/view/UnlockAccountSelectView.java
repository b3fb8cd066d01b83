/*
 * Declares callbacks that report an account-list failure, show AccountInfo entries and pass back
 * one selected entry, matching LoginRecordSelectView.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.bean.AccountInfo;

import java.util.ArrayList;

public interface UnlockAccountSelectView {

    void onAccountListFailed(final int code, final String message);
    void showAccountList(ArrayList<AccountInfo> accountInfoArrayList);
    void onAccountSelected(AccountInfo accountInfo);
}
