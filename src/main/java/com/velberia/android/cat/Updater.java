/*
 * The installed versionName is read on the calling thread. A new thread then asks the server for
 * the latest version, stores under check_update whether it is newer and reports that to the
 * listener. onDone follows whether or not a version came back.
 */
package com.velberia.android.cat;

import android.content.Context;
import android.content.pm.PackageManager;

import com.prirelix.android.token.Prefs;
import com.prirelix.android.token.UpdateListener;
import com.prirelix.android.token.utils;

import org.json.JSONObject;

/**
 * Asks the server for the newest app version (KingsoftHttpCaller.checkApkUpdate, answer
 * {"version":...}) and tells its listener, and the flag "check_update", whether it is newer.
 */
class Updater {
    final Context context;
    UpdateListener listener;

    Updater(Context context) {
        this.context = context;
    }

    void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * The listener must be set before this call: it is used without a null check, and its
     * callbacks run on the worker thread, not the UI thread.
     */
    void checkForUpdate(final Context context) throws PackageManager.NameNotFoundException {
        final String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        new Thread() {
            @Override
            public void run() {
                JSONObject answer = new KingsoftHttpCaller().checkApkUpdate();
                String latest = answer == null ? "" : answer.optString("version");
                // An empty version, from no answer or a missing field, skips the flag and
                // onUpdateResult but still reaches onDone.
                if (!latest.isEmpty()) {
                    boolean newer = utils.compareVersions(current, latest) < 0;
                    Prefs.setFlag(context, "check_update", newer);
                    listener.onUpdateResult(newer);
                }
                listener.onDone();
            }
        }.start();
    }
}
