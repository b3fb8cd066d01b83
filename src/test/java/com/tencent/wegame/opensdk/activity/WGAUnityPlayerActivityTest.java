/*
 * Checks that WGAUnityPlayerActivity puts a UnityPlayer as the first child of its content view and
 * follows the activity lifecycle: the player runs after setup, stops on pause, and is not running
 * after destroy. It also checks that a new intent replaces the one getIntent returns, so the
 * "unity" extra always reflects the latest launch.
 */
package com.tencent.wegame.opensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.tencent.wegame.opensdk.SdkTestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WGAUnityPlayerActivityTest {

    @Test
    public void hostsThePlayerAndDrivesItsLifecycle() throws Exception {
        // The fixture is built for its setup of the SDK and the server address, and its server is
        // stopped at the end of the test.
        SdkTestSupport sdk = new SdkTestSupport();
        ActivityController<WGAUnityPlayerActivity> c = Robolectric.buildActivity(WGAUnityPlayerActivity.class,
                new Intent().putExtra("unity", "-level 1")).setup();
        // The player is looked up as child 0 of android.R.id.content.
        UnityPlayer player = (UnityPlayer) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player.isRunning());
        assertEquals("-level 1", c.get().getIntent().getStringExtra("unity"));

        c.pause();
        assertFalse(player.isRunning());
        // getIntent shows the new extra only if the activity stores the intent passed to
        // onNewIntent.
        c.resume().newIntent(new Intent().putExtra("unity", "-level 2"));
        assertEquals("-level 2", c.get().getIntent().getStringExtra("unity"));
        c.pause().stop().destroy();
        assertFalse(player.isRunning());
        sdk.server.stop();
    }
}
