/*
 * Base result extended by WGASdkLoginRet: a method id, a status code and message, a third-party
 * code and message, and an extra JSON string. fromNative and copyFrom fill it and toJson
 * serializes it; subclasses extend toJson by adding keys to the object it returns.
 */
package com.tencent.wegame.opensdk.auth.api;

import com.tencent.wegame.opensdk.nativelogin.NativeLoginBaseRet;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WGASdkRet implements Serializable {

    public int methodId;//methodNameId
    public int retCode;
    public String retMsg;
    public int thirdCode;
    public String thirdMsg;
    public String extraJson = "";

    /**
     * A null argument yields a default instance: codes 0, messages null, extraJson empty. The
     * native code becomes methodId and subCode becomes retCode.
     */
    public static WGASdkRet fromNative(NativeLoginBaseRet nativeRet) {
        WGASdkRet ret = new WGASdkRet();
        if (nativeRet == null) {
            return ret;
        }
        ret.methodId = nativeRet.code;
        ret.retCode = nativeRet.subCode;
        ret.retMsg = nativeRet.message;
        ret.thirdCode = nativeRet.thirdCode;
        ret.thirdMsg = nativeRet.thirdMsg;
        // Concatenation turns a null extraJson into the text "null".
        ret.extraJson = nativeRet.extraJson + "";

        return ret;
    }

    public void copyFrom(WGASdkRet ret) {
        if (ret == null) {
            return;
        }
        methodId = ret.methodId;
        retCode = ret.retCode;
        retMsg = ret.retMsg;
        thirdCode = ret.thirdCode;
        thirdMsg = ret.thirdMsg;
        extraJson = ret.extraJson + "";
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The key is methodNameID rather than the field name. Null strings are written as ""
            // so that every key is present.
            json.putOpt("methodNameID", methodId);
            json.putOpt("retCode", retCode);
            json.putOpt("retMsg", retMsg == null ? "" : retMsg);
            json.putOpt("thirdCode", thirdCode);
            json.putOpt("thirdMsg", thirdMsg == null ? "" : thirdMsg);
            json.putOpt("extraJson", extraJson == null ? "" : extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
