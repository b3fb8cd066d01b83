/*
 * The constructor limits the reader to QR codes, starts a decode thread and posts the first
 * attempt there. Each attempt crops the latest preview frame to the scan rectangle and tries to
 * decode it. A miss schedules another attempt, and a hit is posted to this handler, which runs on
 * the main looper and calls activity.handleDecode. The running flag is checked after decoding and
 * again on the main thread, so a result found during quitSynchronously is dropped.
 */
package com.velberia.android.scan.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.velberia.android.scan.ScanActivity;
import com.velberia.android.scan.camera.CameraManager;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the camera's preview frames on a worker thread, inside the scan rectangle when the
 * screen has one, until a QR code is found; the result goes to the scan screen on the main thread.
 */
public class CaptureActivityHandler extends Handler {
    private static final long RETRY_MS = 300;
    private final ScanActivity activity;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Volatile because quitSynchronously writes it on the caller's thread while the decode thread
     * reads it.
     */
    private volatile boolean running = true;

    public CaptureActivityHandler(ScanActivity activity, CameraManager cameraManager, int decodeMode) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        decodeHandler.post(decode);
    }

    private final Runnable decode = new Runnable() {
        @Override
        public void run() {
            final Result result = decode(cameraManager.getPreviewFrame());
            if (!running) {
                return;
            }
            if (result == null) {
                // A missing frame and a frame without a code both retry 300 ms later, until a code
                // is read or the loop stops; after a hit no further attempt is scheduled.
                decodeHandler.postDelayed(this, RETRY_MS);
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (running) activity.handleDecode(result, new Bundle());
                }
            });
        }
    };

    private Result decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        // Copies the rectangle because intersect changes its receiver, and the activity's own
        // rectangle must stay as it is.
        Rect area = activity.getScanRect() == null ? null : new Rect(activity.getScanRect());
        // Uses the whole frame when no rectangle is set, when it is empty, or when it lies fully
        // outside the frame. Otherwise intersect clips it, e.g. 0,0–800,800 on a 720×1280 frame
        // becomes 0,0–720,800.
        if (area == null || area.isEmpty() || !area.intersect(0, 0, frame.getWidth(), frame.getHeight())) {
            area = new Rect(0, 0, frame.getWidth(), frame.getHeight());
        }
        int[] pixels = new int[area.width() * area.height()];
        frame.getPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height());
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(area.width(), area.height(), pixels))));
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Clears the reader's state after every attempt, whether a code was found or not.
            reader.reset();
        }
    }

    public void quitSynchronously() {
        running = false;
        // Pending attempts are removed and the thread quits; an attempt already decoding finishes
        // but sees running false and schedules nothing.
        decodeHandler.removeCallbacksAndMessages(null);
        decodeThread.quit();
        removeCallbacksAndMessages(null);
    }
}
