package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.AddAccountView;

/**
 * 描述：添加账号Presenter接口
 * <p>
 */
public interface AddAccountPresenter extends BasePresenter<AddAccountView> {

    /**
     * 添加账号（密码登录）
     */
    void addAccountByPassword(String account, String password, String accountType);

    /**
     * 添加账号（手机号登录）
     */
    void addAccountByPhone(String phone, String captcha, String accountType);

    /**
     * 添加账号（微信登录）
     */
    void addAccountByWechat(String account, String gameCode, String accountType);
}
