/*
 * Forwards a password change to RetrofitManager unchanged, except that accountName moves from the
 * first to the second argument, after path.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;

import io.reactivex.Observable;

public class ModifyPasswordModelImpl {
    public Observable<BaseResponse<String>> modifyPassword(String accountName ,String path, String jsonParams, String methodName) {
        return RetrofitManager.getInstance().getModifyPasswd(path, accountName, jsonParams, methodName);
    }
}
