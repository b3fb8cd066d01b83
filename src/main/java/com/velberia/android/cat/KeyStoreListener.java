package com.velberia.android.cat;

import android.content.Context;

import com.prirelix.android.token.KeyStore;
import com.velberia.android.cat.webapi.KeyStoreEventsDefault;

/** The key store of the legacy screens; a database error is shown as a toast. */
public class KeyStoreListener extends KeyStore {
    public KeyStoreListener(Context context) {
        super(context, new KeyStoreEventsDefault(context));
    }
}
