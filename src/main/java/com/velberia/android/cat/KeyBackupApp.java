/*
 * Writes the current key to a password-encrypted file on external storage so it can later be
 * restored on the same device. onClick validates the two password fields, checks the card and asks
 * before overwriting an existing file. It then calls backupKey and returns to the OTP screen
 * whatever the outcome. backupKey builds a colon-separated record of key name, hex key data and a
 * device hash from computeDeviceHash; KeyRestoreApp reads back the same layout and rejects it
 * unless the hash matches.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.prirelix.android.token.NeedDecryptException;
import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.OtpKey;
import com.prirelix.android.token.Utils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * The key backup activity
 * 
 * Allow the user to:
 * 1. enter password to protect the backup file
 * 2. backup key name, key data and device id
 * 3. backup stores at <external storage>/kingsoft-android/yoo-e.key
 */

public class KeyBackupApp extends Activity implements View.OnClickListener
{
    /**
     * KeyRestoreApp reads this same path and GuidingScreen checks it, so all three must change
     * together.
     */
    private static final String
        keyFilePath = Environment.getExternalStorageDirectory() + File.separator + "kingsoft-android" + File.separator + "yoo-e.key";

    EditText backupPwdInput;
    EditText confirmPwdInput;
    Button backupButton;
    Button cancelButton;

    AlertDialog alertDialog = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.key_backup);

        backupPwdInput = (EditText) findViewById(R.id.backup_pwd);
        confirmPwdInput = (EditText) findViewById(R.id.comfirm_backup_pwd);

        backupButton = (Button) findViewById(R.id.btn_backup);
        cancelButton = (Button) findViewById(R.id.btn_cancle);

        backupButton.setOnClickListener(this);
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
        if (view.getId() == backupButton.getId())
        {
            SharedPreferences settings = getSharedPreferences("key_pref", 0);
            OtpGenerator g = new OtpGenerator(this, new KeyStoreListener(this));
            // The key is fetched before validation. It and the password are final so that the
            // overwrite dialog's callback can use them later.
            final OtpKey key = g.getCurrentKey(settings, KeyQuery.defaultQuery());

            final String oldPwd = backupPwdInput.getText().toString();
            String confirmPwd = confirmPwdInput.getText().toString();

            // Length is checked on trimmed text. The match is checked on the exact text, because
            // the untrimmed oldPwd encrypts the file.
            if (oldPwd.trim().length() < 6
                    || confirmPwd.trim().length() < 6)
                Toast.makeText(this, getString(R.string.pwd_length_not_enough), 0).show();
            else if (!oldPwd.equals(confirmPwd))
                Toast.makeText(this, getString(R.string.two_pwd_not_match), 0).show();
            else
            {
                // Checking here shows an alert and keeps the user on this screen with the
                // passwords still entered. backupKey checks the card again just before writing.
                if (!Utils.isSdCardMounted())
                {
                    Utils.showAlert(KeyBackupApp.this,
                                getString(R.string.backup_failed),
                                getString(R.string.sdcard_not_mounted),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) { };
                                }, getString(R.string.ok), null, null);
                    return;
                }
                // When a backup already exists, the write happens only inside the dialog's backup
                // button; the other button does nothing and leaves the user on this screen.
                // Without an existing file the backup runs at once. In both paths the OTP screen
                // follows whether the write succeeded or not.
                if (Utils.fileExists(keyFilePath))
                    Utils.showAlert(KeyBackupApp.this,
                                getString(R.string.override),
                                getString(R.string.override_backup_file_prompt),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (backupKey(key, oldPwd))
                                            Toast.makeText(KeyBackupApp.this,
                                                    R.string.backup_success, Toast.LENGTH_LONG).show();
                                        else
                                            Toast.makeText(KeyBackupApp.this,
                                                    R.string.backup_failed, Toast.LENGTH_LONG).show();
                                        goToOtpScreen();
                                    } },
                                getString(R.string.backup),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) { }
                                } , null);
                else
                {
                    if (backupKey(key, oldPwd))
                        Toast.makeText(this, R.string.backup_success, Toast.LENGTH_LONG).show();
                    else
                        Toast.makeText(this, R.string.backup_failed, Toast.LENGTH_LONG).show();
                    goToOtpScreen();
                }
            }
        }
        else if (view.getId() == cancelButton.getId())
            goToOtpScreen();
    }

    /**
     * finish removes this screen from the back stack, so Back from the OTP screen does not return
     * to the password form.
     */
    final void goToOtpScreen()
    {
        Intent i = new Intent(this, ShowOTP.class);
        startActivity(i);
        finish();
    }

    /**
     * Returns true only when the encrypted file was written. A card check that fails at this
     * point, a NeedDecryptException or an IOException all give false. For a key named Work the
     * record is Work:<hex key data>:<device hash>, which KeyRestoreApp splits on ':' into three
     * fields.
     */
    final boolean backupKey(OtpKey key, String password)
    {
        try
        {
            String keyDataContent = Utils.toHex(key.getData());
            String keyName = key.getName(getResources().getString(R.string.unnamed));
            String deviceID = computeDeviceHash();
            String backupInfo = keyName+':'+keyDataContent+':'+deviceID;
            if(Utils.isSdCardMounted())
            {
                Utils.writeEncryptedFile(keyFilePath, backupInfo, password);
                return true;
            }
        }
        catch (NeedDecryptException e)
        {
            return false;
        }
        catch (IOException e)
        {
            return false;
        }
        return false;
    }

    private String computeDeviceHash()
    {
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        // The pieces are joined with no separators: the telephony device id, the digits "35"
        // followed by each listed Build field's length modulo 10 (a 12-character MODEL adds 2),
        // the Android ID and the Wi-Fi MAC address. A null piece is appended as the text null.
        // KeyRestoreApp builds the same string, so any change here must be repeated there or older
        // backups stop matching.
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
        // The MD5 digest is 16 bytes, so the loop below yields 32 hex characters.
        localMessageDigest.update(deviceDetails.getBytes(), 0, deviceDetails.length());
        byte[] deviceIDHash = localMessageDigest.digest();
        String outputCookie = "";

        for (int i = 0; i < deviceIDHash.length; i++)
        {
            // Masking with 0xFF turns the signed byte into 0..255, and values up to 15 get a
            // leading zero so that every byte gives two digits. For example, byte -1 gives ff and
            // byte 10 gives 0a.
            int unsignedVal = deviceIDHash[i] & 0xFF;
            if (unsignedVal <= 15)
                outputCookie += "0";
            outputCookie += Integer.toHexString(unsignedVal);
        }
        // Locale.ENGLISH keeps the uppercase hex independent of the device language, and the
        // restore side compares ignoring case.
        return outputCookie.toUpperCase(Locale.ENGLISH);
    }
}
