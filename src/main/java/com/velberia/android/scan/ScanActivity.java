/*
 * Shows a camera preview with a scan frame and returns a decoded result to the caller. onResume
 * creates a fresh CameraManager. It opens the camera at once when the preview surface already
 * exists, or else later from surfaceCreated. initCamera2 then creates the CaptureActivityHandler
 * and maps the on-screen frame into camera coordinates for getScanRect. handleDecode beeps, puts
 * the text under "data", sets result code 200 and finishes. onPause stops the handler and closes
 * the camera, so each resume begins a new camera session.
 */
package com.velberia.android.scan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.Result;
import com.velberia.android.scan.camera.CameraManager;
import com.velberia.android.scan.util.BeepManager;
import com.velberia.android.scan.util.CaptureActivityHandler;
import com.velberia.android.scan.util.InactivityTimer;

import java.io.IOException;
import java.lang.reflect.Field;

public final class ScanActivity extends Activity implements SurfaceHolder.Callback {
    private static final String TAG = ScanActivity.class.getSimpleName();

    private CaptureActivityHandler captureHandler;

    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; decides whether onResume opens the
     * camera directly or waits for the callback.
     */
    private boolean hasSurface;
    /**
     * Replaced on each onResume and closed in onPause, so getCameraManager returns the current
     * session's instance.
     */
    private CameraManager cameraManager;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private RelativeLayout captureContainer;
    /** 扫描框 */
    private View scanView;

    private ImageView leftImage;
    /** 照相机预览view */
    private SurfaceView capturePreview = null;
    /** 扫描区域的坐标 */
    private Rect scanRect = null;

    /**
     * Pressing the button and cancelling the dialog both finish the Activity, so a camera failure
     * ends the screen.
     */
    private void showErrorDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Reads the status bar height by reflection on the platform's internal dimension resource
     * class; any exception is printed and the result stays 0.
     */
    private int getStatusBarHeight() {
        Class clazz;
        Object obj;
        Field field;
        int x, sbar = 0;
        try {
            clazz = Class.forName("com.android.internal.R$dimen");
            obj = clazz.newInstance();
            field = clazz.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * Returns early if the camera is already open, so a late surface callback cannot open it
     * twice. Open and setup failures are logged and shown in the error dialog, including
     * exceptions thrown by updateScanRect.
     */
    private void initCamera2(SurfaceHolder surfaceHolder){
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Created once per camera session; onResume and onPause reset it to null.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
            }
            updateScanRect();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showErrorDialog();
        }
    }

    /**
     * Scales the frame from container pixels to camera pixels, taking width from the resolution's
     * y and height from its x. With resolution x=1920, y=1080, a 1000x2000 container and a 500x500
     * frame at left 100, top 300, the rectangle is (108, 288, 648, 768). Each term is truncated
     * separately by integer division.
     */
    private void updateScanRect() {
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        int[] location = new int[2];
        scanView.getLocationInWindow(location);
        int left = location[0];
        // The status bar height is subtracted from the window-relative top before scaling.
        int top = location[1] - getStatusBarHeight();
        int width = scanView.getWidth();
        int height = scanView.getHeight();

        // Before layout these are 0, and the division then throws ArithmeticException, which
        // initCamera2 catches as a RuntimeException.
        int capWidth = captureContainer.getWidth();
        int capHeight = captureContainer.getHeight();
        this.scanRect = new Rect(left * cameraWidth / capWidth, top * cameraHeight / capHeight, left * cameraWidth / capWidth + width * cameraWidth / capWidth, top * cameraHeight / capHeight + height * cameraHeight / capHeight);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Null until updateScanRect has run after a successful camera open.
     */
    public Rect getScanRect() {
        return scanRect;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * 处理扫描结果：通过setResult返回扫描到的数据并关闭本界面。
     */
    public void handleDecode(Result result, Bundle bundle) {
        inactivityTimer.onActivity();
        beepManager.playBeep();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("data",result.getText());
        // The launching Activity reads result code 200 and the "data" extra in onActivityResult.
        setResult(200,resultIntent);
        finish();
    }

    /** 设置Android5.0系统以上的状态栏颜色 */
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        Window window = getWindow();
        // Keeps the screen on while the preview is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_scan);

        initStatusBar();

        leftImage = (ImageView) findViewById(R.id.actionbar_left_img);
        capturePreview = (SurfaceView) findViewById(R.id.capture_preview);
        captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
        scanView = findViewById(R.id.scanView);
        // The timer and beep manager last for the whole Activity, unlike the camera objects
        // rebuilt on each resume; the timer is shut down in onDestroy.
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // Without a surface, the callback added in onResume is still pending and is removed here;
        // with one, surfaceDestroyed later clears hasSurface.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = capturePreview.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new CameraManager on every resume; onPause closed the previous one.
        cameraManager = new CameraManager(getApplication());
        captureHandler = null;
        if (hasSurface) {
            initCamera2(capturePreview.getHolder());
        } else {
            capturePreview.getHolder().addCallback(this);
        }
        inactivityTimer.onResume();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged; passing it on makes initCamera2 throw
        // IllegalStateException.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag stops a repeated callback from opening the camera again.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
}
