/*
 * Tests BindSecurityAppActivity by starting it the way a game does: through the static
 * startActivity, with an auth string, the token string "{}" and a callback that records each
 * (code, msg, tokenJson) triple. open() takes the intent the game started, builds the bridge
 * activity from it, and captures the intent the bridge launched for a result. Each test then feeds
 * an answer back through the shadow activity and checks what reached the callback. The cases are
 * the launched link's fields, success with a token, a refusal, an answer that arrives after the
 * bridge is stopped and restarted, and a missing result intent.
 */
package com.syverio.client.core.bind.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The game-side bridge opens the security app's main screen and hands its answer to the callback. */
@RunWith(RobolectricTestRunner.class)
public class BindSecurityAppActivityTest {
    /**
     * One entry per callback invocation. The size checks are what prove the callback fires only
     * once.
     */
    private final List<Object[]> results = new ArrayList<>();
    private ActivityController<BindSecurityAppActivity> controller;
    private BindSecurityAppActivity activity;
    private ShadowActivity bridge;
    /**
     * The intent the bridge launched for a result. receiveResult must be given this same intent so
     * the shadow delivers the answer to the matching request.
     */
    private Intent view;

    private void open() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // startActivity only launches the bridge, so the game's next started activity is the
        // bridge's intent, carrying these arguments.
        BindSecurityAppActivity.startActivity(game, "QVVUSA==", "{}", (code, msg, tokenJson) -> results.add(new Object[]{code, msg, tokenJson}));
        Intent start = shadowOf(game).getNextStartedActivity();
        controller = Robolectric.buildActivity(BindSecurityAppActivity.class, start).setup();
        activity = controller.get();
        bridge = shadowOf(activity);
        // setup() has run onCreate through onResume, and by then the bridge must have launched its
        // request; otherwise this returns null and the dereference throws.
        view = bridge.getNextStartedActivityForResult().intent;
    }

    @Test
    public void opensTheSecurityAppAndReturnsItsToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ANDROID_ID and the XgAppId meta-data are seeded before open() so the bridge finds them
        // when it builds its link.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Bundle metaData = new Bundle();
        metaData.putString("XgAppId", "game-7");
        // Puts XgAppId into the application meta-data that the shadow package manager reports for
        // this app's own package.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        open();
        Uri data = view.getData();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.velberia.android.cat", view.getPackage());
        // The link carries four query parameters: from=xg, xgAppId from the meta-data, deviceId
        // from ANDROID_ID, and authInfo exactly as passed to startActivity.
        assertEquals("ks://security.main.activity", data.getScheme() + "://" + data.getHost());
        assertEquals("xg", data.getQueryParameter("from"));
        assertEquals("game-7", data.getQueryParameter("xgAppId"));
        assertEquals("a1b2c3d4", data.getQueryParameter("deviceId"));
        assertEquals("QVVUSA==", data.getQueryParameter("authInfo"));

        // On success the token extras are packed into a JSON string: token, uid, passportAccount,
        // and expiredTime kept as a long.
        bridge.receiveResult(view, Activity.RESULT_OK, new Intent().putExtra("code", 0).putExtra("msg", "ok")
                .putExtra("token", "tok").putExtra("uid", "42").putExtra("passportAccount", "alice").putExtra("expiredTime", 1700000000L));
        assertEquals(1, results.size());
        assertEquals(0, results.get(0)[0]);
        JSONObject token = new JSONObject((String) results.get(0)[2]);
        assertEquals("tok", token.getString("token"));
        assertEquals("42", token.getString("uid"));
        assertEquals("alice", token.getString("passportAccount"));
        assertEquals(1700000000L, token.getLong("expiredTime"));
        // The bridge finishes once it has reported.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusalPassesItsCodeOnWithoutToken() {
        open();
        bridge.receiveResult(view, Activity.RESULT_CANCELED, new Intent().putExtra("code", 1912).putExtra("msg", "refused"));
        assertEquals(1, results.size());
        assertEquals(1912, results.get(0)[0]);
        assertEquals("refused", results.get(0)[1]);
        // On a refusal, code and msg pass straight through and tokenJson is "{}", with no token
        // fields added.
        assertEquals("{}", results.get(0)[2]);
    }

    @Test
    public void anAnswerAfterTheReturnToTheBridgeIsReportedOnce() {
        open();
        // Pause, stop and restart mimic leaving for the security app and coming back, with the
        // answer delivered only after the restart.
        controller.pause().stop().restart();
        bridge.receiveResult(view, Activity.RESULT_CANCELED, new Intent().putExtra("code", 1912).putExtra("msg", "refused"));
        controller.resume();
        // Idling runs anything the resume posted, so a second report would show up in results.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(1912, results.get(0)[0]);
    }

    @Test
    public void noAnswerIsReportedAsUnknown() {
        open();
        // A null data intent with RESULT_CANCELED is reported as code -1 with the "{}" token.
        bridge.receiveResult(view, Activity.RESULT_CANCELED, null);
        assertEquals(-1, results.get(0)[0]);
        assertEquals("{}", results.get(0)[2]);
    }
}
