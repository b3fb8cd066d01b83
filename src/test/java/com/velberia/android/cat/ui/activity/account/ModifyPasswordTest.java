/*
 * Tests ModifyPasswordActivity once setUp has carried player01 through the security screen and
 * ModifyPasswordCaptcheActivity. That path passes a captcha, sends a code to the bound phone
 * 13800000001 and enters it, which starts the password screen. Each activity is built from the
 * intent the previous one started. Outcomes are judged by logging in again through
 * RetrofitManager, and by the password the server holds.
 */
package com.velberia.android.cat.ui.activity.account;

import static com.velberia.android.cat.ui.activity.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.utils.UtilTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Changing the password from the security screen: a code to the bound phone, then the new password twice. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {
    private ModifyPasswordActivity modify;

    @Before
    public void setUp() throws Exception {
        start();
        addAccount("player01", "pass0101");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class,
                new Intent().putExtra("account", "player01").putExtra("accountType", "1")).setup().get();
        // The tap must wait until the security screen has loaded, which the phone number shows.
        waitFor(() -> "13800000001".equals(((TextView) security.findViewById(R.id.tv_modify_binding_phone_number)).getText().toString()));
        click(security, R.id.modify_password_layout);
        ModifyPasswordCaptcheActivity captche = Robolectric.buildActivity(ModifyPasswordCaptcheActivity.class, next(security)).setup().get();
        click(captche, R.id.btn_modify_bind_result);
        passCaptcha();
        waitForToast("code sent to 13800000001");
        type(captche, R.id.captheText, lastCode("player01", "password"));
        click(captche, R.id.btn_modify_bind_phone_next);
        Intent[] next = new Intent[1];
        // The intent is kept because next removes it from the queue.
        waitFor(() -> (next[0] = next(captche)) != null);
        modify = Robolectric.buildActivity(ModifyPasswordActivity.class, next[0]).setup().get();
    }

    @After
    public void tearDown() {
        stop();
    }

    /**
     * Makes a real login call and blocks on its first answer, using the sn and keyfile that start
     * saved. It returns the server's success flag.
     */
    private boolean loginWorks(String password) {
        return RetrofitManager.getInstance().login("player01", password, "1", sn,
                UtilTools.loadFile(MyApplication.getContext(), "keyfile")).blockingFirst().isSuccess();
    }

    private void enter(String pwd, String again) throws Exception {
        type(modify, R.id.edt_pwd, pwd);
        type(modify, R.id.edt_new_pwd, again);
        click(modify, R.id.btn_modify_new_phone);
    }

    @Test
    public void theNewPasswordIsTheOneALaterLoginNeeds() throws Exception {
        enter("newPass#2026", "newPass#2026");
        Intent[] back = new Intent[1];
        // After a successful change, the screen starts AccountSecurityActivity.
        waitFor(() -> (back[0] = next(modify)) != null);
        assertEquals(AccountSecurityActivity.class.getName(), back[0].getComponent().getClassName());
        assertTrue(loginWorks("newPass#2026"));
        // Once changed, the old password no longer logs in.
        assertFalse(loginWorks("pass0101"));
    }

    @Test
    public void passwordsThatDoNotMatchOrAreWeakAreNotSent() throws Exception {
        enter("newPass#2026", "newPass#2027");
        waitForToast(modify.getString(R.string.password_not_equal));
        // Eight lowercase letters are refused with ks_pass_regular4.
        enter("abcdefgh", "abcdefgh");
        waitForToast(modify.getString(R.string.ks_pass_regular4));
        // The server's password is unchanged, so neither refused entry was sent.
        assertEquals("pass0101", account("player01").get("password").getAsString());
    }
}
