/*
 * Drives the More tab through AppDriver, which launches the app against a server started once for
 * the class. setUp puts the server clock back to offset 0, accepts the privacy consent, goes
 * through the guide, and opens the More tab. tearDown resets the clock again, so an offset set by
 * one test cannot reach the next. The tests cover dialing support, showing and copying the device
 * number, and restoring the device. They also cover calibrating time automatically and by hand,
 * and the settings screen's update check and About page.
 */
package com.velberia.android.cat.ui.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TimePicker;
import com.prirelix.android.token.AppSettings;
import com.velberia.android.cat.AppDriver;
import com.velberia.android.cat.R;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;
import java.util.Calendar;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The More tab: call support, the device's number, restore, time calibration, settings. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    /**
     * A fresh driver per test; app.current is the screen in front and app.lastStarted the intent
     * most recently started.
     */
    private final AppDriver app = new AppDriver();
    private Application context;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @After
    public void tearDown() throws Exception {
        // Offset 0 puts the server clock back in step with local time, so the next test starts
        // from a known clock.
        AppDriver.control("/standin/clock?offset=0");
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        AppDriver.control("/standin/clock?offset=0");
        // a first run: consent, guide, then the main screen, enrolled; then the More tab
        app.launch();
        app.tap("cb_agree_privacy");
        app.tap("bt_agree");
        // Waits up to 5000 ms for the guide screen to come to the front after consent.
        app.settleUntil(() -> app.current instanceof com.velberia.android.cat.ui.activity.GuideActivity, 5000);
        // Two taps on the pager come before the guide button is tapped.
        app.tap("viewpager");
        app.tap("viewpager");
        app.tap("guide_button");
        // Gives the main screen 2500 ms after the guide; the restore test relies on keyfile
        // already holding data by then.
        app.settle(2500);
        app.tap("navigation_more");
    }

    @Test
    public void callsCustomerServiceAndShowsAndCopiesTheDeviceNumber() throws Exception {
        app.tap("linearLayout_custom_phone");
        Intent dial = app.lastStarted;
        // The support row only starts a dial intent with a tel URI; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());

        app.tap("linearLayout_watch_number");
        assertTrue(app.current instanceof WatchNumberActivity);
        String sn = UtilTools.loadFile(context, "snfile");
        String today = UtilTools.loadFile(context, "createTime");
        assertTrue("the first login's day", today.matches("\\d{4}-\\d{2}-\\d{2}"));
        StringBuilder tree = new StringBuilder();
        // The whole view tree is dumped to text, so the number and the date are found wherever
        // they are shown; the dump also serves as the failure message.
        AppDriver.dump(app.current.getWindow().getDecorView(), "", tree);
        assertTrue(tree.toString(), tree.indexOf(sn) >= 0 && tree.indexOf(today) >= 0);
        app.tap("copy_button");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(sn, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void restoreClearsTheDevicesData() throws Exception {
        // Enrollment during setUp has already written a key to keyfile.
        assertTrue(UtilTools.loadFile(context, "keyfile").length() > 0);
        app.tap("linearLayout_restore_lock");
        app.tap("dialog_tv_sure");
        // Confirming the restore empties both files and the account table.
        assertEquals("", UtilTools.loadFile(context, "keyfile"));
        assertEquals("", UtilTools.loadFile(context, "snfile"));
        assertEquals(0, DBManager.getInstance(context).getAccountList().size());
    }

    @Test
    public void calibratesTimeFromTheServerAndRefusesAnHourOff() throws Exception {
        app.tap("linearLayout_time_calibration");
        assertTrue(app.current instanceof TimeCalibrationActivity);
        // Moves the server clock 120 s ahead; the stored fix is accepted from 118 to 120, leaving
        // two seconds for the request's delay.
        AppDriver.control("/standin/clock?offset=120");
        app.tap("automic_calibration_button");
        int offset = AppSettings.getTimeFixSeconds(context);
        assertTrue("offset " + offset, offset >= 118 && offset <= 120);
        assertTrue("the calibrated message", app.find("dialog_tv_one_sure").isShown());
        app.tap("dialog_tv_one_sure");

        // 3700 s is more than an hour off, so the screen refuses it, keeps the earlier fix and
        // shows the R.string.dia_toast dialog.
        AppDriver.control("/standin/clock?offset=3700");
        Thread.sleep(1100); // the screen ignores taps within a second of each other
        app.tap("automic_calibration_button");
        assertEquals("an hour off is not stored", offset, AppSettings.getTimeFixSeconds(context));
        assertNotNull(app.dialogWith(context.getString(R.string.dia_toast)));
    }

    @Test
    public void setsTheTimeByHand() throws Exception {
        app.tap("linearLayout_time_calibration");
        app.tap("manual_calibration_button");
        TimePicker picker = (TimePicker) app.find("timepicker");
        assertTrue("the picker dialog", picker.isShown() && app.find("dialog_tv_sure").isShown());
        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.MINUTE, 10);
        picker.setHour(picked.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(picked.get(Calendar.MINUTE));
        app.tap("dialog_tv_sure");
        // the picked hour and minute on the day the dialog opened, its seconds kept
        int offset = Math.floorMod(AppSettings.getTimeFixSeconds(context), 24 * 3600);
        assertTrue("offset " + offset, offset >= 600 && offset <= 660);
        // Sure closes the picker dialog, leaving no dialog open.
        assertNull(app.dialog());
    }

    @Test
    public void settingsCheckTheStoredVersionAndOpenAboutAndHelp() throws Exception {
        app.tap("rl_more_setting");
        assertTrue(app.current instanceof MoreSetActivity);
        // The update check reads these stored values, here offering 9.0 with a minimum of 1.0, and
        // opens the dialog titled R.string.current_version_chice_title.
        SharePreferenceUtils.setDeviceCtrlString(context, "latestVersion", "9.0");
        SharePreferenceUtils.setDeviceCtrlString(context, "minVersion", "1.0");
        SharePreferenceUtils.setDeviceCtrlString(context, "downloadUrl", "https://download.invalid/app.apk");
        SharePreferenceUtils.setDeviceCtrlString(context, "updateDate", "2026-12-01");
        SharePreferenceUtils.setDeviceCtrlString(context, "size", "12 MB");
        SharePreferenceUtils.setDeviceCtrlString(context, "updateLog", "Fixes.");
        app.tap("rl_check_update");
        assertNotNull(app.dialogWith(context.getString(R.string.current_version_chice_title)));
        // Back dismisses that dialog before the About row is tapped.
        app.current.onBackPressed();
        app.tap("rl_about");
        assertTrue(app.current instanceof AbountActivity);
    }
}
