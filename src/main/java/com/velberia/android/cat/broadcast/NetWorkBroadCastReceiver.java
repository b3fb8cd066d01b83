package com.velberia.android.cat.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.UtilTools;

/**
 * Watches connectivity: when the network comes back, the token page checks its init state again
 * (message 259 of its handler).
 */
public class NetWorkBroadCastReceiver extends BroadcastReceiver {
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean available = UtilTools.isNetworkAvailable(context);
        LinglongLog.debug("network available: " + available);
        if (available && handler != null) {
            handler.sendEmptyMessage(259);
        }
    }
}
