/*
 * Drives the legacy token screens against a local HTTP server that is started once for the class.
 * The server's control paths show what it holds: a serial's current code, the SMS code sent to a
 * passport, a passport's binding and switches, and the offered app version. Each test starts at
 * the splash screen through LegacyScreens and taps through to the screen under test. It then idles
 * the UI thread until the server's answer shows on that screen.
 */
package com.velberia.android.cat;

import static com.velberia.android.cat.LegacyScreens.OTP_DIGITS;
import static com.velberia.android.cat.LegacyScreens.OTP_IDS;
import static com.velberia.android.cat.LegacyScreens.app;
import static com.velberia.android.cat.LegacyScreens.fromSplash;
import static com.velberia.android.cat.LegacyScreens.next;
import static com.velberia.android.cat.LegacyScreens.shownCode;
import static com.velberia.android.cat.LegacyScreens.storeKey;
import static com.velberia.android.cat.LegacyScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.prirelix.android.token.AppSettings;
import com.prirelix.android.token.Prefs;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The legacy token screens' jobs that talk to the server, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyServerTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for all tests of the class and stopped in stopServer; its url() feeds each
        // test's setup and every control call.
        server = StandInServer.start(0, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointTheAppAtIt() {
        // Set again before every test because aFailedKeyFetchClosesItsProgressDialog replaces it
        // with an unreachable address; without this reset, tests run after it would keep that
        // address.
        System.setProperty("app.server.url", server.url());
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so no screen from one test stays open into the
        // next.
        LegacyScreens.finishAll();
    }

    /** A control call of the stand-in (the test plays the user's phone or the operator): its data. */
    static String control(String pathAndQuery) {
        try (InputStream in = new URL(server.url() + pathAndQuery).openStream()) {
            // Reads the whole response as UTF-8, parses it as a JSON object and returns only its
            // data member as text: a nested object comes back as its JSON text, a string as the
            // string itself.
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data").toString();
        } catch (Exception e) {
            // Any network or parse failure fails the test as an AssertionError rather than a
            // checked exception, so control can be called inside waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    static JSONObject passport(String name) throws Exception {
        // The data text is parsed again, so a passport lookup expects data to be a JSON object
        // holding fields such as sn, locked and trade.
        return new JSONObject(control("/standin/legacy/passport?passport=" + name));
    }

    /** From the first start to the welcome screen showing a new key fetched from the server. */
    static WelcomeApp firstRun() {
        GuidingScreen guide = fromSplash(GuidingScreen.class);
        guide.findViewById(R.id.start_button).performClick();
        WelcomeApp welcome = next(guide, WelcomeApp.class);
        // The key fetch runs in the background; once the progress dialog closes, its answer has
        // arrived, whether it succeeded or failed.
        waitFor(() -> !welcome.progressDialog.isShowing());
        assertEquals(View.VISIBLE, welcome.showOtpButton.getVisibility());
        AlertDialog backupOffer = ShadowAlertDialog.getLatestAlertDialog();
        // A successful fetch is followed by the backup offer; declining it with the negative
        // button leaves the welcome screen in front for the caller.
        assertEquals(app().getString(R.string.backup_tips), shadowOf(backupOffer).getMessage().toString());
        backupOffer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        return welcome;
    }

    static void confirm() {
        // Accepts whichever alert dialog opened last, which in these tests is the confirmation a
        // switch or button raises before it calls the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void firstRunFetchesAKeyAndShowsItsCode() {
        WelcomeApp welcome = firstRun();
        String sn = welcome.otpSnText.getText().toString();
        welcome.showOtpButton.performClick();
        ShowOTP otp = next(welcome, ShowOTP.class);
        // The digits are compared with the server's own code for the same serial; waitFor repeats
        // the HTTP call each round, so a slice change during the wait still ends in a match.
        waitFor(() -> shownCode(otp, OTP_IDS, OTP_DIGITS).equals(control("/standin/legacy/otp?sn=" + sn)));
    }

    @Test
    public void aFailedKeyFetchClosesItsProgressDialog() {
        // A loopback address on port 1 is used so the key fetch cannot succeed; pointTheAppAtIt
        // restores the real URL for the next test.
        System.setProperty("app.server.url", "http://127.0.0.1:1");
        GuidingScreen guide = fromSplash(GuidingScreen.class);
        guide.findViewById(R.id.start_button).performClick();
        WelcomeApp welcome = next(guide, WelcomeApp.class);
        waitFor(() -> !welcome.progressDialog.isShowing());
        // With no key fetched, the show-code button stays INVISIBLE.
        assertEquals(View.INVISIBLE, welcome.showOtpButton.getVisibility());
    }

    @Test
    public void logsInBySmsAndSwitchesLockAndTradeProtection() throws Exception {
        WelcomeApp welcome = firstRun();
        String sn = welcome.otpSnText.getText().toString();
        welcome.bindButton.performClick();
        AccountList list = next(welcome, AccountList.class);
        list.findViewById(R.id.add_new_view).performClick();
        LoginApp login = next(list, LoginApp.class);
        // The name is typed with surrounding spaces, yet the server is later asked about alice, so
        // the login path is expected to trim and lower-case it.
        login.usernameEdit.setText(" Alice ");
        login.smsButton.performClick();
        // The login button becomes clickable only after the SMS request has answered, so the SMS
        // code exists on the server once this wait ends.
        waitFor(() -> login.loginButton.isClickable());
        String sms = control("/standin/legacy/sms?passport=alice");
        // Appending a digit gives a wrong code; the toast shows the server rejected it before the
        // right code is sent.
        login.verifyEdit.setText(sms + "0");
        login.loginButton.performClick();
        waitFor(() -> "Wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));
        login.verifyEdit.setText(sms);
        login.loginButton.performClick();

        AccountSafe safe = next(login, AccountSafe.class);
        waitFor(() -> !safe.progressDialog.isShowing());
        assertFalse(safe.bindCheck.isChecked());
        // Each switch asks for confirmation first; confirm accepts it, and waitFor polls the
        // screen's field until the server's reply has been applied.
        safe.bindCheck.performClick();
        confirm();
        waitFor(() -> safe.bound);
        // Binding must store this phone's serial, read from the welcome screen earlier, on the
        // passport.
        assertEquals(sn, passport("alice").getString("sn"));
        for (CheckBox box : new CheckBox[] { safe.lockCheck, safe.tradeSwitchCheck }) {
            box.performClick();
            confirm();
            waitFor(box::isChecked);
        }
        assertTrue(passport("alice").getBoolean("locked"));
        assertTrue(passport("alice").getBoolean("trade"));
        // A second click on the lock switch turns it off again, which the server confirms when the
        // passport is read once more.
        safe.lockCheck.performClick();
        confirm();
        waitFor(() -> !safe.locked);
        assertFalse(passport("alice").getBoolean("locked"));
    }

    @Test
    public void fixesTheTokenTimeFromTheServer() {
        storeKey("T1000000009", LegacyTokenTest.KEY);
        // Setting an hour of fix seconds after storeKey makes the token clock clearly wrong; the
        // automatic fix must then leave the stored time offset within one second of zero.
        AppSettings.setTimeFixSeconds(app(), 3600);
        ShowOTP otp = fromSplash(ShowOTP.class);
        otp.findViewById(R.id.time_fix_view).performClick();
        FixTime fix = next(otp, FixTime.class);
        fix.findViewById(R.id.auto_time_fix_btn).performClick();
        confirm();
        waitFor(() -> Math.abs(Prefs.getTimeOffset(app())) <= 1);
    }

    @Test
    public void findsANewerAppVersion() {
        storeKey("T1000000010", LegacyTokenTest.KEY);
        ShowOTP otp = fromSplash(ShowOTP.class);
        otp.findViewById(R.id.more_view).performClick();
        FuncList funcs = next(otp, FuncList.class);
        funcs.findViewById(R.id.check_update).performClick();
        // The first check runs against the server's initial version: it must clear the
        // check_update flag and keep the update hint hidden.
        waitFor(() -> !Prefs.getFlag(app(), "check_update") && funcs.findViewById(R.id.update_hints).getVisibility() == View.INVISIBLE);
        // Raising the server's offered version makes the next check find a newer one, show the
        // hint and set the flag.
        control("/standin/legacy/version?version=9.9");
        funcs.findViewById(R.id.check_update).performClick();
        waitFor(() -> funcs.findViewById(R.id.update_hints).getVisibility() == View.VISIBLE);
        assertTrue(Prefs.getFlag(app(), "check_update"));
    }
}
