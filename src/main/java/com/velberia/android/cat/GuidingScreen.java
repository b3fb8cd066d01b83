/*
 * Runs the first-launch guide of two pages and, at the last page, decides which activity follows.
 * lastPageButtonClick stores the choice in the static navigationState and then calls
 * startMainActivity, and getMainActivityClass hands that stored target back. If a backup file
 * exists on a mounted card, the user is offered a restore; otherwise the welcome screen follows.
 */
package com.velberia.android.cat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.prirelix.android.token.GuidingScreenBase;
import com.prirelix.android.token.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class GuidingScreen extends GuidingScreenBase
{
    /**
     * KeyBackupApp writes and KeyRestoreApp reads this same path, so all three must change
     * together.
     */
    private static final String keyFilePath = Environment.getExternalStorageDirectory() + File.separator + "kingsoft-android" + File.separator + "yoo-e.key";

    /**
     * Static, so the chosen target is shared by every instance within the process.
     */
    static final NavigationState navigationState = new NavigationState();

    AlertDialog alertDialog = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final ArrayList<Integer> getPageIds()
    {
        Integer[] layoutPageIds = new Integer[]
        {
            R.layout.guiding_page,
            R.layout.last_guiding_page
        };

        return new ArrayList<Integer>(Arrays.asList(layoutPageIds));
    }

    /**
     * Offers to restore an existing backup file, otherwise goes to the welcome screen.
     */
    @Override
    public void lastPageButtonClick(View v)
    {
        // Both checks must pass, since the file cannot be seen without a mounted card. OK picks
        // the restore screen and Cancel the welcome screen. Each handler sets the target before
        // starting, so getMainActivityClass returns the choice just made.
        if (Utils.isSdCardMounted() && Utils.fileExists(keyFilePath))
        {
            Utils.showAlert(GuidingScreen.this,
                    getString(R.string.restore), getString(R.string.restore_tips),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            navigationState.target = KeyRestoreApp.class;
                            startMainActivity();
                        }
                    }, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            navigationState.target = WelcomeApp.class;
                            startMainActivity();
                        }
                    }, getString(R.string.cancel));
        }
        else
        {
            navigationState.target = WelcomeApp.class;
            startMainActivity();
        }
    }

    @Override
    protected final Class<?> getMainActivityClass()
    {
        return navigationState.target;
    }
}
