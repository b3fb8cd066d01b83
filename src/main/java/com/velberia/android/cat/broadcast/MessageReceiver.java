/*
 * Receives the push SDK's callbacks and turns each into a log line under the tag "xg.test" and a
 * showMessage call. A successful registration stores the device token in MyApplication and uploads
 * it to the server's /token endpoint, along with the stored user, game, zone and server ids.
 * Registration records an event through MyApplication's event tracker whether it succeeds or
 * fails. Tag and account results broadcast an intent with a fixed action and a step number. For
 * clicked notifications and text messages, the custom JSON payload's "key" entry is logged when it
 * is present.
 */
package com.velberia.android.cat.broadcast;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.utils.PushConfig;
import com.velberia.android.cat.utils.UtilTools;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MessageReceiver接收反馈消息
 */
public class MessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onDeleteAccountResult(Context context, int arg1, String arg2) {
        // Sends step 6. The set-tag, delete-tag and set-account results send 3, 4 and 5 on the
        // same action.
        Intent intent = new Intent("com.qq.xgdemo.activity.TEST_ACTION");
        intent.putExtra("step", 6);
        context.sendBroadcast(intent);
    }

    @Override
    public void onDeleteAttributeResult(Context context, int arg1, String arg2) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errCode, String tagName) {
        String text = "";

        // Returns before broadcasting, since sendBroadcast needs a Context.
        if (context == null) {
            return;
        }

        // Zero means success; any other code is appended to the failure text, so code 2 gives text
        // ending in "2".
        if (errCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errCode;
        }
        Log.d("xg.test", text);
        showMessage(context, text);
        Intent intent = new Intent("com.qq.xgdemo.activity.TEST_ACTION");
        intent.putExtra("step", 4);
        context.sendBroadcast(intent);

    }


    @Override
    public void onNotificationClickedResult(Context context,
                                            XGPushClickedResult message) {

        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only the clicked and deleted action types set the text; any other type leaves it empty,
        // and the empty text is still logged.
        if (message.getActionType() == NotificationAction.clicked.getType()) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == NotificationAction.delete.getType()) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // A payload such as {"key":"abc"} logs "get custom value:abc". A payload with no "key", or
        // with a null one, logs nothing. Malformed JSON prints a stack trace but does not stop the
        // callback.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("xg.test", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("xg.test", text);
        showMessage(context, text);
    }

    @Override
    public void onNotificationShowedResult(Context context,
                                           XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }

        // The message and the log line both include the result's toString(), and the log also adds
        // its push channel.
        showMessage(context, "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString());
        Log.d("xg.test", "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString() + ", PushChannel:" + notifiShowedRlt.getPushChannel());
    }


    /**
     * 查询标签
     */
    @Override
    public void onQueryTagsResult(Context context, int i, String s, String s1) {
        // Only logs the result. The labels show that i is the error code, s the data and s1 the
        // operation name.
        Log.i("xg.test", "action - onQueryTagsResult, errorCode:" + i + ", operateName:" + s1 + ", data: " + s);
    }



    @Override
    public void onRegisterResult(Context context, int errCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }

        String text = "";
        // Zero means registration succeeded and the message carries the device token.
        if (errCode == 0) {
            //这是token
            String token = message.getToken();
            text = "注册成功1. token：" + token;

            // Stored before the upload, so the kept value does not depend on how the upload turns
            // out.
            MyApplication.pushToken = token ;
            // Built from MyApplication's server URL with "/token" appended.
            String TOKEN_URL = MyApplication.getServerUrl() + "/token";
            String device_token = token;
            // The content of the app file "snfile", read through UtilTools, is sent along with the
            // token.
            String snfile = UtilTools.loadFile(context.getApplicationContext(), "snfile");

            // 把token上报给服务器
            PushConfig.getInstance().uploadPushToken(TOKEN_URL, device_token,MyApplication.pushUserId ,snfile,MyApplication.pushGameId ,MyApplication.pushZoneId,MyApplication.pushServerId);

            MyApplication.getEventTracker().onEvent("获取消息推送token成功", "注册成功，设备token为：" + token);
        } else {
            // The failure text holds the result object and the error code, and is also passed as
            // the event detail.
            text = message + "注册失败，错误码：" + errCode;
            MyApplication.getEventTracker().onEvent("获取消息推送token失败", text);
        }

        Log.d("xg.test", text);
        showMessage(context, text);
    }

    @Override
    public void onSetAccountResult(Context context, int i, String s) {
        Intent intent = new Intent("com.qq.xgdemo.activity.TEST_ACTION");
        intent.putExtra("step", 5);
        context.sendBroadcast(intent);

    }

    @Override
    public void onSetAttributeResult(Context context, int i, String s) {
    }


    @Override
    public void onSetTagResult(Context context, int errCode, String tagName) {
        String text = "";

        if (context == null) {
            return;
        }
        if (errCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errCode;
        }
        Log.d("xg.test", text);
        showMessage(context, text);
        Intent intent = new Intent("com.qq.xgdemo.activity.TEST_ACTION");
        intent.putExtra("step", 3);
        context.sendBroadcast(intent);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // The custom payload is handled as for clicked notifications: only a non-null "key" is
        // logged.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("xg.test", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("xg.test", text);
        showMessage(context, text);
    }

    @Override

    public void onUnregisterResult(Context context, int errCode) {

        if (context == null) {
            return;
        }
        String text = "";
        // Zero means success; otherwise the code is appended to the failure text.
        if (errCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errCode;
        }
        Log.d("xg.test", text);
        showMessage(context, text);

    }

    private void showMessage(Context context, String text) {
    }

}
