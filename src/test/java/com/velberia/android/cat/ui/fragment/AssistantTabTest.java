package com.velberia.android.cat.ui.fragment;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velberia.android.cat.AppDriver;
import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.GuideActivity;
import com.velberia.android.cat.ui.activity.account.AddAcountActivity;
import com.velberia.android.cat.ui.activity.assistant.loginRecord.LoginRecordDetailsActivity;
import com.velberia.android.cat.ui.activity.assistant.loginRecord.LoginRecordSelectActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the app's start: an account added on the account tab, the assistant tab's login-record tile, its logins. */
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

    @Test
    public void loginRecordsFromTheAssistantTab() throws Exception {
        app.launch();
        app.tap("cb_agree_privacy");
        app.tap("bt_agree");
        app.settleUntil(() -> app.current instanceof GuideActivity, 5000);
        app.tap("viewpager");
        app.tap("viewpager");
        app.tap("guide_button");
        app.settle(2500);
        Activity main = app.current;
        app.tap("navigation_account");
        app.tap("addAccountLayout");
        assertTrue(app.current instanceof AddAcountActivity);
        add(app.current, HERO2, "hero0202");
        app.current = main; // back from the added account's security screen
        app.tap("navigation_assistant");
        app.tap("fragment_assistant_query_loginRecord");
        assertTrue(app.current instanceof LoginRecordSelectActivity);
        tapRow(app.current, HERO2);
        click(app.find("login_record_select_nextStep"));
        app.settle(300);
        assertTrue(app.current instanceof LoginRecordDetailsActivity);
        until(() -> rows(app.current, R.id.login_record_details_detailList) == 1);
        assertNotNull(shown(app.current.getWindow().getDecorView(), "West Hills/Pine Ridge"));
    }
}
