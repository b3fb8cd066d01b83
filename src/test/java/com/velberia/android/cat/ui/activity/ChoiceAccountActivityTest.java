/*
 * Drives ChoiceAccountActivity against the server that AssistantHarness starts. A QR login session
 * is created through a control path, and the chooser is opened with its cid. An account is picked,
 * and the server is then asked which account confirmed the session. A second test deletes the
 * harness's accounts and checks that the button switches to adding an account. The harness is
 * started before each test and stopped after it.
 */
package com.velberia.android.cat.ui.activity;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.ui.activity.account.AddAcountActivity;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The scan login's account chooser (nothing leads to it): the device's accounts, the login with the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceAccountActivityTest {
    private final AssistantHarness bench = new AssistantHarness();

    @Before
    public void setUp() throws Exception {
        bench.start();
    }

    @After
    public void tearDown() {
        bench.stop();
    }

    private JSONObject control(String pathAndQuery) throws Exception {
        // Control calls use a plain URL fetch and return only the reply's data object; a reply
        // without data throws a JSONException.
        try (InputStream in = new URL(bench.server.url() + pathAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    /** The chooser as a scan login opens it, with the scanned QR's cid. */
    private static ChoiceAccountActivity open(String cid) {
        return Robolectric.buildActivity(ChoiceAccountActivity.class,
                new Intent(MyApplication.getContext(), ChoiceAccountActivity.class).putExtra("cid", cid)).setup().get();
    }

    @Test
    public void confirmsTheScanLoginWithTheChosenAccount() throws Exception {
        String cid = control("/standin/qrlogin").getString("cid");
        ChoiceAccountActivity choice = open(cid);
        RecyclerView list = choice.findViewById(R.id.recycleView);
        // Waits until the list is bound with at least three rows, so that position 1 can be
        // clicked.
        until(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals(choice.getString(R.string.login_ok), text(choice, R.id.choiceAccountLogin));
        // Picks the row at position 1; the server's record afterwards names HERO2, so that row
        // holds this account.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        tap(choice, R.id.choiceAccountLogin);
        // The chooser finishes once the login call returns, so the toast is read only after that.
        until(choice::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(HERO2, control("/standin/qrlogin/result?cid=" + cid).getString("account"));
    }

    @Test
    public void withNoAccountOffersToAddOne() throws Exception {
        // Removes the three accounts the harness provides, so the chooser loads an empty list.
        for (String a : new String[] {HERO, HERO2, QUIET}) DBManager.getInstance(MyApplication.getContext()).deleteAccount(a);
        ChoiceAccountActivity choice = open(control("/standin/qrlogin").getString("cid"));
        // The button text changes from login to add-account once the empty list has loaded, so the
        // test waits on that text.
        until(() -> choice.getString(R.string.add_account).equals(text(choice, R.id.choiceAccountLogin)));
        assertTrue(choice.findViewById(R.id.relativeNoAccount).isShown());
        tap(choice, R.id.choiceAccountLogin);
        next(choice, AddAcountActivity.class);
        assertTrue(choice.isFinishing());
    }
}
