/*
 * Builds the two requests of a charge-history phone check: one requests a captcha for sendPhone,
 * the other submits the captcha the user entered. Both methods look up the stored account by name
 * to get its auth password and type, read the saved "snfile" and "keyfile" values through
 * UtilTools.loadFile, and return the Observable from RetrofitManager without subscribing to it.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.ChargeCaptchaData;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class ChargeRecordLoginModeImpl {
    public Observable<BaseResponse<Object>> requestChargeHistoryCaptcha(String accountName, String sendPhone) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        // The account must already be stored; if getAccountInfo yields null, the getter call below
        // throws NullPointerException before any request is built.
        AccountInfo account = dbManager.getAccountInfo(accountName);
        String authPassword = account.getAuthPasswd();
        String accType = account.getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().getChargeHistoryCaptcha(accountName, authPassword, accType, sn, key, "",sendPhone);
    }

    public Observable<BaseResponse<ChargeCaptchaData>> verifyChargeHistoryCaptcha2(String accountName, String chargeCaptcha) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        AccountInfo account = dbManager.getAccountInfo(accountName);
        String authPassword = account.getAuthPasswd();
        String accType = account.getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        // Uses the same lookup as the request method, but no phone is sent; chargeCaptcha is
        // placed before sn and key.
        return RetrofitManager.getInstance().verifyChargeHistoryCaptcha(accountName, authPassword, accType, chargeCaptcha,  sn, key, "");
    }
}
