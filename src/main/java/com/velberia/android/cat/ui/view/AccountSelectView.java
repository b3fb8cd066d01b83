/*
 * Declares callbacks that report an account-load failure, show a list of AccountInfo and pass back
 * one chosen account.
 */
package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.bean.AccountInfo;

import java.util.ArrayList;

public interface AccountSelectView {

    void onAccountLoadFailed(final int code, final String message);
    void showAccountList(ArrayList<AccountInfo> accounts);
    void onAccountSelected(AccountInfo account);
}
