/*
 * Builds the request for the list of years that have charge records. It reads the account's stored
 * auth password and account type from the local database, loads the saved "snfile" and "keyfile"
 * contents, and hands them with the current game id and the captcha to RetrofitManager, returning
 * its Observable unchanged.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.ChargeYearsData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class RechargeRecordYearSelectModelImpl {

    public Observable<BaseResponse<ChargeYearsData>> queryChargeYears(String account, String captchaCode) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        // The database read and both file loads run on the caller's thread when the method is
        // called, not when the Observable is subscribed.
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(account);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().queryChargeYear(game_id, account, passwd,
                accountType, captchaCode, snfile, keyfile, "");
    }
}
