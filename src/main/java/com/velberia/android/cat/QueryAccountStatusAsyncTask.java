/*
 * A passport is looked up on the server in the background, and on the UI thread the answer's
 * bindstatus is compared with the name of the key stored in key_pref. A failed query shows a
 * network hint and keeps the entry.
 */
package com.velberia.android.cat;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.OtpKey;

import org.json.JSONObject;

/**
 * Removes a passport from the list once the server says this token is not bound to it; a bound
 * passport stays until it is unbound in AccountSafe.
 */
class QueryAccountStatusAsyncTask extends AsyncTask<String, Void, JSONObject> {
    final Context context;
    final AccountListAdapter adapter;
    String passport;

    QueryAccountStatusAsyncTask(Context context, AccountList screen, AccountListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    protected JSONObject doInBackground(String... passports) {
        // Only the first argument is used; it is kept in a field so onPostExecute knows which
        // entry to drop.
        passport = passports[0];
        return new KingsoftHttpCaller().queryAccountStatus(passport);
    }

    @Override
    protected void onPostExecute(JSONObject answer) {
        // The key is loaded anew for each result and may be null when none is stored; the passport
        // is then removed on any valid answer.
        OtpKey key = new OtpGenerator(context, new KeyStoreListener(context))
                .loadKey(context.getSharedPreferences("key_pref", Context.MODE_PRIVATE), KeyQuery.get());
        // A null answer, or one without "ok", counts as no network, so nothing is removed.
        if (answer == null || !answer.has("ok")) {
            Toast.makeText(context, R.string.check_network_connection, Toast.LENGTH_SHORT).show();
        } else if (key != null && answer.optString("bindstatus").contains(key.getName(null))) {
            Toast.makeText(context, R.string.unbind_before_delete, Toast.LENGTH_SHORT).show();
        } else {
            AccountStore.removeAccount(context, passport);
            adapter.remove(passport);
        }
    }
}
