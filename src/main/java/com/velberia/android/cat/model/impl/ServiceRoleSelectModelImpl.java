/*
 * Asks the server for the bind user list by sending every locally stored account at once. It reads
 * all accounts from the database, packs each one's name and type into a JSON body, and passes that
 * string with the saved "snfile" and "keyfile" contents to RetrofitManager.getBindUserList.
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
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceRoleSelectModelImpl {
    public Observable<BaseResponse<ArrayList<AccountInfo>>> getBindUserList4() {
        String snfile = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String keyfile = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        ArrayList<AccountInfo> accountInfoArrayList = DBManager.getInstance(MyApplication.getContext()).getAccountList();
        JSONObject jsonObject = new JSONObject();
        try {
            // With an empty account list the body becomes {"accounts":[]}, so the request is still
            // sent.
            JSONArray jsonArray = new JSONArray();
            for (AccountInfo loginResponse : accountInfoArrayList) {
                JSONObject obj = new JSONObject();
                obj.put("account", loginResponse.getAccountName());
                obj.put("accountType", loginResponse.getAccountType());
                jsonArray.put(obj);
            }
            jsonObject.put("accounts", jsonArray);
        } catch (JSONException e) {
            // A failed put is only printed, and whatever was built so far, possibly just {}, is
            // still sent below.
            e.printStackTrace();
        }
        return RetrofitManager.getInstance().getBindUserList(jsonObject.toString(), snfile, keyfile, "");
    }
}
