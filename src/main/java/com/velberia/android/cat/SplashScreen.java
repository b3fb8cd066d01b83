/*
 * Shows the splash layout, then moves on: to GuidingScreen when the saved app version differs from
 * the installed one, otherwise to WelcomeApp when no keys exist, or to ShowOTP when they do. A
 * configured delay of zero or less moves on at once, and a SplashDelayThread is started either
 * way. A touch-down clears autoAdvance.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;

import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.TokenSettings;

/**
 * Splash screen using layout/splash.xml.
 */
public class SplashScreen extends Activity {
    int splashDelayMs;
    boolean autoAdvance = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // Advance immediately when no delay is configured
        splashDelayMs = getResources().getInteger(R.integer.splash_screen_time);
        if (splashDelayMs <= 0) {
            advanceToNextScreen();
        }

        new SplashDelayThread(this).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch-down is consumed and clears autoAdvance; other touch actions get the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            autoAdvance = false;
            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 版本变化时启动引导页，否则根据是否已有密钥进入欢迎页或口令页。
     */
    final void advanceToNextScreen() {
        // Read before the new version is written below, so the comparison is with the version
        // saved on the previous launch.
        String oldVer = TokenSettings.getSavedAppVersion(this);
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            String str = info.versionName;
            SharedPreferences.Editor e = getSharedPreferences(
                    "app_version",
                    Context.MODE_PRIVATE).edit();
            e.putString("app_version",
                    str);
            // commit writes synchronously, so the new version is stored before the next screen
            // starts.
            e.commit();

            OtpGenerator keyStore = new OtpGenerator(this,
                    new KeyStoreListener(this));

            // A null old version, when nothing has been saved yet, or any mismatch ignoring case,
            // e.g. 1.2 against 1.3, leads to the guide screen.
            if (oldVer!=null&&str.equalsIgnoreCase(oldVer)) {
                if (keyStore.listKeys(KeyQuery.get())
                        .size() == 0) {
                    Intent intent = new Intent(this, WelcomeApp.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ShowOTP.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(this, GuidingScreen.class);
                startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException nnfe) {
        }
        
        // Reached on every path, including a failed package lookup that starts no screen.
        finish();
    }

}
