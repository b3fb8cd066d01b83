/*
 * Backs a Tongbao transfer between zones in three calls: fetching the zone list, reading the coin
 * figures for a chosen gamer, and confirming the transfer. Each method gathers the current game
 * id, the saved "snfile" and "keyfile" contents and data from the local account record, then
 * returns RetrofitManager's Observable. The class holds no state, so any link between the calls,
 * such as reusing gamer and gameCoins, is kept by the caller.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.TransferCoinData;
import com.velberia.android.cat.network.responsemode.TransferResultData;
import com.velberia.android.cat.network.responsemode.TransferZoneData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

public class TongbaoTransferAreaModeImpl {

    public Observable<BaseResponse<ArrayList<TransferZoneData>>> getTransferZoneInfo2(String maskAccount) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        // The zone list needs only the account type, so no password is read; a null account record
        // throws NullPointerException on this chained call.
        String accountType = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(maskAccount).getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().getTransferZoneInfo(game_id, accountType, snfile, keyfile, "");
    }

    public Observable<BaseResponse<TransferCoinData>> getTransferAccountCoins2(String maskAccount, String gamer, String gameCoins) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(maskAccount);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        // gameCoins is a String and is forwarded without parsing, so no numeric check happens
        // here.
        return RetrofitManager.getInstance().getTransferAccountCoins(game_id, maskAccount, passwd, accountType,
                gamer, gameCoins, snfile, keyfile, "");
    }

    /**
     * pwd arrives as a long and is passed through as one; it is separate from passwd, the stored
     * auth password sent alongside it.
     */
    public Observable<BaseResponse<TransferResultData>> transferConfirm2(String maskAccount, String gamer, String gameCoins, long pwd, String captchaCode) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(maskAccount);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().transferConfirm(game_id, maskAccount, passwd, accountType,
                gamer, gameCoins, pwd, captchaCode, snfile, keyfile, "");
    }
}
