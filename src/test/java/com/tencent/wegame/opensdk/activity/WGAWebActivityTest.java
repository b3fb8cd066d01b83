/*
 * Opens the server's privacy page through WGAWebActivity.openPage with the fixture as observer,
 * builds the activity from the started intent, and checks the WebView loaded exactly that URL.
 * Tapping the exit button finishes the activity, and after destroy the first notice has methodId
 * 411 and retCode 0.
 */
package com.tencent.wegame.opensdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.wegame.opensdk.SdkTestSupport;
import com.tencent.wegame.opensdk.base.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.webkit.WebView;

@RunWith(RobolectricTestRunner.class)
public class WGAWebActivityTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport();
    }

    @After
    public void tearDown() {
        sdk.server.stop();
    }

    @Test
    public void opensThePageAndReportsItsClose() {
        String page = sdk.server.url() + "/web/oauth2.0/privacy";
        // openPage only starts the activity; the activity itself is built from that intent below.
        WGAWebActivity.openPage(page, sdk);
        ActivityController<WGAWebActivity> c = Robolectric.buildActivity(WGAWebActivity.class,
                shadowOf(sdk.app).getNextStartedActivity()).setup();
        // getLastLoadedUrl is the shadow's record of the last loadUrl call.
        assertEquals(page, shadowOf((WebView) c.get().findViewById(R.id.webview)).getLastLoadedUrl());

        c.get().findViewById(R.id.iv_exit).performClick();
        assertTrue(c.get().isFinishing());
        // The close notice is checked only after the full pause, stop and destroy sequence.
        c.pause().stop().destroy();
        assertEquals(411, sdk.notices.get(0).methodId);
        assertEquals(0, sdk.notices.get(0).retCode);
    }
}
