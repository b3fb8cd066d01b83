/*
 * Drives the app from a first launch, through privacy consent and the guide, to the main screen,
 * then adds a game account and reads its login records from the assistant tab: once for the
 * default game and once after switching both tabs to the Nostalgia game. A shared AppDriver taps
 * views by id name and tracks the foreground activity in app.current, which the tests set back to
 * the main screen by hand after an account is added. The server is started once for the class, and
 * the game choice is reset after each test because GameTypeUtils keeps it for the whole process.
 */
package com.velberia.android.cat.ui.fragment;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velberia.android.cat.AppDriver;
import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.GuideActivity;
import com.velberia.android.cat.ui.activity.account.AccountTestSupport;
import com.velberia.android.cat.ui.activity.account.AddAcountActivity;
import com.velberia.android.cat.ui.activity.assistant.loginRecord.LoginRecordDetailsActivity;
import com.velberia.android.cat.ui.activity.assistant.loginRecord.LoginRecordSelectActivity;
import com.velberia.android.cat.ui.fragment.account.NostalgiaAccountFragment;
import com.velberia.android.cat.ui.fragment.assistant.NostalgiaAssistantFragment;
import com.velberia.android.cat.utils.GameTypeUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the app's start: an account added on the account tab, the assistant tab's login-record tile, its logins (each game's page). */
@RunWith(RobolectricTestRunner.class)
public class AssistantTabTest {
    private final AppDriver app = new AppDriver();

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    /**
     * Runs even after a failed test, so a Nostalgia choice never reaches the next test.
     */
    @After
    public void resetGame() {
        GameTypeUtils.getInstance().setResetVersion(); // process-wide: the next test is a fresh install
    }

    /** A first start up to the main screen. */
    private Activity start() throws Exception {
        app.launch();
        app.tap("cb_agree_privacy");
        app.tap("bt_agree");
        // Waits up to 5000 ms for the guide to open after consent.
        app.settleUntil(() -> app.current instanceof GuideActivity, 5000);
        app.tap("viewpager");
        app.tap("viewpager");
        app.tap("guide_button");
        // The wait lets the main screen come up, so the activity returned is the main one.
        app.settle(2500);
        return app.current;
    }

    /** Taps a view (a tab title, a view of one game's page) and follows the screen it opens. */
    private void press(View v) throws Exception {
        click(v);
        // The short settle lets a screen opened by the tap become app.current.
        app.settle(300);
    }

    private static View onPage(Activity main, Class<? extends Fragment> page, int id) {
        // The Reset and Nostalgia pages share ids such as addAccountLayout, so the id is searched
        // only inside the view of the given fragment class; that page must already have been
        // shown, or getView() has nothing to search.
        return AccountTestSupport.find(((FragmentActivity) main).getSupportFragmentManager(), page).getView().findViewById(id);
    }

    @Test
    public void loginRecordsFromTheAssistantTab() throws Exception {
        Activity main = start();
        app.tap("navigation_account");
        app.tap("addAccountLayout");
        assertTrue(app.current instanceof AddAcountActivity);
        // Adds HERO2 with password hero0202 through the add-account screen.
        add(app.current, HERO2, "hero0202");
        app.current = main; // back from the added account's security screen
        press(shown(main.getWindow().getDecorView(), "Nostalgia")); // the Nostalgia game, until the assistant's Reset page
        app.tap("navigation_assistant");
        app.tap("fragment_assistant_query_loginRecord");
        assertTrue(app.current instanceof LoginRecordSelectActivity);
        // Selects the added account's row before going on to its details.
        tapRow(app.current, HERO2);
        click(app.find("login_record_select_nextStep"));
        app.settle(300);
        assertTrue(app.current instanceof LoginRecordDetailsActivity);
        // Polls until the details list holds exactly one record.
        until(() -> rows(app.current, R.id.login_record_details_detailList) == 1);
        assertNotNull(shown(app.current.getWindow().getDecorView(), "West Hills/Pine Ridge"));
    }

    @Test
    public void nostalgiaLoginRecordsFromTheAssistantTab() throws Exception {
        Activity main = start();
        app.tap("navigation_account");
        // Nostalgia is chosen on the account tab before adding, so the new account belongs to that
        // game.
        press(shown(main.getWindow().getDecorView(), "Nostalgia"));
        press(onPage(main, NostalgiaAccountFragment.class, R.id.addAccountLayout));
        add(app.current, "retro02", "retro0202");
        app.current = main;
        app.tap("navigation_assistant");
        // The assistant tab needs its own switch to the Nostalgia page before its login-record
        // tile can be found there.
        press(shown(main.getWindow().getDecorView(), "Nostalgia"));
        press(onPage(main, NostalgiaAssistantFragment.class, R.id.fragment_assistant_query_loginRecord));
        tapRow(app.current, "retro02");
        click(app.find("login_record_select_nextStep"));
        app.settle(300);
        until(() -> rows(app.current, R.id.login_record_details_detailList) == 1);
        assertNotNull(shown(app.current.getWindow().getDecorView(), "Jade Coast/Salt Harbour"));
    }
}
