/*
 * Builds three account-list requests from every locally stored account. Each method serializes the
 * stored accounts into the same {"accounts":[...]} JSON string, one object per account with its
 * name, account type and game id. It then hands that string, with the "snfile" and "keyfile"
 * contents, to a different RetrofitManager endpoint. The methods share no state and can be called
 * in any order, and each one re-reads the database and files.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.User;
import com.velberia.android.cat.network.responsemode.WechatResponse;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssistantSelectAccountModelImpl {

    public Observable<BaseResponse<WechatResponse>> getWechatUserList2() {
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        // An empty database yields {"accounts":[]}, which is still sent.
        ArrayList<AccountInfo> accountInfoArrayList = dbManager.getAccountList();
        JSONObject accounts = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Entries keep the order of the list returned by getAccountList.
            for(AccountInfo info: accountInfoArrayList) {
                JSONObject account = new JSONObject();
                account.put("account", info.getAccountName());
                account.put("accountType", info.getAccountType());
                account.put("gameCode", GameTypeUtils.getInstance().getGameId());
                jsonArray.put(account);
            }
            accounts.put("accounts", jsonArray);
        } catch (JSONException e) {
            // A JSONException only prints its stack trace; whatever was built is still serialized
            // and sent.
            e.printStackTrace();
        }
        // The JSON is passed as a string, not an object, so RetrofitManager receives it already
        // serialized.
        return RetrofitManager.getInstance().getWechatUserList(accounts.toString(), snFile, keyFile, "");
    }

    public Observable<BaseResponse<ArrayList<User>>> getTransferUserList() {
        // The game id is read once here for the request itself and again inside the loop for each
        // entry.
        String gameCode = GameTypeUtils.getInstance().getGameId();
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        ArrayList<AccountInfo> accountInfoArrayList = dbManager.getAccountList();
        JSONObject accounts = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for(AccountInfo info: accountInfoArrayList) {
                JSONObject account = new JSONObject();
                account.put("account", info.getAccountName());
                account.put("accountType", info.getAccountType());
                account.put("gameCode", GameTypeUtils.getInstance().getGameId());
                jsonArray.put(account);
            }
            accounts.put("accounts", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // gameCode leads the argument list here, while getServiceRecordUserList2 passes it after
        // the accounts string; getWechatUserList2 sends no separate game id.
        return RetrofitManager.getInstance().getTransferUsertList(gameCode, accounts.toString(), snFile, keyFile, "");
    }

    public Observable<BaseResponse<ArrayList<User>>> getServiceRecordUserList2() {
        String snFile = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        String keyFile = UtilTools.loadFile(MyApplication.getAppContext(), "keyfile");
        String gameCode = GameTypeUtils.getInstance().getGameId();
        DBManager dbManager = DBManager.getInstance(MyApplication.getAppContext());
        // The account list, JSON layout and error handling match getWechatUserList2; only the
        // endpoint and the extra gameCode argument differ.
        ArrayList<AccountInfo> accountInfoArrayList = dbManager.getAccountList();
        JSONObject accounts = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for(AccountInfo info: accountInfoArrayList) {
                JSONObject account = new JSONObject();
                account.put("account", info.getAccountName());
                account.put("accountType", info.getAccountType());
                account.put("gameCode", GameTypeUtils.getInstance().getGameId());
                jsonArray.put(account);
            }
            accounts.put("accounts", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For two stored accounts the body is {"accounts":[{...},{...}]}, and each object holds
        // account, accountType and gameCode.
        return RetrofitManager.getInstance().getServiceRecordUserList(accounts.toString(), gameCode,
                snFile, keyFile, "");
    }
}
