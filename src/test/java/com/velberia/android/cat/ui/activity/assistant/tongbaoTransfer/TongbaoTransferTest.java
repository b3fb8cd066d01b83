/*
 * Exercises a coin transfer between two zones of one account. setUp logs in by SMS code and leaves
 * the area screen started: it picks HERO, sends the code after the captcha, waits for the toast
 * naming the masked number, then types the code and taps next. Each test reads that started screen
 * and keeps its intent in verified, so more area screens can be opened for the same verified
 * session. The first test moves 5200 of 5250 and sees 50 left. The second shows a screen with a
 * stale balance being refused by the server.
 */
package com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Tongbao transfer: SMS code, the two zones and the amount, the confirmation; the stand-in moves the coins. */
@RunWith(RobolectricTestRunner.class)
public class TongbaoTransferTest {
    private final AssistantHarness h = new AssistantHarness();
    /**
     * The login screen; each test pulls the area screen it started with next(login, ...).
     */
    private TongbaoTransferLoginActivity login;

    @Before
    public void setUp() throws Exception {
        h.start();
        login = Robolectric.buildActivity(TongbaoTransferLoginActivity.class).setup().get();
        tap(login, R.id.charge_record_login_account_layout);
        pick(login, HERO);
        tap(login, R.id.charge_record_login_verifycode_send);
        passCaptcha();
        // The code is sent asynchronously; waiting for this toast ensures a code exists before
        // h.code(HERO) is typed.
        until(() -> "code sent to 138****0101".equals(toast()));
        type(login, R.id.charge_record_login_verifycode_edit, h.code(HERO));
        tap(login, R.id.charge_record_login_next_button);
    }

    @After
    public void tearDown() {
        h.stop();
    }

    /** The transfer screen opened after the code (its account and captchaSn). */
    private Intent verified;

    /** East Lake chosen to transfer out of, on a (or on another screen of the same session). */
    private TongbaoTransferAreaActivity eastLake(TongbaoTransferAreaActivity a) {
        // With null a new area screen is built from verified, so verified must be set before
        // eastLake(null) is called.
        if (a == null) a = Robolectric.buildActivity(TongbaoTransferAreaActivity.class, verified).setup().get();
        tap(a, R.id.tongbao_transfer_area_transferOut_layout);
        pick(a, "East Lake");
        return a;
    }

    /**
     * Chooses West Hills as the destination, types the amount, taps next, and accepts the latest
     * dialog, which is the confirmation that the next button opened.
     */
    private static void transfer(TongbaoTransferAreaActivity a, String amount) {
        tap(a, R.id.tongbao_transfer_area_transferIn_layout);
        pick(a, "West Hills");
        type(a, R.id.tongbao_transfer_area_transferTongbao_edit, amount);
        tap(a, R.id.tongbao_transfer_area_next_button);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_sure));
    }

    @Test
    public void movesTongbaoFromOneZoneToAnother() {
        TongbaoTransferAreaActivity a = next(login, TongbaoTransferAreaActivity.class);
        verified = a.getIntent();
        eastLake(a);
        // The balance loads after the zone is chosen and is shown with a thousands separator: 5250
        // appears as 5,250.
        until(() -> "5,250".equals(text(a, R.id.tongbao_transfer_area_availableTongbao_text)));
        transfer(a, "5200");
        TongbaoTransferResultActivity r = next(a, TongbaoTransferResultActivity.class);
        assertEquals("5200", text(r, R.id.tongbao_transfer_result_transferTongbao_text));
        assertEquals("East Lake", text(r, R.id.tongbao_transfer_result_transferOutArea_text));
        assertEquals("West Hills", text(r, R.id.tongbao_transfer_result_transferInArea_text));
        // A new screen for the same session re-reads East Lake: 5250 - 5200 leaves 50.
        TongbaoTransferAreaActivity again = eastLake(null);
        until(() -> "50".equals(text(again, R.id.tongbao_transfer_area_availableTongbao_text)));
    }

    @Test
    public void aTransferBeyondTheBalanceIsRefused() {
        TongbaoTransferAreaActivity a = next(login, TongbaoTransferAreaActivity.class);
        verified = a.getIntent();
        // b is opened before a transfers, so both screens load the balance while it is still 5250.
        TongbaoTransferAreaActivity b = eastLake(null);
        eastLake(a);
        until(() -> "5,250".equals(text(a, R.id.tongbao_transfer_area_availableTongbao_text)));
        until(() -> "5,250".equals(text(b, R.id.tongbao_transfer_area_availableTongbao_text)));
        // b's transfer succeeds and leaves 50 in East Lake on the server.
        transfer(b, "5200");
        next(b, TongbaoTransferResultActivity.class);
        // a still shows 5,250: its transfer reaches the stand-in, which has only 50 left there
        transfer(a, "5200");
        // The refusal arrives as a toast; only its ending, which names the zone, is compared.
        until(() -> toast().endsWith("not enough tongbao in East Lake"));
    }
}
