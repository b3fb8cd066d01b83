/*
 * Requests one page of charge history for a stored account. It combines the account's stored auth
 * password and type with the game id, the caller's role, area and paging values, and the "snfile"
 * and "keyfile" contents.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.ChargeHistoryData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class ChargeRecordDetailsModeImpl {

    public Observable<BaseResponse<ChargeHistoryData>> queryChargeHistory2(String account, String roleName, String area,
                                                                          int pageNum, int pageSize) {
        String gameCode = GameTypeUtils.getInstance().getGameId();
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        // The result is dereferenced without a null check, so the account must already be in the
        // database.
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        // pageNum and pageSize are forwarded as given, with no bounds applied here.
        return RetrofitManager.getInstance().queryChargeHistory(gameCode, account, password, accountType,
                roleName, area, pageNum, pageSize,
                snFile, keyFile, "");
    }
}
