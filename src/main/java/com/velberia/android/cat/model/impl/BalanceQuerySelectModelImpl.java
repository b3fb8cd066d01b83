/*
 * Builds two requests for a stored account: a balance query for one server and the list of areas.
 * Both read the game id, the account's stored record and the "snfile" and "keyfile" contents
 * before returning the RetrofitManager Observable.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.BalanceData;
import com.velberia.android.cat.network.responsemode.ZoneData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

public class BalanceQuerySelectModelImpl {

    public Observable<BaseResponse<BalanceData>> queryBalance2(String account, String serverId) {
        String gameCode = GameTypeUtils.getInstance().getGameId();
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        // Requires a stored record for the account, since the result is used without a null check.
        AccountInfo info = dbManager.getAccountInfo(account);
        String password = info.getAuthPasswd();
        String accountType = info.getAccountType();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        // serverId passes through unchanged, between the account type and the file contents.
        return RetrofitManager.getInstance().queryBalance(gameCode, account, password, accountType,
                serverId, snFile, keyFile, "");
    }

    /**
     * The account name is used only to look up the stored account type; the name itself is not
     * sent, and no password is read.
     */
    public Observable<BaseResponse<ArrayList<ZoneData>>> getAreaList2(String account) {
        String gameCode = GameTypeUtils.getInstance().getGameId();
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        AccountInfo info = dbManager.getAccountInfo(account);
        String accountType = info.getAccountType();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        return RetrofitManager.getInstance().getAreaList(gameCode, accountType, snFile, keyFile, "");
    }
}
