/*
 * Presenter contract for a TongbaoTransferLoginView: logs in with a username and password, and
 * checks a password given a type and source data.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.TongbaoTransferLoginView;

public interface TongbaoTransferLoginPresenter extends BasePresenter<TongbaoTransferLoginView> {
    void login(String username, String password);

    void checkPassword(String type, String originData);
}
