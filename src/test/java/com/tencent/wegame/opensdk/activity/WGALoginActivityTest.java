/*
 * Tests WGALoginActivity, the login screen the SDK opens for a "WeGame" login. setUp creates the
 * fixture and a game activity, calls login, and builds the screen from the intent that call
 * started. One test picks QQ on the screen, answers the QQ request with a successful key_response,
 * accepts consent and checks the login result. The other backs out of the screen and checks the
 * cancellation.
 */
package com.tencent.wegame.opensdk.activity;

import static com.tencent.wegame.opensdk.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.tencent.tauth.Tencent;
import com.tencent.wegame.opensdk.SdkTestSupport;
import com.tencent.wegame.opensdk.auth.R;
import com.tencent.wegame.opensdk.auth.api.WGASdkLogin;
import com.tencent.wegame.opensdk.auth.api.WGASdkLoginRet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WGALoginActivityTest {
    private SdkTestSupport sdk;
    private ActivityController<Activity> game;
    private WGALoginActivity screen;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport();
        game = Robolectric.buildActivity(Activity.class).setup();
        WGASdkLogin.login("WeGame", "", "", "");
        // No looper idling happens before this read, so login has already started the screen by
        // the time the next started activity is taken.
        screen = Robolectric.buildActivity(WGALoginActivity.class, shadowOf(sdk.app).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        sdk.server.stop();
    }

    @Test
    public void qqSignInOnTheLoginScreenGivesTheAppItsLogin() throws Exception {
        // QQ is installed only in this test, and before the click, so the screen can resolve and
        // launch it.
        SdkTestSupport.install(Tencent.QQ_PACKAGE, Tencent.ACTION_LOGIN);
        screen.findViewById(R.id.qq_login).performClick();
        // The request sent to QQ, kept so the answer can be routed back to it.
        Intent toQQ = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The game activity goes through pause and resume before the answer arrives, as it would
        // around another app's screen.
        game.pause().resume();
        // A successful answer: ret 0, an openid, an access token, and a lifetime given as a
        // string.
        JSONObject qq = new JSONObject().put("ret", 0).put("openid", "QQ-1").put("access_token", "qq-token-1").put("expires_in", "7776000");
        shadowOf(screen).receiveResult(toQQ, Activity.RESULT_OK, new Intent().putExtra("key_response", qq.toString()));
        // The screen finishes as soon as QQ answers, before the consent step.
        assertTrue(screen.isFinishing());

        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_positive).performClick();
        await(() -> !sdk.logins.isEmpty());
        WGASdkLoginRet login = sdk.logins.get(0);
        // methodId 112, retCode 0 and channel "QQ" identify the result. token, openId and uid must
        // all be non-empty.
        assertEquals(112, login.methodId);
        assertEquals(0, login.retCode);
        assertEquals("QQ", login.channel);
        assertFalse(login.token.isEmpty() || login.openId.isEmpty() || login.uid.isEmpty());
        // The stored session holds the same token the callback delivered.
        assertEquals(login.token, WGASdkLogin.getLoginRet().token);
    }

    @Test
    public void backCancelsTheSignInWithItsMessage() throws Exception {
        // Back on the screen cancels the sign-in with retCode 2, and the toast appends that code
        // to the message.
        screen.onBackPressed();
        await(() -> !sdk.logins.isEmpty());
        assertEquals(2, sdk.logins.get(0).retCode);
        assertEquals("Sign-in cancelled 错误码:2", ShadowToast.getTextOfLatestToast());
    }
}
