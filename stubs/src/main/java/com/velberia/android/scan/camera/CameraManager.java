package com.velberia.android.scan.camera;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the camera, a device this host does not have: its preview frames are the picture
 * in the image file that the system property scan.image names (the start command or a test sets
 * it). Without one, opening the camera fails as a missing camera would.
 */
public class CameraManager {
    private Bitmap frame;

    public CameraManager(Application application) {
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty("scan.image");
        if (path != null && new File(path).isFile()) {
            try (InputStream in = new FileInputStream(path)) {
                frame = BitmapFactory.decodeStream(in);
            }
        }
        if (frame == null) {
            throw new IOException("no camera: scan.image names no picture");
        }
    }

    public synchronized boolean isOpen() {
        return frame != null;
    }

    public synchronized void closeDriver() {
        frame = null;
    }

    /** x is the long side of the sensor's landscape frame, as a camera reports it. */
    public synchronized Point getCameraResolution() {
        return new Point(frame.getHeight(), frame.getWidth());
    }

    /** The current preview frame, or null once the camera is closed. */
    public synchronized Bitmap getPreviewFrame() {
        return frame;
    }
}
