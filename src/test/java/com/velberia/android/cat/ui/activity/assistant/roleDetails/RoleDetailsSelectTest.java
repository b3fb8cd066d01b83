/*
 * Checks the role details path. Four rows on the select screen each open a picker for a result:
 * account, zone, server and role. The query button then opens the result screen, whose name, level
 * and state fields must show Stormcaller's details on hero02.
 */
package com.velberia.android.cat.ui.activity.assistant.roleDetails;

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

/** Role details: account, zone, server and role pickers, then the role's details. */
@RunWith(RobolectricTestRunner.class)
public class RoleDetailsSelectTest {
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
    public void showsThePickedRolesDetails() {
        // Started on its own, not from a hub, and needs no extras.
        RoleDetailsSelectActivity select = Robolectric.buildActivity(RoleDetailsSelectActivity.class).setup().get();
        tap(select, R.id.role_details_select_selectAccount_layout);
        pick(select, HERO2);
        tap(select, R.id.role_details_select_selectArea_layout);
        pick(select, "West Hills");
        tap(select, R.id.role_details_select_selectService_layout);
        pick(select, "Pine Ridge");
        tap(select, R.id.role_details_select_selectRole_layout);
        pick(select, "Stormcaller");
        tap(select, R.id.role_details_select_query_button);
        RoleDetailsResultActivity result = next(select, RoleDetailsResultActivity.class);
        assertEquals("Stormcaller", text(result, R.id.role_details_result_roleName));
        assertEquals("80", text(result, R.id.role_details_result_roleLevel));
        // The state is compared with the exact text the screen shows, not with a string resource.
        assertEquals("正常", text(result, R.id.role_details_result_roleState));
    }
}
