/*
 * Checks that WeGameAuthLogin.autoRefreshToken ends a session whose refresh token a later sign-in
 * has replaced. signIn runs the PKCE code flow directly against the server for one account: it
 * authorises with a challenge, then exchanges the code together with its verifier at union_login.
 * The test saves the first sign-in as the SDK's stored login and token, signs in a second time,
 * and expects the refresh to report 1012 under methodId 119 and clear the login.
 */
package com.tencent.wegame.opensdk.auth.login;

import static com.tencent.wegame.opensdk.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.tencent.wegame.opensdk.SdkTestSupport;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.auth.api.WGASdkLogin;
import com.tencent.wegame.opensdk.storage.DataStorage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeGameAuthLoginTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport();
    }

    @After
    public void tearDown() {
        sdk.server.stop();
    }

    /** A sign-in of "Player One" with the code flow, as a device makes it. */
    private JSONObject signIn() throws Exception {
        // The challenge is the SHA-256 of the verifier, encoded as base64url without padding or
        // line breaks, as S256 requires. It must match the "verifier" sent at union_login.
        String challenge = Base64.encodeToString(Util.sha256("verifier"), Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
        JSONObject code = sdk.post("/web/oauth2.0/authorize", new JSONObject().put("account", "Player One")
                .put("code_challenge", challenge).put("code_challenge_method", "S256"));
        return sdk.post("/web/oauth2.0/union_login", new JSONObject().put("appid", "game").put("grant_type", "authorization_code")
                .put("code", code.getString("code")).put("code_verifier", "verifier"));
    }

    @Test
    public void refreshTokenReplacedBySignInElsewhereEndsTheSessionAsExpired() throws Exception {
        JSONObject here = signIn();
        // Stored under the keys the SDK reads, as if this device had signed in earlier.
        DataStorage.put(sdk.app, "SAVE_KEY_WEGAME_LOGINRET", WeGameAuthLogin.buildLoginRet(here, false));
        DataStorage.put(sdk.app, "SAVE_KEY_WEGAME_TOKEN", here.getString("refresh_token"));
        // A second sign-in of the same account, whose reply is discarded, leaves the stored
        // refresh token stale.
        signIn();

        WeGameAuthLogin.autoRefreshToken();
        await(() -> !sdk.notices.isEmpty());
        assertEquals(119, sdk.notices.get(0).methodId);
        assertEquals(1012, sdk.notices.get(0).retCode);
        assertEquals("Your sign-in has expired", sdk.notices.get(0).retMsg);
        assertNull(WGASdkLogin.getLoginRet());
    }
}
