/*
 * Dismisses the dialog it is attached to and has no other effect; the welcome screen stays as it
 * is.
 */
package com.velberia.android.cat;

import android.content.DialogInterface;

/** Leaves the backup for later. */
class BackupCancelListener implements DialogInterface.OnClickListener {
    BackupCancelListener(WelcomeApp screen) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
