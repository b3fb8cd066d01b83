/*
 * Opens the consume totals screen from the hub and checks that it lists one row per added account,
 * 3 in all. Account names are masked (hero01 shows as he***01) and totals such as 1280 are shown.
 * Tapping the eye icon must bring the plain name back.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertNotNull;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Consume totals: one row per bound account, masked until the eye is tapped. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeTotalAmountTest {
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
    public void listsEachAccountsTotal() {
        BalanceChargeConsumeActivity hub = Robolectric.buildActivity(BalanceChargeConsumeActivity.class).setup().get();
        tap(hub, R.id.balance_charge_consume_consumeAmount);
        ConsumeTotalAmountActivity consume = next(hub, ConsumeTotalAmountActivity.class);
        // The rows arrive after the server answers, so the test waits instead of reading the list
        // at once.
        until(() -> rows(consume, R.id.consume_total_amount_consumeDetails) == 3);
        assertNotNull(row(consume.getWindow().getDecorView(), "he***01"));
        assertNotNull(row(consume.getWindow().getDecorView(), "1280"));
        tap(consume, R.id.consume_total_amount_mosaicAccountIcon);
        // Polled, since the rows redraw after the tap rather than at once.
        until(() -> row(consume.getWindow().getDecorView(), "hero01") != null);
    }
}
