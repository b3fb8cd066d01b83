package com.velberia.android.cat.ui.activity.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.NewUserBindDeviceData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The account tests' common ground: the stand-in server, an enrolled device, accounts added through login. */
public final class AccountTestSupport {
    public static StandInServer server;
    public static String sn;

    private AccountTestSupport() {
    }

    /** Starts the stand-in, points the app at it and enrols this device as UnlockFragment does. */
    public static void start() throws Exception {
        // ButterKnife takes one tap per frame through a static flag that its main-thread post sets
        // back; a test that ended right after a tap leaves it down for the next one.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = StandInServer.start(0, 0);
        System.setProperty("app.server.url", server.url());
        System.setProperty("app.push.port", String.valueOf(server.pushPort()));
        DBManager.instance = null;
        GameTypeUtils.getInstance().setResetVersion();
        NewUserBindDeviceData d = RetrofitManager.getInstance().newUserBindDevice().blockingFirst().getData();
        sn = String.valueOf(d.getSn());
        UtilTools.saveFile(MyApplication.getContext(), "snfile", sn);
        UtilTools.saveFile(MyApplication.getContext(), "keyfile", d.getKey());
    }

    public static void stop() {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife re-enables taps (a static flag) on the looper
        server.stop();
        System.clearProperty("app.server.url");
        System.clearProperty("app.push.port");
        DBManager.instance = null;
        GameTypeUtils.getInstance().setResetVersion();
    }

    /** Logs the account in with its password, as the add screen does, and stores what the server answers. */
    public static String addAccount(String account, String password) {
        String authPasswd = RetrofitManager.getInstance().login(account, password, "1", sn,
                UtilTools.loadFile(MyApplication.getContext(), "keyfile")).blockingFirst().getData();
        DBManager.getInstance(MyApplication.getContext()).saveAccount(new AccountInfo(account, authPasswd, "1"));
        return authPasswd;
    }

    /** The dialog on top (CenterDialogView or AlertDialog), a view of it by id. */
    public static View dialogView(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** A control call of the stand-in (/standin/...), its data. */
    public static JsonObject control(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server.url() + pathAndQuery).openStream()) {
            JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
        }
    }

    public static String lastCode(String account, String purpose) throws Exception {
        return control("/standin/lastCode?account=" + account + "&purpose=" + purpose).get("code").getAsString();
    }

    public static JsonObject account(String account) throws Exception {
        return control("/standin/account?account=" + account);
    }

    /** Runs the main looper until cond holds (the calls run on Rx's io threads). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), cond.getAsBoolean());
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Passes the GeeTest stand-in's check ("Verify" in its dialog). */
    public static void passCaptcha() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * A tap, as a person makes it: the looper runs first (ButterKnife takes one tap per frame) and
     * the last tap is long past (UtilTools.isRepeatedCall drops taps less than a second apart).
     */
    public static void click(Activity a, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field last = UtilTools.class.getDeclaredField("lastCallTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        assertTrue("not shown: " + a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        a.findViewById(id).performClick();
    }

    /** The fragment of class cls shown anywhere under fm (the main screen nests its tabs' pages). */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
