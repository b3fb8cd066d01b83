/*
 * Lists the settings actions and sends each tap to its screen or task: backup, restore,
 * serial-number view, lock-screen setup, update check, help, about and a phone call to the service
 * line. onCreate makes this activity the click listener of all eight entries and sets the update
 * hint from a stored flag, and onClick dispatches by view id. For the update check the activity is
 * also the Updater's listener, and of those callbacks only onUpdateResult does anything: it
 * changes the same hint that onCreate set.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.OtpKey;
import com.prirelix.android.token.Prefs;
import com.prirelix.android.token.UpdateListener;
import com.prirelix.android.token.Utils;

/**
 * The settings activity
 * 
 * Allow the user to:
 * 1. Backup Key
 * 2. Restore Key
 * 3. Check and update if needed
 * 4. For security, check the SN
 * 5. Set lock pattern
 * 6. Help
 * 7. About
 * 8. Contact  
 */

public class FuncList extends Activity implements View.OnClickListener, UpdateListener {
    ImageView updateHints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.func_list);
        findViewById(R.id.backup).setOnClickListener(this);
        findViewById(R.id.restore).setOnClickListener(this);
        findViewById(R.id.check_sn).setOnClickListener(this);
        findViewById(R.id.check_update).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
        findViewById(R.id.call_service).setOnClickListener(this);
        findViewById(R.id.lock_screen).setOnClickListener(this);

        updateHints = (ImageView) findViewById(R.id.update_hints);
        // The hint's starting state comes from the stored "check_update" flag, and onUpdateResult
        // changes it after a check has run. INVISIBLE keeps the hint's space in the layout.
        if(Prefs.getFlag(this, "check_update"))
            updateHints.setVisibility(View.VISIBLE);
        else
            updateHints.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.backup:
                // Backup writes to external storage, so the backup screen opens only while the
                // card is mounted. A duration of 0 is Toast.LENGTH_SHORT.
                if (Utils.isSdCardMounted())
                    startActivity(new Intent(this, KeyBackupApp.class));
                else
                    Toast.makeText(this, getString(R.string.sdcard_not_mounted), 0).show();
                break;
            case R.id.restore:
                startActivity(new Intent(this, KeyRestoreApp.class));
                break;
            case R.id.check_sn:
                Intent i = new Intent(this, ShowTokenDetails.class);

                SharedPreferences settings = getSharedPreferences("key_pref",
                        0);
                // The serial-number screen receives only the id of the current default-query key,
                // passed as an extra, not the key itself.
                OtpGenerator g = new OtpGenerator(this, new KeyStoreListener(this));
                OtpKey key = g.getCurrentKey(settings, KeyQuery.defaultQuery());
                i.putExtra("com.prirelix.android.cat.key_id", key.getId());
                startActivity(i);
                break;
            case R.id.lock_screen:
                i = new Intent(this, LockScreenSetting.class);
                startActivity(i);
                break;
            case R.id.check_update:
                // Without a network the Updater is never created. Any exception thrown while
                // creating it or starting the check ends in the download-error toast rather than
                // escaping the click handler.
                if (!Utils.isNetworkAvailable(this))
                    Toast.makeText(this, R.string.check_network_connection_fail,
                        Toast.LENGTH_SHORT).show();
                else
                {
                    try
                    {
                        Updater updater = new Updater(this);

                        // The listener is set before checkForUpdate so that the result reaches
                        // onUpdateResult.
                        updater.setListener(this);
                        updater.checkForUpdate(this);
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(this, getString(R.string.download_error), 0)
                                .show();
                    }
                }
                break;
            case R.id.help:
                i = new Intent(this, HelpApp.class);
                startActivity(i);
                break;
            case R.id.about:
                i = new Intent(this, AboutApp.class);
                startActivity(i);
                break;
            case R.id.call_service:
                String toDial = getString(R.string.service_number_url);
                    // ACTION_CALL places the call without showing the dialer and needs the
                    // phone-call permission. Without that permission startActivity throws
                    // SecurityException, which is turned into a toast here.
                    Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse(toDial));
                    try
                    {
                        startActivity(intent);
                    }
                    catch (SecurityException e)
                    {
                        String permissionWarn = getString(R.string.no_phone_call_permission);
                        Toast.makeText(this, permissionWarn, Toast.LENGTH_SHORT)
                                .show();
                    }
                break;
        }
    }

    @Override
    public final void onUpdateResult(Boolean result)
    {
        // Both branches post to the UI thread, so the hint can be changed from whichever thread
        // the Updater reports on. true shows the hint, and false hides it while keeping its space.
        if (result)
        {
            runOnUiThread(new Runnable() {
                public void run()
                {
                    findViewById(R.id.update_hints).setVisibility(View.VISIBLE);
                }
            });
        }
        else
        {
            runOnUiThread(new Runnable() {
                public void run()
                {
                    findViewById(R.id.update_hints).setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Download progress, completion and messages are not shown on this screen; only the update
     * result is used.
     */
    @Override
    public final void onProgress(Long complete, Long bytes)
    {
    }

    @Override
    public final void onDone(){}

    @Override
    public final void onMessage(Object asyncTask, String url)
    {
    }
}
