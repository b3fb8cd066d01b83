/*
 * Shows the about screen and fills its version label with the versionName of this app's own
 * package, as read from the PackageManager.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

public class AboutApp extends Activity {

    TextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.about);

        versionText = (TextView) findViewById(R.id.ver_info);

        try {
            // Flags 0 asks for no extra package data. If the lookup fails, the label keeps
            // whatever text the layout gave it.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            versionText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
