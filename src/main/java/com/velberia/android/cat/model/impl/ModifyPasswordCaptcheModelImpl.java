/*
 * Passes the password-change captcha request and its verification straight to RetrofitManager. The
 * caller supplies the path, the JSON parameters and the method name, and nothing is read from
 * storage.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;

import io.reactivex.Observable;

public class ModifyPasswordCaptcheModelImpl {

    public Observable<BaseResponse<String>> requestModifyPasswordCaptcha(String path, String jsonParams, String methodName) {

        return RetrofitManager.getInstance().getModifyCaptcha(path, jsonParams, methodName);
    }

    public Observable<BaseResponse<String>> verifyModifyPasswordCaptcha(String path, String jsonParams, String methodName) {
        return RetrofitManager.getInstance().getVerifyModifyPasswordCaptcha(path, jsonParams, methodName);
    }
}
