/*
 * Drives the charge record path. setUp goes from the hub to the login screen, picks hero01, passes
 * the captcha and waits for the toast saying the code was sent, so each test starts with a code
 * pending. One test enters the server's code and walks through year select to the paged details
 * list. The other enters a wrong code and checks that nothing opens.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Charge records: captcha and SMS code, the account's years, one year's records page by page. */
@RunWith(RobolectricTestRunner.class)
public class ChargeRecordTest {
    private final AssistantHarness h = new AssistantHarness();
    /**
     * Set by setUp and used by both tests, with a code request already outstanding.
     */
    private ChargeRecordLoginActivity login;

    @Before
    public void setUp() throws Exception {
        h.start();
        BalanceChargeConsumeActivity hub = Robolectric.buildActivity(BalanceChargeConsumeActivity.class).setup().get();
        tap(hub, R.id.balance_charge_consume_rechargeRecord);
        login = next(hub, ChargeRecordLoginActivity.class);
        tap(login, R.id.charge_record_login_account_layout);
        pick(login, HERO);
        tap(login, R.id.charge_record_login_verifycode_send);
        passCaptcha();
        // The toast names the masked phone number, so this also checks the code went out for
        // hero01.
        until(() -> "code sent to 138****0101".equals(toast()));
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void showsAYearsRecordsPageByPageToTheLast() throws Exception {
        // The harness reads the code back from the server's control call, as the phone would
        // receive it.
        type(login, R.id.charge_record_login_verifycode_edit, h.code(HERO));
        tap(login, R.id.charge_record_login_next_button);
        ChargeRecordYearSelectActivity years = next(login, ChargeRecordYearSelectActivity.class);
        tapRow(years, "2023");
        // Tapping 2023 selects it without changing the number of rows.
        assertEquals(2, rows(years, R.id.recharge_record_year_list_yearList));
        tap(years, R.id.recharge_record_year_list_nextStep_layout);
        ChargeRecordDetailsActivity details = next(years, ChargeRecordDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.charge_record_details_detailList);
        // The first page brings 5 rows; each scroll of 10000 px reaches the end and loads more: 5
        // rows, then 7, then 8 once the footer shows.
        until(() -> rows(details, R.id.charge_record_details_detailList) == 5);
        assertEquals("[hero01] 2023\u5e74\u5171\u5145\u503c1400\u5143", text(details, R.id.charge_record_details_message));
        list.scrollBy(0, 10000);
        until(() -> rows(details, R.id.charge_record_details_detailList) == 7);
        list.scrollBy(0, 10000);
        // past the last record the server answers 54: the footer row shows, no toast
        until(() -> rows(details, R.id.charge_record_details_detailList) == 8);
    }

    @Test
    public void aWrongCodeOpensNothing() throws Exception {
        String code = h.code(HERO);
        // Picks a code sure to differ from the one sent: 000000, or 111111 if the sent code
        // happens to be 000000.
        type(login, R.id.charge_record_login_verifycode_edit, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.charge_record_login_next_button);
        until(() -> "wrong code".equals(toast()));
        // No started intent means the years screen did not open.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
