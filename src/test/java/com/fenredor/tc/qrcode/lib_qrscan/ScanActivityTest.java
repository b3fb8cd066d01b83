/*
 * Both tests write a picture to a PNG in the app's cache and open ScanActivity. They tap the
 * toolbar's right text and answer the resulting pick intent with that file. pickPicture checks
 * that the activity finishes with RESULT_OK and returns its shadow, which holds the result intent.
 * A generated QR code must come back as result_type 1 with its text, and a blank white picture as
 * result_type 2 with an empty string.
 */
package com.fenredor.tc.qrcode.lib_qrscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The scan screen decodes a QR picture picked from the gallery and hands its text back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {

    private static ShadowActivity pickPicture(Bitmap picture) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The quality value does not matter for PNG, which is lossless, so the saved modules match
        // the drawn ones exactly.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup takes the activity through create, start and resume before the toolbar tap.
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        activity.findViewById(R.id.toolbar_right_tv).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers the result straight to the activity, as if the gallery had returned the file's
        // Uri.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow;
    }

    @Test
    public void decodesAQrPictureFromTheGallery() throws Exception {
        // Each set matrix bit becomes an opaque black pixel and each clear bit an opaque white
        // one, giving a 240×240 picture of the code.
        BitMatrix matrix = new QRCodeWriter().encode("ks://login?code=7F3A", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap qr = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                qr.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        Intent result = pickPicture(qr).getResultIntent();
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("ks://login?code=7F3A", result.getStringExtra("result_string"));
    }

    @Test
    public void aPictureWithoutQrCodeGivesTheFailedResult() throws Exception {
        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        // An all-white picture holds no code, so decoding fails and the screen reports the failed
        // result type.
        blank.eraseColor(0xFFFFFFFF);
        Intent result = pickPicture(blank).getResultIntent();
        assertEquals(2, result.getIntExtra("result_type", 0));
        assertEquals("", result.getStringExtra("result_string"));
    }
}
