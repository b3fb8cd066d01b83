package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.ModifyBindPhoneLoginView;

/**
 * 描述：修改绑定手机登录Presenter接口
 * <p>
 */
public interface ModifyBindPhoneLoginPresenter extends BasePresenter<ModifyBindPhoneLoginView> {

    /**
     * 请求验证码
     */
    void requestModifyBindCaptcha(String phone, String account, String accountType, String captchaSn);

    /**
     * 登录验证
     */
    void loginForModifyBindPhone(String account, String phone, String captcha);
}
