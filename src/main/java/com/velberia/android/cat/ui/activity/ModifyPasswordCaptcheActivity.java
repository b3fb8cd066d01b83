/*
 * The code-verification step before a password change. A tap on the send button asks
 * CaptchaPresenter to send a code for the account and starts a 60-second countdown on that button.
 * The verify button sends the typed code for checking. onVerifySuccess opens
 * ModifyPasswordActivity with the account, the code and the earlier password. CountdownHandler
 * runs the countdown as a chain of delayed messages on the thread that created it. It holds the
 * activity only weakly, and onDestroy removes any pending messages.
 */
package com.velberia.android.cat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.presenter.CaptchaPresenter;
import com.velberia.android.cat.presenter.impl.CaptchaPresenterImpl;
import com.velberia.android.cat.utils.ActivityUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.ui.view.CaptchaView;
import com.velberia.android.cat.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

public class ModifyPasswordCaptcheActivity extends BaseActivity implements CaptchaView {
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.capthe_text)
    EditText captheText;
    @BindView(R.id.captheButton)
    TextView captheButton;
    @BindView(R.id.verifyButton)
    Button verifyButton;
    @BindView(R.id.toast_explain_text)
    TextView toastExplainText;
    @BindView(R.id.capthe_title)
    TextView captheTitle;
    private String accountName = null;
    private Activity activity = null;
    /**
     * Filled from the input field when verify is tapped, and passed on after a successful check.
     */
    private String captcha = null;
    private String authPassword = null; // 上一个界面输入密码

    /**
     * Seconds left to show. 0 means the countdown has finished, and startCountdown uses that to
     * reset it.
     */
    private int countdownSeconds = 60;
    private CountdownHandler countdownHandler;

    private CaptchaPresenter captchaPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Used as the Context for toasts, network checks and string lookups.
        activity = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_password_view;
    }

    @Override
    public void initView() {
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.modify_password));
    }

    @Override
    protected void initData() {
        accountName = getIntentString("account");
        authPassword = getIntentString("authPasswd");
        // new Handler() binds to the looper of the thread running initData.
        countdownHandler = new CountdownHandler(this);
        if (accountName != null) {
            account.setText(accountName);
        }
        captchaPresenter = new CaptchaPresenterImpl(this);
    }

    /**
     * startCountdown：开始倒计时
     */
    public void startCountdown() {
        // The counter resets to 60 only after a full run, so a restart after it finishes begins
        // again from 60.
        if (countdownSeconds == 0) {
            countdownSeconds = 60;
        }
        // The first tick is sent with no delay, so the button changes at once.
        countdownHandler.sendEmptyMessage(1);
    }

    @Override
    public void showCaptchaSent(String mobile, String message) {
        toastExplainText.setVisibility(View.VISIBLE);
        // The sent-to number returned by the presenter is put into the phone_toast string
        // resource.
        String text = String.format(activity.getString(R.string.phone_toast), mobile);
        toastExplainText.setText(text);
    }

    @Override
    public void showError(String errorCode, String message) {
        showMessage(message);
    }

    @Override
    public void onVerifySuccess(String successCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("account", accountName);
        bundle.putString("captche", captcha);
        bundle.putString("authPasswd", authPassword);
        openActivity(ModifyPasswordActivity.class, bundle, true);
    }

    @Override
    public void showVerifyError(String errorCode, String message) {
        showMessage(message);
    }

    /**
     * The class is static and holds only a weak reference, so pending delayed ticks do not keep a
     * closed activity reachable.
     */
    private static class CountdownHandler extends Handler {
        private WeakReference<ModifyPasswordCaptcheActivity> activityRef;

        public CountdownHandler(ModifyPasswordCaptcheActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyPasswordCaptcheActivity activity = activityRef.get();
            // Ticks that arrive after the activity has finished or been collected are dropped.
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case 1: // 计时器消息
                        // Removing any pending tick first means there is only ever one chain of
                        // delayed ticks.
                        activity.countdownHandler.removeMessages(1);
                        if (activity.countdownSeconds > 0) {
                            activity.captheButton.setEnabled(false);
                            // Starting from 60, the button shows 60S, then 59S, and so on down to
                            // 1S, one second apart. The tick after 1S sees 0 and re-enables the
                            // button, about 60 seconds after the tap.
                            activity.captheButton.setText(activity.countdownSeconds + "S");
                            activity.captheButton.setTextColor(0xff9bb5b7);
                            activity.countdownHandler.sendEmptyMessageDelayed(1, 1000);
                            // The counter is decremented after the tick is scheduled, so the text
                            // shows the value from before the decrement.
                            activity.countdownSeconds--;
                        } else {
                            activity.captheButton.setEnabled(true);
                            activity.captheButton.setText(activity.getString(R.string.message_resend));
                            // The end state re-enables the button, shows the resend text and
                            // restores the other text colour.
                            activity.captheButton.setTextColor(0xffffffff);
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending tick so that no messages stay queued after destroy.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.actionbar_left_img, R.id.captheButton, R.id.verifyButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_img:
                ModifyPasswordCaptcheActivity.this.onBackPressed();
                break;
            case R.id.captheButton:
                // Without a network, only the network error is shown; no countdown starts and no
                // code is requested.
                if (!UtilTools.isNetworkAvailable(activity)) {
                    ActivityUtils.showNetworkError((Context) activity);
                } else {
                    // The countdown starts before the presenter's result is known.
                    startCountdown();
                    captchaPresenter.sendCaptcha(accountName, authPassword);
                }
                break;
            case R.id.verifyButton:
                if (!UtilTools.isNetworkAvailable(activity)) {
                    ActivityUtils.showNetworkError((Context) activity);
                } else {
                    captcha = captheText.getText().toString().trim();
                    // An empty code after trimming shows a toast and is not sent.
                    if (TextUtils.isEmpty(captcha)) {
                        Toast.makeText(activity, activity.getString(R.string.captche_not_send), Toast.LENGTH_LONG).show();
                    } else {
                        // The code, the account and the earlier password all go to the presenter.
                        captchaPresenter.verifyCaptcha(accountName, captcha, authPassword);
                    }
                }
                break;
        }
    }
}
