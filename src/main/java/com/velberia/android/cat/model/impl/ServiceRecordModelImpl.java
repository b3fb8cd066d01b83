/*
 * Lists an account's service records and cancels one of them. Both methods read the stored account
 * record for the masked account, load the saved "snfile" and "keyfile" contents and the current
 * game id, and return the RetrofitManager Observable. Both responses carry a list of
 * ServiceRecordData, so a cancel returns a record list as well.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.ServiceRecordData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

public class ServiceRecordModelImpl {
    /**
     * The record to cancel supplies both the account (p.account) and the id sent as forceId
     * (p.optId); a null p throws NullPointerException at once.
     */
    public Observable<BaseResponse<ArrayList<ServiceRecordData>>> cancelService2(ServiceRecordData p) {
        String maskAccount = p.account;
        long forceId = p.optId;
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(maskAccount);
        // Despite its name, userName holds the stored auth password, and it is sent right after
        // the masked account.
        String userName = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        String gameId = GameTypeUtils.getInstance().getGameId();
        return RetrofitManager.getInstance().cancelService(gameId, maskAccount, userName, accountType,
                forceId, snfile, keyfile, "");
    }

    public Observable<BaseResponse<ArrayList<ServiceRecordData>>> queryServiceRecord2(String maskAccount) {
        String gameId = GameTypeUtils.getInstance().getGameId();
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(maskAccount);
        String userName = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().queryServiceRecord(gameId, maskAccount, userName, accountType,
                snfile, keyfile, "");
    }
}
