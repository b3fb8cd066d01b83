/*
 * Walks the balance path. The hub's queryBalance tile opens the select screen. Its account and
 * zone rows each open a picker for a result, and its query button opens the result screen. The
 * test checks that screen's account, zone and two amount fields. Both cases reuse one select
 * screen, so the second pass also checks that new picks replace the earlier ones.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Balance: hub, account and zone pickers, queryBalance, the result of that account and zone. */
@RunWith(RobolectricTestRunner.class)
public class BalanceQueryTest {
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
    public void showsTheBalanceOfEachAccountAndZone() {
        BalanceChargeConsumeActivity hub = Robolectric.buildActivity(BalanceChargeConsumeActivity.class).setup().get();
        tap(hub, R.id.balance_charge_consume_queryBalance);
        BalanceQuerySelectActivity select = next(hub, BalanceQuerySelectActivity.class);
        // Each case is account, zone, then the expected tongbao and jifen texts for that pair; the
        // two cases differ in every field, so any mix-up between them shows.
        String[][] cases = {{HERO, "East Lake", "5250", "310"}, {HERO2, "West Hills", "120", "5"}};
        for (String[] c : cases) {
            tap(select, R.id.balance_query_select_selectAccount_layout);
            pick(select, c[0]);
            tap(select, R.id.balance_query_select_selectArea_layout);
            pick(select, c[1]);
            tap(select, R.id.balance_query_select_query_button);
            // tap drains the started intents before it clicks, so next finds only the result
            // screen this pass started.
            BalanceQueryResultActivity result = next(select, BalanceQueryResultActivity.class);
            assertEquals(c[0], text(result, R.id.balance_query_result_account));
            assertEquals(c[1], text(result, R.id.balance_query_result_area));
            assertEquals(c[2], text(result, R.id.balance_query_result_tongbao));
            assertEquals(c[3], text(result, R.id.balance_query_result_jifen));
        }
    }
}
