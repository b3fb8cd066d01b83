/*
 * Adds WeGame accounts by the path a user takes: MainFragmentActivity, its account tab's
 * ResetAccountFragment, then the add-account row. SdkTestSupport.install makes the QQ login action
 * resolvable, so the WeGame button starts an activity for result in the QQ package. signInWithQQ
 * answers that request itself and confirms the SDK's authorisation dialog. The server maps each
 * openId to a game account or to none, and the tests follow the result through the code login, the
 * phone binding or the sign-in page. The main activity is kept through host, so its account lists
 * can be checked after the add flow.
 */
package com.velberia.android.cat.ui.activity.account;

import static com.velberia.android.cat.ui.activity.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.tauth.Tencent;
import com.tencent.wegame.opensdk.SdkTestSupport;
import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.ui.activity.MainFragmentActivity;
import com.velberia.android.cat.ui.fragment.account.ResetAccountFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Adding a WeGame account: the add screen's WeGame button signs in through the WeGame SDK (QQ), the server names the account. */
@RunWith(RobolectricTestRunner.class)
public class WeGameAccountTest {
    /**
     * Kept so the test can later take the main screen through stop and restart.
     */
    private ActivityController<MainFragmentActivity> host;
    private MainFragmentActivity main;
    private AddAcountActivity add;

    @Before
    public void setUp() throws Exception {
        start();
        SdkTestSupport.install(Tencent.QQ_PACKAGE, Tencent.ACTION_LOGIN);
        host = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        main = host.get();
        click(main, R.id.navigation_account);
        // The fragment sits inside the tab's pages, so the test waits until it exists and has a
        // view.
        waitFor(() -> reset() != null && reset().getView() != null);
        reset().getView().findViewById(R.id.addAccountLayout).performClick();
        add = Robolectric.buildActivity(AddAcountActivity.class, next(main)).setup().get();
    }

    @After
    public void tearDown() {
        stop();
    }

    /**
     * find searches nested child fragment managers and returns null until the tab's page is
     * attached.
     */
    private ResetAccountFragment reset() {
        return find(main.getSupportFragmentManager(), ResetAccountFragment.class);
    }

    /** The WeGame button, then the QQ app's answer for openId (null: the user backs out of QQ). */
    private void signInWithQQ(String openId) throws Exception {
        click(add, R.id.addWegameAccountBtn);
        Intent toQQ = shadowOf(add).getNextStartedActivityForResult().intent;
        // Drains the same start from the plain started-activity queue, so later next(add) calls
        // see only what follows the QQ request.
        next(add);
        assertEquals(Tencent.QQ_PACKAGE, toQQ.getPackage());
        if (openId == null) {
            // A cancelled result carries no data intent.
            shadowOf(add).receiveResult(toQQ, Activity.RESULT_CANCELED, null);
            return;
        }
        // The QQ reply the SDK reads from key_response. For example, openId "QQ-10" gives the
        // access token "qq-token-QQ-10".
        JSONObject qq = new JSONObject().put("ret", 0).put("openid", openId).put("access_token", "qq-token-" + openId).put("expires_in", "7776000");
        shadowOf(add).receiveResult(toQQ, Activity.RESULT_OK, new Intent().putExtra("key_response", qq.toString()));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The confirm button belongs to the SDK's own dialog, so its id comes from the SDK's R
        // class.
        ShadowDialog.getLatestDialog().findViewById(com.tencent.wegame.opensdk.auth.R.id.tv_positive).performClick();
    }

    private String title() {
        return ((TextView) add.findViewById(R.id.accountTitle)).getText().toString();
    }

    @Test
    public void addsTheWeGameAccountItsSignInNamesAndListsItUnderWeGame() throws Exception {
        signInWithQQ("QQ-10");
        // The title shows the name the server returned for QQ-10: wegame01.
        waitFor(() -> title().endsWith(" wegame01"));
        click(add, R.id.captheButton);
        passCaptcha();
        waitForToast("code sent to 13800000010");
        type(add, R.id.captheText, lastCode("wegame01", "login"));
        click(add, R.id.addButton);
        Intent[] security = new Intent[1];
        waitFor(() -> (security[0] = next(add)) != null);
        assertEquals(AccountSecurityActivity.class.getName(), security[0].getComponent().getClassName());
        // WeGame accounts carry type "10", where the other tests use "1".
        assertEquals("10", security[0].getStringExtra("accountType"));
        // Building the security screen lets it run its startup before the stored account type is
        // checked.
        Robolectric.buildActivity(AccountSecurityActivity.class, security[0]).setup();
        assertEquals("10", DBManager.getInstance(MyApplication.getContext()).getAccountInfo("wegame01").getAccountType());

        RecyclerView wegame = reset().getView().findViewById(R.id.wegameAccountList);
        waitFor(() -> wegame.getAdapter().getItemCount() == 1);
        host.pause().stop().restart().start().resume(); // back to the main screen
        // After the lifecycle replay, 100 ms of looper time lets the list lay out, so a view
        // holder exists at position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("wegame01", ((TextView) wegame.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.accountText)).getText().toString());
        // The account lands only in the WeGame list; the xsjAccountList adapter stays empty.
        assertEquals(0, ((RecyclerView) reset().getView().findViewById(R.id.xsjAccountList)).getAdapter().getItemCount());
    }

    @Test
    public void aCancelledOrUnknownSignInStaysOnTheAddScreenWithItsMessage() throws Exception {
        signInWithQQ(null);
        // The cancelled result produces this SDK message, and the screen stays open.
        waitForToast("用户取消登录 错误码:2");
        signInWithQQ("QQ-30");
        // QQ-30 maps to no game account.
        waitForToast("no game account belongs to this WeGame user");
        assertFalse(add.isFinishing());
        assertNull(next(add));
        // Neither attempt stored an account or started another screen.
        assertEquals(0, DBManager.getInstance(MyApplication.getContext()).getAccountList().size());
    }

    @Test
    public void aWeGameAccountWithoutPhoneBindsOneWithItsOwnersDetails() throws Exception {
        // QQ-20 maps to wegame02, which has no phone, so requesting a code leads to the binding
        // dialog.
        signInWithQQ("QQ-20");
        waitFor(() -> title().endsWith(" wegame02"));
        click(add, R.id.captheButton);
        passCaptcha();
        waitFor(() -> dialogView(R.id.dialog_tv_sure) != null && dialogView(R.id.dialog_tv_sure).isShown());
        dialogView(R.id.dialog_tv_sure).performClick();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next(add)).setup().get();
        type(bind, R.id.edt_bind_account_auth_name_value, "Zhou Jie");
        // An ID of "000" is refused before the matching one is entered.
        type(bind, R.id.edt_bind_account_auth_id_value, "000");
        click(bind, R.id.btn_account_bind_next);
        waitForToast("the details do not match the account");
        type(bind, R.id.edt_bind_account_auth_id_value, "110101199606066789");
        click(bind, R.id.btn_account_bind_next);
        Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = next(bind)) != null);
        assertEquals(BindPhoneResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals("wegame02", result[0].getStringExtra("account"));
        // The binding result screen receives a non-empty verificationSn extra.
        assertFalse(result[0].getStringExtra("verificationSn").isEmpty());
    }

    /** The sign-in page's way (/wegame/getLoginUrl's page): its callback's data names the account, or the refusal shows. */
    @Test
    public void theSignInPagesResultNamesTheAccountOrShowsItsRefusal() throws Exception {
        // Given a page URL, the add screen starts WeGameLoginActivity for result instead of going
        // to QQ.
        add.showAddAccountMessage(server.url() + "/wegame/login");
        Intent toPage = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(WeGameLoginActivity.class.getName(), toPage.getComponent().getClassName());
        WeGameLoginActivity page = Robolectric.buildActivity(WeGameLoginActivity.class, toPage).setup().get();
        // The done URL carries JSON in its data parameter. Here code 1 with its message is a
        // refusal.
        page.finishWith(Uri.parse(server.url() + "/wegame/done?data=" + Uri.encode("{\"code\":1,\"message\":\"sign-in refused\"}")));
        shadowOf(add).receiveResult(toPage, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        waitFor(() -> dialogView(R.id.dialog_tv_content) != null && "sign-in refused".equals(((TextView) dialogView(R.id.dialog_tv_content)).getText().toString()));

        JSONObject ok = new JSONObject().put("code", 0).put("data", new JSONObject().put("account", "wegame01").put("accountType", "10"));
        // The same request answered with result code 200 and JSON in the data extra. This names
        // wegame01 of type 10, and the title becomes accout_wegameID followed by the name.
        shadowOf(add).receiveResult(toPage, 200, new Intent().putExtra("data", ok.toString()));
        assertEquals(add.getString(R.string.accout_wegameID) + " wegame01", title());
    }
}
