/*
 * Records an event through MyApplication's event tracker when a 200 response parses with code 0. A
 * missing message field throws before the check, so no event is recorded in that case.
 */
package com.velberia.android.cat.webapi;

import com.velberia.android.cat.MyApplication;

import org.json.JSONObject;

class KAHttpMethod$4 implements IHttpExecuteCallback {
    public void callback(int httpCode, String response) {
        if (httpCode == 200 && !"".equals(response) && response != null) {
            try {
                JSONObject resultJson = new JSONObject(response);
                int code = resultJson.getInt("code");
                String message = resultJson.getString("message");
                if (code == 0) {
                    MyApplication.getEventTracker().onEvent("addAccount/bindAccount/lockTrade", "添加账号成功/账号绑定成功/交易密码开启成功");
                }
            } catch (Exception e) {
            }
        }
    }
}
