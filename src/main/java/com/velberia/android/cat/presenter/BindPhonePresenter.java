package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.BindPhoneView;

/**
 * 描述:绑定手机号码Presenter接口
 * <p>
 *
 */
public interface BindPhonePresenter extends BasePresenter<BindPhoneView> {

    /**
     * 请求发送绑定验证码
     */
    void requestBindCaptcha(String phone, String account, String gameCode, String accountType);

    /**
     * 执行绑定手机号
     */
    void bindPhoneWithCaptcha(String phone, String code, String signature, String account, String gameCode);
}
