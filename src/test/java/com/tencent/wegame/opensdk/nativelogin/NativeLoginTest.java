/*
 * Checks that NativeLogin's periodic ticket refresh ends a session whose ticket a later sign-in
 * has replaced. signIn makes a union login with the same openid and token directly against the
 * server. The test saves the first reply's openid and ct as the SDK's native login and token, then
 * signs in again. It then shortens the refresh span, starts the refresh and advances the main
 * looper, expecting 1012 under methodId 119 and a cleared login.
 */
package com.tencent.wegame.opensdk.nativelogin;

import static com.tencent.wegame.opensdk.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wegame.opensdk.SdkTestSupport;
import com.tencent.wegame.opensdk.storage.DataStorage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NativeLoginTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport();
    }

    @After
    public void tearDown() {
        sdk.server.stop();
    }

    /** A QQ user's union login, as a device makes it. */
    private JSONObject signIn() throws Exception {
        return sdk.post("/web/oauth2.0/union_login", new JSONObject().put("appid", "game").put("login_type", "game_login")
                .put("third_type", 0).put("login_state_type", 2).put("login_state_openid", "QQ-1").put("login_state_token", "qq-token"));
    }

    @Test
    public void ticketReplacedBySignInElsewhereEndsTheSessionAsExpired() throws Exception {
        JSONObject here = signIn();
        NativeLoginRet ret = new NativeLoginRet();
        ret.openID = here.getString("openid");
        // platform is set to 2, the same value signIn sends as login_state_type.
        ret.platform = 2;
        DataStorage.put(sdk.app, "SAVE_KEY_NATIVE_LOGINRET", ret);
        DataStorage.put(sdk.app, "SAVE_KEY_NATIVE_TOKEN", here.getString("ct"));
        // The second sign-in's reply is discarded. It only serves to replace the stored ct on the
        // server.
        signIn();

        // A span of 1 lets the one-second idle below reach the first scheduled refresh.
        NativeLogin.setRefreshCTSpan(1);
        NativeLogin.startAutoRefreshCT();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The refresh's network reply comes back later, so await keeps idling until the notice
        // lands.
        await(() -> !sdk.notices.isEmpty());
        assertEquals(119, sdk.notices.get(0).methodId);
        assertEquals(1012, sdk.notices.get(0).retCode);
        assertEquals("Your sign-in has expired", sdk.notices.get(0).retMsg);
        assertNull(NativeLogin.getNativeLoginRet());
    }
}
