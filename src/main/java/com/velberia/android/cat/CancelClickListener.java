/*
 * A dialog button handler that takes the push message dialog away first, and then ends the
 * activity that showed it.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.content.DialogInterface;

/** Closes the push message without opening anything. */
class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Held so the click can finish the activity that owns the dialog.
     */
    final Activity screen;

    CancelClickListener(Activity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.finish();
    }
}
