/*
 * Runs the launch screen in stages. initView asks for privacy consent unless the stored version
 * matches PRIVACY_VERSION, and start runs once consent exists. start checks for updates, logs in
 * automatically when a device sn is stored, and arms one shared timer. A server ad can replace
 * that timer with its own duration and load its image off the main thread. Whichever comes first,
 * the timer or the skip button, calls moveOn, which cancels the timer and opens the guide or the
 * main screen.
 */
package com.velberia.android.cat.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.android.cat.R;
import com.velberia.android.cat.network.responsemode.AdvertisementData;
import com.velberia.android.cat.presenter.impl.SplashScreenPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.dialog.PrivacyDialog;
import com.velberia.android.cat.ui.view.SplashScreenView;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.ThreadUtils;
import com.velberia.android.cat.utils.UtilTools;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import butterknife.BindView;

/**
 * 闪屏页: the privacy consent on first run (or a new privacy version), then the startup ad that
 * the server lists, then the guide on first run or the main screen.
 */
public class SplashScreenActivity extends BaseActivity implements SplashScreenView {
    /** Raised when the privacy text changes, so that everyone is asked again. */
    private static final String PRIVACY_VERSION = "1";

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.skip_button)
    TextView skipButton;
    @BindView(R.id.imageMask)
    ImageView imageMask;

    private SplashScreenPresenterImpl presenter;
    private AdvertisementData advertisement;
    /**
     * Created with the activity on the main thread, so the posted runnable runs there.
     */
    private final Handler handler = new Handler();
    /**
     * A single runnable instance is used so that removeCallbacks can cancel exactly the pending
     * post.
     */
    private final Runnable moveOn = new Runnable() {
        @Override
        public void run() {
            moveOn();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    protected void initView() {
        skipButton.setVisibility(View.GONE);
        imageMask.setVisibility(View.GONE);
        // A matching stored version skips the dialog. Any other value, including none, shows it
        // again.
        if (PRIVACY_VERSION.equals(SharePreferenceUtils.getPrivacyVersion(this))) {
            start();
            return;
        }
        PrivacyDialog privacyDialog = new PrivacyDialog(this, R.style.Dialog);
        privacyDialog.setOnClickAgreeButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before start so the next launch skips the dialog.
                SharePreferenceUtils.setPrivacyVersion(getApplicationContext(), PRIVACY_VERSION);
                start();
            }
        });
        privacyDialog.show();
    }

    private void start() {
        presenter = new SplashScreenPresenterImpl();
        presenter.attachView(this);
        presenter.checkUpdate();
        String sn = UtilTools.loadFile(this, "snfile");
        // Automatic login is attempted only when an sn file with content exists.
        if (!TextUtils.isEmpty(sn)) {
            presenter.autoLogin(sn, UtilTools.getAndroidId(this));
        }
        // The fallback delay, in milliseconds, comes from an integer resource.
        handler.postDelayed(moveOn, getResources().getInteger(R.integer.splash_screen_time));
    }

    @Override
    public void showAdvertisements(ArrayList<AdvertisementData> advertisementDataList) {
        // Only the first ad that needs showing is used. An empty list, or one where no ad needs
        // showing, leaves the splash as it is.
        for (AdvertisementData data : advertisementDataList) {
            if (data.isNeedToShow()) {
                showAdvertisement(data);
                return;
            }
        }
    }

    private void showAdvertisement(final AdvertisementData data) {
        advertisement = data;
        skipButton.setVisibility(View.VISIBLE);
        imageMask.setVisibility(View.VISIBLE);
        // A showtime of 0 or less keeps the default timer. For example, a showtime of 3 cancels it
        // and posts moveOn 3000 ms from now.
        if (data.showtime > 0) {
            handler.removeCallbacks(moveOn);
            handler.postDelayed(moveOn, data.showtime * 1000L);
        }
        // The image is fetched on a background thread, and only setting it is sent back to the
        // main thread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(data.imgUrl).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (imageView != null) imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // A failed download is only logged, and the timer still moves the splash on.
                    LinglongLog.warnWithException("ad image " + data.imgUrl, e);
                }
            }
        });
    }

    @Override
    public void onAdFailed(int code, String message) {
        // Ad errors are only logged, so the splash carries on with its default timer.
        LinglongLog.warn("startup ads: " + code + " " + message);
    }

    @Override
    public void onSplashFailed(int code, String message) {
        LinglongLog.info("verifyDevice: " + code + " " + message);
    }

    public void onImageViewClicked() {
        // Nothing happens without an ad or without a content link.
        if (advertisement == null || TextUtils.isEmpty(advertisement.contentUrl)) {
            return;
        }
        // The timer is cancelled so the splash does not move on while the ad page is open.
        handler.removeCallbacks(moveOn);
        Intent intent = new Intent(this, AdvertisementActivity.class);
        intent.putExtra("AD_URL", advertisement.contentUrl);
        startActivity(intent);
    }

    public void onSkipButtonClicked() {
        moveOn();
    }

    private void moveOn() {
        handler.removeCallbacks(moveOn);
        // Any stored value other than "false", including none, counts as a first run and opens the
        // guide.
        boolean firstRun = !"false".equals(SharePreferenceUtils.getDeviceCtrlString(getApplicationContext(), "first"));
        openActivityThenFinish(firstRun ? GuideActivity.class : MainFragmentActivity.class, true);
    }

    @Override
    protected void onDestroy() {
        // The pending timer is cancelled so it cannot open a screen after destruction. presenter
        // is still null when consent was never given.
        handler.removeCallbacks(moveOn);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
