/*
 * Requests the bind-user list for all accounts stored on the device by serialising each one's name
 * and type into a single JSON string.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginRecordSelectModelImpl {
    /**
     * No account name is taken as input; the list comes entirely from DBManager.
     */
    public Observable<BaseResponse<ArrayList<AccountInfo>>> getBindUserList3() {
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        ArrayList<AccountInfo> accountList = dbManager.getAccountList();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Entries carry only account and accountType, with no gameCode, unlike the summary and
            // message queries. An empty store yields {"accounts":[]}.
            for (AccountInfo mAccountInfo : accountList) {
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("account", mAccountInfo.getAccountName());
                mJsonObject.put("accountType", mAccountInfo.getAccountType());
                jsonArray.put(mJsonObject);
            }
            jsonObject.put("accounts", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RetrofitManager.getInstance().getBindUserList(jsonObject.toString(), sn, key, "");
    }
}
