/*
 * Presenter contract for an UnBindingView with one call that unbinds using a phone number and a
 * captcha.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.UnBindingView;

public interface UnBindingPresenter extends BasePresenter<UnBindingView>{
    void unbind(String phone, String captcha);
}
