/*
 * Fetches the Tongbao transfer record list for a masked account, sending the current game id, the
 * stored auth password and account type from the local database, and the saved "snfile" and
 * "keyfile" contents to RetrofitManager.queryTransferRecord.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.TransferRecordData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

public class TongbaoTransferRecordModelImpl {
    public Observable<BaseResponse<ArrayList<TransferRecordData>>> queryTransferRecord2(String maskAccount) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        // If getAccountInfo yields null, the next line throws NullPointerException on the caller's
        // thread, before any Observable is returned.
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(maskAccount);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().queryTransferRecord(game_id, maskAccount, passwd, accountType, snfile, keyfile, "");
    }
}
