package com.velberia.android.cat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenredor.data.client.whalesdk.impl.EventTracker;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.wegame.opensdk.auth.api.WGASdkPlatform;
import com.velberia.android.cat.broadcast.LockReceiverBroadCast;
import com.velberia.android.cat.broadcast.ScreenReceiverBroadCast;

/** The application: its context, the event tracker, the push values and the bitmap cache. */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static EventTracker eventTracker;

    public static RefWatcher refWatcher;
    /** Decoded images by drawable id. */
    public static final LruCache<Integer, Bitmap> bitmapCache = new LruCache<>(8);

    public static String pushToken;
    /** The XG push app's settings; the key and secret are placeholders. */
    public static String pushChannel = "xg";
    public static String pushAppId = "YOUR_XG_ACCESS_ID";
    public static String pushAppKey = "YOUR_XG_ACCESS_KEY";
    public static String pushAppSecret = "YOUR_XG_SECRET_KEY";
    /** A token app has no game, zone, server or user of its own. */
    public static String pushGameId = "";
    public static String pushServerId = "";
    public static String pushUserId = "";
    public static String pushZoneId = "";
    public static String deviceId;
    public static String oaid;
    public static String vaid;
    public static String aaid;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        eventTracker = new EventTracker(this);
        refWatcher = LeakCanary.install(this);
        WGASdkPlatform.init(this);
        // the lock screen on screen-off, and the game-login requests pulled over HTTPS
        registerReceiver(new ScreenReceiverBroadCast(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
        LocalBroadcastManager.getInstance(this).registerReceiver(new LockReceiverBroadCast(),
                new IntentFilter("com.velberia.service.excurity"));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static EventTracker getEventTracker() {
        return eventTracker;
    }

    /**
     * The server setting: where the security server, the push channel and the token collector
     * live. R.string.server_url, or the system property app.server.url where a run or test sets it.
     */
    public static String getServerUrl() {
        return System.getProperty("app.server.url", instance.getString(R.string.server_url));
    }

    /** The push channel: the server setting's host, on R.integer.push_port or app.push.port. */
    public static String getPushHost() {
        return Uri.parse(getServerUrl()).getHost();
    }

    public static int getPushPort() {
        return Integer.getInteger("app.push.port", instance.getResources().getInteger(R.integer.push_port));
    }

    public static String getPushToken() {
        return pushToken;
    }
}
