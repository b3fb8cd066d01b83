/*
 * Walks the transfer-record flow. The shared account-selection screen is opened with FUNCTION_TYPE
 * 1003, then the chosen account's record list, then one record's details. The test checks that the
 * selection list holds only the account that has transfers. It then checks that the details screen
 * shows the amount, the source zone and the applying account.
 */
package com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;
import com.velberia.android.cat.ui.activity.assistant.AssistantSelectAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Transfer records: the accounts that have transferred, one account's transfers, one transfer's details. */
@RunWith(RobolectricTestRunner.class)
public class TongbaoTransferRecordTest {
    /**
     * A fresh harness per test method, because JUnit builds a new instance for each one.
     */
    private final AssistantHarness h = new AssistantHarness();

    @Before
    public void setUp() throws Exception {
        h.start();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void showsAnAccountsTransfers() {
        // FUNCTION_TYPE picks which assistant flow the shared selection screen serves; with 1003
        // its next step leads to the transfer records screen, as next() below expects.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AssistantSelectAccountActivity.class).putExtra("FUNCTION_TYPE", 1003);
        AssistantSelectAccountActivity select = Robolectric.buildActivity(AssistantSelectAccountActivity.class, i).setup().get();
        tapRow(select, HERO2);
        // Only HERO2 has transfers, so the list has exactly one row and no row for HERO.
        assertEquals(1, rows(select, R.id.assistant_select_account_accountList));
        assertNull(row(select.getWindow().getDecorView(), HERO));
        tap(select, R.id.assistant_select_account_nextStep);
        TongbaoTransferRecordActivity records = next(select, TongbaoTransferRecordActivity.class);
        // The record row is matched by its exact label, which embeds the zone name and the amount;
        // the details screen below must then show that same amount, 100.
        tapRow(records, "\u8f6c\u5165West Hills100\u901a\u5b9d");
        TongbaoTransferRecordDetailsActivity d = next(records, TongbaoTransferRecordDetailsActivity.class);
        assertEquals("100", text(d, R.id.transfer_record_details_tongbaoAmount));
        assertEquals("East Lake", text(d, R.id.transfer_record_details_details_transferOutArea));
        assertEquals(HERO2, text(d, R.id.transfer_record_details_details_applyAccount));
    }
}
