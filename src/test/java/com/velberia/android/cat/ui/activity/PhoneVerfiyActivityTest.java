/*
 * Adds player03 through AccountTestSupport's server before each test. It opens PhoneVerfiyActivity
 * for that account, requests a code and waits for the toast naming the phone number. One test
 * submits the last unbind code the server issued and follows the started UnBindingActivity until
 * the account has no boundSn. The other test submits a different code and checks that the binding
 * is unchanged.
 */
package com.velberia.android.cat.ui.activity;

import static com.velberia.android.cat.ui.activity.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velberia.android.cat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Freeing an account from the other device it is bound to, by a code sent to its phone. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerfiyActivityTest {
    private PhoneVerfiyActivity verify;

    @Before
    public void setUp() throws Exception {
        start();
        addAccount("player03", "pass0303");
        verify = Robolectric.buildActivity(PhoneVerfiyActivity.class, new Intent().putExtra("account", "player03")).setup().get();
        click(verify, R.id.captheButton);
        waitForToast("code sent to 13800000003");
    }

    @After
    public void tearDown() {
        stop();
    }

    @Test
    public void theCodeFreesTheAccountFromTheOtherDevice() throws Exception {
        type(verify, R.id.captheText, lastCode("player03", "unbind"));
        click(verify, R.id.unBindButton);
        Intent[] next = new Intent[1];
        // The lambda cannot assign a local variable, so the started intent is captured through a
        // one-element array.
        waitFor(() -> (next[0] = next(verify)) != null);
        assertTrue(verify.isFinishing());

        UnBindingActivity unbinding = Robolectric.buildActivity(UnBindingActivity.class, next[0]).setup().get();
        click(unbinding, R.id.unbindingButton);
        waitFor(unbinding::isFinishing);
        assertFalse(account("player03").has("boundSn"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        // Picks a six-digit code that differs from the real one: 000000, unless that happens to be
        // the issued code, then 111111.
        type(verify, R.id.captheText, "000000".equals(lastCode("player03", "unbind")) ? "111111" : "000000");
        click(verify, R.id.unBindButton);
        waitForToast("wrong code");
        assertEquals("5000000001", account("player03").get("boundSn").getAsString());
    }
}
