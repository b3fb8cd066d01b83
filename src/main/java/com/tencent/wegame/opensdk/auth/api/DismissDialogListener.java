/*
 * Closes whichever dialog received the click, whatever button index was pressed.
 */
package com.tencent.wegame.opensdk.auth.api;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
