package com.velberia.android.cat;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/** Asks the server to text a login code to the passport ({passport, device name}). */
class SmsCodeTask extends AsyncTask<String, Void, JSONObject> {
    final LoginApp screen;

    SmsCodeTask(Context context, LoginApp screen) {
        this.screen = screen;
    }

    @Override
    protected JSONObject doInBackground(String... args) {
        return new KingsoftHttpCaller().getSMSCode(args[0]);
    }

    @Override
    protected void onPostExecute(JSONObject answer) {
        screen.handleSmsResponse(answer);
    }
}
