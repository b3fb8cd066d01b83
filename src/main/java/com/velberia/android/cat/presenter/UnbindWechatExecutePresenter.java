/*
 * Presenter contract for an UnbindWechatExecuteView with a single unbind call taking a type, an
 * open type, a phone, a captcha and an unbind value.
 */
package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.UnbindWechatExecuteView;

public interface UnbindWechatExecutePresenter extends BasePresenter<UnbindWechatExecuteView>{
    void unbindWechat(String type, int openType, String phone, String captcha, String unbindVal);

}
