/*
 * Builds the two requests for unbinding other devices of a stored account: one requests a captcha
 * for sendPhone, the other verifies the entered captcha. Each method looks up the account by name
 * for its stored auth password and type and reads the saved "snfile" and "keyfile" values before
 * calling RetrofitManager.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class PhoneVerifyModeImpl {
    /**
     * sendPhone is forwarded as the last argument. A null account lookup throws
     * NullPointerException on the getter line.
     */
    public Observable<BaseResponse<String>> requestUnbindOtherDeviceCaptcha(String accountName, String sendPhone) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        AccountInfo account = dbManager.getAccountInfo(accountName);
        String authPassword = account.getAuthPasswd();
        String accType = account.getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().getUnbindOtherDeviceCaptcha(accountName, authPassword, accType, sn, key, "", sendPhone);
    }

    /**
     * The lookup is repeated rather than shared, so each call reads current storage; unbindCaptcha
     * goes between the account type and sn.
     */
    public Observable<BaseResponse<String>> verifyUnbindCaptcha2(String accountName, String unbindCaptcha) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        AccountInfo account = dbManager.getAccountInfo(accountName);
        String authPassword = account.getAuthPasswd();
        String accType = account.getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().verifyUnbindCaptcha(accountName, authPassword, accType, unbindCaptcha, sn, key, "");
    }
}
