/*
 * Turns each received broadcast into a launch of PushActivity, copying the intent's action and its
 * channel and data string extras into the new activity's extras under the keys action, channel and
 * json, after logging them.
 */
package com.velberia.android.cat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("PushReceiver", "got action " + intent.getAction() +
                " on channel " + intent.getExtras().getString("com.parse.Channel") +
                " with:" + intent.getExtras().getString("com.parse.Data"));

        Intent i = new Intent(context, PushActivity.class);
        // The Context given to a receiver is not an activity, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("action", intent.getAction());
        i.putExtra("channel", intent.getExtras().getString("com.parse.Channel"));
        i.putExtra("json", intent.getExtras().getString("com.parse.Data"));
        context.startActivity(i);
    }
}
