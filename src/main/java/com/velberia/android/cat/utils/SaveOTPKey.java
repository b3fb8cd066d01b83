/*
 * Stores one OTP key in an encrypted file on shared storage and restores it into the token
 * KeyStore, tied to the device. saveOTPKey writes the account, the hex key and a device
 * fingerprint joined by colons. loadOTPKey decrypts the same file with the same password and
 * recomputes the fingerprint, and it imports the key only when the fingerprints match. Both
 * methods share keyFilePath and keyPassword, which are fixed when the class loads.
 */
package com.velberia.android.cat.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.webapi.DefaultOTPPropsImpl;
import com.velberia.android.cat.webapi.KeyStoreEventsDefault;
import com.prirelix.android.token.KeyStore;
import com.prirelix.android.token.OTPKey;
import com.prirelix.android.token.utils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class SaveOTPKey {

    /**
     * Built once at class load from StorageUtils, so the directory depends on whether write
     * permission was granted at that moment; a later grant does not move the file.
     */
    private static final String keyFilePath =
            StorageUtils.getStoragePath(MyApplication.getAppContext()) + File.separator + "kingsoft-android" + File.separator +
            "yoo-e-up.key";

    /**
     * Derived once from a fixed seed, so every install encrypts with the same password.
     */
    private static final String keyPassword = MD5Util.md5Hex("YOUR_KEY_SEED");

    /**
     * Builds a string of "35" plus the last digit of the length of each of thirteen Build fields,
     * then appends the Android ID and the Wi-Fi MAC. It returns the MD5 of that string as 32
     * uppercase hex characters. For example, a Build.BOARD of 12 characters adds the digit 2.
     */
    static String getDeviceFingerprint(final Context context) {

        // Retrieve BoardName Length
        final String BoardName = "35" + (Build.BOARD.length() % 10);

        // Retrieve BrandName Length
        final String BrandName = BoardName + (Build.BRAND.length() % 10);

        // Retrieve cpu_abi Length
        final String cpuAbi = BrandName + (Build.CPU_ABI.length() % 10);

        // Retrieve Devicename Length
        final String DName = cpuAbi + (Build.DEVICE.length() % 10);

        // Retrieve Displayname Length
        final String displayName = DName + (Build.DISPLAY.length() % 10);

        // Retrieve Hostname Length
        final String HWHostName = displayName + (Build.HOST.length() % 10);

        // Retrieve build ID Length
        final String HWID = HWHostName + (Build.ID.length() % 10);

        // Retrieve Manufacturer Length
        final String ManufacturerName = HWID + (Build.MANUFACTURER.length() % 10);

        // Retrieve Modelname Length
        final String ModelName = ManufacturerName + (Build.MODEL.length() % 10);

        // Retrieve Productname Length
        final String productName = ModelName + (Build.PRODUCT.length() % 10);

        // Retrieve tagname Length
        final String tagName = productName + (Build.TAGS.length() % 10);

        // Retrieve typename Length
        final String typeName = tagName + (Build.TYPE.length() % 10);

        // Retrieve usernames Length
        final String USERName = typeName + (Build.USER.length() % 10);

        // Combined Length of Device Details
        final String devIDShort = USERName;

        final String androidID =
                android.provider.Settings.Secure.getString(context.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);

        final WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final String wifiMacAdd = wm.getConnectionInfo().getMacAddress();

        // combine device details + androidid + wifimac
        final String res = devIDShort + androidID + wifiMacAdd;

        // Create a new MD5 Hash of the Combined String
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        digest.update(res.getBytes(), 0, res.length());

        // Retrieve Hash
        final byte[] md5_data = digest.digest();

        String mdstring = "";
        for (int i = 0; i < md5_data.length; i++) {
            // Masking turns the signed byte into a value from 0 to 255. Values up to 15 get a
            // leading zero so that each byte gives two digits, e.g. 10 becomes 0a.
            final int value = md5_data[i] & 0xff;
            if (value <= 15) {
                mdstring = mdstring + "0";
            }
            mdstring = mdstring + Integer.toHexString(value);
        }

        // On load the comparison uses equalsIgnoreCase, so the upper case here does not have to
        // match the stored case.
        return mdstring.toUpperCase(Locale.ENGLISH);

    }

    /**
     * Returns true only after the encrypted write succeeds; an unmounted card, NeedDecrypt or an
     * IOException all give false.
     */
    public static boolean saveOTPKey(final Context context, final OTPKey key) {

        try {
            final String keydata = utils.bytesToHex(key.getKeyBytes());
            final String account = key.getName("");
            final String deviceFingerprint = getDeviceFingerprint(context);
            if (utils.isSdCardMounted()) {
                utils.writeFileEncrypted(keyFilePath, account + ":" + keydata + ":" + deviceFingerprint, keyPassword);
                return true;
            }
        } catch (OTPKey.NeedDecrypt | IOException e) {
        }

        return false;
    }

    /**
     * @return 1-读取密钥成功;0-读文件失败;2-验证失败;3-文件数据格式错误;
     */
    public static int loadOTPKey(final Context context) {

        try {
            String otpKey = utils.readFileDecrypted(keyFilePath, keyPassword);
            if (otpKey != null) {
                // An account name that contains a colon splits into more than three parts, and
                // that reads as a format error (3).
                final String[] data = otpKey.split(":");
                if (data.length == 3) {
                    // A file written on another device, or after the Android ID or MAC changed,
                    // fails here with 2.
                    if (data[2].equalsIgnoreCase(getDeviceFingerprint(context))) {
                        final String otpAlias = data[0];
                        otpKey = data[1];
                        final byte[] certdata = utils.hexToBytes(otpKey);
                        final KeyStore keyStore =
                                new KeyStore(context, new KeyStoreEventsDefault(context));

                        // The key is inserted only when no key with that alias exists, so repeated
                        // loads do not duplicate it and still return 1.
                        if (keyStore.getKeyByName(otpAlias, DefaultOTPPropsImpl.getInstance()) == null) {
                            keyStore.insertKey(DefaultOTPPropsImpl.getInstance(), otpAlias, certdata);
                        }

                        return 1;
                    }
                    return 2;
                }
                return 3;
            }
        } catch (IOException e) {
        }

        return 0;
    }

}
