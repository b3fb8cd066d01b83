/*
 * Holds two message-log requests: one deletes entries described by a caller-built JSON object, the
 * other lists messages in a time range for every stored account. The listing builds a JSON string
 * with each account's name, type and the current game id, and sends it with the saved "snfile" and
 * "keyfile" values.
 */
package com.velberia.android.cat.model.impl;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.QueryMsgData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePushModelImpl {
    /**
     * Passes jsonObject and isAll straight through; nothing is read from storage or files here.
     */
    public Observable<BaseResponse<String>> deleteMsgLog(JSONObject jsonObject, int isAll) {
        return RetrofitManager.getInstance().getDeleteMsgLog(jsonObject, isAll);
    }

    /**
     * begin and end are forwarded untouched as long values. An empty account store still sends
     * {"accounts":[]}.
     */
    public Observable<BaseResponse<QueryMsgData>> queryMsgLogList(long begin, long end) {
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        DBManager dbManager = DBManager.getInstance(MyApplication.getContext());
        ArrayList<AccountInfo> accountList = dbManager.getAccountList();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (AccountInfo mAccountInfo : accountList) {
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("account",mAccountInfo.getAccountName());
                mJsonObject.put("accountType",mAccountInfo.getAccountType());
                mJsonObject.put("gameCode", GameTypeUtils.getInstance().getGameId());
                jsonArray.put(mJsonObject);
            }
            jsonObject.put("accounts", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitManager.getInstance().getQueryMsgLogList(jsonObject.toString(), begin, end, sn, key, "");
    }
}
