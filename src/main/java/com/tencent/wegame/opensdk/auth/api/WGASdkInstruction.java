/*
 * Holds one instruction message as plain public fields and converts it to and from org.json
 * objects. fromJson fills it from a received object, and toJson writes it back out with retCode
 * added.
 */
package com.tencent.wegame.opensdk.auth.api;

import org.json.JSONException;
import org.json.JSONObject;

public class WGASdkInstruction {
    public int retCode = 0;// 消息返回结果: 0:成功
    public int type;
    public String title;
    public String msg;
    public String url;
    public int modal;
    public int reserved;
    public String data;
    public String ratio;
    public String ruleName;

    /**
     * A null json yields an instance with retCode 0 and every other field at its Java default;
     * missing keys read as 0 or an empty string through the opt getters.
     */
    public static WGASdkInstruction fromJson(JSONObject json) {
        WGASdkInstruction ruleMsg = new WGASdkInstruction();
        ruleMsg.retCode = 0;
        if (json != null) {
            ruleMsg.type = json.optInt("type");
            ruleMsg.title = json.optString("title");
            ruleMsg.msg = json.optString("msg");
            ruleMsg.url = json.optString("url");
            ruleMsg.modal = json.optInt("modal");
            ruleMsg.data = json.optString("data");
            ruleMsg.ratio = json.optString("ratio");
            ruleMsg.ruleName = json.optString("ruleName");
        }
        return ruleMsg;
    }

    /**
     * putOpt skips null values, so a string field left null is left out of the result rather than
     * written as empty.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("retCode", retCode);
            // 请求业务返回字段
            json.putOpt("type", type);
            json.putOpt("title", title);
            json.putOpt("msg", msg);
            json.putOpt("url", url);
            json.putOpt("modal", modal);
            json.putOpt("data", data);
            json.putOpt("ratio", ratio);
            json.putOpt("ruleName", ruleName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
