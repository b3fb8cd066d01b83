/*
 * With the app launched to its main screen, each test first saves player01 and player02 on the
 * device and binds both to this device's serial number. The first test has the server raise game
 * logins, which reach the app over the push channel, and answers the resulting dialogs; the server
 * then reports the answer flag. The other two tests open MainFragmentActivity through a view
 * intent carrying an authInfo issued by the server. They check what is handed back: the token on
 * confirm, or a result code on cancel or on an authInfo the server never issued.
 */
package com.velberia.android.cat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.google.gson.JsonObject;
import com.velberia.android.cat.AppDriver;
import com.velberia.android.cat.R;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.utils.UtilTools;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A game's login reaching the token over the push channel, and a game's authorisation request. */
@RunWith(RobolectricTestRunner.class)
public class UnlockRequestTest {
    private final AppDriver app = new AppDriver();
    private Application context;
    private String sn;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        app.launchToMain();
        sn = UtilTools.loadFile(context, "snfile");
        // the accounts, added on this device earlier (their authPasswd from the server's login)
        for (String name : new String[] {"player01", "player02"}) {
            // Copies each account's authPasswd from the server so the local copy matches it, then
            // binds the account to this device's sn on the server.
            JsonObject account = AppDriver.control("/standin/account?account=" + name).getAsJsonObject("data");
            DBManager.getInstance(context).saveAccount(new AccountInfo(name, account.get("authPasswd").getAsString(), "1"));
            AppDriver.control("/standin/bindAccount?account=" + name + "&sn=" + sn);
        }
    }

    private String answer(long requestId) throws Exception {
        JsonObject a = AppDriver.control("/standin/unlockAnswer?requestId=" + requestId).getAsJsonObject("data");
        // Returns the flag once the server has one; before that, it returns the whole data object
        // as text, which the callers search for pending.
        return a.has("flag") ? a.get("flag").getAsString() : a.toString();
    }

    @Test
    public void gameLoginOverThePushChannelIsApprovedOrRefused() throws Exception {
        JsonObject raised = AppDriver.control("/standin/gameLogin?sn=" + sn + "&account=player01&gameCode=jx3")
                .getAsJsonObject("data");
        assertTrue("pushed over TCP", raised.get("pushed").getAsBoolean());
        // settleUntil polls for up to 5000 ms; the confirm button appears when the pushed
        // request's dialog shows.
        assertTrue(app.settleUntil(() -> app.find("dialog_tv_sure") != null, 5000));
        app.tap("dialog_tv_sure");
        assertTrue(app.settleUntil(() -> !answerOf(raised).contains("pending"), 5000));
        // The server records flag 1 after confirm; the cancel further down gives 2.
        assertEquals("1", answerOf(raised));

        JsonObject second = AppDriver.control("/standin/gameLogin?sn=" + sn + "&account=player02&gameCode=jx3")
                .getAsJsonObject("data");
        // The second request's dialog is picked by the account name it shows rather than taken as
        // the latest dialog.
        assertTrue(app.settleUntil(() -> app.dialogWith("player02") != null, 5000));
        app.dialogWith("player02").findViewById(R.id.dialog_tv_cancel).performClick();
        assertTrue(app.settleUntil(() -> !answerOf(second).contains("pending"), 5000));
        assertEquals("2", answerOf(second));
    }

    /**
     * Wraps the checked exception so that answer can be called inside the settleUntil lambda.
     */
    private String answerOf(JsonObject raised) {
        try {
            return answer(raised.get("requestId").getAsLong());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void thirdPartyAuthorisationHandsTheGameItsToken() throws Exception {
        String authInfo = AppDriver.control("/standin/authInfo?account=player01&gameCode=jx3&deviceId=dev-1&xgAppId=app-1")
                .getAsJsonObject("data").get("authInfo").getAsString();
        // The view intent is aimed at MainFragmentActivity by class name; the ks URI carries from,
        // xgAppId, deviceId and the issued authInfo as query parameters.
        Activity main = app.start(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "ks://security.main.activity?from=xg&xgAppId=app-1&deviceId=dev-1&authInfo=" + authInfo))
                .setClassName(context, MainFragmentActivity.class.getName()));
        assertTrue(app.settleUntil(() -> app.find("btn_auth_unlock_confirm") != null, 5000));
        app.tap("btn_auth_unlock_confirm");
        // On confirm, main finishes with RESULT_OK and a result intent holding token and uid.
        assertTrue(app.settleUntil(main::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
        Intent result = shadowOf(main).getResultIntent();
        JsonObject issued = AppDriver.control("/standin/authResult?authInfo=" + authInfo).getAsJsonObject("data");
        // The token handed back must be the one the server records as issued for this authInfo.
        assertEquals(issued.get("token").getAsString(), result.getStringExtra("token"));
        assertNotNull(result.getStringExtra("uid"));
    }

    @Test
    public void refusedOrUnknownAuthorisationsGiveTheirCodes() throws Exception {
        String authInfo = AppDriver.control("/standin/authInfo?account=player01&gameCode=jx3&deviceId=dev-1&xgAppId=app-1")
                .getAsJsonObject("data").get("authInfo").getAsString();
        Activity main = app.start(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "ks://security.main.activity?from=xg&xgAppId=app-1&deviceId=dev-1&authInfo=" + authInfo))
                .setClassName(context, MainFragmentActivity.class.getName()));
        assertTrue(app.settleUntil(() -> app.find("btn_auth_unlock_cancel") != null, 5000));
        app.tap("btn_auth_unlock_cancel");
        // Cancelling puts code 1913 in the result intent; 0 is only the default used when no code
        // is set.
        assertEquals(1913, shadowOf(main).getResultIntent().getIntExtra("code", 0));

        // An authInfo the server never issued makes the activity finish by itself with code 1912,
        // with no tap.
        Activity again = app.start(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "ks://security.main.activity?from=xg&xgAppId=app-1&deviceId=dev-1&authInfo=not-issued"))
                .setClassName(context, MainFragmentActivity.class.getName()));
        assertTrue(app.settleUntil(again::isFinishing, 5000));
        assertEquals(1912, shadowOf(again).getResultIntent().getIntExtra("code", 0));
    }
}
