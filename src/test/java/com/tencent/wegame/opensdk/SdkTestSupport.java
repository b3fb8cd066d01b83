/*
 * Shared fixture for the SDK tests. The constructor starts a StandInServer on a free port, points
 * app.server.url at it, initialises WGASdkPlatform with the Robolectric application and registers
 * itself as the login observer. Through the observer callbacks it collects successful logins into
 * logins and errors into notices, which tests poll with await. install registers an app in the
 * shadow package manager that can handle a given intent action. post sends JSON straight to the
 * server, as a caller outside the SDK would. The fixture has no teardown, so each test stops
 * server itself.
 */
package com.tencent.wegame.opensdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.wegame.opensdk.auth.api.WGASdkInstruction;
import com.tencent.wegame.opensdk.auth.api.WGASdkLogin;
import com.tencent.wegame.opensdk.auth.api.WGASdkLoginObserver;
import com.tencent.wegame.opensdk.auth.api.WGASdkLoginRet;
import com.tencent.wegame.opensdk.auth.api.WGASdkPlatform;
import com.tencent.wegame.opensdk.auth.api.WGASdkRet;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The stand-in server as the SDK's sign-in service, the SDK set up as an app sets it up, and what it tells the app. */
public class SdkTestSupport implements WGASdkLoginObserver {
    public final StandInServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write lists, so the test thread can read them while observer callbacks append.
     */
    public final List<WGASdkLoginRet> logins = new CopyOnWriteArrayList<>();
    public final List<WGASdkRet> notices = new CopyOnWriteArrayList<>();

    public SdkTestSupport() throws Exception {
        server = StandInServer.start(0, 0);
        // The address is published before init and before any SDK call, so every SDK request goes
        // to this server.
        System.setProperty("app.server.url", server.url());
        WGASdkPlatform.init(app);
        WGASdkLogin.setLoginObserver(this);
    }

    /** Runs the main looper until done holds (the SDK's calls answer on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of about 10 ms each, roughly 10 s. The looper is idled before each
        // check, so work that is already posted can satisfy done in the first round without any
        // sleep.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // fail throws, so reaching this line ends the test as a timeout.
        fail("timed out");
    }

    /** An app with an activity for action is installed (the QQ app, the WeGame app). */
    public static void install(String pkg, String action) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.setLongVersionCode(1);
        shadowOf(app.getPackageManager()).installPackage(info);
        // Any class name works here, because the component exists only in the shadow package
        // manager.
        ComponentName c = new ComponentName(pkg, pkg + ".EntryActivity");
        IntentFilter filter = new IntentFilter(action);
        // An implicit startActivity only resolves to activities whose filter has the DEFAULT
        // category, so without it the SDK would find no handler.
        filter.addCategory("android.intent.category.DEFAULT");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    /** A plain HTTP call, as another app or device makes it. */
    public JSONObject post(String path, JSONObject body) throws Exception {
        // No request method is set; setDoOutput(true) makes HttpURLConnection send a POST.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
        // The reply is read as one UTF-8 JSON object. For an error status, getInputStream throws
        // instead of returning a body.
        try (InputStream in = c.getInputStream()) { return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
    }

    /**
     * Only errors and login successes are recorded; instructions and permission requests are
     * ignored.
     */
    @Override public void onError(WGASdkRet ret) { notices.add(ret); }
    @Override public void onInstruction(WGASdkInstruction instruction) {}
    @Override public void onLoginSuccess(WGASdkLoginRet ret) { logins.add(ret); }
    @Override public void onRequestPermissions(String[] permissions) {}
}
