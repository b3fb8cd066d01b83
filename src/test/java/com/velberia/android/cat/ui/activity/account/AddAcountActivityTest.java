/*
 * Exercises AddAcountActivity, built fresh in setUp after start has enrolled the device with the
 * test server. requestCode and login both type into the same account field the screen uses for
 * both paths. requestCode also taps the code button and passes the captcha dialog, which must
 * happen before the server sends a code. The tests then wait on toasts, dialogs or the next
 * started activity, since the screen's calls complete off the main thread.
 */
package com.velberia.android.cat.ui.activity.account;

import static com.velberia.android.cat.ui.activity.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.ui.activity.more.HelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding a game account by a code sent to its phone or by its password; the refusals the screen handles. */
@RunWith(RobolectricTestRunner.class)
public class AddAcountActivityTest {
    /**
     * Built with setup(), so each test begins on a created, started and resumed screen.
     */
    private AddAcountActivity add;

    @Before
    public void setUp() throws Exception {
        start();
        add = Robolectric.buildActivity(AddAcountActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        stop();
    }

    private void requestCode(String account) throws Exception {
        type(add, R.id.accountText, account);
        click(add, R.id.captheButton);
        // passCaptcha clicks the positive button of the latest AlertDialog, so it must follow the
        // tap that opens that dialog.
        passCaptcha();
    }

    private void login(String account, String codeOrPassword) throws Exception {
        type(add, R.id.accountText, account);
        type(add, R.id.captheText, codeOrPassword);
        click(add, R.id.addButton);
    }

    @Test
    public void addsByPhoneCodeStoresTheAuthPasswdAndOpensTheSecurityScreen() throws Exception {
        // The name is typed as Player01, yet the code lookup, the intent extra and the stored
        // password all use player01. The name therefore reaches the server and the database in
        // lower case.
        requestCode("Player01");
        waitForToast("code sent to 13800000001");
        login("Player01", lastCode("player01", "login"));
        // next removes the intent from the queue, so the one-element array keeps it the first time
        // the poll finds it.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(add)) != null);
        assertEquals(AccountSecurityActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("player01", next[0].getStringExtra("account"));
        // The auth password the server issued is the one written to the local database.
        assertEquals(account("player01").get("authPasswd").getAsString(),
                DBManager.getInstance(MyApplication.getContext()).getAuthPassword("player01"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void addsByPassword() throws Exception {
        // The password path needs no captcha. A successful login starts the next screen and stores
        // exactly one account.
        login("player03", "pass0303");
        waitFor(() -> next(add) != null);
        assertEquals(1, DBManager.getInstance(MyApplication.getContext()).getAccountList().size());
    }

    @Test
    public void wrongCodeUnknownAccountAndNoBoundPhone() throws Exception {
        // No code was requested, so "123" is refused with the wrong-code toast.
        login("player01", "123");
        waitForToast("wrong code");
        // The unknown-account refusal arrives only after the captcha has been passed.
        requestCode("nobody");
        waitForToast("unknown account nobody");
        // player02 has no bound phone, so the screen offers a dialog, and confirming it starts
        // BindPhoneActivity for that account.
        requestCode("player02");
        waitFor(() -> dialogView(R.id.dialog_tv_sure) != null && dialogView(R.id.dialog_tv_sure).isShown());
        dialogView(R.id.dialog_tv_sure).performClick();
        Intent bind = next(add);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("player02", bind.getStringExtra("account"));
        // None of the three refusals stored an account.
        assertEquals(0, DBManager.getInstance(MyApplication.getContext()).getAccountList().size());
    }

    @Test
    public void theHelpButtonOpensHelp() throws Exception {
        // The help button starts HelpActivity during the tap itself, so no wait is needed.
        click(add, R.id.helpButton);
        assertEquals(HelpActivity.class.getName(), next(add).getComponent().getClassName());
    }
}
