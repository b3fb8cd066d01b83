/*
 * Static helpers for the app: files kept in the external "xsj" directory, wiping of local account
 * data, OTP key lookup and generation, decoding of exchanged keys, version and password checks,
 * and small device and UI queries. Shared state is small: a one-element counter array that
 * getOtpCounter reuses, a session key that getSessionKey creates lazily and hands out only while
 * randomKeyEnabled is true, and the time of the last accepted call for isRepeatedCall.
 * getOtpCounter goes through getDefaultOTPKey, getOTPKey and computeOtp, while exchangeKey
 * decrypts with getSessionKey before passing the key to the listener. saveFile, loadFile and
 * deleteFile all resolve the same directory, which clearUserData uses when it wipes account data.
 */
package com.velberia.android.cat.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.webapi.DefaultOTPPropsImpl;
import com.velberia.android.cat.webapi.KeyStoreEventsDefault;
import com.fenredor.data.client.whalesdk.RoleInfo;
import com.prirelix.android.token.KeyStore;
import com.prirelix.android.token.NetworkKeyExchangerBase;
import com.prirelix.android.token.OTPKey;
import com.prirelix.android.token.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import org.spongycastle.crypto.params.KeyParameter;

public class UtilTools {

    /**
     * Reports the account login first and then a role with the fixed id "default" to the app's
     * event tracker.
     */
    public static void loginAccount(String userName) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId("default");
        MyApplication.getEventTracker().onAccountLogin(userName);
        MyApplication.getEventTracker().onRoleLogin(roleInfo);
    }

    //将极验相关的captcha_id等key，采用小驼峰
    public static String convertCaptchaKeys(String filePath) {
        // Renames the snake_case captcha field names to camelCase wherever they appear in the
        // text, so the argument can be any string, such as a JSON body: "{\"lot_number\":1}"
        // becomes "{\"lotNumber\":1}".
        String resultFilePath = filePath;
        resultFilePath = resultFilePath.replace("captcha_id" , "captchaId");
        resultFilePath = resultFilePath.replace("lot_number" , "lotNumber");
        resultFilePath = resultFilePath.replace("pass_token" , "passToken");
        resultFilePath = resultFilePath.replace("gen_time" , "genTime");
        resultFilePath = resultFilePath.replace("captcha_output" , "captchaOutput");
        return resultFilePath;
    }

    /**
     * Writes the text to fileName inside the app's external "xsj" directory and replaces any
     * earlier content. Failures are only logged, so callers cannot tell whether the write
     * succeeded.
     */
    public static void saveFile(Context activity, String fileName, String json) {

        Writer fr = null;
        try {
            // If external storage is unavailable, getExternalFilesDir returns null and the
            // resulting exception is caught and logged by the generic catch below.
            String path = activity.getExternalFilesDir("xsj").getAbsolutePath();
            File sdDir = new File(path);
            sdDir.mkdirs();
            File file = new File(sdDir, fileName);
            FileOutputStream outputStream = new FileOutputStream(file);
            fr = new OutputStreamWriter(outputStream);
            fr.write(json);
        } catch (IOException e) {
            LinglongLog.debug("save：" + fileName + " IOException:" + e.getMessage());
        } catch (Exception e) {
            LinglongLog.debug("save：" + fileName + " Exception:" + e.getMessage());
        } finally {
            // The writer is closed here, which also flushes the buffered text. Without this close
            // the file could stay empty.
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    LinglongLog.debug("save：" + fileName + " finally:" + e.getMessage());
                }
            }

        }
    }

    /**
     * Reads back a file written by saveFile from the same "xsj" directory and returns only its
     * first line. It returns "" when the file is missing or any error occurs.
     */
    public static String loadFile(Context activity, String fileName) {
        String json = "";
        BufferedReader br = null;
        try {
            String path = activity.getExternalFilesDir("xsj").getAbsolutePath();
            File sdDir = new File(path);
            sdDir.mkdirs();
            File file = new File(sdDir, fileName);
            FileInputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = null;
            //用于读取文件
            inputStreamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(inputStreamReader);
            // readLine returns null for an empty file, so the result can be null as well as "".
            // Text after the first line break is ignored.
            json = br.readLine();
        } catch (Exception e) {
            LinglongLog.debug("load：" + fileName + " error:" + e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LinglongLog.debug("load：" + fileName + " finally:" + e.getMessage());
                }
            }
        }
        return json;
    }

    /**
     * Passes the received key and message straight to the listener on the calling thread.
     */
    protected static void notifyKeyExchangeListener(final NetworkKeyExchangerBase.KeyExchangeEventListener listener, String msg1, byte[] key) {
        //this should be a notification that give key to listener.
        listener.onKeyReceived(msg1, key);
    }

    /**
     * Sends the broadcast only within this process. The "result" extra is added only for a
     * non-empty value, so receivers must handle a missing extra.
     */
    public static void sendBroadcastResult(Context context, String action, String value) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra("result", value);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Maps a single digit string to its drawable. Any other input, including "8", falls to the
     * default and maps to the eight drawable.
     */
    public static int getDigitDrawable(String i) {
        int drawable;
        switch (i) {
            case "0":
                drawable = R.drawable.zero;
                break;
            case "1":
                drawable = R.drawable.one;
                break;
            case "2":
                drawable = R.drawable.two;
                break;
            case "3":
                drawable = R.drawable.three;
                break;
            case "4":
                drawable = R.drawable.four;
                break;
            case "5":
                drawable = R.drawable.five;
                break;
            case "6":
                drawable = R.drawable.six;
                break;
            case "7":
                drawable = R.drawable.serven;
                break;
            case "9":
                drawable = R.drawable.nine;
                break;
            default:
                drawable = R.drawable.eight;
                break;
        }
        return drawable;
    }

    /**
     * 判断版本大小
     *
     * @return -1小于， 0 等于, 1大于
     */
    public static int compareVersion(String v1, String v2) {

        // Identical strings return 0 at once, so the compareTo fallback below always yields a
        // nonzero result.
        if (v1.equals(v2)) {
            return 0;
        }

        String[] v1Array = v1.split("\\.");
        String[] v2Array = v2.split("\\.");
        int index = 0;

        // Compares the numeric parts in step up to the shorter length and stops at the first
        // difference. For example, "1.10" against "1.9" stops at index 1 with diff 1 and returns
        // 1.
        int minLen = Math.min(v1Array.length, v2Array.length);//取最小长度值
        int diff = 0;
        try {
            while (index < minLen
                    && (diff = Integer.parseInt(v1Array[index])
                    - Integer.parseInt(v2Array[index])) == 0) {
                index++;
            }
        } catch (NumberFormatException e) {
            LinglongLog.error(e.toString());
            // A part that is not a number falls back to plain string order. For example, "1.a"
            // against "1.b" gives a negative diff, so the result is -1.
            diff = v1.compareTo(v2);
        }

        // When the common parts are equal, any extra nonzero part decides the result. So "1.2"
        // against "1.2.0" returns 0, and "1.2" against "1.2.1" returns -1.
        if (diff == 0) { //上面while走完，都没有返回,比较后面的值
            for (int i = index; i < v1Array.length; i++) {
                if (Integer.parseInt(v1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < v2Array.length; i++) {
                if (Integer.parseInt(v2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else { //上面while走完，返回正负数
            return diff > 0 ? 1 : -1;
        }
    }

    /**
     * Deletes every file in the app's databases directory unless its name contains one of the
     * listed substrings. Because the check is by substring, related files such as
     * "securitydb-journal" are kept too.
     */
    public static void deleteDatabases(Context activity) {
        File file = new File("/data/data/" + activity.getPackageName() + "/databases");
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (!files[i].getName().contains("crasheye") && !files[i].getName().contains("whalesdk_message_db") &&
                        !files[i].getName().contains("securitydb")&&!files[i].getName().contains("MessageStore.db")) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Returns true both when the file was removed and when it did not exist, and also when delete
     * fails silently. It returns false only when an exception is thrown, for example because the
     * directory is null.
     */
    public static boolean deleteFile(Context activity, String fileName) {
        final String dirname = "xsj";
        LinglongLog.debug("deleteFile fileName:" + fileName);
        try {
            String path = activity.getExternalFilesDir(dirname).getAbsolutePath();
            File sdDir = new File(path);
            File file = new File(sdDir, fileName);
            if (file.exists()) {
                file.delete();
            }
            return true;
        } catch (Exception e) {
            LinglongLog.debug("deleteFile fileName:" + fileName + " error:" + e.getMessage());
            return false;
        }
    }

    /**
     * Deletes every shared-preferences XML file except the one named linglong.xml, compared
     * without regard to case.
     */
    public static void deleteSharedPrefs(Context activity) {
        File file = new File("/data/data/" + activity.getPackageName() + "/shared_prefs");
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (!files[i].getName().equalsIgnoreCase("linglong.xml")) {
                    files[i].delete();
                }
            }
        }
    }

    //还原账户
    public static void clearUserData(Context activity) {
        // Wipes the stored account state: the key preferences, the key and serial files in the
        // "xsj" directory, all other preference and database files, and both account tables. It
        // keeps the channel tag.
        if (activity == null) {
            return;
        }
        LinglongLog.debug("deleteToRestoreDataFile--------");
        // The channel tag is read before the preference files are deleted and written back at the
        // end. Without this, the wipe would lose it.
        String channel_tag = SharePreferenceUtils.getChannelTag(activity);
        SharedPreferences preferences = activity.getSharedPreferences("key_pref", 0);
        // commit writes the cleared "key_pref" before deleteSharedPrefs removes the files.
        preferences.edit().clear().commit();
        deleteFile(activity, "keyfile");
        deleteFile(activity, "snfile");
        deleteFile(activity, "yooekeyfile");
        deleteFile(activity, "security_random_file");
        try {
            // A failure while deleting files is only logged, so the table clearing below still
            // runs.
            deleteSharedPrefs(activity);
            deleteDatabases(activity);
        } catch (Exception e) {
            LinglongLog.debug("deleteToRestoreDataFile error:" + e.getMessage());
        }


        // The account rows are removed with SQL through DBManager's helper, separately from the
        // file deletion above.
        SQLiteDatabase db = DBManager.getInstance(activity).getDbHelper().getWritableDatabase();
        String clearSql = "delete from accounttable";
        db.execSQL(clearSql);
        clearSql = "delete from NostalgiaAccountTable";
        db.execSQL(clearSql);
        if (null != channel_tag && channel_tag.length() > 0) {
            SharePreferenceUtils.setChannelTag(activity, channel_tag);
        }

    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel. For example, 10 dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, which is 28 px.
     */
    public static int dipToPx(Context context, float dip) {
        Resources r = context.getResources();
        int px = (int) (dip * r.getDisplayMetrics().density + 0.5f);
        return px;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the random UUID as 32 hex characters with the hyphens removed.
     */
    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        String s = uuid.toString().replaceAll("\\-", "");
        return s;
    }

    /**
     * A positive keyId looks up that key in the key store. Zero or a negative id returns the key
     * selected in the "key_pref" preferences instead. The result is null when neither branch finds
     * a key, or when the context is null and keyId is not positive.
     */
    public static OTPKey getOTPKey(Context context, long keyId) {
        KeyStore store = new KeyStore(context, new KeyStoreEventsDefault(context));
        OTPKey key = null;
        if (keyId > 0)
            key = store.getKeyById(keyId, DefaultOTPPropsImpl.getInstance());
        else if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(
                    "key_pref", 0);
            key = store.getSelectedKey(pref, DefaultOTPPropsImpl.getInstance());
        }
        return key;
    }

    public static OTPKey getDefaultOTPKey(Context context) {
        return getOTPKey(context, 0);
    }

    /**
     * A one-element array that computeOtp fills as an out-parameter. It is shared by all
     * getOtpCounter calls.
     */
    static int[] otpCounter;

    /**
     * Generates an OTP with the default key only to update the counter, and discards the code
     * itself. When there is no key, it returns the value left by the previous call, or 0 on the
     * first call.
     */
    public static int getOtpCounter(Context context) {
        OTPKey key = getDefaultOTPKey(context);
        if (otpCounter == null) otpCounter = new int[1];
        if (key != null)
            computeOtp(context, key, null, otpCounter);
        return otpCounter[0];
    }

    /**
     * 获取版本号
     */
    public static String getVersionName(Context context) {
        // Returns "0.0.0" if the package info cannot be read.
        String versionName = "0.0.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * While this stays false, getSessionKey returns null and exchangeKey uses the hex key as it
     * is.
     */
    static boolean randomKeyEnabled = false;
    private static byte[] randomKey = null;

    /**
     * return session key for the exchanged key data. If no encryption is
     * needed, this method returns null.
     *
     * @return encryption key or null
     */
    public static byte[] getSessionKey() {
        if (!randomKeyEnabled)
            return null; //trivial.
        // noinspection ConstantConditions
        if (randomKey == null) {
            // The 16-byte key is created once from SecureRandom and then reused for every later
            // call in this process.
            randomKey = new byte[16];
            new SecureRandom().nextBytes(randomKey);
        }
        return randomKey;
    }

    /**
     * Decodes the hex key, decrypts it with the session key when one exists, and hands it to the
     * listener. It returns false without notifying when an input is null or decryption yields
     * null.
     */
    public static boolean exchangeKey(NetworkKeyExchangerBase.KeyExchangeEventListener listener,
                                      String key, final String msg1) {
        if (key == null || msg1 == null)
            return false; //not what we expected, cannot exchange key.
        // Turns the hex text into raw key bytes. When there is no session key, these bytes are
        // passed to the listener as they are.
        byte[] realKey = utils.hexToBytes(key);
        byte[] sessionKey = getSessionKey();
        if (sessionKey != null) {
            // The session key is used as a raw AES key parameter. A null result means decryption
            // failed, and the listener is not called.
            realKey = utils.decryptAesRaw(
                    new KeyParameter(sessionKey), realKey);
            if (realKey == null)
                return false;
        }
        // noinspection ConstantConditions
        notifyKeyExchangeListener(listener, msg1, realKey);
        return true;
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Uses getRunningTasks(1) and compares the top activity's package with this app's package. An
     * empty list counts as "not another app".
     */
    public static boolean isOtherAppOnTop(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> listOfTopActivity = mActivityManager
                .getRunningTasks(1);

        if (!listOfTopActivity.isEmpty()) {
            String topActivityPackage = listOfTopActivity.get(0).topActivity
                    .getPackageName();
            if (topActivityPackage.equals(context.getPackageName())) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    // 获得网络状态
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }

        // The application context is used for the system service, whatever kind of context the
        // caller passed.
        Context ctx = context.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * The time of the last call that isRepeatedCall accepted. Rejected calls do not move it.
     */
    private static long lastCallTime = 0;
    /**
     * Returns true when the call comes within one second, in either direction, of the last
     * accepted call. For example, calls at 5000 ms, 5600 ms and 6100 ms give false, true and
     * false, because 6100 − 5000 = 1100.
     */
    public static synchronized boolean isRepeatedCall() {
        long curretnTime = System.currentTimeMillis();
        long timeDiff = curretnTime - lastCallTime;
        if (timeDiff < 1000 && timeDiff > -1000) {
            return true;
        } else {
            lastCallTime = curretnTime;
            return false;
        }
    }

    /**
     * Compares the fully qualified class name of the top activity with activityName. A null
     * context or an empty name returns false.
     */
    public static boolean isTopActivity(Context context, String activityName){

        if(context == null || TextUtils.isEmpty(activityName)){
            return false;
        }
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if(list != null && list.size() > 0){
            ActivityManager.RunningTaskInfo runningTaskInfo = list.get(0);
            return activityName.equals(runningTaskInfo.topActivity.getClassName());
        }

        return false;
    }

    /**
     * Form-encodes the text as UTF-8, so "a b&c" becomes "a+b%26c". It returns "" if the encoding
     * is reported as unsupported.
     */
    public static String urlEncodeUtf8(String data)
    {
        StringBuffer uri = new StringBuffer();
        uri.append(data);
        String encodeValue = "";
        try
        {
            encodeValue = URLEncoder.encode(new String(uri.toString().getBytes("UTF-8")), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return encodeValue;
    }

    public static boolean isScreenOn2(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }
    /**
     * Whether the error has a cause and its message contains "getsockname failed".
     */
    public static boolean isGetsockNameFailed(AssertionError e) {
        // Both a cause and a message are required, so an error without a cause returns false even
        // when its message matches.
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
    /**
     * 密码强度验证 不含中文、不全为同一字符，特殊字符、数字、字母至少两种组合
     */
    public static boolean validatePassword(Activity activity, String Password) {
        int chinaNum = 0;
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        for (int i = 0; i < Password.length(); i++) {
            if (Pattern.matches("[\u4e00-\u9fa5]", Password.substring(i, i + 1))) {
                chinaNum++;
            }
        }
        if (chinaNum > 0) {
            Toast.makeText(activity, activity.getString(R.string.ks_pass_regular2), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // A single-character password counts as all the same character, since the loop never
            // runs.
            char character = Password.charAt(0);
            boolean isSameCharacter = true;
            for (int i = 1; i < Password.length(); i++) {
                if (character != Password.charAt(i)) {
                    isSameCharacter = false;
                    break;
                }
            }
            if (isSameCharacter) {
                Toast.makeText(activity, activity.getString(R.string.ks_pass_regular3), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Reached only when the first two checks pass, so at most one toast is shown.
        if (!checkPasswordStrength(Password)) {
            Toast.makeText(activity, activity.getString(R.string.ks_pass_regular4), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Counts how many of three kinds appear: digit, ASCII letter and listed symbol. It needs at
     * least two. "abc123" gives 2 and passes, and "abcdef" gives 1 and fails.
     */
    public static boolean checkPasswordStrength(String password) {
        int level = 0;
        String digits_regex = ".*\\d+.*";
        boolean isDigt = password.matches(digits_regex);
        if(isDigt) level += 1;
        String letters_regex = ".*[a-zA-Z]+.*";
        boolean isLetter = password.matches(letters_regex);
        if(isLetter) level += 1;
        // Only these symbols count, so "-" and "=" are not special: "abc-=" scores 1 and fails.
        String specialchars_regex = ".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*";
        boolean isSpecialChar = password.matches(specialchars_regex);
        if(isSpecialChar) level += 1;
        return level >= 2 ? true : false;
    }

    /**
     * Returns "" for a null key or a key that cannot be unlocked. It returns null when generation
     * throws one of the caught OTP errors, and otherwise the OTP computed from the offset-adjusted
     * current time. The counter array is passed through to generateOtp.
     */
    public static String computeOtp(Context context, OTPKey key, byte[] challenge, int[] counter) {
        if (key == null) {
            return "";
        }
        String otp = null;
        try {
            // The key must be unlocked before generateOtp is called. If unlocking fails, the
            // method returns early without touching the counter.
            if (!key.tryUnlock(context, true)) {
                return "";
            }
            otp = key.generateOtp(challenge, OTPKey.currentTimeWithOffset(context), counter);
        } catch (OTPKey.DecryptError e) {
            LinglongLog.debug("DecryptError");
        } catch (OTPKey.ChallengeNotNeeded e) {
            LinglongLog.errorWithException("cannot make otp due to programming error.", e);
        } catch (OTPKey.NeedDecrypt e) {
            LinglongLog.error("get NeedDecrypt exception even the key has been decrypted?");
        } catch (OTPKey.NeedChallenge e) {
            // no otp without a challenge; null is returned
        }
        return otp;
    }

}
