/*
 * Drives the server-role query flow under Robolectric on a 360x640dp screen. An account is picked
 * on the selection screen, and the next screen lists that account's roles. Tapping one role opens
 * the role-details result screen, whose fields are checked. Each next() call reads the activity
 * that the previous screen started, so the steps must follow screen order.
 */
package com.velberia.android.cat.ui.activity.assistant.serviceRoleQuery;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;
import com.velberia.android.cat.ui.activity.assistant.roleDetails.RoleDetailsResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Server roles: an account's roles on every server, then one role's details. On a phone-sized
 * screen: the account list hides its footer for as long as its rows overflow the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ServiceRoleQueryTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own harness,
     * started in setUp and stopped in tearDown.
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
    public void listsTheAccountsRolesAndShowsOne() {
        ServiceRoleSelectActivity select = Robolectric.buildActivity(ServiceRoleSelectActivity.class).setup().get();
        tapRow(select, HERO);
        tap(select, R.id.service_role_select_nextStep);
        ServiceRoleDetailsActivity roles = next(select, ServiceRoleDetailsActivity.class);
        // The role list fills in asynchronously, so the test polls until a view showing the role's
        // name exists before it counts rows.
        until(() -> shown(roles.getWindow().getDecorView(), "Swordsmith") != null);
        // HERO has exactly two roles in the harness's data, so the list must hold two rows.
        assertEquals(2, rows(roles, R.id.service_role_details_detailList));
        click(shown(roles.getWindow().getDecorView(), "Swordsmith"));
        RoleDetailsResultActivity result = next(roles, RoleDetailsResultActivity.class);
        assertEquals("Swordsmith", text(result, R.id.role_details_result_roleName));
        assertEquals("95", text(result, R.id.role_details_result_roleLevel));
        assertEquals("Blade Hall", text(result, R.id.role_details_result_partyName));
        // Only the end of the title is pinned: it must finish with the account and the zone, and
        // whatever precedes them is not checked.
        assertTrue(text(result, R.id.role_details_result_titleMsg).endsWith("hero01/East Lake"));
    }
}
