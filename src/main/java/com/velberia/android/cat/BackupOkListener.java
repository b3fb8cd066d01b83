package com.velberia.android.cat;

import android.content.DialogInterface;
import android.content.Intent;

/** Takes the user from the welcome screen to the key backup. */
class BackupOkListener implements DialogInterface.OnClickListener {
    final WelcomeApp screen;

    BackupOkListener(WelcomeApp screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        screen.startActivity(new Intent(screen, KeyBackupApp.class));
        screen.finish();
    }
}
