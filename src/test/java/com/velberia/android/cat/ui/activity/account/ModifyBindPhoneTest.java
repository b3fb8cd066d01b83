/*
 * Covers changing player01's bound phone, starting from AccountSecurityActivity's modify row.
 * setUp carries ModifyBindPhoneLoginActivity as far as a code sent to 13700000009, so every test
 * begins with that code on the server. One test enters the code and confirms in
 * ModifyBindPhoneResultActivity; the other enters a code that differs from it. The server's
 * record, and a newly opened security screen, then show which phone stays bound.
 */
package com.velberia.android.cat.ui.activity.account;

import static com.velberia.android.cat.ui.activity.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.account.motifyBindPhone.ModifyBindPhoneLoginActivity;
import com.velberia.android.cat.ui.activity.account.motifyBindPhone.ModifyBindPhoneResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing the bound phone from the security screen: a code to the new phone, its check, the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ModifyBindPhoneTest {
    private ModifyBindPhoneLoginActivity login;

    @Before
    public void setUp() throws Exception {
        start();
        addAccount("player01", "pass0101");
        // Waiting for the phone field means the screen has finished loading before its modify row
        // is tapped.
        AccountSecurityActivity security = open();
        click(security, R.id.rl_modify_binding_phone);
        // The login screen is built from the intent the security screen started.
        login = Robolectric.buildActivity(ModifyBindPhoneLoginActivity.class, next(security)).setup().get();
        type(login, R.id.motify_phone_login_phoneText, "13700000009");
        click(login, R.id.motify_phone_login_captheButton);
        passCaptcha();
        waitForToast("code sent to 13700000009");
    }

    @After
    public void tearDown() {
        stop();
    }

    private AccountSecurityActivity open() throws Exception {
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class,
                new Intent().putExtra("account", "player01").putExtra("accountType", "1")).setup().get();
        // Waits for any text rather than a given number, so the same helper works after the phone
        // has changed.
        waitFor(() -> ((TextView) security.findViewById(R.id.tv_modify_binding_phone_number)).getText().length() > 0);
        return security;
    }

    @Test
    public void theSecurityScreenShowsTheNewPhone() throws Exception {
        type(login, R.id.motify_phone_login_captheText, lastCode("player01", "modifyPhone"));
        click(login, R.id.motify_phone_login_nextButton);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next(login)) != null);
        // The old phone reaches the result screen as the PHONE_NO_OLD extra.
        assertEquals("13800000001", next[0].getStringExtra("PHONE_NO_OLD"));
        ModifyBindPhoneResultActivity result = Robolectric.buildActivity(ModifyBindPhoneResultActivity.class, next[0]).setup().get();
        click(result, R.id.motify_phone_result_confirmButton);
        waitFor(result::isFinishing);
        assertEquals("13700000009", account("player01").get("phone").getAsString());
        // A new security screen fetches the phone from the server again and must show the new
        // number.
        assertEquals("13700000009", ((TextView) open().findViewById(R.id.tv_modify_binding_phone_number)).getText().toString());
    }

    @Test
    public void aWrongCodeKeepsTheOldPhone() throws Exception {
        // Chooses a code sure to differ from the real one: "111111" if the code is "000000",
        // otherwise "000000".
        type(login, R.id.motify_phone_login_captheText, "000000".equals(lastCode("player01", "modifyPhone")) ? "111111" : "000000");
        click(login, R.id.motify_phone_login_nextButton);
        waitForToast("wrong code");
        // The refused code leaves the server's phone unchanged.
        assertEquals("13800000001", account("player01").get("phone").getAsString());
    }
}
