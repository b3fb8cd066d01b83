package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for the XG push SDK's settings (see XGPushManager): kept in the stand-in's prefs. */
public class XGPushConfig {
    public static void enableOtherPush(Context context, boolean enable) {
        context.getSharedPreferences(XGPushManager.PREFS, Context.MODE_PRIVATE).edit().putBoolean("otherPush", enable).apply();
    }
}
