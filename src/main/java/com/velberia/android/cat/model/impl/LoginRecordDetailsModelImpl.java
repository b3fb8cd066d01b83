/*
 * Fetches one page of login records for a stored account, sending the current game id, the
 * account's stored auth password and type, and the saved "snfile" and "keyfile" values.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.LoginRecordData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class LoginRecordDetailsModelImpl {
    /**
     * pageSize and pageNum are forwarded as given with no range check, so any value, including
     * zero or a negative number, reaches RetrofitManager. The account must exist in storage, or
     * the getter on a null lookup throws NullPointerException.
     */
    public Observable<BaseResponse<LoginRecordData>> getLoginRecordDetails(String account, int pageSize, int pageNum) {
        String gameId = GameTypeUtils.getInstance().getGameId();
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        AccountInfo accountInfo = dbManager.getAccountInfo(account);
        String password = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().getLoginRecord(gameId, account, password, accountType, pageSize, pageNum, sn, key, "");
    }
}
