/*
 * Drives the unlock flow: pulling pending unlock requests, opening and validating an auth unlock,
 * and confirming one. All four methods load the saved "snfile" and "keyfile" contents and return
 * RetrofitManager's Observable. Only confirmUnlock2 touches the local database, looking the
 * account up by both the bound account and the masked account.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.OpenAuthUnlockData;
import com.velberia.android.cat.network.responsemode.UnlockData;
import com.velberia.android.cat.network.responsemode.ValidateAuthInfoData;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnLockModeImpl {

    public Observable<BaseResponse<ArrayList<UnlockData>>> pullUnlockRequest2() {
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        return RetrofitManager.getInstance().pullUnlockRequest(snfile, keyfile, "");
    }

    public Observable<BaseResponse<OpenAuthUnlockData>> openAuthUnlock2(String caemraNumber, String bindedAccount, String desc, String unlockType, String siteName) {
        String snFile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        // Unlike most calls here, no trailing empty string follows the two files.
        return RetrofitManager.getInstance().openAuthUnlock(caemraNumber, bindedAccount, desc, unlockType, siteName, snFile, keyFile);
    }

    public Observable<BaseResponse<ValidateAuthInfoData>> validateAuthInfo2(String caemraNumber, String unlockType, String qrcodeInfo) {
        String snFile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        // Argument order is unlike openAuthUnlock: the snfile contents sit between unlockType and
        // qrcodeInfo, and the keyfile contents come last.
        return RetrofitManager.getInstance().validateAuthInfo(caemraNumber, unlockType, snFile, qrcodeInfo, keyFile);
    }

    public Observable<BaseResponse<String>> confirmUnlock2(long id, String maskAccount, String bindedAccount, String unlockType, JSONArray maskSelectList) {

        String snFile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        // getAccountInfoForGame takes the bound account first and the masked account second; a
        // null result throws NullPointerException on the next line.
        AccountInfo accountInfo = DBManager.getInstance(MyApplication.getContext()).getAccountInfoForGame(bindedAccount, maskAccount);
        String passwd = accountInfo.getAuthPasswd();
        String accountType = accountInfo.getAccountType();
        // mSelectList stays an empty string unless maskSelectList holds at least one entry; a
        // two-item array becomes {"maskSelectList":[a,b]}.
        String mSelectList = "";
        if (maskSelectList != null) {
            if (maskSelectList.length() > 0) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("maskSelectList", maskSelectList);
                    mSelectList = jsonObject.toString();
                } catch (JSONException e) {
                    // A JSON failure is only printed, leaving mSelectList empty.
                    e.printStackTrace();
                }

            }
        }
        // The numeric id is sent as its decimal text, so 42 becomes "42", and bindedAccount goes
        // after the trailing empty string.
        return RetrofitManager.getInstance().confirmUnlock(String.valueOf(id), maskAccount, passwd, accountType,
                unlockType, mSelectList, snFile, keyFile, "", bindedAccount);
    }
}
