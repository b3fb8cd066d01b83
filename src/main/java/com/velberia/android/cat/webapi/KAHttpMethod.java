/*
 * Polls the server for pending unlock requests and rebroadcasts each one whose account has a
 * stored auth password. The URL carries the signed query built by KAHttpParams. The request goes
 * out through HttpUtils, so the callback runs on the HttpExecuteTask background thread.
 */
package com.velberia.android.cat.webapi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;

import org.json.JSONArray;
import org.json.JSONObject;

public class KAHttpMethod {

    public static final String TAG = "KAHttpMethod";

    public static void pullUnlockRequests(final Context context){ // 拉取解锁请求
        String requestUrl = MyApplication.getServerUrl() + "/security_logic_server/security/pullUnlockRequest";
        KARequestParams httpParams = KAHttpParams.createParams(context);
        String reqUrl = httpParams.buildUrl(context, requestUrl);

        // false is passed as isPostOper. The POST carries no body; all parameters travel in the
        // query string.
        HttpUtils.post(reqUrl, false, new IHttpExecuteCallback() {
            @Override
            public void callback(int httpCode, String response) {
                if (httpCode == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        JSONObject resultJson = new JSONObject(response);
                        int code = resultJson.getInt("code");
                        if(code ==0){  //成功
                            String data = resultJson.getString("data");
                            JSONArray array = new JSONArray(data);
                            for(int i=0;i<array.length();i++){
                                JSONObject json = array.getJSONObject(i);
                                // requestId and created are read as longs and turned into decimal
                                // strings. A missing or non-numeric field throws and aborts the
                                // remaining items.
                                String requestId = String.valueOf(json.getLong("requestId"));
                                String account = json.getString("account");
                                String created = String.valueOf(json.getLong("created"));
                                // Each item overwrites the stored requestId, so after the loop it
                                // holds the last processed item's id.
                                SharePreferenceUtils.setDeviceCtrlString(context, "requestId",requestId);
                                String group = json.getString("group");
                                String remark = json.getString("remark");
                                String requestFrom = json.getString("requestIP");
                                String roleName = json.optString("roleName");
                                String district = json.optString("district");

                                JSONObject params = new JSONObject();
                                params.put("requestId",requestId);
                                params.put("account",account);
                                params.put("group",group);
                                params.put("requestIP",requestFrom);
                                // A JSON null roleName, which optString returns as the text
                                // "null", becomes an empty string; district gets no such mapping.
                                params.put("roleName",(roleName ==null || roleName.equals("null"))? "": roleName);
                                params.put("district",district);

                                DBManager dbManager = DBManager.getInstance(context);
                                // Items whose account has no stored auth password are skipped
                                // without a broadcast.
                                String password = dbManager.getAuthPassword(account);
                                if(!TextUtils.isEmpty(password)){
                                    UtilTools.sendBroadcastResult(context,
                                            "com.velberia.service.excurity", params.toString());
                                }
                            }
                        }

                    } catch (Exception e) {
                        // An exception drops every item not yet processed; earlier items have
                        // already been broadcast.
                        Log.d("ex", "The e is-->"+ e);
                    }
                }

            }
        });

    }

}
