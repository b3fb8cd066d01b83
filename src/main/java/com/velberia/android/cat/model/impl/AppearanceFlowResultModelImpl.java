/*
 * Requests one page of appearance-flow records for a stored account. It combines the caller's
 * filters with the account's stored auth password and type, the game id and the two loaded files.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.AppearanceFlowData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class AppearanceFlowResultModelImpl {

    public Observable<BaseResponse<AppearanceFlowData>> queryAppearanceFlow2(String account, String roleName, String area,
                                                                            int amount, String currency, String transactionId,
                                                                            String pager, String type, String action,
                                                                            int pageNum, int pageSize) {
        String gameCode = GameTypeUtils.getInstance().getGameId();
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        // The account must have a stored record, since the result is dereferenced without a null
        // check.
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        // Filter and paging values are forwarded untouched, with no range check on amount, pageNum
        // or pageSize, so a pageNum of 0 or a negative size reaches RetrofitManager as given.
        return RetrofitManager.getInstance().queryAppearanceFlow(gameCode, account, password, accountType,
                roleName, area, amount, currency, transactionId, pager, type, action, pageNum, pageSize,
                snFile, keyFile, "");
    }
}
