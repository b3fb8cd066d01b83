/*
 * Builds a paged coin-flow query for one stored account, combining the current game id, the
 * account's stored auth password and type, and the saved "snfile" and "keyfile" values with the
 * caller's filters.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.CoinFlowData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class CoinFlowResultModelImpl {
    /**
     * Every filter and paging value passes through unchanged. The call reorders them so gameId
     * leads, the stored password and type follow account, and sn and key come after pageSize and
     * pageNum. A null result from getAccountInfo makes the getter line throw NullPointerException.
     */
    public Observable<BaseResponse<CoinFlowData>> queryCoinFlow2(String account, String begin, String end, int flowTypeId, String directId, String flowId,String eHallUrl,String gameRoleId,int pageSize, int pageNum) {
        String gameId = GameTypeUtils.getInstance().getGameId();
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        AccountInfo accountInfo = dbManager.getAccountInfo(account);
        String password = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().queryCoinFlow(gameId, account, password, accountType, begin, end, flowTypeId, directId, flowId,eHallUrl,gameRoleId, pageSize, pageNum, sn, key, "");
    }
}
