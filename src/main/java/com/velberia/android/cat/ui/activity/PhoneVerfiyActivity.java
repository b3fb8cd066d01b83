/*
 * Runs a phone captcha check and, on success, opens UnBindingActivity. It reads account and
 * authPasswd from the launching intent's extras and asks a PhoneVerifyPresenter to request a
 * captcha, then to verify the captcha the user typed. Clicks arrive in onViewClicked, and
 * presenter results come back through the PhoneVerifyView callbacks. Those callbacks show a
 * message or pass the account, password, returned phone and captcha on to UnBindingActivity. A
 * weak-referenced handler drives a 60 second countdown on the captcha button after each request.
 */
package com.velberia.android.cat.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.presenter.PhoneVerifyPresenter;
import com.velberia.android.cat.presenter.impl.PhoneVerifyPresenterImpl;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.ui.view.PhoneVerifyView;
import com.velberia.android.cat.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 手机验证Activity
 */

public class PhoneVerfiyActivity extends BaseActivity implements PhoneVerifyView {

  @BindView(R.id.actionbar_title)
  TextView actionbarTitle;
  @BindView(R.id.captheText)
  EditText captheText;
  @BindView(R.id.actionbar_left_img)
  ImageView actionbarLeftImg;
  @BindView(R.id.captheButton)
  Button captheButton;
  @BindView(R.id.unBindButton)
  Button unBindButton;
  /**
   * Holds only a weak reference back to this activity, so pending delayed ticks do not keep a
   * finished activity reachable.
   */
  private CountdownHandler countdownHandler;
  /**
   * Seconds still to display. The handler decrements it once per tick, and it stays at 0 after a
   * countdown ends until startCountdown resets it.
   */
  private int secondsLeft = 60;
  private PhoneVerifyPresenter presenter;
  String account;
  String authPasswd;
  String captcha;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.phone_verify_view;
  }

  @Override
  protected void initData() {
    super.initData();
    initCountdownHandler();
    // Expects the launching intent to carry extras, since getExtras returns null otherwise; a
    // missing key just leaves the matching field null.
    Bundle extras = getIntent().getExtras();
    account = extras.getString("account");
    authPasswd = extras.getString("authPasswd");
    presenter = new PhoneVerifyPresenterImpl();
    presenter.attachView(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    actionbarLeftImg.setVisibility(View.VISIBLE);
    actionbarTitle.setText("手机验证");
  }

  private void initCountdownHandler() {
    countdownHandler = new CountdownHandler(this);
  }

  public void startCountdown() {
    // Restarts from 60 only when the previous countdown has finished. If called mid-countdown it
    // keeps the current value, and the handler's removeMessages stops two tick chains from running
    // at once.
    if (secondsLeft == 0) {
      secondsLeft = 60;
    }
    countdownHandler.sendEmptyMessage(1);
  }

  @OnClick({R.id.actionbar_left_img, R.id.captheButton, R.id.unBindButton})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.actionbar_left_img:
        onBackPressed();
        break;
      case R.id.captheButton:
        if (!UtilTools.isNetworkAvailable(this)) {
          DialogUtil.showNetworkDialogOnUi(this);
        } else {
          startCountdown();
          // The countdown starts before the request is sent, so the button is disabled whatever
          // the request's outcome; the empty JSON object is passed as the second argument as it
          // stands.
          presenter.requestPhoneCaptcha(account, "{}");
        }
        break;
      case R.id.unBindButton:
        // Trimmed, so input made only of spaces counts as empty and shows the prompt instead of
        // contacting the server.
        captcha = captheText.getText().toString().trim();
        if (TextUtils.isEmpty(captcha)) {
          showToast2(getString(R.string.input_identify_code));
        } else {
          if (!UtilTools.isNetworkAvailable(this)) {
            DialogUtil.showNetworkDialogOnUi(this);
          } else {
            //去服务器验证
            presenter.verifyPhone(account, captcha);
          }
        }
        break;
    }
  }

  @Override
  public void onVerifyFailed(int code, String result) {
    showToast2(result);
  }

  @Override
  public void showVerifyMessage(String output) {
    showToast2(output);
  }

  @Override
  public void showVerifyCode(String output) {
    Log.d("BaseActivity", "on verify unbind captcha success,the data is-->" + output);
    // getExtras hands back a bundle with the launching intent's extras, so any other extras it
    // carried are forwarded to UnBindingActivity along with these four keys.
    Bundle bundle = getIntent().getExtras();
    bundle.putString("account", account);
    bundle.putString("authPasswd", authPasswd);
    // output is the value the presenter delivers on a successful verification, passed on under the
    // key phone.
    bundle.putString("phone", output);
    bundle.putString("captcha", captcha);
    openActivityWithBundle(UnBindingActivity.class, bundle, true);
  }

  public void onError(String result) {
    showToast2(result);
  }

  /**
   * Static, so it holds no implicit reference to the activity; messages that arrive for a
   * collected or finishing activity are dropped without effect.
   */
  private static class CountdownHandler extends Handler {

    private WeakReference<PhoneVerfiyActivity> activityRef;

    public CountdownHandler(PhoneVerfiyActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(final Message msg) {
      final PhoneVerfiyActivity activity = activityRef.get();
      if (activity != null && !activity.isFinishing()) {
        switch (msg.what) {
          case 1:
            //每一秒执行handle
            activity.countdownHandler.removeMessages(1);
            //倒计时未结束
            if (activity.secondsLeft > 0) {
              //设置不可点击
              activity.captheButton.setEnabled(false);
              // Example: starting from 60, the first tick shows 60S and leaves 59. After 60 ticks
              // the value reaches 0, and the tick one second later re-enables the button, about 60
              // seconds after the click.
              activity.captheButton.setText(activity.secondsLeft + "S");
              activity.captheButton.setTextColor(0xff9bb5b7);
              // Scheduled before the decrement; each tick queues exactly one next tick until the
              // count reaches 0.
              activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
              activity.secondsLeft--;
            } else {
              //倒计时结束
              activity.captheButton.setEnabled(true);
              // Reached on the tick after secondsLeft hits 0, which ends the chain because no
              // further message is sent.
              activity.captheButton.setText(activity.getString(R.string.message_resend));
              activity.captheButton.setTextColor(0xffffffff);
            }
            break;
        }
      }
    }
  }

}
