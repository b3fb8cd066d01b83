/*
 * Forwards two phone-binding calls, a captcha request and a confirmation, to RetrofitManager
 * without reading local storage or files.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.PhoneCaptchaData;

import io.reactivex.Observable;

public class BindPhoneResultModelImpl {

    public Observable<BaseResponse<PhoneCaptchaData>> getBindPhoneCaptcha2(String account, String idCard,
                                                                          String realName, String phone, String tokenCode) {
        // All five arguments, including tokenCode, are forwarded in the order received.
        return RetrofitManager.getInstance().getBindPhoneCaptcha(account, idCard, realName, phone,
                tokenCode);
    }

    public Observable<BaseResponse<String>> getBindConfirm2(String account, String captcha,
                                                             String uuid,String phone) {
        // The captcha, uuid and phone all come from the caller; nothing here links them to an
        // earlier getBindPhoneCaptcha2 call.
        return RetrofitManager.getInstance().getBindConfirm(account, captcha, uuid, phone);
    }
}
