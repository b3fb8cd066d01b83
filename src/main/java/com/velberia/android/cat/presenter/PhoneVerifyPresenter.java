package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.PhoneVerifyView;

/**
 * 描述：手机验证Presenter接口
 * <p>
 */
public interface PhoneVerifyPresenter extends BasePresenter<PhoneVerifyView> {
    /**
     * 发送短信验证码
     */
    void requestPhoneCaptcha(String phone, String account);
    
    /**
     * 验证短信验证码
     */
    void verifyPhone(String captcha, String sn);
}
