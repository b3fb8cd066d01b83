/*
 * The screen where the user enters the phone number to bind and confirms it. The send button runs
 * a GeeTest captcha through GTCaptcha4Client. On success it starts a countdown on that button and
 * asks the presenter to load the bind result, passing the converted captcha result. The
 * modify-new-phone button instead sends the typed phone and the captheText value through
 * retryBindPhone. onCaptchaFailed posts MessageFinishEvent so BindPhoneActivity also closes, then
 * finishes this screen. A static Handler that references the activity only weakly drives the
 * countdown, rescheduling itself every second.
 */
package com.velberia.android.cat.ui.activity.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.velberia.android.cat.R;
import com.velberia.android.cat.event.MessageFinishEvent;
import com.velberia.android.cat.network.responsemode.PhoneCaptchaData;
import com.velberia.android.cat.presenter.BindPhoneResultPresenter;
import com.velberia.android.cat.presenter.impl.BindPhoneResultPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.BindPhoneResultView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.UtilTools;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneResultActivity extends BaseActivity implements BindPhoneResultView {

  @BindView(R.id.actionbar_left_img)
  ImageView actionbarLeftImg;
  @BindView(R.id.actionbar_title)
  TextView actionbarTitle;
  @BindView(R.id.edt_bind_phone)
  EditText edtBindPhone;
  @BindView(R.id.captheText)
  EditText captheText;
  @BindView(R.id.btn_bind_send_result)
  Button btnBindSendResult;
  @BindView(R.id.btn_modify_new_phone)
  Button btnModifyNewPhone;
  /**
   * Seconds left on the send button. It is decremented once per handler tick, and startCountdown
   * resets it to 60 only once it has reached 0.
   */
  private int countdown = 60;
  private String account = null;
  private String accountType = null;
  private String phone = null;
  /**
   * The serial from BindPhoneActivity's verification step, forwarded unchanged to
   * loadBindPhoneResult.
   */
  private String verificationSn = null;
  private BindPhoneResultPresenter presenter = null;
  /**
   * Created in initData and destroyed in onDestroy.
   */
  private GTCaptcha4Client captchaClient;
  /**
   * Created in initData, so startCountdown must not run before that.
   */
  private BindPhoneResultActivityActivityHandler handler2;

  @Override
  public int getLayoutId() {
    return R.layout.activity_bind_phone_result;
  }

  private void verifyCaptcha() {
    // The listeners are attached on every press, just before verifyWithCaptcha shows the captcha.
    captchaClient.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
      @Override
      public void onSuccess(boolean b, String jsonResult) {
        //极验二次验证结果：b为true表示成功
        if (b) {
          //验证通过之后再倒计时
          if (!UtilTools.isNetworkAvailable(BindPhoneResultActivity.this)) {
            // Without a network, only the dialog is shown; no countdown starts and no request is
            // sent.
            DialogUtil.showNetworkDialogOnUi(BindPhoneResultActivity.this);
            return;
          }
          startCountdown();
          String newBindPhone = edtBindPhone.getText().toString().trim();
          if (TextUtils.isEmpty(newBindPhone)) {
            Toast.makeText(BindPhoneResultActivity.this, getString(R.string.modify_binding_phone_toast_string), Toast.LENGTH_LONG).show();
            return;
          }

          // UtilTools.convertCaptchaKeys converts the captcha's JSON result into the value the
          // presenter forwards with the bind request.
          String valiante = UtilTools.convertCaptchaKeys(jsonResult);

          presenter.loadBindPhoneResult(account, accountType, newBindPhone, verificationSn, valiante);

        }


      }
    }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
      // A failed captcha does nothing: the button stays enabled and no request is sent.
      @Override
      public void onFailure(String s) {
      }
    }).verifyWithCaptcha();
  }

  //倒计时
  public void startCountdown() {
    // A running countdown continues rather than restarting. For example, with 42 seconds left,
    // pressing again resumes at 42, and only after reaching 0 does it reset to 60.
    if (countdown == 0) {
      countdown = 60;
    }
    // 发送消息
    handler2.sendEmptyMessage(1);
  }

  @Override
  public void onCaptchaSent(PhoneCaptchaData model, String msg) {
    // Only logs the phone from the response, so model must not be null here.
    LinglongLog.debug("The data phone is-->" + model.getPhone());
  }

  @Override
  public void onBindResultFailed(int code, String msg) {
    showToast2(msg);

  }


  @Override
  public void onCaptchaFailed(int code, String msg) {
    // Posting MessageFinishEvent makes BindPhoneActivity, which is subscribed on the EventBus,
    // finish as well, so both screens close.
    LinglongLog.debug("bind success,the code is-->" + code);
    EventBus.getDefault().post(new MessageFinishEvent("finish"));
    finish();
  }


  @Override
  public void onBindFailed(int code, String msg) {
    showToast2(msg);
  }

  @Override
  protected void initView() {
    super.initView();
    // These keys match the bundle built in BindPhoneActivity.onUserVerified. phone is replaced by
    // the typed value when the modify button is used.
    verificationSn = getStringExtra2("verificationSn");
    account = getStringExtra2("account");
    accountType = getStringExtra2("accountType");
    phone = getStringExtra2("phone");
  }

  @Override
  protected void initData() {
    super.initData();
    actionbarLeftImg.setVisibility(View.VISIBLE);
    actionbarTitle.setText(getResources().getString(R.string.modify_binding_phone_string));
    // The handler and presenter are created here, so any click that uses them must come after
    // initData.
    handler2 = new BindPhoneResultActivityActivityHandler(this);
    presenter = new BindPhoneResultPresenterImpl();
    presenter.attachView(this);

    // The captcha UI uses Chinese, a timeout value of 10000, and closes when the user touches
    // outside it.
    GTCaptcha4Config config = new GTCaptcha4Config.Builder()
            .setLanguage("zh")
            .setTimeOut(10000)
            .setCanceledOnTouchOutside(true)
            .build();
    captchaClient = GTCaptcha4Client.getClient(this).init("YOUR_GEETEST_CAPTCHA_ID", config);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The null check covers destruction before initData has created the client.
    if (captchaClient != null) {
      captchaClient.destroy();
    }
  }

  @OnClick({R.id.actionbar_left_img, R.id.btn_bind_send_result, R.id.btn_modify_new_phone})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.actionbar_left_img:
        onBackPressed();
        break;
      case R.id.btn_bind_send_result:
        verifyCaptcha();
        break;

      case R.id.btn_modify_new_phone:

        // The checks run in order: network, then phone, then captcha. The first one that fails
        // shows its message and nothing is sent.
        if (!UtilTools.isNetworkAvailable(this)) {
          DialogUtil.showNetworkDialogOnUi(this);
          return;
        }
        // The trimmed input overwrites the phone value taken from the intent.
        phone = edtBindPhone.getText().toString().trim();
        String captcha = captheText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
          Toast.makeText(this, getString(R.string.modify_binding_phone_toast_string), Toast.LENGTH_LONG).show();
          return;
        }
        if (TextUtils.isEmpty(captcha)) {
          Toast.makeText(this, getString(R.string.modify_binding_new_phone_captcha_string), Toast.LENGTH_LONG).show();
          return;
        }
        // Unlike the send button, this path runs no GeeTest verification before calling the
        // presenter.
        presenter.retryBindPhone(account, accountType, captcha, phone);
        break;
      default:
        break;
    }
  }


  /**
   * The class is static so it holds no implicit activity reference. The WeakReference lets a
   * finished activity be collected while ticks are still queued.
   */
  private static class BindPhoneResultActivityActivityHandler extends Handler {
    private WeakReference<BindPhoneResultActivity> activityRef;

    public BindPhoneResultActivityActivityHandler(BindPhoneResultActivity activityRef) {
      this.activityRef = new WeakReference<>(activityRef);
    }

    @Override
    public void handleMessage(Message msg) {
      BindPhoneResultActivity activity = activityRef.get();
      // A tick that arrives after the activity is gone or finishing is dropped, which also ends
      // the rescheduling chain.
      if (activity != null && !activity.isFinishing()) {
        switch (msg.what) {
          case 1:
            // Removing queued ticks first keeps only one chain running when startCountdown is
            // called during a countdown.
            activity.handler2.removeMessages(1);
            // Trace from 60: the button shows "60S", the next tick is queued 1000 ms later, and
            // countdown becomes 59. After the "1S" tick countdown is 0, and the following tick
            // re-enables the button with the resend text, about 60 seconds after the start.
            if (activity.countdown > 0) {
              activity.btnBindSendResult.setEnabled(false);
              activity.btnBindSendResult.setText(activity.countdown + "S");
              // A fixed colour for the disabled state; the else branch restores the enabled
              // colour.
              activity.btnBindSendResult.setTextColor(0xff9bb5b7);
              activity.handler2.sendEmptyMessageDelayed(1, 1000);
              activity.countdown--;
            } else {
              activity.btnBindSendResult.setEnabled(true);
              activity.btnBindSendResult.setText(activity.getString(R.string.message_resend));
              activity.btnBindSendResult.setTextColor(0xffffffff);

            }

            break;
        }
      }
    }
  }


}
