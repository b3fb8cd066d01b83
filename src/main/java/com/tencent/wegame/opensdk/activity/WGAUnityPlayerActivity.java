/*
 * Hosts a UnityPlayer as the whole content view and relays lifecycle, configuration, memory, focus
 * and input events to it. Before building the player, onCreate sets WGASdkPlatform.enabled to
 * false and passes the "unity" intent extra through processUnityArgs, which subclasses may
 * override. Activity results, new intents and permission results are also forwarded to
 * WGASdkPlatform. The player is created only in onCreate, and every other callback here
 * dereferences it.
 */
package com.tencent.wegame.opensdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.auth.api.WGASdkPlatform;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class WGAUnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Protected so subclasses can reach the player; null until onCreate assigns it.
     */
    protected UnityPlayer unityPlayer;

    /**
     * Identity hook; a subclass can rewrite the arguments, and onCreate writes the result back
     * into the intent.
     */
    protected String processUnityArgs(String unityArgs) {
        return unityArgs;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // KeyEvent action 2 is ACTION_MULTIPLE; only those events go straight to the player.
        // Others take normal dispatch, which reaches onKeyDown and onKeyUp below.
        return keyEvent.getAction() == 2 ? this.unityPlayer.injectEvent(keyEvent) : super.dispatchKeyEvent(keyEvent);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.info("WGAUnityPlayerActivity", "WGAUnityPlayerActivity onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        WGASdkPlatform.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.unityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.info("WGAUnityPlayerActivity", "WGAUnityPlayerActivity onCreate");
        // Feature 1 is Window.FEATURE_NO_TITLE; it is requested before setContentView, as window
        // features must be.
        this.requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // Assigned directly on the static platform field before the player starts, on every
        // creation of this activity.
        WGASdkPlatform.enabled = false;
        String unityArgs = this.getIntent().getStringExtra("unity");
        unityArgs = this.processUnityArgs(unityArgs);
        // Writes back the value returned by the hook; with the base hook a missing extra is written
        // back as null.
        this.getIntent().putExtra("unity", unityArgs);
        // Creates the player, stores it in the field and sets it as the content view in one
        // expression; this activity is its lifecycle listener.
        this.setContentView(this.unityPlayer = new UnityPlayer(this, this));
        // Focus lets key events reach the player.
        this.unityPlayer.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // The player is destroyed before the activity's own teardown.
        this.unityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.unityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.unityPlayer.lowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.info("WGAUnityPlayerActivity", "WGAUnityPlayerActivity onNewIntent");
        // super.onNewIntent is not called here; setIntent makes getIntent return the new intent
        // before the player and the platform receive it.
        this.setIntent(intent);
        this.unityPlayer.newIntent(intent);
        WGASdkPlatform.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unityPlayer.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.info("WGAUnityPlayerActivity", "WGAUnityPlayerActivity onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WGASdkPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.unityPlayer.resume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.unityPlayer.injectEvent(motionEvent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Level 15 is TRIM_MEMORY_RUNNING_CRITICAL; only that level triggers lowMemory, and other
        // trim levels are ignored.
        if (level == 15) {
            this.unityPlayer.lowMemory();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.unityPlayer.windowFocusChanged(hasFocus);
    }
}
