/*
 * Presenter contract for a SplashScreenView offering a login from a username and password plus an
 * update check.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.SplashScreenView;

public interface SplashScreenPresenter extends BasePresenter<SplashScreenView>{
    void autoLogin(String username,String password);
    public void checkUpdate();
}
