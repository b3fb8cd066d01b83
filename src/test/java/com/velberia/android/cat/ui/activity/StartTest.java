/*
 * Walks the launch flow through AppDriver, with one server started for the class. The flow is the
 * consent dialog, then the splash with its skip button and the server-provided ad, then the guide
 * pages on the first run, then MainFragmentActivity. Each test sets the privacy version and the
 * first flag in preferences beforehand to choose which steps appear. Version 1 means consent was
 * given, and first set to false skips the guide. The last test swaps in a security manager to
 * catch the exit made when consent is refused.
 */
package com.velberia.android.cat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import com.velberia.android.cat.AppDriver;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import java.security.Permission;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: consent, the server's startup ad, the guide on first run, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver app = new AppDriver();
    private Context context;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstRunAsksConsentShowsGuideThenMainScreen() throws Exception {
        app.launch();
        // Agree stays disabled until the privacy box is ticked.
        assertFalse("agree waits for the tick", app.find("bt_agree").isEnabled());
        app.tap("cb_agree_privacy");
        app.tap("bt_agree");
        assertEquals("1", SharePreferenceUtils.getPrivacyVersion(context));
        // 3500 ms is long enough for the splash to move on to the guide by itself, with no tap on
        // skip.
        app.settle(3500);
        assertTrue(app.current instanceof GuideActivity);
        assertEquals("start shows on the last page", View.GONE, app.find("guide_button").getVisibility());
        // Each tap on the pager moves it on; after two taps the start button appears.
        app.tap("viewpager");
        app.tap("viewpager");
        assertTrue(app.find("guide_button").isShown());
        app.tap("guide_button");
        assertTrue(app.current instanceof MainFragmentActivity);
        assertTrue(app.current.getIntent().getBooleanExtra("isFirstLogin", false));
        // Finishing the guide writes first=false, which is what lets later runs skip it.
        assertEquals("false", SharePreferenceUtils.getDeviceCtrlString(context, "first"));
    }

    @Test
    public void guidesPolicyLinkOpensThePolicyPage() throws Exception {
        SharePreferenceUtils.setPrivacyVersion(context, "1");
        app.launch();
        app.tap("skip_button");
        assertTrue(app.current instanceof GuideActivity);
        app.tap("policy_info");
        assertTrue(app.current instanceof PolicyWebViewActivity);
        // Only checks that the WebView loaded some URL, not which one.
        assertNotNull(shadowOf((android.webkit.WebView) app.find("webView")).getLastLoadedUrl());
    }

    @Test
    public void laterRunGoesStraightToMainScreen() throws Exception {
        SharePreferenceUtils.setPrivacyVersion(context, "1");
        SharePreferenceUtils.setDeviceCtrlString(context, "first", "false");
        app.launch();
        assertNull("no consent dialog", app.dialog());
        app.tap("skip_button");
        assertTrue(app.current instanceof MainFragmentActivity);
        assertFalse(app.current.getIntent().getBooleanExtra("isFirstLogin", false));
    }

    @Test
    public void showsTheAdTheServerListsAndOpensItsPage() throws Exception {
        SharePreferenceUtils.setPrivacyVersion(context, "1");
        app.launch();
        assertEquals(View.VISIBLE, app.find("skip_button").getVisibility());
        app.settle(500);
        assertNotNull("the ad picture is loaded", ((ImageView) app.find("imageView")).getDrawable());
        app.find("imageView").performClick();
        // peek, unlike get, leaves the intent queued; the settle below then finds the ad page as
        // the current activity.
        Intent page = shadowOf(app.current).peekNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), page.getComponent().getClassName());
        // The ad URL comes from the server's ad list, so it is built from the server's own
        // address.
        assertEquals(AppDriver.server.url() + "/standin/img/ad.png", page.getStringExtra("AD_URL"));
        Activity splash = app.current;
        app.settle(300);
        assertTrue(app.current instanceof AdvertisementActivity);
        app.tap("actionbar_left_img");
        assertTrue("its back button closes the page", app.current.isFinishing());
        app.close(); // the app lives on: the splash screen is back and leads on
        // The saved splash is made current again so the next tap reaches its views.
        app.current = splash;
        app.tap("skip_button");
        assertTrue(app.current instanceof GuideActivity);
    }

    @Test
    public void refusingConsentEndsTheApp() throws Exception {
        app.launch();
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so the System.exit reached from the disagree handler surfaces here as
        // a SecurityException instead of ending the JVM. checkPermission is emptied so that other
        // checks, and putting the old manager back, still pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            app.find("bt_disagree").performClick();
            // Reached only if the click returns without an exit call.
            throw new AssertionError("the app went on");
        } catch (SecurityException e) {
            // Status 0: refusing consent ends the app with a normal exit.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager even when the assertion fails.
            System.setSecurityManager(previous);
        }
    }
}
