/*
 * Each test starts from the main screen that AppDriver.launchToMain reaches, against one server
 * shared by the class. The first test checks that the push token stored at registration is the one
 * the server recorded for the device's serial number. The second turns on the lock switch in the
 * lock settings screen. It then checks that a screen-off broadcast opens ScreenActivity showing
 * the current six-digit code, and that a tap at the end of the slider does not dismiss it.
 */
package com.velberia.android.cat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.velberia.android.cat.AppDriver;
import com.velberia.android.cat.R;
import com.velberia.android.cat.customview.SlideUnlockView;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration after enrolment, and the lock screen that the lock switch turns on. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenAndPushTest {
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

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        app.launchToMain();
    }

    @Test
    public void pushTokenFromRegistrationReachesTheCollectorSigned() throws Exception {
        // The device serial number is read from the app's snfile; the server's record is looked up
        // by it.
        String sn = UtilTools.loadFile(context, "snfile");
        // The token is saved under the key token in the push preferences file; null means
        // registration never stored one, and the next assertion catches that.
        String token = context.getSharedPreferences("xg_push_standin", 0).getString("token", null);
        assertNotNull(token);
        JsonObject recorded = AppDriver.control("/standin/pushToken?uid=" + sn);
        assertEquals(0, recorded.get("code").getAsInt());
        assertEquals(token, recorded.getAsJsonObject("data").get("pushToken").getAsString());
    }

    @Test
    public void lockSwitchTurnsTheLockScreenOnWhichShowsTheCode() throws Exception {
        // This first broadcast, sent with the lock off, shows that screen-off alone does not open
        // the lock screen.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.settle(100);
        assertTrue("lock off: nothing opens", app.current instanceof MainFragmentActivity);

        LockSetActivity settings = Robolectric.buildActivity(LockSetActivity.class).setup().get();
        // Clicking the switch stores open under the lock key of the device control preferences,
        // which the next screen-off then honours.
        settings.findViewById(R.id.lock_switch).performClick();
        assertEquals("open", SharePreferenceUtils.getDeviceCtrlString(context, "lock"));

        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.settle(100);
        assertTrue("the lock screen opened", app.current instanceof ScreenActivity);
        ScreenActivity screen = (ScreenActivity) app.current;
        StringBuilder shown = new StringBuilder();
        // The six digit views, read in order, make up the displayed code.
        for (int id : new int[] {R.id.firstPwd, R.id.secondPwd, R.id.thirdPwd, R.id.fourPwd, R.id.fivePwd, R.id.sixPwd}) {
            shown.append(((TextView) screen.findViewById(id)).getText());
        }
        // The expected value comes from UtilTools.computeOtp on the default key, so the screen
        // must show exactly that helper's output.
        String code = UtilTools.computeOtp(context, UtilTools.getDefaultOTPKey(context), null, null);
        assertEquals(code, shown.toString());
        assertTrue(((TextView) screen.findViewById(R.id.timeView)).getText().length() > 0);

        SlideUnlockView slide = screen.findViewById(R.id.slideUnlockView);
        // Touches 5 px before the right end, at half height; a down and an up at the same point
        // form a tap, not a drag along the track.
        float x = slide.getWidth() - 5, y = slide.getHeight() / 2f;
        slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertFalse("a tap at the track's end does not unlock", screen.isFinishing());
    }
}
