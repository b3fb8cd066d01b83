package com.velberia.android.cat.ui.view;

import com.velberia.android.cat.bean.AddAccountInfo;
import com.velberia.android.cat.network.responsemode.BindUser;

import java.util.ArrayList;

/**
 * Account chooser for a scan login: the device's accounts with their binding state, then the login
 * result. resultCode "0" no account, "1" all bound, "2" none bound, "3" some bound.
 */
public interface ChoiceAccountView {

    void onBindUserSuccess(ArrayList<BindUser> users);
    void onAccountListResult(ArrayList<AddAccountInfo> accountList, String resultCode);
    void onChoiceBindUserFailure(String message);
    void onLoginSuccess(String data);
    void onLoginFailure(String message);
}
