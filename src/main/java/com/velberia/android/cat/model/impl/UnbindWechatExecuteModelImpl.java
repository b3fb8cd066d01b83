/*
 * Sends the unbindWechat request for a masked account. It reads the stored auth password and
 * account type, loads the saved "snfile" and "keyfile" contents, and forwards them with forceType,
 * the device and force info and deleteDeviceType to RetrofitManager, returning its Observable. No
 * game id is sent.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.UnbindData;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class UnbindWechatExecuteModelImpl {
    public Observable<BaseResponse<UnbindData>> unbindWechat2(String maskAccount, int forceType, String gamerDeviceInfo, String forceInfo, String deleteDeviceType) {
        // A null account record throws NullPointerException on the next line, before either file
        // is read.
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(maskAccount);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().unbindWechat(maskAccount, passwd, accountType, forceType, gamerDeviceInfo,
                forceInfo, deleteDeviceType, snfile, keyfile, "");
    }
}
