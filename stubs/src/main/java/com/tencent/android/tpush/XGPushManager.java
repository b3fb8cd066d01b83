package com.tencent.android.tpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the XG push SDK (not served by any registry): registration hands back this
 * device's push token (made once and kept), answers the callback on the main thread and
 * broadcasts the result to the app's XGPushBaseReceiver, as the SDK does.
 */
public class XGPushManager {
    static final String PREFS = "xg_push_standin";

    public static void clearAccounts(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("account").apply();
    }

    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        final String registered = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Registration here always succeeds with flag 0, while the real SDK can answer
                // onFail, for example when the push service can't be reached.
                callback.onSuccess(registered, 0);
                context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_REGISTER)
                        .setPackage(context.getPackageName())
                        .putExtra("errCode", 0).putExtra("token", registered));
            }
        });
    }

    public static void createNotificationChannel(Context context, String channelId, String channelName,
                                                 boolean vibrate, boolean lights, boolean sound, Uri soundUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(vibrate);
            channel.enableLights(lights);
            if (!sound) channel.setSound(null, null);
            else if (soundUri != null) channel.setSound(soundUri, null);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
