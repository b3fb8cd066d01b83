/*
 * Covers value-added service records. Given FUNCTION_TYPE 1002, the shared account select screen
 * lists only the accounts that have records, so quiet03 is absent. hero01 goes on to its records
 * screen, where its one application in progress is cancelled through the row button and the
 * confirm dialog. The all tab then shows both of hero01's records.
 */
package com.velberia.android.cat.ui.activity.assistant.serviceRecord;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

/** Value-added service records: the accounts that have some, one account's records, a cancellation. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordTest {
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
    public void cancelsAnApplicationInProgress() {
        // 1002 picks the service record function of the shared select screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AssistantSelectAccountActivity.class).putExtra("FUNCTION_TYPE", 1002);
        AssistantSelectAccountActivity select = Robolectric.buildActivity(AssistantSelectAccountActivity.class, i).setup().get();
        tapRow(select, HERO);
        // Two rows for the two accounts that have records.
        assertEquals(2, rows(select, R.id.assistant_select_account_accountList));
        assertNull(row(select.getWindow().getDecorView(), QUIET));
        tap(select, R.id.assistant_select_account_nextStep);
        ServiceRecordActivity records = next(select, ServiceRecordActivity.class);
        // The wait covers the server's answer before one row is expected.
        until(() -> rows(records, R.id.service_record_serviceRecordRecyclerView) == 1);
        RecyclerView list = records.findViewById(R.id.service_record_serviceRecordRecyclerView);
        // The item count can be set before the row view is laid out, so this waits for the row
        // itself before clicking its button.
        until(() -> list.getChildCount() == 1);
        click(list.getChildAt(0).findViewById(R.id.item_service_button));
        // The dialog's sure button sends the cancellation; the list then empties, as nothing is
        // left in progress.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_sure));
        until(() -> rows(records, R.id.service_record_serviceRecordRecyclerView) == 0);
        tap(records, R.id.service_record_all);
        // Checked without waiting: click idles the looper, so the all tab's rows must be in place
        // once the tap returns.
        assertEquals(2, rows(records, R.id.service_record_serviceRecordRecyclerView));
        until(() -> shown(records.getWindow().getDecorView(), "\u5df2\u53d6\u6d88") != null);
        assertNotNull(shown(records.getWindow().getDecorView(), "2024-03-10 10:00:00"));
    }
}
