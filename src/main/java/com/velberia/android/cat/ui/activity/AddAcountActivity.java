/*
 * Screen where a user enters a game account, requests a captcha and submits it to add the account.
 * Clicks go to onViewClicked, which checks the input and calls the AddAccountPresenter, and the
 * presenter answers through the AddAccountView callbacks. A successful verification triggers
 * addAccount with the returned auth password, and success opens AccountSecurityActivity with the
 * account and password in a bundle. A static MessageHandler drives a 60-second countdown on the
 * captcha button, ticking once a second on what 1 and being reset by what 2. The handler and the
 * presenter are both created in initData, so a click that arrived before it would reach null
 * fields.
 */
package com.velberia.android.cat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.presenter.AddAccountPresenter;
import com.velberia.android.cat.presenter.impl.AddAccountPresenterImpl;
import com.velberia.android.cat.utils.ActivityUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.ui.view.AddAccountView;
import com.velberia.android.cat.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 *  添加账号的Activity
 */
public class AddAcountActivity extends BaseActivity implements AddAccountView{
  @BindView(R.id.actionbar_left_img)
  ImageView actionbarLeftImg;
  @BindView(R.id.actionbar_title)
  TextView actionbarTitle;
  @BindView(R.id.accountText)
  EditText accountText;
  @BindView(R.id.captheText)
  EditText captheText;
  @BindView(R.id.captheButton)
  Button captheButton;
  @BindView(R.id.addButton)
  Button addButton;
  private AddAccountPresenter presenter;
  private Activity activity=null;
  /**
   * Static, so one handler is shared by every instance and each initData replaces it.
   * handleMessage posts its follow-up ticks through this shared field rather than through the
   * handler that received the message.
   */
  private static MessageHandler handler;
  /**
   * Counts down from 60; each tick shows the current value and then decrements, and zero means the
   * countdown has ended.
   */
  private int countdownSeconds = 60;
  /**
   * Saved when Add is pressed so that onVerifySuccess and onAddAccountSuccess reuse the exact
   * lowercased account that was verified.
   */
  private String account;
  private String authPassword;

  @Override
  public int getLayoutId() {
    return R.layout.add_account_view;
  }

  @Override
  public void initView() {
    activity=this;
    actionbarLeftImg.setVisibility(View.VISIBLE);
    actionbarTitle.setText(getString(R.string.add_account));
  }

  @Override
  protected void initData() {
    handler=new MessageHandler(this);
    presenter = new AddAccountPresenterImpl(this);
  }

  /**
   * 开启倒计时
   */
  public void startCountdown() {
    // Resets only a finished countdown. If a send failure stops the ticks at, say, 42, the next
    // press resumes from 42 rather than 60.
    if (countdownSeconds == 0) {
      countdownSeconds = 60;
    }
    // what 1 is a countdown tick. handleMessage removes pending ticks first, so this message does
    // not stack with one already queued.
    handler.sendEmptyMessage(1);
  }


  @OnClick({R.id.actionbar_left_img, R.id.addButton, R.id.captheButton})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.actionbar_left_img:
        onBackPressed();
        break;
      case R.id.captheButton:
        if(!UtilTools.isNetworkAvailable(activity)){
          ActivityUtils.showUnavailableHint((Context) activity);
          return;
        }
        // isRepeatedCall gates the whole captcha request; when it returns true the click is
        // ignored without feedback.
        if(!UtilTools.isRepeatedCall()){
          // Trimmed and lowercased, so " Player01 " is sent as "player01". The add path normalizes
          // the same way, so both requests use one spelling.
          String game_account = accountText.getText().toString().trim().toLowerCase();
          if (TextUtils.isEmpty(game_account)) {
            Toast.makeText(activity, activity.getString(R.string.game_account_not_empty_toast), Toast.LENGTH_LONG).show();
            return;
          }

          // The countdown starts before the request so the button is disabled at once. A later
          // failure arrives through onSendCodeFailed, which resets the button.
          startCountdown();
          presenter.sendCaptcha(game_account);
        }

        break;
      case R.id.addButton:
        String captchaCode = captheText.getText().toString().trim();
        account = accountText.getText().toString().trim().toLowerCase();
        // Both the code and the account must be non-empty; unlike the captcha path, this branch
        // runs no network check.
        if (TextUtils.isEmpty(captchaCode) || TextUtils.isEmpty(account)) {
          Toast.makeText(activity, activity.getString(R.string.game_account_or_captche_not_empty_toast), Toast.LENGTH_LONG).show();
          return;
        }
        Log.d("BaseActivity", "ADD ACCOUNT BUTTON");
        // Only verification happens here; addAccount runs later, from onVerifySuccess.
        presenter.verifyCaptcha(account,captchaCode);
        break;
    }
  }

  /**
  *  add account failed callback
   */
  @Override
  public void onAddAccountFailed(String status_code,String message) {
      showToast(message);
  }

  @Override
  public void onSendCodeFailed(int errorCode, String message) {
    // what 2 cancels pending ticks and restores the send label, re-enabling the button so the user
    // can retry.
    handler.sendEmptyMessage(2);
        //  send captche failed info
    showToast(message);
  }

  @Override
  public void onVerifySuccess(String authPasswd, String message) {
      // Kept for the success bundle, because onAddAccountSuccess receives no arguments.
      authPassword=authPasswd;
      presenter.addAccount(account,authPasswd);
  }

  @Override
  public void onVerifyFailed(int errorCode, String message) {
        showToast(message);
  }

  @Override
  public void onError(String message) {
      showToast(message);
  }

  /**
   *  add account success
   */
  @Override
  public void onAddAccountSuccess() {
    MyApplication.getEventTracker().onEvent("addAccount","添加账号成功");
      //go to the securityactivity
    Bundle bundle=new Bundle();
    bundle.putString("account",account);
    bundle.putString("authPasswd",authPassword);
    startPageWithBundle(AccountSecurityActivity.class, bundle, true);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops queued ticks so no delayed message fires after the activity is gone, unless a newer
    // activity already owns the shared handler.
    if (handler != null && handler.activityRef.get() == this) {
      handler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * Static with a weak reference, so queued messages do not keep a finished activity alive.
   * Messages for an activity that is finishing or already collected are dropped.
   */
  private static class MessageHandler extends Handler {

    private WeakReference<AddAcountActivity> activityRef;

    public MessageHandler(AddAcountActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      AddAcountActivity activity = activityRef.get();
      if (activity != null && !activity.isFinishing()) {
        switch (msg.what) {
          case 1: {
            // Clearing queued ticks before scheduling the next one keeps exactly one pending, even
            // if startCountdown sent an extra message.
            handler.removeMessages(1);
            // Starting at 60, the button shows 60S, 59S and so on down to 1S, one second apart.
            // The tick after 1S finds 0 and restores the resend label.
            if (activity.countdownSeconds > 0) {
              activity.captheButton.setText(activity.countdownSeconds + "S");
              activity.captheButton.setTextColor(0xff9bb5b7);
              activity.captheButton.setEnabled(false);
              handler.sendEmptyMessageDelayed(1, 1000);
              activity.countdownSeconds--;
            } else {
              activity.captheButton.setText(activity.getString(R.string.message_resend));
              activity.captheButton.setEnabled(true);
              activity.captheButton.setTextColor(Color.WHITE);
            }
            break;
          }
          case 2: {
            handler.removeMessages(1);
            activity.captheButton.setText(activity.getString(R.string.send_string));
            activity.captheButton.setEnabled(true);
            activity.captheButton.setTextColor(Color.WHITE);
            break;
          }
        }
      }
    }
  }
}
