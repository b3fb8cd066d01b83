/*
 * Wraps two item-flow captcha requests for one stored account: one requests a captcha and sends
 * the current game id, the other verifies an entered captcha without it. Both read the account's
 * stored auth password and type and the saved "snfile" and "keyfile" values before calling
 * RetrofitManager.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.TransferVerifyData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class ItemFlowQueryModelImpl {
    //道具流水查询二次鉴权
    public Observable<BaseResponse<Object>> requestItemFlowCaptcha(String account, String isNeedAuthentication) {
        String gameId = GameTypeUtils.getInstance().getGameId();
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        AccountInfo accountInfo = dbManager.getAccountInfo(account);
        String password = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        // isNeedAuthentication is forwarded unchanged as the last argument; this class never
        // inspects it.
        return RetrofitManager.getInstance().getItemFlowCaptcha(gameId, account, password, accountType, sn, key, "", isNeedAuthentication);
    }

    /**
     * Unlike the request call, no game id is looked up or sent, and itemFlowCaptcha goes between
     * the account type and sn. A null lookup throws NullPointerException on the getter line.
     */
    public Observable<BaseResponse<TransferVerifyData>> verifyItemFlowCaptcha2(String account, String itemFlowCaptcha) {
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        AccountInfo accountInfo = dbManager.getAccountInfo(account);
        String password = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().verifyItemFlowCaptcha(account, password, accountType, itemFlowCaptcha, sn, key, "");
    }
}
