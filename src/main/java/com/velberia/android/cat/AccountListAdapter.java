/*
 * Lists passports with a plain text row layout. Adding, clearing and refreshing run at once on the
 * main thread and are posted to it from any other thread.
 */
package com.velberia.android.cat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** AccountList's passports; changes asked for from a worker thread are made on the UI thread. */
public class AccountListAdapter extends ArrayAdapter<String> {
    final Handler ui = new Handler(Looper.getMainLooper());

    public AccountListAdapter(Context context, ArrayList<String> passports) {
        super(context, android.R.layout.simple_list_item_1, passports);
    }

    private void onUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            ui.post(r);
        }
    }

    public void addAccount(final String passport) {
        onUi(() -> add(passport));
    }

    @Override
    public void clear() {
        // AccountListAdapter.super is needed inside the lambda to reach ArrayAdapter's clear
        // rather than call this override again.
        onUi(() -> AccountListAdapter.super.clear());
    }

    @Override
    public void notifyDataSetChanged() {
        onUi(() -> AccountListAdapter.super.notifyDataSetChanged());
    }
}
