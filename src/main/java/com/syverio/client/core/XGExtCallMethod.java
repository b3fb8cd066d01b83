/*
 * Relays a generic extension call to AccountUtils.getUidInfo with the game Activity held by the
 * SYVERIO instance, and repackages either callback outcome as a JSON string passed to an
 * XGGenericCallBack.
 */
package com.syverio.client.core;

import com.syverio.client.api.XGErrorCode;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.GetUidInfoCallback;
import com.syverio.client.api.callback.XGGenericCallBack;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.utils.AccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XGExtCallMethod {

    /**
     * Returns "success" whatever the lookup's outcome; the real result reaches the caller only
     * through genericCallBack, with customInfo passed back as given. params is only logged.
     */
    public static String getUidInfo(Object params, final XGGenericCallBack genericCallBack, final String customInfo) {
        XGLog.i("getUidInfo params:" + params);
        AccountUtils.getUidInfo(SYVERIO.getInstance().getGameActivity(), new GetUidInfoCallback() {
            @Override
            public void onGetUidInfoFail(int code, String errMsg) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("msg", errMsg);
                    // Failures always use outer code 9999 while the JSON keeps the original code,
                    // e.g. code 3 gives {"code":3,"msg":...} under 9999.
                    genericCallBack.onXGGenericCallBack(9999, customInfo, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetUidInfoSuccess(String data) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", 0);
                    jsonObject.put("msg", "success");
                    // data is stored as a string value, so JSON text in it arrives escaped rather
                    // than as a nested object.
                    jsonObject.put("data", data);
                    genericCallBack.onXGGenericCallBack(XGErrorCode.SUCCESS, customInfo, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return "success";
    }
}
