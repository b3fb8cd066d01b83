/*
 * Reports key-store database errors by formatting the exception into the db_error_msg_fmt resource
 * and showing it as a long toast. It must therefore run on a thread with a Looper.
 */
package com.velberia.android.cat.webapi;

import android.content.Context;
import android.database.SQLException;
import android.widget.Toast;

import com.velberia.android.cat.R;
import com.prirelix.android.token.KeyStoreEvents;

public class KeyStoreEventsDefault implements KeyStoreEvents {

    public Context context;

    public KeyStoreEventsDefault(Context context) {
        this.context = context;
    }

    @Override
    public void onDatabaseError(SQLException exception) {
        String fmt = context.getResources().getString(R.string.db_error_msg_fmt);
        Toast.makeText(context, String.format(fmt, exception), Toast.LENGTH_LONG).show();
    }

}
