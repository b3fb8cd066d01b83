package com.velberia.android.cat;

import android.app.Activity;

import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.OtpKey;

/** The key a screen was opened for (extra com.prirelix.android.cat.key_id); null when it is gone. */
class SelectedTokenLoader {
    static OtpKey loadSelectedKey(Activity screen) {
        long id = screen.getIntent().getLongExtra("com.prirelix.android.cat.key_id", -1L);
        return new OtpGenerator(screen, new KeyStoreListener(screen)).loadKey(id, KeyQuery.get());
    }
}
