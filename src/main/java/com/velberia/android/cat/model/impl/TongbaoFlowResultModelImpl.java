/*
 * Queries one page of the account's Tongbao flow between a start and an end year-month. It reads
 * the stored auth password and account type, the current game id and the saved "snfile" and
 * "keyfile" contents, and forwards them with the captcha, the date bounds and the paging values to
 * RetrofitManager.queryTongbaoFlow.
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

public class TongbaoFlowResultModelImpl {
    /**
     * No range or order check happens here; for example an endYear before startYear, or a
     * pageNumber of 0, is forwarded as is.
     */
    public Observable<BaseResponse<CoinFlowData>> queryTongbaoFlow2(String account, String captchaCode, String startYear, String startMonth, String endYear, String endMonth, int pageSize, int pageNumber) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(account);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().queryTongbaoFlow(game_id, account, passwd, accountType, captchaCode,
                startYear, startMonth, endYear, endMonth, pageSize, pageNumber, snfile, keyfile, "");
    }
}
