/*
 * Builds the requests for changing the bound phone of a stored account: one verifies a captcha
 * using caller-supplied tokens, the other requests a captcha for a new phone. Each method reads
 * the password through getAuthPassword and the type through getAccountInfo, which are two separate
 * lookups, plus the saved "snfile" and "keyfile" values.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.VerifyPhoneData;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class ModifyBindPhoneLoginModelImpl {
    /**
     * The Keyfile parameter is separate from the key read from "keyfile" below. Both are sent,
     * with Keyfile right after oldCaptchaToken.
     */
    public Observable<BaseResponse<VerifyPhoneData>> verifyBindPhoneCaptcha(String account, String gaToken, String oldCaptchaToken, String Keyfile) {
        String password = DBManager.getInstance(MyApplication.getContext()).getAuthPassword(account);
        String accountType = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(account).getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().verifyCaptcha(account, password, accountType, gaToken, oldCaptchaToken, Keyfile, sn, key, "");
    }

    /**
     * account is used for the storage lookups, while accountName is only forwarded after the
     * account type; sendPhone goes last.
     */
    public Observable<BaseResponse<VerifyPhoneData>> requestNewPhoneCaptcha(String account, String accountName, String sendPhone) {
        String password = DBManager.getInstance(MyApplication.getContext()).getAuthPassword(account);
        String accountType = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(account).getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().getNewPhoneCaptcha(account, password, accountType, accountName, sn, key, "", sendPhone);
    }

}
