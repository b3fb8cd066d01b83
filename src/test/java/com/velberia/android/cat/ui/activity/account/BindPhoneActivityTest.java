/*
 * Walks player02 through the two screens that bind a phone. BindPhoneActivity sends the password,
 * owner's name and ID number, and on success starts BindPhoneResultActivity. That second screen
 * requests a code for the new number and submits it. It is built from the intent the first screen
 * started, so the first screen's extras reach it. The server's record of player02 then confirms
 * the new phone.
 */
package com.velberia.android.cat.ui.activity.account;

import static com.velberia.android.cat.ui.activity.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velberia.android.cat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Binding a phone to an account that has none: owner's details, then a code to the new phone. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    /**
     * Fills the three fields and taps next without waiting. Each caller waits for its own outcome.
     */
    private BindPhoneActivity verify(String password) throws Exception {
        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtra("account", "player02").putExtra("accountType", "1")).setup().get();
        type(a, R.id.edt_accountbind_pwd_value, password);
        type(a, R.id.edt_bind_account_auth_name_value, "Han Meimei");
        type(a, R.id.edt_bind_account_auth_id_value, "110101199202022345");
        click(a, R.id.btn_account_bind_next);
        return a;
    }

    @Test
    public void bindsThePhoneAfterTheOwnersDetailsAndTheCode() throws Exception {
        BindPhoneActivity first = verify("pass0202");
        Intent[] next = new Intent[1];
        // The intent is kept because next consumes it from the queue.
        waitFor(() -> (next[0] = next(first)) != null);
        assertEquals(BindPhoneResultActivity.class.getName(), next[0].getComponent().getClassName());

        BindPhoneResultActivity second = Robolectric.buildActivity(BindPhoneResultActivity.class, next[0]).setup().get();
        type(second, R.id.edt_bind_phone, "13700000002");
        click(second, R.id.btn_bind_send_result);
        passCaptcha();
        // Until the server holds a bindPhone code, the reply has no code field and the lookup
        // throws, which counts as not ready yet.
        waitFor(() -> { try { return lastCode("player02", "bindPhone") != null; } catch (Exception e) { return false; } });
        type(second, R.id.captheText, lastCode("player02", "bindPhone"));
        click(second, R.id.btn_modify_new_phone);
        waitFor(second::isFinishing);
        assertEquals("13700000002", account("player02").get("phone").getAsString());
        // Finishing the result screen also finishes the first screen.
        assertTrue(first.isFinishing());
    }

    @Test
    public void wrongDetailsAreRefused() throws Exception {
        BindPhoneActivity a = verify("not-the-password");
        waitForToast("the details do not match the account");
        // A refusal starts no further activity.
        assertEquals(null, next(a));
    }
}
