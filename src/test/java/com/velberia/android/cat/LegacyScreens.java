package com.velberia.android.cat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prirelix.android.token.AppSettings;
import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.OtpKey;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Drives the legacy token screens as a user does: from the splash screen on, screen by screen. */
final class LegacyScreens {
    static final int[] OTP_IDS = { R.id.otp_1, R.id.otp_2, R.id.otp_3, R.id.otp_4, R.id.otp_5, R.id.otp_6 };
    static final int[] OTP_DIGITS = { R.drawable.otp_00, R.drawable.otp_01, R.drawable.otp_02, R.drawable.otp_03,
            R.drawable.otp_04, R.drawable.otp_05, R.drawable.otp_06, R.drawable.otp_07, R.drawable.otp_08, R.drawable.otp_09 };
    static final List<Activity> opened = new ArrayList<>();
    /** One external storage for all tests: the screens keep the backup's path from their first use. */
    static final Path STORAGE = tempDir();

    static Path tempDir() {
        try {
            return Files.createTempDirectory("legacy-storage");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the UI thread's queue until the condition holds (at most 15 s). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        opened.add(screen);
        return screen;
    }

    /** The screen that `from` (or, for null, the application) starts next. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> (from == null ? shadowOf(app()) : shadowOf(from)).peekNextStartedActivity() != null);
        Intent intent = (from == null ? shadowOf(app()) : shadowOf(from)).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The splash screen, touched to skip its wait, and the screen it leads to. */
    static <T extends Activity> T fromSplash(Class<T> type) {
        ShadowEnvironment.setExternalStorageDirectory(STORAGE);
        SplashScreen splash = open(SplashScreen.class, null);
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        return next(splash, type);
    }

    /**
     * A key stored as WelcomeApp stores a fetched one, on an app that has run before; the token
     * clock is set to second 5 of a time slice, so that no new code comes during a short test.
     */
    static OtpKey storeKey(String sn, byte[] key) {
        app().getSharedPreferences("app_version", Context.MODE_PRIVATE).edit().putString("app_version", "1.0").commit();
        AppSettings.setTimeFixSeconds(app(), (int) (5 - System.currentTimeMillis() / 1000 % 30));
        OtpGenerator keys = new OtpGenerator(app(), new KeyStoreListener(app()));
        return keys.loadKey(keys.addKey(KeyQuery.get(), sn, key), KeyQuery.get());
    }

    /** The key's code on the token clock now. */
    static String code(OtpKey key) throws Exception {
        return key.generateOtp(OtpKey.currentTime(app()), null);
    }

    /** The code the screen's six digit images show. */
    static String shownCode(Activity screen, int[] ids, int[] digits) {
        return shownCode(screen.getWindow().getDecorView(), ids, digits);
    }

    static String shownCode(View screen, int[] ids, int[] digits) {
        StringBuilder code = new StringBuilder();
        for (int id : ids) {
            int res = shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
            for (int d = 0; d < 10; d++) if (digits[d] == res) code.append(d);
        }
        return code.toString();
    }

    /** Ends the screens a test opened, so that their refresh threads stop. */
    static void finishAll() {
        for (Activity screen : opened) screen.finish();
        opened.clear();
    }
}
