/*
 * Exercises the legacy token screens without any server. Each test stores a key with
 * LegacyScreens.storeKey, starts from the splash screen and taps through to one feature. It then
 * checks what appears: the screen, a toast, a started activity or intent, or a widget. Shown codes
 * are read back from the digit images and compared with the stored key's own code on the token
 * clock. One test swaps in a shadow of the app widget manager, so that an update sent to a
 * provider reaches each of its widgets.
 */
package com.velberia.android.cat;

import static com.velberia.android.cat.LegacyScreens.OTP_DIGITS;
import static com.velberia.android.cat.LegacyScreens.OTP_IDS;
import static com.velberia.android.cat.LegacyScreens.app;
import static com.velberia.android.cat.LegacyScreens.code;
import static com.velberia.android.cat.LegacyScreens.fromSplash;
import static com.velberia.android.cat.LegacyScreens.next;
import static com.velberia.android.cat.LegacyScreens.shownCode;
import static com.velberia.android.cat.LegacyScreens.storeKey;
import static com.velberia.android.cat.LegacyScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirelix.android.token.AppSettings;
import com.prirelix.android.token.OtpKey;
import com.prirelix.android.token.utils;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The legacy token screens' jobs that need no server, each reached from the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTokenTest {
    /**
     * The fixed key that every test here stores; LegacyServerTest reuses it as well.
     */
    static final byte[] KEY = utils.hexToBytes("00112233445566778899aabbccddeeff");

    @After
    public void tearDown() {
        // JUnit runs this even after a failing test, so none of this test's screens stays open
        // into the next.
        LegacyScreens.finishAll();
    }

    @Test
    public void showsTheCodeAndCountsDownToTheNextOne() throws Exception {
        OtpKey key = storeKey("T1000000001", KEY);
        // the token clock two seconds before the end of a 30 s slice
        long now = System.currentTimeMillis() / 1000;
        // Shifts the token clock to second 28 of its slice; for example, at now % 30 = 10 the fix
        // is 28 - 10 = 18 seconds. This replaces the second-5 offset that storeKey set.
        AppSettings.setTimeFixSeconds(app(), (int) (28 - now % 30));
        ShowOTP screen = fromSplash(ShowOTP.class);
        // Read right after the screen opens, in the same slice, so the stored key's code must
        // equal the digits on screen.
        String first = code(key);
        assertEquals(first, shownCode(screen, OTP_IDS, OTP_DIGITS));
        assertTrue(((TextView) screen.findViewById(R.id.using_key_info_text)).getText().toString().contains("T1000000001"));
        // Two seconds remain in the slice, but one may pass before the text is drawn, so both 1
        // and 2 are accepted.
        assertTrue(((TextView) screen.findViewById(R.id.otp_refresh_time)).getText().toString().matches("Next code in [12] s"));

        // Polls until the digits change, which happens when the slice ends about two seconds
        // later.
        waitFor(() -> !shownCode(screen, OTP_IDS, OTP_DIGITS).equals(first));
        assertEquals(code(key), shownCode(screen, OTP_IDS, OTP_DIGITS));
        SeekBar bar = screen.findViewById(R.id.otp_ttl_sb);
        assertEquals(30, bar.getMax());
        // Just after the new slice begins, the 30-step bar must read under 5.
        assertTrue(bar.getProgress() < 5);
    }

    @Test
    public void backsUpTheKeyAndRestoresItWithItsPassword() throws Exception {
        // The backup is written under LegacyScreens.STORAGE, which fromSplash sets as external
        // storage; marking it mounted lets that write proceed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        OtpKey key = storeKey("T1000000002", KEY);
        ShowOTP otp = fromSplash(ShowOTP.class);
        otp.findViewById(R.id.more_view).performClick();
        FuncList funcs = next(otp, FuncList.class);
        funcs.findViewById(R.id.backup).performClick();
        KeyBackupApp backup = next(funcs, KeyBackupApp.class);
        ((EditText) backup.findViewById(R.id.backup_pwd)).setText("secret1");
        ((EditText) backup.findViewById(R.id.comfirm_backup_pwd)).setText("secret1");
        backup.findViewById(R.id.btn_backup).performClick();
        assertEquals("Backup success", ShadowToast.getTextOfLatestToast());
        // After a successful backup, the backup screen leads back to the code screen; next asserts
        // that and opens it.
        next(backup, ShowOTP.class);

        // a new install on the same phone: no key, no saved version
        app().deleteDatabase("keystore.dat");
        // Clearing app_version, which storeKey wrote, makes the splash screen lead to the guide,
        // as on a first run, instead of to the code screen.
        app().getSharedPreferences("app_version", Context.MODE_PRIVATE).edit().clear().commit();
        GuidingScreen guide = fromSplash(GuidingScreen.class);
        guide.findViewById(R.id.start_button).performClick();
        // The guide raises a dialog first; its positive button leads to the restore screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        KeyRestoreApp restore = next(guide, KeyRestoreApp.class);
        // an empty backup file is refused, not a crash
        File file = LegacyScreens.STORAGE.resolve("kingsoft-android/yoo-e.key").toFile();
        // The backup's bytes are kept so the file can be written back after the empty-file case.
        byte[] saved = Files.readAllBytes(file.toPath());
        Files.write(file.toPath(), new byte[0]);
        ((EditText) restore.findViewById(R.id.restore_pwd)).setText("secret1");
        restore.findViewById(R.id.btn_restore).performClick();
        // An empty file gets the same toast as a wrong password, and the restore screen stays open
        // for another try.
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        Files.write(file.toPath(), saved);
        ((EditText) restore.findViewById(R.id.restore_pwd)).setText("secret2");
        restore.findViewById(R.id.btn_restore).performClick();
        // With the real file back, a password other than the one used for the backup is still
        // refused.
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        ((EditText) restore.findViewById(R.id.restore_pwd)).setText("secret1");
        restore.findViewById(R.id.btn_restore).performClick();
        assertEquals("Restore success", ShadowToast.getTextOfLatestToast());
        // The restored key must give the same code as the key stored before the reinstall, shown
        // on the code screen that the restore opens.
        assertEquals(code(key), shownCode(next(restore, ShowOTP.class), OTP_IDS, OTP_DIGITS));
    }

    @Test
    public void backAgainAfterTheExitWindowOnlyPromptsAgain() throws Exception {
        storeKey("T1000000006", KEY);
        ShowOTP otp = fromSplash(ShowOTP.class);
        // The first back press only starts the exit prompt.
        otp.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Waiting 2.5 s lets the exit window pass, so the second press prompts again instead of
        // closing the screen.
        Thread.sleep(2500);
        otp.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(otp.isFinishing());
    }

    @Test
    public void lockScreenTurnsOnAndShowsTheCode() throws Exception {
        OtpKey key = storeKey("T1000000003", KEY);
        ShowOTP otp = fromSplash(ShowOTP.class);
        // Opening the code screen starts the lock screen service, but Robolectric only records a
        // started service, so the test creates it by hand.
        assertEquals(LockScreenService.class.getName(), shadowOf(otp).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(LockScreenService.class).create();
        otp.findViewById(R.id.more_view).performClick();
        FuncList funcs = next(otp, FuncList.class);
        funcs.findViewById(R.id.lock_screen).performClick();
        LockScreenSetting setting = next(funcs, LockScreenSetting.class);
        CheckBox box = setting.findViewById(R.id.enable_lock_screen_check);
        assertFalse(box.isChecked());

        // While the lock screen is off, a screen-off broadcast must start no activity.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());

        box.performClick();
        assertEquals("The lock screen is on", ShadowToast.getTextOfLatestToast());
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Once the lock screen is on, the same broadcast has the application, not a screen, start
        // LockScreen, so next watches the application's started activities.
        LockScreen lock = next(null, LockScreen.class);
        // The lock screen draws its digits with its own images, indexed by digit in the same way
        // as OTP_DIGITS.
        int[] lockDigits = { R.drawable.otp_lockscreen_0, R.drawable.otp_lockscreen_1, R.drawable.otp_lockscreen_2,
                R.drawable.otp_lockscreen_3, R.drawable.otp_lockscreen_4, R.drawable.otp_lockscreen_5, R.drawable.otp_lockscreen_6,
                R.drawable.otp_lockscreen_7, R.drawable.otp_lockscreen_8, R.drawable.otp_lockscreen_9 };
        assertEquals(code(key), shownCode(lock, OTP_IDS, lockDigits));
    }

    @Test
    public void showsTheTokenDetails() throws Exception {
        storeKey("T1000000004", KEY);
        ShowOTP otp = fromSplash(ShowOTP.class);
        otp.findViewById(R.id.more_view).performClick();
        FuncList funcs = next(otp, FuncList.class);
        funcs.findViewById(R.id.check_sn).performClick();
        ShowTokenDetails details = next(funcs, ShowTokenDetails.class);
        assertEquals("T1000000004", ((TextView) details.findViewById(R.id.sn)).getText().toString());
        String created = ((TextView) details.findViewById(R.id.create_time)).getText().toString();
        // Only the date part is compared: today's date in the app's locale date format.
        assertTrue(created.startsWith(DateFormat.getDateFormat(app()).format(new Date())));
    }

    @Test
    public void pushMessageOffersItsWebSite() {
        // The broadcast carries a channel and a JSON payload holding the site, the message and the
        // dialog title.
        Intent push = new Intent("com.velberia.android.cat.OPEN_WEB_SITE")
                .putExtra("com.parse.Channel", "news")
                .putExtra("com.parse.Data", "{\"web_site\":\"https://news.example/1\",\"message\":\"New season\",\"dialog_title\":\"News\"}");
        app().sendBroadcast(push);
        // PushActivity is started from the application rather than from a screen, hence next with
        // null.
        PushActivity screen = next(null, PushActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New season", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the dialog posts work to the main looper; idling it lets the view intent start
        // and the screen finish.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browse = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://news.example/1", browse.getDataString());
        assertTrue(screen.isFinishing());
    }

    /** The system's update of every widget of a provider, which Robolectric's shadow lacks. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdate extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Turns a provider-wide update into an update of each widget id registered for that
            // provider, so the test can read the views of a single widget.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    @Config(shadows = ProviderUpdate.class)
    public void widgetShowsTheCodeWhileTheScreenIsOn() throws Exception {
        OtpKey key = storeKey("T1000000005", KEY);
        PowerManager power = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
        // While the screen is off, creating the widget must leave its first digit without an
        // image.
        shadowOf(power).setIsInteractive(false);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int id = widgets.createWidget(OtpWidgetProvider.class, R.layout.desktop_widget_new);
        shadowOf(Looper.getMainLooper()).idle();
        int[] ids = { R.id.token_widget_num_0, R.id.token_widget_num_1, R.id.token_widget_num_2, R.id.token_widget_num_3,
                R.id.token_widget_num_4, R.id.token_widget_num_5 };
        assertNull(((ImageView) widgets.getViewFor(id).findViewById(ids[0])).getDrawable());

        shadowOf(power).setIsInteractive(true);
        // The provider schedules a repeating alarm every 30 s; sending its PendingIntent by hand
        // plays one tick.
        ShadowAlarmManager.ScheduledAlarm tick = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(30000, tick.getIntervalMs());
        tick.operation.send();
        // The tick is handled on the main looper; after idling, the widget's six digit views must
        // show the key's current code.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code(key), LegacyScreens.shownCode(widgets.getViewFor(id), ids, OTP_DIGITS));
    }
}
