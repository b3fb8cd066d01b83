/*
 * Hosts ResetAssistantFragment in a bare FragmentActivity and follows its web tiles to the page
 * loaded for a picked account. Customer service is reached straight from the Reset page. Recharge
 * is hidden there, so the test swaps in NostalgiaAssistantFragment, adds an account, and picks it
 * on the recharge selection screen. Each test checks that the URL the WebView loaded names the
 * account, then fetches that URL itself and checks the body. AssistantHarness starts and stops the
 * server around every test.
 */
package com.velberia.android.cat.ui.fragment.assistant;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.account.AddAcountActivity;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;
import com.velberia.android.cat.ui.activity.assistant.CustomerServiceActivity;
import com.velberia.android.cat.ui.activity.assistant.GameRechargeActivity;
import com.velberia.android.cat.ui.activity.assistant.RechargeAccountSelectActivity;
import com.velberia.android.cat.utils.GameTypeUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The assistant pages' web tiles: customer service (Reset page) and game recharge (Nostalgia page), each for a picked account. */
@RunWith(RobolectricTestRunner.class)
public class ResetAssistantFragmentTest {
    private final AssistantHarness h = new AssistantHarness();
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        h.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before any test taps
        // them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ResetAssistantFragment()).commitNow();
    }

    @After
    public void tearDown() {
        GameTypeUtils.getInstance().setResetVersion(); // process-wide: the Nostalgia page set its game
        h.stop();
    }

    /** The page a web screen loaded, fetched again from the stand-in. */
    private static String page(WebView w) throws Exception {
        // Robolectric's WebView records the URL but renders nothing, so the body is fetched over a
        // plain connection.
        String url = shadowOf(w).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void customerServiceOpensTheSupportPageOfThePickedAccount() throws Exception {
        tap(host, R.id.fragment_assistant_customerService);
        // Chooses HERO2 from the account picker that the tile opens.
        pick(host, HERO2);
        // Returns the activity started from the host, here the customer service screen.
        CustomerServiceActivity cs = next(host, CustomerServiceActivity.class);
        WebView w = cs.findViewById(R.id.webView);
        // The expected URL is built from the harness server's base address.
        assertEquals(h.server.url() + "/standin/support?account=hero02", shadowOf(w).getLastLoadedUrl());
        assertTrue(page(w).contains("account hero02"));
    }

    @Test
    public void gameRechargeOpensTheRechargePageOfThePickedAccount() throws Exception {
        // The recharge tile is hidden on the Reset page.
        assertEquals(View.GONE, host.findViewById(R.id.fragment_assistant_shortcutChannel_gameRecharge).getVisibility());
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new NostalgiaAssistantFragment()).commitNow();
        add(Robolectric.buildActivity(AddAcountActivity.class).setup().get(), "retro02", "retro0202"); // added while the Nostalgia game is in use
        tap(host, R.id.fragment_assistant_shortcutChannel_gameRecharge);
        RechargeAccountSelectActivity select = next(host, RechargeAccountSelectActivity.class);
        // Selects the account's row, then confirms the selection with the next-step button.
        tapRow(select, "retro02");
        tap(select, R.id.select_account_nextStep);
        GameRechargeActivity recharge = next(select, GameRechargeActivity.class);
        WebView w = recharge.findViewById(R.id.webView);
        assertEquals(h.server.url() + "/standin/recharge?account=retro02", shadowOf(w).getLastLoadedUrl());
        // The fetched page must name the picked account.
        assertTrue(page(w).contains("Recharge account retro02"));
    }
}
