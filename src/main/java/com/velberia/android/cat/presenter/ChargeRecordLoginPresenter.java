package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.ChargeRecordLoginView;

/**
 * 描述：充值记录登录Presenter接口
 * <p>
 */
public interface ChargeRecordLoginPresenter extends BasePresenter<ChargeRecordLoginView> {
    /**
     * 请求登录验证码
     */
    void requestLoginCaptcha(String phone, String account);
    
    /**
     * 登录充值记录查询
     */
    void loginChargeRecord(String phone, String captcha);
}
