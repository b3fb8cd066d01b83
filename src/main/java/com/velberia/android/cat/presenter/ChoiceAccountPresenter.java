package com.velberia.android.cat.presenter;

import com.velberia.android.cat.network.responsemode.BindUser;
import com.velberia.android.cat.ui.view.ChoiceAccountView;

import java.util.ArrayList;

/**
 * Account chooser of a scan login: which local accounts are bound to this device, and the login
 * confirmation for the chosen one.
 */
public interface ChoiceAccountPresenter extends BasePresenter<ChoiceAccountView> {

    void getBindUsers(String sn);

    void loadAccountInfo(ArrayList<BindUser> users);

    void login(String account, String sn, String cid, String authPasswd);
}
