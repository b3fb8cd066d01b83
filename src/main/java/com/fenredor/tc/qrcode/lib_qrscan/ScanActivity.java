/*
 * Hosts a QR code scanning screen: onCreate embeds a camera capture fragment, looks up the toolbar
 * views, wires their clicks, then styles the screen from the shared ScanConfig singleton. Codes
 * are decoded either from the live camera or from an image picked in the gallery, and both paths
 * report through the same scanCallback. That callback hands the caller a bundle holding
 * result_type and result_string, then finishes the activity. If camera setup fails, a dialog
 * appears, and the activity closes when it is dismissed.
 */
package com.fenredor.tc.qrcode.lib_qrscan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uuzuche.lib_zxing.ImageUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

public class ScanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in initCaptureFragment and then configured in applyConfig, so that method must run
     * first.
     */
    private CaptureFragment captureFragment;
    private TextView toolbarTitle;
    private RelativeLayout toolbar;
    private TextView tipsText;
    private Button toolbarLeftButton;
    private TextView toolbarRightText;
    private ImageButton flashlightButton;
    /**
     * Starts off and flips on each tap of the flashlight button, mirroring the value last passed
     * to CodeUtils.isLightEnable.
     */
    private boolean flashlightOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZXingLibrary.initDisplayOpinion(this);
        setContentView(R.layout.activity_scan);
        // Order matters: initViews must run before setListeners and applyConfig, which dereference
        // the view fields it fills.
        initCaptureFragment();
        initViews();
        setListeners();
        applyConfig();
    }

    private void initCaptureFragment() {
        captureFragment = new CaptureFragment();
        Bundle args = new Bundle(); 
        // Passes the custom camera layout id to the fragment under the key layout_id.
        args.putInt("layout_id",R.layout.my_camera);
        captureFragment.setArguments(args);
        // The same scanCallback decodes gallery images in onActivityResult, so camera and gallery
        // results reach the caller in the same format.
        captureFragment.setAnalyzeCallback(scanCallback);
        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
            @Override
            public void callBack(Exception e) {
                // A null exception means the camera started; any exception at all is treated as
                // missing camera permission.
                if (e != null) {
                    Log.e("ScanActivity", "callBack: ", e);
                    showPermissionDialog();
                }
            }
        });
        // Puts the fragment into the fl_my_camera container; commit schedules the transaction
        // rather than running it immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_camera, captureFragment).commit();
    }

    /**
     * 显示没有相机权限的对话框
     */
    private void showPermissionDialog() {
        String permissionTips = ScanConfig.getInstance().getPermissionTips();
        String content = "扫描二维码需要开启拍照权限";
        // A configured tip replaces the default text unless it is null or empty.
        content = TextUtils.isEmpty(permissionTips) ? content : permissionTips;

        new AlertDialog.Builder(this)
                .setMessage(content)
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("前往设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the general system settings screen; tapping the button also
                        // dismisses the dialog, so the activity finishes as well.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Every dismissal, from either button or from cancelling, closes the
                        // scanner, since it cannot work without the camera.
                        finish();
                    }
                })
                .show();
    }

    /**
     * The casts must match the view types in activity_scan, or a ClassCastException is thrown.
     */
    private void initViews() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarLeftButton = (Button) findViewById(R.id.toolbar_left_btn);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_tv);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        flashlightButton = (ImageButton) findViewById(R.id.btn_flashlight);
    }

    private void setListeners() {
        toolbarLeftButton.setOnClickListener(this);
        toolbarRightText.setOnClickListener(this);
        flashlightButton.setOnClickListener(this);
    }

    private void applyConfig() {
        ScanConfig config = ScanConfig.getInstance();
        captureFragment.setShowScanFrame(config.isShowScanFrame());
        captureFragment.setUseScanAnimation(config.isUseScanAnimation());
        // Config can only hide these views; when a flag is true, the visibility from the layout is
        // kept.
        if (!config.isShowFlashlight()) {  //隐藏补光灯
            flashlightButton.setVisibility(View.GONE);
        }
        if (!config.isShowRightText()) {  //隐藏右侧文字
            toolbarRightText.setVisibility(View.GONE);
        }
        if (!config.isShowTitle()) {
            toolbarTitle.setVisibility(View.GONE);
        } else {
            // An empty title keeps the text from the layout.
            if (!TextUtils.isEmpty(config.getTitleText())) {
                toolbarTitle.setText(config.getTitleText());
            }
        }
        if (!config.isShowTips()) {  //隐藏提示
            tipsText.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(config.getTipsText())) {
                tipsText.setText(config.getTipsText());
            }
        }
        applyToolbarStyle(config.getToolbarStyle(), config.getToolbarColor());
    }

    /**
     * Style 0 is a transparent bar moved 25dp down, 1 is a solid bar in the given color, and 2 is
     * a 60dp colored bar with its children pinned to the bottom edge; any other value leaves the
     * toolbar untouched. Styles 1 and 2 need a color that Color.parseColor accepts, such as
     * "#RRGGBB", or it throws IllegalArgumentException.
     */
    private void applyToolbarStyle(int style, String color) {
        switch (style) {
            case 0:
                setTranslucentWindow();
                toolbar.setBackgroundColor(Color.TRANSPARENT);
                // The copy is built from a ViewGroup.LayoutParams, so it keeps only width and
                // height; rules and margins from the XML are dropped.
                RelativeLayout.LayoutParams translucentLayoutParams = new RelativeLayout.LayoutParams(toolbar.getLayoutParams());
                // Keeps the bar clear of the translucent status bar; at density 3.0 this is 25 * 3
                // + 0.5 = 75.5, truncated to 75 px.
                translucentLayoutParams.topMargin = dpToPx(25);
                toolbar.setLayoutParams(translucentLayoutParams);
                break;
            case 1:
                toolbar.setBackgroundColor(Color.parseColor(color));
                RelativeLayout.LayoutParams darkLayoutParams = new RelativeLayout.LayoutParams(toolbar.getLayoutParams());
                toolbar.setLayoutParams(darkLayoutParams);
                break;
            case 2:
                setTranslucentWindow();
                toolbar.setBackgroundColor(Color.parseColor(color));
                RelativeLayout.LayoutParams overlayLayoutParams = new RelativeLayout.LayoutParams(toolbar.getLayoutParams());
                // The window draws under the status bar, so the taller bar extends behind it while
                // its children sit at the bottom edge.
                overlayLayoutParams.height = dpToPx(60);
                toolbar.setLayoutParams(overlayLayoutParams);

                RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(toolbarLeftButton.getLayoutParams());
                backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                backBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                toolbarLeftButton.setLayoutParams(backBtnParams);

                RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(toolbarTitle.getLayoutParams());
                titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                toolbarTitle.setLayoutParams(titleParams);

                RelativeLayout.LayoutParams rightTextParams = new RelativeLayout.LayoutParams(toolbarRightText.getLayoutParams());
                rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rightTextParams.rightMargin = dpToPx(10);
                toolbarRightText.setLayoutParams(rightTextParams);
                break;
        }
    }

    /**
     * 设置扫描界面状态栏(notification bar)透明
     */
    private void setTranslucentWindow() {
        // Lets content extend under the status bar, which is why styles 0 and 2 adjust the
        // toolbar's margin or height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onClick(View view) {
        // Back returns RESULT_CANCELED with no extras.
        if (R.id.toolbar_left_btn == view.getId()) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (R.id.toolbar_right_tv == view.getId()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The chosen image comes back in onActivityResult under REQUEST_IMAGE.
            startActivityForResult(intent, REQUEST_IMAGE);
        } else if (R.id.btn_flashlight == view.getId()) {
            // The background shows what the next tap will do: the close icon while the light is on
            // and the open icon while it is off.
            if (!flashlightOn) {
                flashlightOn = true;
                CodeUtils.isLightEnable(flashlightOn);
                flashlightButton.setBackgroundDrawable(getDrawable(R.drawable.flashlight_close));
            } else {
                flashlightOn = false;
                CodeUtils.isLightEnable(flashlightOn);
                flashlightButton.setBackgroundDrawable(getDrawable(R.drawable.flashlight_open));
            }
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the image-picker result.
     */
    private static final int REQUEST_IMAGE = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_IMAGE: {
                // A null intent, as when nothing was picked, is ignored and the camera keeps
                // scanning.
                if (data != null) {
                    Uri uri = data.getData();
                    String currentPath = ImageUtil.getImageAbsolutePath(this, uri);
                    // Success or failure both go through scanCallback, so either outcome finishes
                    // the activity.
                    CodeUtils.analyzeBitmap(currentPath, scanCallback);
                }
            }
        }
    }

    /**
     * dp转px
     *
     * @param dpValue dp
     * @return px
     */
    public  int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 25dp at density 1.5 gives
        // 37.5 + 0.5 = 38.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Both outcomes return RESULT_OK, so the caller tells them apart by result_type: 1 for a
     * decoded code and 2 for a failure.
     */
    CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            ScanActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            // On failure an empty string is sent instead of leaving the key out, so the caller can
            // read result_string in either case.
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            ScanActivity.this.finish();
        }
    };
}
