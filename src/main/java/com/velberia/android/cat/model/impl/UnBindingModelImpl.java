/*
 * Unbinds another device from a masked account using a scanned QR payload. It reads the stored
 * auth password and account type, loads the saved "snfile" and "keyfile" contents and the current
 * game id, and passes them to RetrofitManager.unBindOtherDevice.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.UnBindOtherDevice;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class UnBindingModelImpl {
    public Observable<BaseResponse<UnBindOtherDevice>> unBindOtherDevice2(String maskAccount, String qrcodeInfo) {
        // All lookups run synchronously when the method is called, so the returned Observable is
        // built from values read before anyone subscribes.
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(maskAccount);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        String game_id = GameTypeUtils.getInstance().getGameId();
        return RetrofitManager.getInstance().unBindOtherDevice(game_id, maskAccount, passwd,
                accountType, qrcodeInfo, snfile, keyfile, "");
    }
}
