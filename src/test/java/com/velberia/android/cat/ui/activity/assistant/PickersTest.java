/*
 * Checks the two shared pickers: the account list and a list of texts passed in. Each must finish
 * with result code 200 and put the tapped row's text in the DATA extra. setUp starts the harness,
 * which enrolls the device and adds three accounts, and tearDown stops it, so the account picker
 * here lists those accounts.
 */
package com.velberia.android.cat.ui.activity.assistant;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared pickers hand the chosen row back as DATA with result 200. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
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
    public void returnTheChosenRow() {
        // Built with no extras, the account picker lists the accounts the harness added; picking
        // hero02, not the first row, shows the result follows the tap.
        AccountSelectActivity accounts = Robolectric.buildActivity(AccountSelectActivity.class).setup().get();
        tapRow(accounts, HERO2);
        assertEquals(200, shadowOf(accounts).getResultCode());
        assertEquals(HERO2, shadowOf(accounts).getResultIntent().getStringExtra("DATA"));

        // The text picker shows whatever DATA_LIST holds; the second of two rows is picked so a
        // result taken from the first row would fail.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AssistantDataSelectActivity.class)
                .putStringArrayListExtra("DATA_LIST", new ArrayList<>(Arrays.asList("East Lake", "West Hills")));
        AssistantDataSelectActivity data = Robolectric.buildActivity(AssistantDataSelectActivity.class, i).setup().get();
        tapRow(data, "West Hills");
        assertEquals(200, shadowOf(data).getResultCode());
        assertEquals("West Hills", shadowOf(data).getResultIntent().getStringExtra("DATA"));
    }
}
