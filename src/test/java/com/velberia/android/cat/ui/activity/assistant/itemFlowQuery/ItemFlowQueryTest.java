/*
 * Tests the item flow queries behind the menu's tiles: gold, tongbao, integral, point card and
 * appearance. fill opens a tile's query screen and makes its picks. date sets a start or end time
 * through the date picker dialog. send passes the captcha, types the server's code and opens the
 * result screen, and query is date twice followed by send. The query screens of every kind are
 * driven through the gold screen's view ids, so one set of helpers serves them all.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Item flows: account, zone (server, role), time range, type, captcha and SMS code, then the paged records. */
@RunWith(RobolectricTestRunner.class)
public class ItemFlowQueryTest {
    private final AssistantHarness h = new AssistantHarness();
    /**
     * Built fresh in setUp for each test; every query screen is started from it, so next reads
     * this menu's started intents.
     */
    private ItemFlowQueryActivity menu;

    @Before
    public void setUp() throws Exception {
        h.start();
        menu = Robolectric.buildActivity(ItemFlowQueryActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    /** The query screen behind a tile, its choices made; server and role only where it asks for them. */
    private <T extends Activity> T fill(int tile, Class<T> cls, String account, String zone, String server, String role) {
        // tap first drains any intents the menu started earlier, so next finds only this tile's
        // screen.
        tap(menu, tile);
        T q = next(menu, cls);
        tap(q, R.id.item_flow_gold_query_selectAccount_layout);
        pick(q, account);
        tap(q, R.id.item_flow_gold_query_selectArea_layout);
        pick(q, zone);
        // Gold and appearance ask for a server and role; tongbao, integral and point card pass
        // null and skip both.
        if (server != null) {
            tap(q, R.id.item_flow_gold_query_selectService_layout);
            pick(q, server);
            tap(q, R.id.item_flow_gold_query_selectRole_layout);
            pick(q, role);
        }
        return q;
    }

    /**
     * Opens the picker behind a time row, sets a 2024 date and confirms it; DatePickerDialog takes
     * a zero-based month, so 2 is March.
     */
    private static void date(Activity q, int layout, int month, int day) {
        tap(q, layout);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2024, month, day);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** March 2024, the captcha, the code sent; the result screen that opens. */
    private <T extends Activity> T query(Activity q, String account, Class<T> result) throws Exception {
        // 1 to 31 March 2024, the range the record counts in the tests are checked against.
        date(q, R.id.item_flow_gold_query_startTime_layout, 2, 1);
        date(q, R.id.item_flow_gold_query_endTime_layout, 2, 31);
        return send(q, account, result);
    }

    private <T extends Activity> T send(Activity q, String account, Class<T> result) throws Exception {
        // Clears earlier toasts, so the wait below can't match a code-sent toast left from a
        // previous query in the same test.
        ShadowToast.reset();
        tap(q, R.id.item_flow_gold_query_verifycode_send);
        passCaptcha();
        // Only the toast's start is matched, so the wait holds whatever the rest of it says.
        until(() -> toast() != null && toast().startsWith("code sent"));
        // The code is read back from the server for the same account the picks used.
        type(q, R.id.item_flow_gold_query_verifycode_edit, h.code(account));
        tap(q, R.id.item_flow_gold_query_next_button);
        return next(q, result);
    }

    @Test
    public void goldFlowOfTheChosenRole() throws Exception {
        GoldFlowQueryActivity q = fill(R.id.item_flow_query_gold, GoldFlowQueryActivity.class, HERO, "East Lake", "Dawn Gate", "Swordsmith");
        GoldFlowResultActivity r = query(q, HERO, GoldFlowResultActivity.class);
        // Two gold records for the chosen role, one of them shown as Shop.
        until(() -> rows(r, R.id.item_flow_gold_result_recordList) == 2);
        assertNotNull(shown(r.getWindow().getDecorView(), "Shop"));
    }

    @Test
    public void eachKindListsItsOwnRecords() throws Exception {
        // The kinds run one after another off the same menu, each through its own result screen,
        // and each count must match that kind's records alone.
        TongbaoFlowResultActivity t = query(fill(R.id.item_flow_query_tongbao, TongbaoFlowQueryActivity.class, HERO, "East Lake", null, null), HERO, TongbaoFlowResultActivity.class);
        until(() -> rows(t, R.id.item_flow_tongbao_result_recordList) == 2);
        IntegralFlowResultActivity i = query(fill(R.id.item_flow_query_point, IntegralFlowQueryActivity.class, HERO, "East Lake", null, null), HERO, IntegralFlowResultActivity.class);
        until(() -> rows(i, R.id.item_flow_integral_result_recordList) == 1);
        PointCardFlowResultActivity p = query(fill(R.id.item_flow_query_card, PointCardFlowQueryActivity.class, HERO, "East Lake", null, null), HERO, PointCardFlowResultActivity.class);
        until(() -> rows(p, R.id.item_flow_point_card_result_recordList) == 1);
        // Appearance, like gold, needs a server and role; its record text puts a plus sign before
        // the item name.
        AppearanceFlowResultActivity a = query(fill(R.id.item_flow_query_appearance, AppearanceFlowQueryActivity.class, HERO, "East Lake", "Dawn Gate", "Swordsmith"), HERO, AppearanceFlowResultActivity.class);
        until(() -> rows(a, R.id.item_flow_appearance_result_recordList) == 2);
        assertNotNull(shown(a.getWindow().getDecorView(), "+Crane Cloak"));
    }

    @Test
    public void aRangeWithoutRecordsShowsTheEmptyView() throws Exception {
        // the screen's own range: the last seven days
        TongbaoFlowResultActivity t = send(fill(R.id.item_flow_query_tongbao, TongbaoFlowQueryActivity.class, HERO, "East Lake", null, null), HERO, TongbaoFlowResultActivity.class);
        // The wait is on the empty layout, so the row check below runs after the server has
        // answered.
        until(() -> t.findViewById(R.id.item_flow_tongbao_result_emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(t, R.id.item_flow_tongbao_result_recordList));
    }

    @Test
    public void missingChoicesAndAnEmptyCodeAreReported() {
        // Each missing choice is reported by a toast, checked in the order account, zone, role,
        // then code.
        tap(menu, R.id.item_flow_query_gold);
        GoldFlowQueryActivity q = next(menu, GoldFlowQueryActivity.class);
        // Next is tapped with no account chosen.
        tap(q, R.id.item_flow_gold_query_next_button);
        assertEquals(q.getString(R.string.assistant_selectAccount), toast());
        tap(q, R.id.item_flow_gold_query_selectAccount_layout);
        pick(q, HERO);
        // Sending the code also checks the choices: with an account but no zone, it reports the
        // zone.
        tap(q, R.id.item_flow_gold_query_verifycode_send);
        assertEquals(q.getString(R.string.assistant_selectZone), toast());
        tap(q, R.id.item_flow_gold_query_selectArea_layout);
        pick(q, "East Lake");
        // A server is picked but the role is left out, so next now asks for the role.
        tap(q, R.id.item_flow_gold_query_selectService_layout);
        pick(q, "Dawn Gate");
        tap(q, R.id.item_flow_gold_query_next_button);
        assertEquals(q.getString(R.string.assistant_selectRole), toast());
        tap(q, R.id.item_flow_gold_query_selectRole_layout);
        pick(q, "Swordsmith");
        tap(q, R.id.item_flow_gold_query_next_button);
        // With every choice made, the empty code box is the last thing reported.
        assertEquals(q.getString(R.string.recharge_record_inputVerifyCode), toast());
        shadowOf(q).getNextStartedActivity();
    }
}
