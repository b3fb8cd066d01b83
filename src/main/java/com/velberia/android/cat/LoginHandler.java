/*
 * A Handler on the main looper that takes the login answer from the message's obj as a JSONObject
 * and passes it to LoginApp.
 */
package com.velberia.android.cat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/** Gives the login answer to LoginApp on the UI thread. */
class LoginHandler extends Handler {
    final LoginApp screen;

    LoginHandler(LoginApp screen) {
        super(Looper.getMainLooper());
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        // The null check lets an answer arrive when no progress dialog was created.
        if (screen.progressDialog != null) {
            screen.progressDialog.dismiss();
        }
        screen.handleLoginResponse((JSONObject) msg.obj);
    }
}
