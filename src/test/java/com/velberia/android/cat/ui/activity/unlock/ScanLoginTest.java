/*
 * Runs the QR login flow with a real decoder. showToCamera renders a QR code into a PNG file and
 * puts its path in the scan.image system property as the camera's picture. The login screen starts
 * the scan screen for a result; scan() builds it, starts its preview, waits for it to finish and
 * returns its result intent. The test feeds that intent back to the login screen with
 * receiveResult. In the login test the server issues a code, an account is added, the picked
 * account confirms it, and the server then reports that account for the code's cid.
 */
package com.velberia.android.cat.ui.activity.unlock;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velberia.android.cat.AppDriver;
import com.velberia.android.cat.R;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.scan.ScanActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/** Add an account on the account tab, scan a game client's login QR with the camera, pick the account, confirm the login. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanLoginTest {
    private final AppDriver app = new AppDriver();
    private Application context;
    /**
     * The intent the login screen used to open the scan screen; receiveResult needs that same
     * intent to match the pending request.
     */
    private Intent cameraIntent;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppDriver.stopServer();
        // The property stays set for the rest of the JVM, so it is cleared once all tests have
        // run.
        System.clearProperty("scan.image");
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Presets the stored privacy version and the first flag, so launch below needs only the
        // skip button.
        SharePreferenceUtils.setPrivacyVersion(context, "1");
        SharePreferenceUtils.setDeviceCtrlString(context, "first", "false");
        // Grants the camera permission up front, so the scan screen can open its preview without a
        // permission request.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The picture the camera sees: the code in the middle of a white frame. */
    private static void showToCamera(String text) throws Exception {
        // The 200x200 code sits at offset 200 inside a 600x600 white picture, leaving a white
        // margin around it.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage picture = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 600; x++) {
            for (int y = 0; y < 600; y++) {
                // Only pixels in the square from 200 to 399 read the matrix, shifted by 200: pixel
                // (250, 300) takes qr(50, 100). Every other pixel stays white.
                boolean dark = x >= 200 && x < 400 && y >= 200 && y < 400 && qr.get(x - 200, y - 200);
                picture.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("login-qr", ".png");
        ImageIO.write(picture, "png", file);
        System.setProperty("scan.image", file.getPath());
    }

    /** Scans what the camera sees; returns the scan screen's result for the login screen. */
    private Intent scan(ScanLoginActivity login) throws Exception {
        // The scan screen's intent is taken from the login screen's pending start-for-result.
        Intent open = shadowOf(login).getNextStartedActivityForResult().intent;
        cameraIntent = open;
        ActivityController<ScanActivity> camera = Robolectric.buildActivity(ScanActivity.class, open).setup();
        SurfaceView preview = camera.get().findViewById(R.id.capture_preview);
        // The surface callback is called directly, so that decoding of the configured picture
        // starts.
        camera.get().surfaceCreated(preview.getHolder());
        app.current = camera.get();
        // The scan screen finishes once a code is decoded; waiting stops after 5000 ms.
        assertTrue("decoded", app.settleUntil(() -> camera.get().isFinishing(), 5000));
        return shadowOf(camera.get()).getResultIntent();
    }

    @Test
    public void scannedLoginIsConfirmedForThePickedAccount() throws Exception {
        // The server issues a login code; its data object is the text put into the QR, and cid
        // identifies it for the result query at the end.
        JsonObject qr = AppDriver.control("/standin/qrlogin?game=jx3").getAsJsonObject("data");
        String cid = qr.get("cid").getAsString();
        showToCamera(qr.toString());

        app.launch();
        app.tap("skip_button");
        app.settle(2500);
        Activity main = app.current;
        app.tap("navigation_account");
        app.tap("addAccountLayout");
        add(app.current, "player01", "pass0101");
        app.current = main; // back from the added account's security screen
        app.tap("navigation_unlock");
        app.find("actionbar_right_img").performClick(); // the scan icon on the token tab
        // The scan icon starts the login screen, which is built from the captured intent.
        Intent scanLogin = shadowOf(app.current).getNextStartedActivity();
        ScanLoginActivity login = Robolectric.buildActivity(ScanLoginActivity.class, scanLogin).setup().get();

        Intent scanned = scan(login);
        assertTrue(scanned.getStringExtra("data").contains(cid));
        // The scan result goes back with result code 200 and the decoded text under data.
        shadowOf(login).receiveResult(cameraIntent, 200, scanned);

        Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
        SelectAccountLoginActivity picker = Robolectric.buildActivity(SelectAccountLoginActivity.class, pick).setup().get();
        app.current = picker;
        RecyclerView list = picker.findViewById(R.id.unlock_account_list);
        // The accounts load asynchronously, so the test waits until the adapter has at least one
        // row.
        assertTrue(app.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        // The list is measured and laid out at 720x1280, so its first row exists as a child that
        // can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).performClick();
        // The picker's result reaches the login screen the same way the scan result did.
        shadowOf(login).receiveResult(pick, 200, shadowOf(picker).getResultIntent());
        app.current = login;
        // The login screen finishes after confirming; the server then names player01 for the cid.
        assertTrue(app.settleUntil(login::isFinishing, 5000));
        assertEquals("player01", AppDriver.control("/standin/qrlogin/result?cid=" + cid)
                .getAsJsonObject("data").get("account").getAsString());
    }

    @Test
    public void aCodeThatIsNotALoginQrIsReported() throws Exception {
        showToCamera("https://example.invalid/not-a-login");
        ActivityController<ScanLoginActivity> controller = Robolectric.buildActivity(ScanLoginActivity.class).setup();
        Intent scanned = scan(controller.get());
        shadowOf(controller.get()).receiveResult(cameraIntent, 200, scanned);
        // A code that is not a login code closes the login screen at once with the
        // R.string.scan_failure toast.
        assertTrue("the screen closes with its failure toast", controller.get().isFinishing());
        assertEquals(context.getString(R.string.scan_failure), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
