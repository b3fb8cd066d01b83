package com.velberia.android.cat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import butterknife.internal.DebouncingOnClickListener;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.webtcp.NettyClient;
import io.netty.channel.nio.NioEventLoopGroup;
import java.lang.reflect.Field;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubs.server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, the way a person would: starts the
 * launcher, lets the main looper and the network settle, follows the activities each screen
 * starts, and taps views by id (in the current screen or its dialog).
 */
public class AppDriver {
    public static StandInServer server;
    public Activity current;
    /** The last screen a screen asked to start, the app's own or another app's. */
    public Intent lastStarted;
    private ActivityController<? extends Activity> controller;

    /**
     * Call from @BeforeClass: the setting must point at the server before the app is created. One
     * server serves every test class, as one server serves the app.
     */
    public static void startServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0, 0);
        }
        System.setProperty("app.server.url", server.url());
        System.setProperty("app.push.port", String.valueOf(server.pushPort()));
    }

    /** A plain HTTP call on the stand-in (its control calls, the "game side"), answered as JSON. */
    public static JsonObject control(String path) throws Exception {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Call from @AfterClass. */
    public static void stopServer() {
    }

    public AppDriver() {
        resetPushClient();
    }

    /**
     * The push client connects once per process; each test is a fresh install of the app in this
     * one process, so the previous test's client is shut down and forgotten.
     */
    static void resetPushClient() {
        try {
            if (NettyClient.instance != null) {
                Field group = NettyClient.class.getDeclaredField("eventLoopGroup");
                group.setAccessible(true);
                Object loop = group.get(NettyClient.instance);
                if (loop != null) ((NioEventLoopGroup) loop).shutdownGracefully(0, 0, TimeUnit.MILLISECONDS).await(2000);
                NettyClient.instance = null;
            }
            Field started = NettyClient.class.getDeclaredField("bootstrapStarted");
            started.setAccessible(true);
            started.set(null, false);
            NettyClient.connected = false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A fresh install has no device files; an earlier test's late answer (posted to this main
        // looper, written through MyApplication's context) may have left some.
        shadowOf(Looper.getMainLooper()).idle();
        for (String f : new String[] {"keyfile", "snfile", "yooekeyfile"}) UtilTools.deleteFile(app, f);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** A returning user's start (consent given, guide seen): the ad skipped, then the main screen, enrolled. */
    public void launchToMain() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setPrivacyVersion(app, "1");
        SharePreferenceUtils.setDeviceCtrlString(app, "first", "false");
        launch();
        tap("skip_button");
        settle(2500);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        // The resumed screen is the running task's top, as the system reports it (UtilTools.isTopActivity).
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = current.getComponentName();
        shadowOf((ActivityManager) current.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        settle(300);
        return current;
    }

    /** Runs the main looper while background work finishes, then follows any screen started. */
    public void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null) lastStarted = next;
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(current.getPackageName())) {
            start(next);
        }
    }

    /** Settles until the condition holds, for at most max ms; tells whether it came to hold. */
    public boolean settleUntil(BooleanSupplier condition, long max) throws Exception {
        long end = System.currentTimeMillis() + max;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) settle(100);
        return condition.getAsBoolean();
    }

    /** Closes the current screen as the system would: paused, stopped, destroyed. */
    public void close() throws Exception {
        controller.pause().stop().destroy();
        settle(100);
    }

    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The showing dialog whose views hold this text, or null. */
    public Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                StringBuilder tree = new StringBuilder();
                dump(d.getWindow().getDecorView(), "", tree);
                if (tree.indexOf(text) >= 0) return d;
            }
        }
        return null;
    }

    public View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            View v = d.isShowing() ? d.findViewById(id) : null;
            if (v != null) return v;
        }
        return current.findViewById(id);
    }

    /** Taps the view, as a person can only where it is shown; a pager's tap is a swipe to its next page. */
    public void tap(String idName) throws Exception {
        View v = find(idName);
        if (v == null) throw new AssertionError("no view @" + idName + " on " + current.getClass().getSimpleName());
        if (!v.isShown()) throw new AssertionError("@" + idName + " is not shown on " + current.getClass().getSimpleName());
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true); // a person's taps are frames apart
        Field lastCall = com.velberia.android.cat.utils.UtilTools.class.getDeclaredField("lastCallTime");
        lastCall.setAccessible(true);
        lastCall.set(null, 0L); // and more than a second apart
        if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + 1);
        } else {
            v.performClick();
        }
        settle(300);
    }

    public static void dump(View v, String indent, StringBuilder out) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try { id = " @" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignored) { }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        out.append(indent).append(v.getClass().getSimpleName()).append(id).append(text)
                .append(v.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }
}
