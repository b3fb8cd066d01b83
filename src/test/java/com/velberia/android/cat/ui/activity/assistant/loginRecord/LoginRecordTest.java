/*
 * Opens the login record select screen, which lists the added accounts. The test picks an account
 * by its row and goes on to the details screen, where that account's logins load from the server.
 * hero01 has three logins, hero02 has one and quiet03 has none. The last case must switch the
 * screen to its empty layout.
 */
package com.velberia.android.cat.ui.activity.assistant.loginRecord;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login records: the bound accounts, then the chosen account's game logins. */
@RunWith(RobolectricTestRunner.class)
public class LoginRecordTest {
    private final AssistantHarness h = new AssistantHarness();

    @Before
    public void setUp() throws Exception {
        h.start();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    /**
     * Builds a new select screen on each call, so one test can check two accounts in turn.
     */
    private LoginRecordDetailsActivity details(String account) {
        LoginRecordSelectActivity select = Robolectric.buildActivity(LoginRecordSelectActivity.class).setup().get();
        // The account is chosen by tapping a row of this screen's own list, not through a picker
        // for a result.
        tapRow(select, account);
        tap(select, R.id.login_record_select_nextStep);
        return next(select, LoginRecordDetailsActivity.class);
    }

    @Test
    public void showsTheChosenAccountsLogins() {
        LoginRecordDetailsActivity d = details(HERO);
        until(() -> rows(d, R.id.login_record_details_detailList) == 3);
        assertNotNull(row(d.getWindow().getDecorView(), "2024-03-20 21:00:00"));
        LoginRecordDetailsActivity d2 = details(HERO2);
        until(() -> rows(d2, R.id.login_record_details_detailList) == 1);
        // A row shows zone and server joined by a slash.
        assertNotNull(row(d2.getWindow().getDecorView(), "West Hills/Pine Ridge"));
    }

    @Test
    public void anAccountWithoutLoginsShowsTheEmptyView() {
        LoginRecordDetailsActivity d = details(QUIET);
        // The wait is on the normal layout going away, so the checks below run after the answer.
        until(() -> d.findViewById(R.id.login_record_details_normalLayout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.login_record_details_emptyLayout).getVisibility());
        assertEquals(0, rows(d, R.id.login_record_details_detailList));
    }
}
