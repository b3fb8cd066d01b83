/*
 * Runs the app once from the command line. The server starts before the single test and stops
 * after it. The test launches the app, taps each listed view, then prints the view tree and saves
 * a screenshot of the top window. main drives JUnit by hand so that the process exit status
 * carries the result. Each launch and tap is followed by settle(wait), so queued work and server
 * replies land before the next step.
 */
package com.velberia.android.cat;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command: the stand-in server on 127.0.0.1, the launcher under Robolectric, taps on the
 * views named in -Dclick=id1,id2 (with -Dwait=ms between steps), the view tree printed, and a PNG
 * of the screen written to -Dscreenshot=path. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    public static void main(String[] args) {
        // JUnitCore runs the class itself, so the @BeforeClass server start and the @AfterClass
        // stop wrap the test just as under a normal runner.
        Result r = JUnitCore.runClasses(RunApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Failure traces go to stderr first; the exit status is 0 only when wasSuccessful reports
        // every test passed.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
    }

    @Test
    public void launch() throws Exception {
        // Sends the app's Log output to stdout so it interleaves with the printed steps.
        ShadowLog.stream = System.out;
        AppDriver app = new AppDriver();
        // Pause in milliseconds after the launch and after each tap; 2500 unless -Dwait is given.
        long wait = Long.getLong("wait", 2500);
        try {
            System.out.println("stand-in server " + AppDriver.server.url() + ", push port " + AppDriver.server.pushPort());
            app.launch();
            app.settle(wait);
            // With no -Dclick, "".split(",") gives one empty string, and a doubled or trailing
            // comma gives empty ids; all of these are skipped, so no tap happens for them.
            for (String id : System.getProperty("click", "").split(",")) {
                if (id.isEmpty()) continue;
                System.out.println("tap " + id + " on " + app.current.getClass().getSimpleName());
                app.tap(id);
                app.settle(wait);
            }
            Dialog dialog = app.dialog();
            // A showing dialog has its own window, so its decor view is dumped and drawn instead
            // of the activity's.
            View root = dialog != null ? dialog.getWindow().getDecorView() : app.current.getWindow().getDecorView();
            StringBuilder tree = new StringBuilder();
            AppDriver.dump(root, "", tree);
            System.out.println("screen " + app.current.getClass().getName() + (dialog != null ? " (dialog)" : ""));
            System.out.print(tree);
            String shot = System.getProperty("screenshot", "target/screenshot.png");
            // Math.max(1, …) keeps createBitmap from getting a zero width or height when the root
            // has not been laid out.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File f = new File(shot).getAbsoluteFile();
            // Creates the parent folder (target for the default path) so the stream can open the
            // file.
            f.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + bmp.getWidth() + "x" + bmp.getHeight() + " -> " + f);
        } finally {
            // Runs even if a tap or the screenshot throws, so the activity is always finished.
            app.current.finish();
        }
    }
}
