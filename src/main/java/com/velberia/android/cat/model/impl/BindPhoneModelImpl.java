/*
 * Passes phone-binding verification requests straight to RetrofitManager; unlike most model
 * classes here, neither method reads the database or the "snfile" and "keyfile" contents.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.VerifyUserData;

import io.reactivex.Observable;

public class BindPhoneModelImpl {

    public Observable<BaseResponse<VerifyUserData>> getVerifyUserDetailInfo2(String account, String phone,
                                                                             String phoneNumber, String ext) {
        return RetrofitManager.getInstance().getVerifyUserDetailInfo(account, phone, phoneNumber, ext);
    }

    /**
     * Forwards the ID card, user name, version and ext values unchanged to
     * getverifyUserDetailInfoForWeGame.
     */
    public Observable<BaseResponse<VerifyUserData>> getVerifyUserDetailInfoForWeGame(String account, String idCard, String userName, String version, String ext) {
        return RetrofitManager.getInstance().getverifyUserDetailInfoForWeGame(account, idCard, userName, version, ext);
    }


}
