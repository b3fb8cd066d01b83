/*
 * Shows a full-screen lock view with the clock, date, weekday and a six-character one-time
 * passcode, and finishes when the slide-to-unlock gesture completes. Two timers keep it current: a
 * soft-referenced handler recomputes the passcode every 5 seconds, and a receiver for the system
 * time tick redraws the clock each minute. Both are started in onCreate and stopped in onDestroy.
 * On resume, a stored lock setting of "close" hides the lock views instead of refreshing the
 * passcode.
 */
package com.velberia.android.cat.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.android.cat.R;
import com.velberia.android.cat.customview.SlideUnlockView;
import com.velberia.android.cat.utils.CommonUtils;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.prirelix.android.token.OTPKey;

import java.lang.ref.SoftReference;

public class ScreenActivity extends Activity {

  /**
   * Static and soft-referenced, so queued messages do not hold the activity strongly; once the
   * reference is cleared, no new tick is scheduled and the loop ends.
   */
  private static class RefreshHandler extends Handler {

    private SoftReference<ScreenActivity> activityRef;

    public RefreshHandler(ScreenActivity activity) {
      activityRef = new SoftReference<ScreenActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (activityRef != null && activityRef.get() != null) {
        switch (msg.what) {
          case 1:
            //每5秒更新一次动态口令
            activityRef.get().refreshHandler.sendEmptyMessageDelayed(1, 5 * 1000);
            activityRef.get().updatePasscode();
            break;
        }
      }
    }
  }

  private RelativeLayout lockLayout = null;
  private RefreshHandler refreshHandler = null;
  private TextView timeView = null;
  private TextView dateView = null;
  private TextView weekView = null;
  private TextView firstPwdView = null;
  private TextView secondPwdView = null;
  private TextView thirdPwdView = null;
  private TextView fourPwdView = null;
  private TextView fivePwdView = null;
  private TextView sixPwdView = null;
  private SlideUnlockView slideUnlockView;
  private Vibrator vibrator;
  private TimeReceiverBroadCast timeReceiver;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Translucent status bar plus layout past the screen limits let the lock background cover the
    // whole display.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    setContentView(R.layout.screen_view);
    initViews();
    // Must follow initViews, because the first tick calls updatePasscode, which writes into the
    // digit views found there.
    startRefresh();
    updateDateAndWeek();
  }

  @Override
  protected void onResume() {
    super.onResume();
    //锁屏开关关闭时隐藏锁屏视图，否则更新动态口令
    if ("close".equals(SharePreferenceUtils.getDeviceCtrlString(getApplicationContext(), "lock"))) {
      slideUnlockView.setVisibility(View.GONE);
      if (lockLayout != null) {
        lockLayout.setVisibility(View.GONE);
        // The cast relies on the background set in initViews being a BitmapDrawable; the callback
        // is cleared before recycling so the drawable no longer calls back into the layout.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) lockLayout.getBackground();
        bitmapDrawable.setCallback(null);
        bitmapDrawable.getBitmap().recycle();
      }
    } else {
      updatePasscode();
    }
  }

  public void initViews() {
    lockLayout = (RelativeLayout) findViewById(R.id.lockRelativeLayout);
    //加载背景图
    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.lockview_bg);
    BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
    lockLayout.setBackgroundDrawable(drawable);

    timeView = (TextView) findViewById(R.id.timeView);
    dateView = (TextView) findViewById(R.id.dateView);
    weekView = (TextView) findViewById(R.id.weekView);
    //动态口令数字
    firstPwdView = (TextView) findViewById(R.id.firstPwd);
    secondPwdView = (TextView) findViewById(R.id.secondPwd);
    thirdPwdView = (TextView) findViewById(R.id.thirdPwd);
    fourPwdView = (TextView) findViewById(R.id.fourPwd);
    fivePwdView = (TextView) findViewById(R.id.fivePwd);
    sixPwdView = (TextView) findViewById(R.id.sixPwd);
    vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    slideUnlockView = (SlideUnlockView) findViewById(R.id.slideUnlockView);
    // A completed slide vibrates for 100 ms, resets the slider and finishes the activity, which
    // leads to onDestroy and stops both timers.
    slideUnlockView.setOnUnLockListener(new SlideUnlockView.OnUnLockListener() {
      @Override
      public void onUnLock(boolean isUnLock) {
        if (isUnLock) {
          vibrator.vibrate(100);
          slideUnlockView.reset();
          finish();
        }
      }
    });
  }

  public void startRefresh() {
    refreshHandler = new RefreshHandler(this);
    refreshHandler.sendEmptyMessage(1);
    registerTimeReceiver();
  }

  /**
   * 注册广播接收器，监听时间
   */
  private void registerTimeReceiver() {
    timeReceiver = new TimeReceiverBroadCast();
    IntentFilter timeFilter = new IntentFilter();
    // ACTION_TIME_TICK is sent once a minute and reaches only receivers registered in code, as
    // this one is.
    timeFilter.addAction(Intent.ACTION_TIME_TICK);
    registerReceiver(timeReceiver, timeFilter);
  }

  /**
   * Updates only the clock text; date and weekday are set by updateDateAndWeek, which runs once in
   * onCreate.
   */
  public void updateTime() {
    String timeStr = CommonUtils.getTime();
    timeView.setText(timeStr);
  }

  public void updateDateAndWeek() {
    String timeStr = CommonUtils.getTime();
    String dateStr = CommonUtils.getDate();
    String weekStr = CommonUtils.getWeek();
    dateView.setText(dateStr);
    weekView.setText(weekStr);
    timeView.setText(timeStr);
  }

  public void updatePasscode() {
    // Any exception from computeOtp is discarded and leaves otp null, in which case the six digit
    // views keep their previous text.
    String otp = null;
    OTPKey oKey = UtilTools.getDefaultOTPKey(this);
    try {
      otp = UtilTools.computeOtp(this, oKey, null, null);
    } catch (Exception needChallenge) {
    }
    if (otp != null) {
      // Needs at least six characters. Example: "482913" puts 4, 8, 2, 9, 1 and 3 into the six
      // views in order.
      firstPwdView.setText(otp.substring(0, 1));
      secondPwdView.setText(otp.substring(1, 2));
      thirdPwdView.setText(otp.substring(2, 3));
      fourPwdView.setText(otp.substring(3, 4));
      fivePwdView.setText(otp.substring(4, 5));
      sixPwdView.setText(otp.substring(5, 6));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters the minute receiver, and removing all pending messages ends the 5 second loop,
    // since no queued tick remains to reschedule it.
    unregisterReceiver(timeReceiver);
    refreshHandler.removeCallbacksAndMessages(null);
  }

  /**
   * An inner, non-static class, so it can call updateTime on the enclosing activity directly.
   */
  public class TimeReceiverBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (Intent.ACTION_TIME_TICK.equals(action)) {
        updateTime();
      }
    }
  }
}
