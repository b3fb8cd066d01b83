/*
 * Checks that tapping the account selector on the balance query screen is blocked while there is
 * no active network. While offline, a dialog with the no-network text appears and no activity
 * starts. Once the network is restored, the same tap opens AccountSelectActivity. The network
 * state is switched through Robolectric's ConnectivityManager shadow.
 */
package com.velberia.android.cat.aopCheck.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.assistant.AccountSelectActivity;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;
import com.velberia.android.cat.ui.activity.assistant.balanceQuery.BalanceQuerySelectActivity;
import com.velberia.android.cat.utils.DialogUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A @CheckNetAnnotation method shows the no-network dialog instead of running while offline. */
@RunWith(RobolectricTestRunner.class)
public class CheckNetAspectJTest {

    @After
    public void tearDown() {
        // Calls DialogUtil.toggleNetworkDialog(null, true) after each test so the dialog state
        // from the offline tap does not carry into the next test.
        DialogUtil.toggleNetworkDialog(null, true);
    }

    @Test
    public void offlineShowsTheDialogAndOnlineRuns() {
        BalanceQuerySelectActivity select = Robolectric.buildActivity(BalanceQuerySelectActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) select.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the default active network before clearing it, so the second half can put it back.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AssistantHarness.tap(select, R.id.balance_query_select_selectAccount_layout);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(select.getString(R.string.network_not_exit),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content)).getText().toString());
        // No activity was queued, so the guarded method did not run while offline.
        assertNull(shadowOf(select).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        AssistantHarness.tap(select, R.id.balance_query_select_selectAccount_layout);
        assertEquals(AccountSelectActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }
}
