/*
 * Sends an in-process local broadcast whose intent carries only the given message as its action; a
 * null or empty message or a null context is logged as an error and not sent.
 */
package com.tencent.wegame.opensdk;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ConstantLocalMsg {

    public static void sendBroadcast(Context context, String localMsg) {
        if (null == localMsg || localMsg.length() == 0) {
            Log.error("ConstantLocalMsg", "send empty msg");
            return;
        }
        if (null == context) {
            Log.error("ConstantLocalMsg", "send context null");
            return;
        }

        Intent intent = new Intent(localMsg);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



}
