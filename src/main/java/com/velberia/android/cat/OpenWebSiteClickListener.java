package com.velberia.android.cat;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Opens the push message's web site in the browser and closes the message. */
class OpenWebSiteClickListener implements DialogInterface.OnClickListener {
    final Activity screen;
    final String url;

    OpenWebSiteClickListener(Activity screen, String url) {
        this.screen = screen;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        screen.finish();
    }
}
