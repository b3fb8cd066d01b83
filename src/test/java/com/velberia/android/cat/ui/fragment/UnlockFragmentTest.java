/*
 * Tests the token tab against the test server. A first start enrols the device, writes snfile,
 * keyfile and yooekeyfile, and shows a six-digit code. The tests compare that code with the one
 * the server reports, move the server clock to check the app's time offset, and raise the served
 * version bounds to force the update dialog. Control requests under /standin/ set and read server
 * state. setUp stores a privacy version and a "first" flag so that startApp only has to tap
 * skip_button. The static otp helper recomputes the code independently of the app.
 */
package com.velberia.android.cat.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import com.google.gson.JsonObject;
import com.prirelix.android.token.AppSettings;
import com.prirelix.android.token.KeyStore;
import com.prirelix.android.token.OTPKey;
import com.velberia.android.cat.webapi.DefaultOTPPropsImpl;
import com.velberia.android.cat.webapi.KeyStoreEventsDefault;
import com.velberia.android.cat.AppDriver;
import com.velberia.android.cat.R;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The token tab: enrolment with the server, the code it shows, the clock offset, the update check. */
@RunWith(RobolectricTestRunner.class)
public class UnlockFragmentTest {
    /**
     * The six digit views, in the order the code is read.
     */
    private static final int[] DIGIT_IDS = {R.id.firstPwd, R.id.secondPwd, R.id.thirdPwd, R.id.fourPwd, R.id.fivePwd, R.id.sixPwd};
    private final AppDriver app = new AppDriver();
    private Context context;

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
        // Sets the clock offset back to zero, so a test that moved it cannot skew later ones.
        AppDriver.control("/standin/clock?offset=0");
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setPrivacyVersion(context, "1");
        SharePreferenceUtils.setDeviceCtrlString(context, "first", "false");
        AppDriver.control("/standin/clock?offset=0");
        // Equal latest and minimum versions give the version check nothing to push.
        AppDriver.control("/standin/version?latest=1.0&min=1.0");
    }

    private void startApp() throws Exception {
        app.launch();
        app.tap("skip_button");
        // The settle lets enrolment and its server calls finish before the tab is tapped.
        app.settle(2500);
        app.tap("navigation_unlock"); // a first enrolment moves the main screen to the account tab
    }

    private String shownCode() {
        StringBuilder code = new StringBuilder();
        for (int id : DIGIT_IDS) {
            // Robolectric records the drawable resource each background came from; it is matched
            // against the drawable for each digit 0 to 9.
            int res = shadowOf(app.current.findViewById(id).getBackground()).getCreatedFromResId();
            for (int d = 0; d <= 9; d++) {
                // A view showing none of the ten digit drawables adds nothing, so the result is
                // then shorter than six, which the length assertion catches.
                if (UtilTools.getDigitDrawable(String.valueOf(d)) == res) code.append(d);
            }
        }
        return code.toString();
    }

    private static boolean online(String sn) {
        try {
            // Checked exceptions are wrapped, so this can be called from inside the settleUntil
            // lambda.
            return AppDriver.control("/standin/device?sn=" + sn).getAsJsonObject("data").get("online").getAsBoolean();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The code the server expects from this device now (read at the same second as the screen). */
    private String serverCode() throws Exception {
        // Reads the serial the app saved, so the server answers for this same device.
        String sn = UtilTools.loadFile(context, "snfile");
        return AppDriver.control("/standin/device?sn=" + sn).getAsJsonObject("data").get("code").getAsString();
    }

    @Test
    public void firstRunEnrolsTheDeviceVerifiesItsCodeAndConnectsThePushChannel() throws Exception {
        startApp();
        String sn = UtilTools.loadFile(context, "snfile");
        // Enrolment must have written all three files.
        assertTrue(sn.length() > 0);
        assertTrue(UtilTools.loadFile(context, "keyfile").length() > 0);
        assertTrue(UtilTools.loadFile(context, "yooekeyfile").length() > 0);
        JsonObject device = AppDriver.control("/standin/device?sn=" + sn).getAsJsonObject("data");
        assertTrue("verifyYooeCode accepted the app's code", device.get("verified").getAsBoolean());
        // The push login is asynchronous, so the test polls the server for up to 5000 ms.
        assertTrue("the push channel logged in", app.settleUntil(() -> online(sn), 5000));
        app.close();
        // A second start on the same install should confirm the existing serial rather than enrol
        // again.
        startApp();
        assertTrue("checkSn confirmed the device", app.settleUntil(() -> "true".equals(SharePreferenceUtils.getDeviceCtrlString(context, "check")), 5000));
    }

    @Test
    public void shownCodeIsTheServersCodeAndFollowsTheTimeOffset() throws Exception {
        startApp();
        String shown = shownCode();
        String expected = serverCode();
        if (!shown.equals(expected)) { // the 30 s slice turned between the two reads
            // Waiting a little over a second moves both reads into the new 30 s slice; only one
            // retry is made.
            app.settle(1100);
            shown = shownCode();
            expected = serverCode();
        }
        assertEquals(6, shown.length());
        assertEquals(expected, shown);

        // A 30 s fix shifts the app's clock one slice ahead; for example, at t = 1000 the counter
        // is 33, and with the fix t = 1030 gives 34.
        AppSettings.setTimeFixSeconds(context, 30);
        String ahead = UtilTools.computeOtp(context, UtilTools.getDefaultOTPKey(context), null, new int[1]);
        // The seed is stored as hex in yooekeyfile.
        byte[] seed = hex(UtilTools.loadFile(context, "yooekeyfile"));
        assertEquals(otp(seed, System.currentTimeMillis() / 1000 + 30), ahead);
    }

    @Test
    public void reinstallWithKeyButNoKeyFileBindsTheOldDevice() throws Exception {
        startApp();
        String sn = UtilTools.loadFile(context, "snfile");
        String key = UtilTools.loadFile(context, "keyfile");
        app.close();
        UtilTools.deleteFile(context, "keyfile");
        startApp();
        // Without keyfile, the server's answer keeps the old serial and gives back the same key.
        assertEquals("the same device, not a new one", sn, UtilTools.loadFile(context, "snfile"));
        assertEquals(key, UtilTools.loadFile(context, "keyfile"));
    }

    @Test
    public void clockOffOverAnHourShowsTheTimeErrorAndEnrolsNothing() throws Exception {
        // An offset of 3601 s, just over an hour, must stop enrolment and show the time error.
        AppDriver.control("/standin/clock?offset=3601");
        startApp();
        assertEquals("", UtilTools.loadFile(context, "keyfile"));
        assertNotNull(app.dialogWith(context.getString(R.string.time_first_error)));
        app.close();
        AppDriver.control("/standin/clock?offset=3599");
        startApp();
        assertTrue(UtilTools.loadFile(context, "keyfile").length() > 0);
        // With 3599 s the device enrols, and the stored fix may be up to a second lower to allow
        // for time passing between the reads.
        assertTrue(AppSettings.getTimeFixSeconds(context) >= 3598);
    }

    @Test
    public void versionBelowTheMinimumForcesTheUpdateDialog() throws Exception {
        startApp();
        app.close();
        UtilTools.deleteFile(context, "keyfile"); // the check follows an old device's bind
        AppDriver.control("/standin/version?latest=9.0&min=2.0");
        startApp();
        // The extra wait gives the version check time to run after the bind.
        app.settle(2500);
        // The minimum from the server is stored as given.
        assertEquals("2.0", SharePreferenceUtils.getDeviceCtrlString(context, "minVersion"));
        assertNotNull(app.dialogWith(context.getString(R.string.current_version_force_title)));
    }

    /** The key's code: MD5(decimal(t / 30) || seed), each of the first six bytes mod 10. */
    @Test
    public void codeAlgorithmMatchesKnownVectors() throws Exception {
        byte[] seed = "12345678901234567890".getBytes(StandardCharsets.US_ASCII);
        KeyStore store = new KeyStore(context, new KeyStoreEventsDefault(context));
        store.insertKey(DefaultOTPPropsImpl.getInstance(), "vector", seed);
        OTPKey key = store.getKeyByName("vector", DefaultOTPPropsImpl.getInstance());
        assertEquals("423655", key.generateOtp(null, 59L, null));
        // 59 / 30 and 30 / 30 both give counter 1, so the two codes must match.
        assertEquals("423655", key.generateOtp(null, 30L, null));
        // 1111111109 / 30 truncates to 37037036.
        assertEquals("731648", key.generateOtp(null, 1111111109L, null));
    }

    static String otp(byte[] seed, long seconds) throws Exception {
        // MD5 comes from the JDK's MessageDigest.
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(String.valueOf(seconds / 30).getBytes(StandardCharsets.US_ASCII));
        // digest(seed) adds the seed after the counter digits, then finishes the hash.
        byte[] d = md.digest(seed);
        StringBuilder sb = new StringBuilder();
        // & 0xFF makes each byte unsigned before the modulo; byte 0xF3 would give -13 % 10 = -3
        // signed, but gives 243 % 10 = 3 this way.
        for (int i = 0; i < 6; i++) sb.append((d[i] & 0xFF) % 10);
        return sb.toString();
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        // Each byte comes from two hex characters, so "0a1F" gives {10, 31}; an odd final
        // character is dropped, and a non-hex pair makes parseInt throw.
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
