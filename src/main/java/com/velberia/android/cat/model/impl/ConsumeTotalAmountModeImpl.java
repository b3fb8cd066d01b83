/*
 * Builds one consumption-summary request covering every account stored on the device, by
 * serialising each account's name, type and the current game id into a single JSON string.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.ConsumeData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumeTotalAmountModeImpl {
    public Observable<BaseResponse<ConsumeData>> getConsumeTotalAmount() {
        String gameId = GameTypeUtils.getInstance().getGameId();
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        // An empty list still sends a request, with the body {"accounts":[]}.
        ArrayList<AccountInfo> accountList = dbManager.getAccountList();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (AccountInfo mAccountInfo : accountList) {
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("account",mAccountInfo.getAccountName());
                mJsonObject.put("accountType",mAccountInfo.getAccountType());
                // Each entry repeats the same game id, so two stored accounts give
                // {"accounts":[{"account":..,"accountType":..,"gameCode":..},{..}]}.
                mJsonObject.put("gameCode", GameTypeUtils.getInstance().getGameId());
                jsonArray.put(mJsonObject);
            }
            jsonObject.put("accounts", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitManager.getInstance().queryConsumeSummary(gameId, jsonObject.toString(), sn, key, "");
    }


}
