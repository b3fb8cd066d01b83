/*
 * Prepares a Tongbao transfer by verifying the source gamer and requesting a transfer captcha.
 * Both methods read the stored auth password and account type of the masked account and load the
 * saved "snfile" and "keyfile" contents, then return RetrofitManager's Observable.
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

public class TongbaoTransferLoginModeImpl {

    public Observable<BaseResponse<TransferVerifyData>> verifyTransferAccount2(String maskAccount, String srcGamer) {
        // No game id is read for verification, unlike getTransferCaptcha2, so
        // verifyTransferAccount receives only account data, the source gamer and the files.
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(maskAccount);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().verifyTransferAccount(maskAccount, passwd, accountType,
                srcGamer, snfile, keyfile, "");
    }

    public Observable<BaseResponse<Object>> getTransferCaptcha2(String maskAccount, String captchaCode) {
        String game_id = GameTypeUtils.getInstance().getGameId();
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(maskAccount);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        // Argument order differs from the other calls: the captcha code comes last, after the
        // fixed empty string, so keep it there when changing getTransferCaptcha.
        return RetrofitManager.getInstance().getTransferCaptcha(game_id, maskAccount, passwd, accountType, snfile, keyfile, "", captchaCode);
    }
}
