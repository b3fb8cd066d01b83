package com.velberia.android.cat.presenter;

import com.velberia.android.cat.ui.view.BindPhoneResultView;

/**
 * 描述: 绑定手机结果页面Presenter接口
 * <p>
 */
public interface BindPhoneResultPresenter extends BasePresenter<BindPhoneResultView> {
    /**
     * 重试绑定手机
     */
    void retryBindPhone(String phone, String account, String gameCode, String captcha);
    
    /**
     * 加载绑定结果信息
     */
    void loadBindPhoneResult(String phone, String account, String gameCode, String accountType, String captchaResult);
}
