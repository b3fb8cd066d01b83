package com.velberia.android.cat.ui.activity.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velberia.android.cat.R;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.NewUserBindDeviceData;
import com.velberia.android.cat.ui.activity.account.AddAcountActivity;
import com.velberia.android.cat.utils.UtilTools;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInServer;

/**
 * The assistant screens' test bench: the stand-in server, this device enrolled on it (snfile,
 * keyfile) with three accounts added on the add screen (hero01 and hero02 with records, quiet03
 * without), and the taps a person makes: buttons, list rows, pickers opened for a result, the captcha dialog.
 */
public class AssistantHarness {
    public static final String HERO = "hero01", HERO2 = "hero02", QUIET = "quiet03";
    public StandInServer server;

    public void start() throws Exception {
        server = StandInServer.start(0, 0);
        System.setProperty("app.server.url", server.url());
        Context ctx = RuntimeEnvironment.getApplication();
        new File(ctx.getExternalFilesDir("xsj"), "keyfile").delete(); // a fresh install: no key to sign the binding with
        NewUserBindDeviceData d = RetrofitManager.getInstance().newUserBindDevice().blockingFirst().getData();
        UtilTools.saveFile(ctx, "snfile", String.valueOf(d.sn));
        UtilTools.saveFile(ctx, "keyfile", d.key);
        DBManager.instance = null;
        add(Robolectric.buildActivity(AddAcountActivity.class).setup().get(), HERO, "hero0101");
        add(Robolectric.buildActivity(AddAcountActivity.class).setup().get(), HERO2, "hero0202");
        add(Robolectric.buildActivity(AddAcountActivity.class).setup().get(), QUIET, "quiet0303");
    }

    /** Adds an account on the add screen with its password, as a person does; the screen closes once it is added. */
    public static void add(Activity addScreen, String account, String password) {
        type(addScreen, R.id.accountText, account);
        type(addScreen, R.id.captheText, password);
        click(addScreen.findViewById(R.id.addButton));
        until(addScreen::isFinishing);
        while (shadowOf(addScreen).getNextStartedActivity() != null) ; // the security screen it opens is not followed here
    }

    public void stop() {
        server.stop();
        DBManager.instance = null;
    }

    /** Runs the main looper until ok holds; fails after 10 s. */
    public static void until(BooleanSupplier ok) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (ok.getAsBoolean()) return;
            assertTrue("timed out; last toast: " + toast(), System.currentTimeMillis() < end);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Taps a view, as a person would (the one-second repeat guard of the app reset first). */
    public static void tap(Activity a, int id) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
        click(a.findViewById(id));
    }

    /**
     * Clicks a view, as a person would: slower than the app's one-second repeat guard, and after
     * ButterKnife's debounce is over (its re-enable task may have been left in an earlier test's looper).
     */
    public static void click(View v) {
        ReflectionHelpers.setStaticField(UtilTools.class, "lastCallTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        assertTrue("not shown: " + v, v.isShown());
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The number of rows the list shows (footer included; XRecyclerView's refresh header not). */
    public static int rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        return list.getAdapter().getItemCount() - (list instanceof XRecyclerView ? 1 : 0);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen from started (the started screens are recorded app-wide): created, shown and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        ShadowActivity s = shadowOf(from);
        until(() -> s.peekNextStartedActivity() != null);
        android.content.Intent i = s.peekNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        s.getNextStartedActivity();
        if (s.peekNextStartedActivityForResult() != null && s.peekNextStartedActivityForResult().intent == i) s.getNextStartedActivityForResult();
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void back(Activity from, Activity done) {
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the picker from opened for a result (an account or a list of texts), taps the row reading label. */
    public static void pick(Activity from, String label) {
        until(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult req = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = req.intent.getComponent().getClassName().endsWith("AssistantDataSelectActivity")
                ? AssistantDataSelectActivity.class : AccountSelectActivity.class;
        Activity picker = Robolectric.buildActivity(cls, req.intent).setup().get();
        tapRow(picker, label);
        until(picker::isFinishing);
        back(from, picker);
    }

    /** Taps the list row that shows label, once the list shows it and has settled. */
    public static void tapRow(Activity a, String label) {
        until(() -> row(a.getWindow().getDecorView(), label) != null
                && ((RecyclerView) row(a.getWindow().getDecorView(), label).getParent()).getChildAdapterPosition(row(a.getWindow().getDecorView(), label)) >= 0);
        click(row(a.getWindow().getDecorView(), label));
    }

    /** The list row (a child of a RecyclerView) that shows label, or null. */
    public static View row(View v, String label) {
        View row = shown(v, label);
        while (row != null && row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row != null && row.getParent() instanceof RecyclerView ? row : null;
    }

    /** The text view that shows label, or null. */
    public static TextView shown(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView r = shown(((ViewGroup) v).getChildAt(i), label);
            if (r != null) return r;
        }
        return null;
    }

    /** Answers the captcha dialog that is showing: Verify. */
    public static void passCaptcha() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d != null && d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SMS code the stand-in last sent to an account (its plain control call). */
    public String code(String account) throws Exception {
        until(() -> true);
        try (InputStream in = new URL(server.url() + "/standin/assistantCode?account=" + account).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
        }
    }
}
