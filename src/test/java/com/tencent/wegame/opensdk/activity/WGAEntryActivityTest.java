/*
 * Drives the WeGame sign-in through WGAEntryActivity, the activity that receives the WeGame app's
 * answer. setUp builds the fixture, creates a foreground activity, and installs an app for
 * PridaLin.ACTION_SEND_REQ so the SDK's request can resolve. requestToWeGameApp starts a login and
 * picks out the request intent. answer rebuilds the callback URI from that intent's extras and
 * opens the entry activity on it. The two sign-in tests also authorise on the server with the
 * request's PKCE challenge, pass the code back and answer the consent dialog, while the refusal
 * test returns an error code directly.
 */
package com.tencent.wegame.opensdk.activity;

import static com.tencent.wegame.opensdk.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.wegame.opensdk.SdkTestSupport;
import com.tencent.wegame.opensdk.auth.R;
import com.tencent.wegame.opensdk.auth.api.WGASdkLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.pridalin.PridaLin;

@RunWith(RobolectricTestRunner.class)
public class WGAEntryActivityTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport();
        Robolectric.buildActivity(Activity.class).setup();
        SdkTestSupport.install(PridaLin.APP_PACKAGE, PridaLin.ACTION_SEND_REQ);
    }

    @After
    public void tearDown() {
        sdk.server.stop();
    }

    /** The game asks for a WeGame sign-in; returns the request the WeGame app receives. */
    private Intent requestToWeGameApp() {
        WGASdkLogin.login("WeGame", "", "", "");
        // Advances the main looper's clock by one second, so work delayed before the launch gets
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent started;
        // Skips any other activities started along the way. If the request never appears,
        // getNextStartedActivity returns null and the loop throws.
        do started = shadowOf(sdk.app).getNextStartedActivity(); while (!PridaLin.ACTION_SEND_REQ.equals(started.getAction()));
        return started;
    }

    /** The WeGame app answers at the game's callback URI. */
    private Activity answer(Intent req, String query) {
        // The answer goes to the URI named in the request, with the request's own state echoed
        // back. Uri.encode keeps that state intact inside the query.
        Uri uri = Uri.parse(req.getStringExtra("_pridalin_sendauth_answer_uri") + "?state="
                + Uri.encode(req.getStringExtra("_pridalin_sendauth_state")) + "&" + query);
        // Only create() runs, so the entry activity must handle the answer and finish within
        // onCreate.
        return Robolectric.buildActivity(WGAEntryActivity.class, new Intent(Intent.ACTION_VIEW, uri)).create().get();
    }

    /** The signed-in WeGame user authorises the request on the sign-in service and the app hands the code back. */
    private void signInInWeGameApp(int consentButton) throws Exception {
        Intent req = requestToWeGameApp();
        // The server issues a code bound to the request's S256 challenge (PKCE). The SDK's later
        // exchange must therefore present the verifier that matches it.
        JSONObject code = sdk.post("/web/oauth2.0/authorize", new JSONObject().put("account", "Player One")
                .put("code_challenge", req.getStringExtra("_pridalin_sendauth_code_challenge")).put("code_challenge_method", "S256"));
        // An errcode of 0 marks success, and the code from the server travels in the code
        // parameter.
        assertTrue(answer(req, "_pridalin_baseresp_errcode=0&code=" + code.getString("code")).isFinishing());
        await(() -> ShadowDialog.getLatestDialog() != null);
        // consentButton chooses between accepting and declining in the dialog that follows.
        ShadowDialog.getLatestDialog().findViewById(consentButton).performClick();
        // Either button ends in a login callback; the two cases differ only in retCode.
        await(() -> !sdk.logins.isEmpty());
    }

    @Test
    public void weGameAppAnswerSignsTheUserIn() throws Exception {
        signInInWeGameApp(R.id.tv_positive);
        assertEquals(0, sdk.logins.get(0).retCode);
        assertEquals("WeGame", sdk.logins.get(0).channel);
        // The stored session carries the account name given at authorisation.
        assertEquals("Player One", WGASdkLogin.getLoginRet().userName);
    }

    @Test
    public void refusedPrivacyPolicyFailsTheSignInAndSignsOut() throws Exception {
        signInInWeGameApp(R.id.tv_negative);
        // Declining yields 800003 and leaves no stored login.
        assertEquals(800003, sdk.logins.get(0).retCode);
        assertNull(WGASdkLogin.getLoginRet());
    }

    @Test
    public void refusalInTheWeGameAppIsReportedWithItsMessage() throws Exception {
        // An errcode of -3 from the app reaches the game as retCode 4. The toast shows the app's
        // errstr with that code appended after a fixed label.
        answer(requestToWeGameApp(), "_pridalin_baseresp_errcode=-3&_pridalin_baseresp_errstr=Refused");
        await(() -> !sdk.logins.isEmpty());
        assertEquals(4, sdk.logins.get(0).retCode);
        assertEquals("Refused 错误码:4", ShadowToast.getTextOfLatestToast());
    }
}
