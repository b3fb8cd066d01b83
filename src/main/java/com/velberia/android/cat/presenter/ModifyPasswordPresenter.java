/*
 * Declares a presenter bound to a ModifyPasswordView that submits an account's old and new
 * passwords together with a signature.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.ModifyPasswordView;

public interface ModifyPasswordPresenter extends BasePresenter<ModifyPasswordView> {
    /**
     * 修改密码
     */
    void modifyPassword(String account, String oldPwd, String newPwd, String signature);
}
