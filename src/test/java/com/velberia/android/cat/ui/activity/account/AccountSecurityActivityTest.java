/*
 * Drives AccountSecurityActivity against the test server that AccountTestSupport.start brings up.
 * Each test first adds an account through login and opens the screen for it. It then waits until
 * the bound phone number appears, because the screen fills in from network calls that finish off
 * the main thread. Switch taps go through flip, which confirms a dialog when given a button id and
 * then polls the switch's icon until it shows the expected state. The server's record, read
 * through account and state, is then checked against what the screen shows.
 */
package com.velberia.android.cat.ui.activity.account;

import static com.velberia.android.cat.ui.activity.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.PhoneVerfiyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The security switches of an account: each changes the account on the server and the screen shows the new state. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {
    /**
     * Set by open; on and flip both read it, so a test must call open before either.
     */
    private AccountSecurityActivity screen;

    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    /**
     * The account is logged in and stored before the activity is built, because the intent carries
     * only its name and type "1". open returns once the phone field shows the given number, which
     * means the screen's load has reached the main thread.
     */
    private void open(String account, String password, String phone) throws Exception {
        addAccount(account, password);
        screen = Robolectric.buildActivity(AccountSecurityActivity.class,
                new Intent().putExtra("account", account).putExtra("accountType", "1")).setup().get();
        // waitFor idles the main looper up to 500 times, 20 ms apart. If the text never matches,
        // the test fails with the last toast in its message.
        waitFor(() -> phone.equals(((TextView) screen.findViewById(R.id.tv_modify_binding_phone_number)).getText().toString()));
    }

    /**
     * Compares the resource id the switch's drawable was created from with icon_switch_on. Any
     * other icon counts as off.
     */
    private boolean on(int switchId) {
        return shadowOf(((ImageView) screen.findViewById(switchId)).getDrawable()).getCreatedFromResId() == R.drawable.icon_switch_on;
    }

    /** Taps a switch, confirms its dialog if it shows one, waits for the new state. */
    private void flip(int switchId, int dialogButton, boolean expected) throws Exception {
        click(screen, switchId);
        // Zero means the tap changes the switch with no dialog. Otherwise dialogView idles the
        // looper so the dialog is up before its button is clicked.
        if (dialogButton != 0) dialogView(dialogButton).performClick();
        waitFor(() -> on(switchId) == expected);
    }

    /**
     * Always reads player01's record, whichever account open was given, so only tests that opened
     * player01 use it.
     */
    private JsonObject state() throws Exception {
        return account("player01").getAsJsonObject("state");
    }

    @Test
    public void everySwitchChangesTheAccountOnTheServer() throws Exception {
        open("player01", "pass0101", "13800000001");
        // A freshly added account starts unbound to the device, with auth unlock already on.
        assertFalse(on(R.id.accountSwitch));
        assertTrue(on(R.id.auth_unlock_Switch));
        flip(R.id.accountSwitch, 0, true);
        // Binding stores this device's sn, the one saved by start, as the account's boundSn.
        assertEquals(sn, account("player01").get("boundSn").getAsString());
        // Turning freezing on needs dialog_tv_sure, and the login reminder needs
        // dialog_tv_one_sure. Turning either off later passes 0, because no dialog appears in that
        // direction.
        flip(R.id.accountFreezingSwitch, R.id.dialog_tv_sure, true);
        flip(R.id.dynamicPasswordSwitch, 0, true);
        flip(R.id.specialLockSwitch, 0, true);
        flip(R.id.chatProtectionSwitch, 0, true);
        flip(R.id.account_login_reminder_Switch, R.id.dialog_tv_one_sure, true);
        // The five keys are checked as a set. The key is passed as the assertion message, so a
        // failure names the one that stayed false.
        JsonObject s = state();
        for (String k : new String[]{"accountLockState", "tradeLockState", "specialTradeLockState", "chatLockState", "gameLoginHintState"})
            assertTrue(k, s.get(k).getAsBoolean());

        flip(R.id.accountFreezingSwitch, 0, false);
        flip(R.id.dynamicPasswordSwitch, 0, false);
        flip(R.id.specialLockSwitch, 0, false);
        flip(R.id.chatProtectionSwitch, 0, false);
        flip(R.id.account_login_reminder_Switch, 0, false);
        // Auth unlock starts on, so turning it off is the only direction tested, and that
        // direction asks for confirmation.
        flip(R.id.auth_unlock_Switch, R.id.dialog_tv_sure, false);
        s = state();
        for (String k : new String[]{"accountLockState", "tradeLockState", "specialTradeLockState", "chatLockState", "gameLoginHintState", "authUnlock"})
            assertFalse(k, s.get(k).getAsBoolean());
        // Unbinding comes last and asks for confirmation. The server then drops boundSn from the
        // record instead of blanking it.
        flip(R.id.accountSwitch, R.id.dialog_tv_sure, false);
        assertFalse(account("player01").has("boundSn"));
    }

    @Test
    public void aSwitchTheServerRefusesLeavesTheStateAsItWas() throws Exception {
        open("player01", "pass0101", "13800000001");
        flip(R.id.accountSwitch, 0, true);
        control("/standin/bindAccount?account=player01&sn=5000000002"); // another device took the account meanwhile
        // The screen still shows the account as bound, so this tap goes to the server. The
        // server's refusal must leave both the switch icon and tradeLockState off.
        click(screen, R.id.dynamicPasswordSwitch);
        waitForToast("account player01 is not bound to this device");
        assertFalse(on(R.id.dynamicPasswordSwitch));
        assertFalse(state().get("tradeLockState").getAsBoolean());
    }

    @Test
    public void bindingAnAccountHeldByAnotherDeviceLeadsToThePhoneCheck() throws Exception {
        open("player03", "pass0303", "13800000003");
        click(screen, R.id.accountSwitch);
        // The dialog appears only after the server's answer, so the test polls for it instead of
        // clicking right away.
        waitFor(() -> dialogView(R.id.dialog_tv_sure) != null && dialogView(R.id.dialog_tv_sure).isShown());
        dialogView(R.id.dialog_tv_sure).performClick();
        // Confirming starts PhoneVerfiyActivity for the same account. next takes that intent from
        // the shadow's started-activity queue.
        Intent verify = next(screen);
        assertEquals(PhoneVerfiyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("player03", verify.getStringExtra("account"));
    }
}
