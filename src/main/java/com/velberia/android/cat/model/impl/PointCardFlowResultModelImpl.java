/*
 * Builds a paged point-card-flow query for one stored account, combining the current game id, the
 * stored auth password and type, and the saved "snfile" and "keyfile" values with the caller's
 * filters.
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

public class PointCardFlowResultModelImpl {
    /**
     * The filters and paging values go through unchanged, with gameId first, the stored password
     * and type after account, and sn and key after pageNum. The account must be stored, or the
     * getter on a null lookup throws NullPointerException.
     */
    public Observable<BaseResponse<CoinFlowData>> queryPointCardFlow2(String account, String begin, String end, String chargeType, String chargeWay,String gameRoleId, int pageSize, int pageNum) {
        String gameId = GameTypeUtils.getInstance().getGameId();
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        AccountInfo accountInfo = dbManager.getAccountInfo(account);
        String password = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().queryPointCardFlow(gameId, account, password, accountType, begin, end, chargeType, chargeWay, gameRoleId, pageSize, pageNum, sn, key, "");
    }
}
