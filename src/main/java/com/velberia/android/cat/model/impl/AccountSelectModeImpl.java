/*
 * Builds one request listing every locally stored account and returns the RetrofitManager
 * Observable for the bound-user list.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSelectModeImpl {

    public Observable<BaseResponse<ArrayList<AccountInfo>>> getBindUserList2() {
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        ArrayList<AccountInfo> accountInfoArrayList = dbManager.getAccountList();
        // The payload shape is {"accounts":[{"account","accountType","gameCode"}...]}; with two
        // stored accounts the array holds two objects, and with none it is an empty array.
        JSONObject accounts = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for(AccountInfo info: accountInfoArrayList) {
                JSONObject account = new JSONObject();
                account.put("account", info.getAccountName());
                account.put("accountType", info.getAccountType());
                // The game id is read again for each entry rather than once per request.
                account.put("gameCode", GameTypeUtils.getInstance().getGameId());
                jsonArray.put(account);
            }
            accounts.put("accounts", jsonArray);
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the partly built object is still
            // sent; if the array was never attached, the body is "{}".
            e.printStackTrace();
        }
        return RetrofitManager.getInstance().getBindUserList(accounts.toString(), snFile, keyFile, "");
    }
}
