/*
 * Full-screen activity that shows the current OTP as six digit images over a randomly chosen
 * background, with clock and date texts. onCreate wires the views and starts ClockThread and
 * DateThread, which post UI tasks, and onDestroy interrupts them and recycles the bitmap. onResume
 * loads the key whose id onKeyChanged stored, falls back to the default key, and opens WelcomeApp
 * when it finds no key or no keys are listed. While the activity is stopped, key changes are only
 * stored for the next onResume; while it is started they are posted as a KeyChangedTask. The
 * started flag and the key id go through synchronized accessors.
 */
package com.velberia.android.cat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirelix.android.token.KeyChangeListener;
import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.OtpKey;
import com.prirelix.android.token.ShowOTPBase;
import com.prirelix.android.token.TokenUtils;
import com.prirelix.android.token.ViewFinder;

import java.util.Calendar;
import java.util.Random;

import java.util.Objects;

public class LockScreen extends ShowOTPBase implements KeyChangeListener {
	Thread timeThread;
	Thread dateThread;
	/**
	 * -1 means no specific key, so loadKey falls through to the default key.
	 */
	long currentKeyId = -1;
	Bitmap backgroundBitmap;
	TextView timeView;
	TextView dateView;
	SliderRelativeLayout sliderLayout = null;
	/**
	 * onCreate picks one of these at random for each new instance.
	 */
	private static final int[] backgroundResIds = { R.drawable.bg_lockscreen_1, R.drawable.bg_lockscreen_2, R.drawable.bg_lockscreen_3,
			R.drawable.bg_lockscreen_4, R.drawable.bg_lockscreen_5 };
	private boolean started = false;

	private ImageView[] digitViews = new ImageView[6];
	/**
	 * Indexed by digit value: digit d selects otp_lockscreen_d.
	 */
	private int[] digitResIds = { R.drawable.otp_lockscreen_0, R.drawable.otp_lockscreen_1, R.drawable.otp_lockscreen_2, R.drawable.otp_lockscreen_3,
			R.drawable.otp_lockscreen_4, R.drawable.otp_lockscreen_5, R.drawable.otp_lockscreen_6, R.drawable.otp_lockscreen_7, R.drawable.otp_lockscreen_8,
			R.drawable.otp_lockscreen_9 };

	private Handler handler = new LockScreenHandler(this);

	// Refreshes the time and date texts once a second, until the thread is interrupted
	static void runTimeDateLoop(LockScreen screen) {
		for (;;) {
			Calendar now = Calendar.getInstance();
			String time = TokenUtils.formatTime(now);
			String date = TokenUtils.formatDate(now);
			screen.runOnUiThread(new TimeDateTask(screen, date, time));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private synchronized boolean isStarted() {
		return started;
	}

	private synchronized void setStarted(boolean started) {
		this.started = started;
	}

	private synchronized long getCurrentKeyId() {
		return currentKeyId;
	}

	private synchronized void setCurrentKeyId(long currentKeyId) {
		this.currentKeyId = currentKeyId;
	}

	@Override
	protected void onStart() {
		super.onStart();
		setStarted(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		setStarted(false);
	}

	@Override
	protected final Boolean isFullscreen() {
		return true;
	}

	/**
	 * Left empty so the back key cannot close the lock screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sliderLayout = (SliderRelativeLayout) findViewById(R.id.slider_lock_layout);
		sliderLayout.setHandler(handler);

		ViewFinder helper = new ViewFinder(this, "ShowOTPBase");
		int[] views = { R.id.otp_1, R.id.otp_2, R.id.otp_3, R.id.otp_4, R.id.otp_5, R.id.otp_6 };
		for (int k = 0; k < views.length; k++) {
			digitViews[k] = (ImageView) helper.findView(views[k]);
		}

		timeView = helper.findTextView(R.id.time_textveiw);
		dateView = helper.findTextView(R.id.date_textveiw);

		timeThread = new ClockThread(this);
		timeThread.start();
		dateThread = new DateThread(this);
		dateThread.start();

		ImageView imageView = (ImageView) findViewById(R.id.backgound_imageview);
		Objects.requireNonNull(imageView);

		Random generator = new Random();
		int n = backgroundResIds.length;
		// nextInt(n) returns 0 to n-1, so with five backgrounds the index is 0 to 4 and always
		// valid.
		n = generator.nextInt(n);

		Rect rectgle = new Rect();
		Window window = getWindow();
		// The visible frame of the window, not the whole display, is passed as the target size for
		// decoding.
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		int screenWidth = rectgle.width();
		int screenHeight = rectgle.height();

		try {
			backgroundBitmap = TokenUtils.decodeSampledBitmap(getResources(), backgroundResIds[n], screenWidth, screenHeight);
		} catch (OutOfMemoryError e) {
			Log.e("ShowOTPBase", "OutOfMemoryError when decodeSampledBitmap", e);
			System.gc();
			this.finish();
		}
		imageView.setImageBitmap(backgroundBitmap);
	}

	@Override
	protected final void onKeyError() {
		Toast.makeText(this, R.string.decrypt_key_error, Toast.LENGTH_LONG).show();
	}

	@Override
	protected final void onKeyUpdated(OtpKey K) {

	}

	@Override
	protected final void onOtpGenerated(OtpKey key, boolean showPin, int pin) {

	}

	@Override
	protected final void showOtp(String otp) {
		// Each character selects the image for the view at the same position; "042917" puts
		// otp_lockscreen_0 in view 0 and otp_lockscreen_4 in view 1. Only digit strings of at most
		// six characters fit the six views and ten images.
		if (otp != null) {
			for (int k = 0; k < otp.length(); k++) {
				int digit = Integer.parseInt(otp.substring(k, k + 1));
				digitViews[k].setImageResource(digitResIds[digit]);
				digitViews[k].postInvalidate();
			}

		}
	}

	final void showKey(long keyId) {
		OtpKey key = loadKey(keyId);
		updateOtp(key);
	}

	final boolean showDefaultKey() {
		// Uses the inherited key field and skips keys that need a PIN, reporting false so the
		// caller can react.
		if (key != null && !key.isPinProtected()) {
			updateOtp(key);
			return true;
		}
		return false;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.lock_screen;
	}

	@Override
	public final void onKeyChanged(int event, long keyId) {
		// Event 1 saves the id as the default in key_pref, event 3 is stored or posted depending
		// on started, 2 and 4 are only logged, and any other value is ignored.
		if (event == 1) {
			SharedPreferences settings = getSharedPreferences("key_pref", MODE_PRIVATE);
			OtpGenerator.saveDefaultKeyId(settings, keyId);
		} else if (event == 3) {
			if (!isStarted()) {
				setCurrentKeyId(keyId);
			} else {
				runOnUiThread(new KeyChangedTask(this, this, keyId));
			}
		} else if (event == 2) {
			Log.i("ShowOTPBase", "KeyStore.KeyChangeListener.DELETED ignored");
		} else if (event == 4) {
			Log.i("ShowOTPBase", "KeyStore.KeyChangeListener.DATA_CHANGED ignored");
		}
	}

	final void runClockLoop() {
		// Sleeps before each post, so the first ClockTickTask runs one second after start; an
		// interrupt ends the loop.
		for (;;) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			runOnUiThread(new ClockTickTask(this));
		}
	}

	private OtpKey loadKey(long keyId) {
		OtpGenerator otpGenerator = new com.prirelix.android.token.OtpGenerator(this, new KeyStoreListener(this));
		OtpKey activeKey = null;
		try {
			// A positive id loads that key; zero or negative loads the default from key_pref. A
			// SQLException is shown to the user and null is returned.
			if (keyId > 0) {
				activeKey = otpGenerator.loadKey(keyId, KeyCrypto.get());
			} else {
				SharedPreferences settings = getSharedPreferences("key_pref", MODE_PRIVATE);
				activeKey = otpGenerator.loadDefaultKey(settings, KeyCrypto.get());
			}
		} catch (SQLException e) {
			TokenUtils.showError(this, e, getResources().getString(R.string.db_error_msg_fmt));
		}
		return activeKey;
	}

	@Override
	protected void onResume() {
		super.onResume();
		long keyId = getCurrentKeyId();
		OtpGenerator otpGenerator = new com.prirelix.android.token.OtpGenerator(this, new KeyStoreListener(this));
		OtpKey activeKey = loadKey(keyId);
		// Falls back to the default only when a stored id gave nothing; with id -1 the first call
		// already tried the default.
		if (activeKey == null && keyId >= 0) {
			activeKey = loadKey(-1);
		}
		// Starting WelcomeApp does not stop this method, so updateOtp still runs with a possibly
		// null key and any NullPointerException is logged.
		if (activeKey == null || otpGenerator.listKeys(KeyCrypto.get()).size() == 0) {
			startActivity(new Intent(this, WelcomeApp.class));
		}
		try {
			updateOtp(activeKey);
		} catch (NullPointerException e) {
			Log.i("ShowOTPBase", "onResume NullPointerException ignored", e);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupting ends the sleep loops; the bitmap is recycled only after super.onDestroy.
		if (timeThread != null) {
			timeThread.interrupt();
		}
		if (dateThread != null) {
			dateThread.interrupt();
		}
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
		}
	}
}
