/*
 * Takes the response delivered to this activity by the authorizing app and closes once a response
 * has been handled. onCreate builds a PridaLin handler from the app id and key read through Util,
 * registers the same app id, and passes the launching intent to handleIntent with this activity as
 * listener. onNewIntent does the same for later intents, after storing them with setIntent. onResp
 * forwards only type-1001 responses to WeGameAuthLogin.handleAuthResp, then finishes for any type.
 */
package com.tencent.wegame.opensdk.activity;

import app.pridalin.SendAuthResp;
import app.pridalin.PridaLin;
import app.pridalin.PridaLinFactory;
import app.pridalin.WgaRespListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wegame.opensdk.BaseResp;
import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.auth.login.WeGameAuthLogin;

public class WGAEntryActivity extends Activity implements WgaRespListener {
    private PridaLin authHandler;

    @Override public void onResp(BaseResp resp) {
        Log.debug("WGAEntryActivity", "onResp");
        // 1001 is the same type code WGALoginActivity checks with isApiSupported before it sends a
        // SendAuthReq.
        if (resp.getType() == 1001) {
            WeGameAuthLogin.handleAuthResp((SendAuthResp) resp);
        }
        Log.debug("WGAEntryActivity", "finish " + Thread.currentThread());
        finish();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.debug("WGAEntryActivity", "onCreate");
        authHandler =
                PridaLinFactory.create(getApplicationContext(), Util.getAppId(getApplicationContext()),
                        Util.getAppKey(getApplicationContext()), true);
        authHandler.registerApp(Util.getAppId(getApplicationContext()));
        try {
            // An exception while handling the launch intent is only logged; the activity stays
            // open, because only onResp calls finish.
            authHandler.handleIntent(getIntent(), this);
        } catch (Exception e) {
            Log.debug("WGAEntryActivity", "onCreate exception " + e);
        }
        Log.debug("WGAEntryActivity", "onCreate finish");
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        Log.debug("WGAEntryActivity", "onDestroy");
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.debug("WGAEntryActivity", "onNewIntent");
        setIntent(intent);
        authHandler.handleIntent(intent, this);
    }

    @Override protected void onPause() {
        super.onPause();
        Log.debug("WGAEntryActivity", "onPause");
    }

    @Override protected void onStop() {
        super.onStop();
        Log.debug("WGAEntryActivity", "onStop");
    }
}
