/*
 * Confirms a scan-code login for a stored account. It reads the account's auth password from the
 * local database, loads the saved "snfile" and "keyfile" contents, and passes them with the
 * scanned QR payload to RetrofitManager.getConfirmLogin. No game id or account type is sent.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

public class ScanLoginModelImpl {
    public Observable<BaseResponse<String>> confirmScanLogin(String maskAccount, String qrcodeInfo) {
        String passwd = DBManager.getInstance(MyApplication.getContext()).getAccountInfo(maskAccount).getAuthPasswd();
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().getConfirmLogin(maskAccount, passwd, qrcodeInfo,
                1, snfile, keyfile, "");
    }
}
