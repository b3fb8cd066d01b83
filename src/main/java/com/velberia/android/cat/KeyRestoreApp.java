/*
 * Restores a key from the encrypted backup file that KeyBackupApp writes. onClick checks the
 * password length and the card; restoreKey then decrypts the file and splits the record into name,
 * hex data and device hash. The key is added only if the hash matches this device, and
 * restoreKey's numeric result picks the toast. goToNextScreen opens the welcome screen when no
 * keys exist and the OTP screen otherwise, both after a success and on cancel.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.OtpKey;
import com.prirelix.android.token.Utils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The key restore activity
 * 
 * Allow the user to:
 * 1. enter the password of the backup file
 * 2. restore the key name and key data
 * 3. check the deviceID in the backup file, to protect anti-theft 
 * 4. restore reads from <external storage>/kingsoft-android/yoo-e.key
 */

public class KeyRestoreApp extends Activity implements View.OnClickListener
{
    /**
     * Must equal the path KeyBackupApp writes.
     */
    private static final String keyFilePath = Environment.getExternalStorageDirectory() + File.separator + "kingsoft-android" + File.separator + "yoo-e.key";
    EditText restorePwdInput;
    Button restoreButton;
    Button cancelButton;

    AlertDialog alertDialog = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.key_restore);

        restorePwdInput = (EditText) findViewById(R.id.restore_pwd);

        restoreButton = (Button) findViewById(R.id.btn_restore);
        cancelButton = (Button) findViewById(R.id.btn_cancle);

        restoreButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onClick(View view)
    {

        if (view.getId() == restoreButton.getId())
        {
            String oldPwd = restorePwdInput.getText().toString();
            String prompt = null;

            // Only the length is checked, on trimmed text. The untrimmed text is the decryption
            // password, so any leading or trailing spaces must match those used at backup.
            if (oldPwd.trim().length() < 6)
                Toast.makeText(this, getString(R.string.pwd_length_not_enough), 0).show();
            else
            {
                if (!Utils.isSdCardMounted())
                {
                    Utils.showAlert(KeyRestoreApp.this,
                                getString(R.string.backup_failed),
                                getString(R.string.sdcard_not_mounted),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {}
                                }, getString(R.string.ok), null, null);
                    return;
                }

                // Result 0 shows the two_pwd_not_match string, because restoreKey returns 0 for
                // both an unreadable file and a failed decryption. On 1 the next screen starts
                // before the toast, and the toast still shows. Case 3 runs on into default, which
                // only breaks, so its message is kept.
                switch (restoreKey(oldPwd))
                {
                    case 0:
                        prompt = getString(R.string.two_pwd_not_match);
                        break;
                    case 1:
                        prompt = getString(R.string.restore_success);
                        goToNextScreen();
                        break;
                    case 2:
                        prompt = getString(R.string.backup_file_identifier_error);
                        break;
                    case 3:
                        prompt = getString(R.string.backup_file_format_error);
                    default:
                        break;
                }
                if (prompt != null)
                    Toast.makeText(KeyRestoreApp.this, prompt, 0).show();
            }
        }
        else if (view.getId() == cancelButton.getId())
            goToNextScreen();
    }

    /**
     * Restores the key stored in the backup file.
     * 
     * @param password
     * @return 0: file could not be read or decrypted;
     *         1: success;
     *         2: backup made on another device;
     *         3: content error;
     */
    private int restoreKey(String password)
    {
        try
        {
            // A null result and an IOException both give 0, so the caller cannot tell which
            // happened.
            String retrievedInfo = Utils.readEncryptedFile(keyFilePath, password);

            if(retrievedInfo!=null)
            {
                // A valid record has exactly three fields: Work:<hex data>:<hash> splits into 3,
                // and any other count returns 3.
                String [] retrievedInfoArray = retrievedInfo.split(":");
                if(retrievedInfoArray.length != 3)
                    return 3;
                else
                {
                    String deviceID = computeDeviceHash();
                    // The hash is recomputed from this device's identifiers and compared ignoring
                    // case. A file from another device, or from this device after any of those
                    // identifiers changed, returns 2.
                    if(!retrievedInfoArray[2].equalsIgnoreCase(deviceID))
                        return 2;
                    else
                    {
                        String keyName = retrievedInfoArray[0];
                        byte[] keyData = Utils.fromHex(retrievedInfoArray[1]);
                        OtpGenerator g = new OtpGenerator(this, new KeyStoreListener(this));
                        OtpKey key = g.findKey(keyName, KeyQuery.defaultQuery());
                        // If a key with this name already exists under the default query, it is
                        // left as it is and the backup's data is not written over it, yet the
                        // result is still 1.
                        if (key == null)
                        {
                            g.addKey(KeyQuery.defaultQuery(), keyName, keyData);
                        }
                        return 1;
                    }
                }
            }
            else
                return 0;
        }
        catch(IOException e)
        {
            return 0;
        }
    }

    /**
     * Unlike KeyBackupApp.goToOtpScreen, this does not call finish, so this screen stays on the
     * back stack.
     */
    private void goToNextScreen()
    {
        OtpGenerator g = new OtpGenerator(this, new KeyStoreListener(this));
        Intent i;
        if (g.getKeys(KeyQuery.defaultQuery()).size() == 0)
        {
            i = new Intent(this, WelcomeApp.class);
        }
        else
        {
            i = new Intent(this, ShowOTP.class);
        }

        startActivity(i);
    }

    private String computeDeviceHash()
    {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        // Must produce the same string as KeyBackupApp.computeDeviceHash: device id, then "35"
        // with each Build field's length modulo 10, then Android ID and Wi-Fi MAC, all joined
        // without separators.
        String deviceDetails = telephonyManager.getDeviceId()+
                        ("35"+Build.BOARD.length()%10 + Build.BRAND.length()%10 + Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
                        Build.DISPLAY.length()%10 + Build.HOST.length()%10 + Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
                        Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + Build.TAGS.length()%10 + Build.TYPE.length()%10 + Build.USER.length()%10)+
                        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)+
                        ((WifiManager)getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress();

        MessageDigest localMessageDigest = null;
        try
        {
            localMessageDigest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        assert localMessageDigest != null;
        localMessageDigest.update(deviceDetails.getBytes(), 0, deviceDetails.length());
        byte[] deviceIDHash = localMessageDigest.digest();
        String outputCookie = "";

        for (int i = 0; i < deviceIDHash.length; i++)
        {
            // Each byte becomes two hex digits, for example 5 gives 05 and -128 gives 80, for 32
            // characters in all.
            int unsignedVal = deviceIDHash[i] & 0xFF;
            if (unsignedVal <= 15)
                outputCookie += "0";
            outputCookie += Integer.toHexString(unsignedVal);
        }
        // The default locale is used here, but the hex letters a to f uppercase the same in any
        // locale, and restoreKey compares ignoring case.
        return outputCookie.toUpperCase(Locale.getDefault());
    }
}
