/*
 * Fetches a game-recharge URL for one stored account, sending the account's stored auth password
 * and type with the saved "keyfile" and "snfile" values.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.GameChargeUrlResponse;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class GameRechargeModelImpl {
    public Observable<BaseResponse<GameChargeUrlResponse>> getGameRechargeUrl(String accountName) {
        // The game id here comes from getYqGameId, not from the getGameId used by the other query
        // models.
        String gameId = GameTypeUtils.getInstance().getYqGameId();
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        AccountInfo account = dbManager.getAccountInfo(accountName);
        String authPassword = account.getAuthPasswd();
        String accType = account.getAccountType();
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        // The argument order differs from the other requests: key comes before accType and sn is
        // last. A null account from the lookup throws NullPointerException on the getter lines.
        return RetrofitManager.getInstance().getGameChargeUrl(gameId, accountName, authPassword, key, accType, sn);
    }
}
