/*
 * Turns SDK results into one JSON string per notification and hands it to a notify callback,
 * together with the error code, message and server code. invokeNotifyCallback picks a branch by
 * comparing the method name with the four public name fields, which are also sent as weSDKMethod.
 * For base and login results it derives a login event and result code from the method id and
 * return code. It then wraps the result in WGASdkUnityRet or WGASdkLoginUnityRet and nests that
 * object's JSON text under contentStr.
 */
package com.tencent.wegame.opensdk.auth.api.unity;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.auth.api.WGASdkLoginRet;
import com.tencent.wegame.opensdk.auth.api.WGASdkRet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WGASdkNotifyHelp {
    /**
     * Each name is both the branch key in invokeNotifyCallback and the weSDKMethod value the
     * receiver sees, so changing one changes what the receiver must match.
     */
    public static String baseRetNotify = "OnBaseRetNotify";
    public static String privilegeNotify = "OnPrivilegeNotify";
    public static String loginRetNotify = "OnLoginRetNotify";
    public static String instructionNotify = "OnInstructionNotify";

    // Maps a method id and error code to the login event reported to Unity, or null if none applies.
    private static WeSDKLoginEvent toLoginEvent(int methodId,int errcode){

        // Method 112 gives Authorize only for code 35701; every other code, 0 included, gives
        // Login.
        if(methodId == 112){
            if(errcode == 35701){
                return WeSDKLoginEvent.WeSDKLoginEvent_Authorize;
            } else {
                return WeSDKLoginEvent.WeSDKLoginEvent_Login;
            }
        } else if(methodId == 111){
            return WeSDKLoginEvent.WeSDKLoginEvent_AutoLogin;
        }else if(methodId == 117){
            return WeSDKLoginEvent.WeSDKLoginEvent_Logout;

        }else if(methodId == 119){
            if(errcode == 1013){
                return WeSDKLoginEvent.WeSDKLoginEvent_SwitchAuthor;
            }else if(errcode == 1012){
                return WeSDKLoginEvent.WeSDKLoginEvent_TokenRefresh;
            }else if(errcode == 1014){
                return WeSDKLoginEvent.WeSDKLoginEvent_TokenRefresh;
            }
        }
        // Reached only for method 119 with an unmatched code, or for any other method id. For
        // example, method 200 with code 35700 gives LoginInvalid, and with code 0 gives null.
        if(errcode == 35700){
            return WeSDKLoginEvent.WeSDKLoginEvent_LoginInvalid;
        }
        return null;
    }

    // Maps a method id and error code to the result code reported to Unity, or null if none applies.
    private static WeSDKLoginResultCode toLoginResultCode(int methodId,int errcode){
        // Checked case by case, this returns null for exactly the inputs where toLoginEvent does,
        // so a non-null event always comes with a non-null result code.
        if(methodId == 112){
            if(errcode == 0){
                return WeSDKLoginResultCode.WeSDKLoginResultCode_Success;
            }
            // Code 35701 counts as Success like 0, matching the Authorize event; 35700 under
            // method 112 gives Fail while the event is Login.
            if(errcode == 35701){
                return WeSDKLoginResultCode.WeSDKLoginResultCode_Success;
            }
            if(errcode == 2){
                return WeSDKLoginResultCode.WeSDKLoginResultCode_Cancel;
            }
            if(errcode == 1012){
                return WeSDKLoginResultCode.WeSDKLoginResultCode_NeedHandle;
            }

            return WeSDKLoginResultCode.WeSDKLoginResultCode_Fail;
        }
        // Methods 111 and 117 share one rule: 0 is Success, 1012 is NeedHandle, and anything else
        // is Fail.
        if(methodId == 111){
            if(errcode == 0){
                return WeSDKLoginResultCode.WeSDKLoginResultCode_Success;
            }
            if(errcode == 1012){
                return WeSDKLoginResultCode.WeSDKLoginResultCode_NeedHandle;
            }
            return WeSDKLoginResultCode.WeSDKLoginResultCode_Fail;
        }
        if(methodId == 117){
            if(errcode == 0){
                return WeSDKLoginResultCode.WeSDKLoginResultCode_Success;
            }
            if(errcode == 1012){
                return WeSDKLoginResultCode.WeSDKLoginResultCode_NeedHandle;
            }
            return WeSDKLoginResultCode.WeSDKLoginResultCode_Fail;
        }
        // For method 119, codes 1012 and 1013 give NeedHandle and 1014 gives Success; other codes
        // fall through, as in toLoginEvent.
        if(methodId == 119){

            if(errcode == 1013){
                return WeSDKLoginResultCode.WeSDKLoginResultCode_NeedHandle;
            }else if(errcode == 1012){
                return WeSDKLoginResultCode.WeSDKLoginResultCode_NeedHandle;
            }else if(errcode == 1014){
                return WeSDKLoginResultCode.WeSDKLoginResultCode_Success;
            }
        }
        // Example: method 119 with code 35700 gives Success here and LoginInvalid from
        // toLoginEvent.
        if(errcode == 35700){
            return WeSDKLoginResultCode.WeSDKLoginResultCode_Success;
        }
        return null;
    }

    /**
     * Calls callBack.onNotify at most once. ret must be a WGASdkRet for the base name, a
     * WGASdkLoginRet for the login name and a String[] for the privilege name, or the cast throws
     * ClassCastException. A null callBack or an unmatched name only logs.
     */
    public static void invokeNotifyCallback(WGASdkNotifyCallBack callBack,String notifyMethd,Object ret,final int errCode,final String errMsg,final int serverCode){

        // A null message is passed on as an empty string in every branch.
        String errMsgResult = errMsg;
        if(errMsg == null){
            errMsgResult = "";
        }


        Log.info("WGASdkNotifyHelp","invokeNotifyCallback methodName = " + notifyMethd);

        if(callBack!=null){

            JSONObject jsonObject = new JSONObject();

            try {
                // Every payload starts with weSDKMethod; each branch then adds contentStr.
                jsonObject.putOpt("weSDKMethod",notifyMethd);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(baseRetNotify.equals(notifyMethd)){
                WGASdkRet baseRet = (WGASdkRet)ret;
                // A null result stops here with an error log and no callback, unlike the privilege
                // and instruction branches, which still notify.
                if(baseRet==null){
                    Log.error("WGASdkNotifyHelp","OnBaseRetNotify_Method ret == null");
                    return;
                }
                WGASdkUnityRet wgaSdkRet = null;
                WeSDKLoginEvent loginEvent = toLoginEvent(baseRet.methodId,baseRet.retCode);
                WeSDKLoginResultCode loginResultCode = toLoginResultCode(baseRet.methodId,baseRet.retCode);

                // With no event the plain constructor is used, so nothing from baseRet is copied
                // and both codes come out as NON; for example, method 200 with code 0.
                if(loginEvent == null){
                    wgaSdkRet = new WGASdkUnityRet();
                }else{
                    wgaSdkRet = new WGASdkUnityRet(loginEvent,loginResultCode,baseRet);
                }

                try {
                    // contentStr holds the ret's JSON as text, so the receiver must parse a string
                    // nested inside the outer JSON.
                    jsonObject.putOpt("contentStr",wgaSdkRet.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.info("WGASdkNotifyHelp","OnBaseRetNotify_Method " + callBack + ".callback errCode = " + errCode + " errMsg = " + errMsgResult + " serverCode = " + serverCode + " jsonObject = " + jsonObject);

                callBack.onNotify(errCode,errMsgResult + "",serverCode,jsonObject.toString());

            } else if(loginRetNotify.equals(notifyMethd)){
                WGASdkLoginRet loginRet = (WGASdkLoginRet)ret;

                if(loginRet==null){
                    Log.error("WGASdkNotifyHelp","OnLoginRetNotify_Method ret == null");
                    return;
                }

                WGASdkLoginUnityRet wgaSdkRet = null;
                WeSDKLoginEvent loginEvent = toLoginEvent(loginRet.methodId,loginRet.retCode);
                WeSDKLoginResultCode loginResultCode = toLoginResultCode(loginRet.methodId,loginRet.retCode);

                // As in the base branch, without an event loginRet is not copied, so the rail ids
                // are written as empty strings.
                if(loginEvent == null){
                    wgaSdkRet = new WGASdkLoginUnityRet();
                }else{
                    wgaSdkRet = new WGASdkLoginUnityRet(loginEvent,loginResultCode,loginRet);
                }

                try {
                    jsonObject.putOpt("contentStr",wgaSdkRet.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.info("WGASdkNotifyHelp","OnLoginRetNotify_Method " + callBack + ".callback errCode = " + errCode + " errMsg = " + errMsgResult + " serverCode = " + serverCode + " jsonObject = " + jsonObject);

                callBack.onNotify(errCode,errMsgResult + "",serverCode,jsonObject.toString());
            } else if(privilegeNotify.equals(notifyMethd)){

                JSONArray jsonArray = new JSONArray();

                try {
                    // A null ret gives contentStr "[]".
                    if(ret!=null){
                        String[] privileges = (String[])ret;

                        for(String item : privileges){
                            jsonArray.put(item);
                        }
                    }
                    jsonObject.putOpt("contentStr",jsonArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.info("WGASdkNotifyHelp","OnPrivilege_Method " + callBack + ".callback errCode = " + errCode + " errMsg = " + errMsgResult + " serverCode = " + serverCode + " jsonObject = " + jsonObject);

                callBack.onNotify(errCode,errMsgResult,serverCode,jsonObject.toString());
            } else if(instructionNotify.equals(notifyMethd)) {
                try {
                    // Any other type, null included, leaves contentStr out, but onNotify is still
                    // called with only weSDKMethod.
                    if(ret instanceof WGASdkInstructionRet){
                        jsonObject.putOpt("contentStr",ret.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.info("WGASdkNotifyHelp","OnInstruction_Method " + callBack + ".callback errCode = " + errCode + " errMsg = " + errMsgResult + " serverCode = " + serverCode + " jsonObject = " + jsonObject);

                callBack.onNotify(errCode,errMsgResult,serverCode,jsonObject.toString());
            }
        }
    }
}
