package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.ModifyPasswordCaptcheView;

/**
 * 描述：修改密码验证码Presenter接口
 * <p>
 */
public interface ModifyPasswordCaptchePresenter extends BasePresenter<ModifyPasswordCaptcheView> {
    /**
     * 请求验证码
     */
    void requestPasswordCaptcha(String phone, String account, String country);
    
    /**
     * 验证验证码
     */
    void verifyPasswordCaptcha(String account, String phoneCaptcha, String captchaSn);
}
