package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the XG push SDK (see XGPushManager): the app's receiver gets the SDK's broadcasts
 * (registration result, pass-through message, notification clicked or shown) as callbacks.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTER = "com.tencent.android.xg.vip.action.REGISTER.RESULT";
    public static final String ACTION_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    public static final String ACTION_CLICKED = "com.tencent.android.xg.vip.action.ACTION_NOTIFICATION_CLICKED";
    public static final String ACTION_SHOWED = "com.tencent.android.xg.vip.action.ACTION_NOTIFICATION_SHOWED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_REGISTER.equals(action)) {
            onRegisterResult(context, intent.getIntExtra("errCode", -1), new XGPushRegisterResult(intent.getStringExtra("token")));
        } else if (ACTION_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("content"), intent.getStringExtra("customContent")));
        } else if (ACTION_CLICKED.equals(action)) {
            onNotificationClickedResult(context, new XGPushClickedResult(intent.getIntExtra("actionType", 0), intent.getStringExtra("customContent")));
        } else if (ACTION_SHOWED.equals(action)) {
            onNotificationShowedResult(context, new XGPushShowedResult(intent.getIntExtra("pushChannel", 0)));
        }
    }

    public abstract void onRegisterResult(Context context, int errCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errCode);

    public abstract void onSetTagResult(Context context, int errCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errCode, String tagName);

    public abstract void onQueryTagsResult(Context context, int errCode, String data, String operateName);

    public abstract void onSetAccountResult(Context context, int errCode, String account);

    public abstract void onDeleteAccountResult(Context context, int errCode, String account);

    public abstract void onSetAttributeResult(Context context, int errCode, String attribute);

    public abstract void onDeleteAttributeResult(Context context, int errCode, String attribute);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult message);
}
