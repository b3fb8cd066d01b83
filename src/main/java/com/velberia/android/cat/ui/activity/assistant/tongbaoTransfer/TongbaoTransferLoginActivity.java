/*
 * Drives the code-based login that comes before a tongbao transfer. initView wires the account row
 * and the send and next buttons, and creates the presenter, the captcha client and a 60-second
 * resend timer; onDestroy releases all three. Sending needs a chosen account, a network and a
 * passed captcha; the timer then starts and presenter.checkPassword gets the captcha keys. Next
 * sends the typed code through presenter.login. The presenter answers through the view methods,
 * and the transfer-area screen is opened with request 3.
 */
package com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.velberia.android.cat.R;
import com.velberia.android.cat.network.responsemode.TransferVerifyData;
import com.velberia.android.cat.presenter.TongbaoTransferLoginPresenter;
import com.velberia.android.cat.presenter.impl.TongbaoTransferLoginPresenterImpl;
import com.velberia.android.cat.ui.activity.assistant.AccountSelectActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.TongbaoTransferLoginView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.UtilTools;

/**
 * Login step of the tongbao transfer, in the charge-record login's layout: pick an account, pass
 * the captcha to have a code sent (coinTransfer/getCaptcha), submit the code (verifyCaptcha); its
 * captchaSn opens TongbaoTransferAreaActivity, and a finished transfer (200) closes this screen.
 */
public class TongbaoTransferLoginActivity extends BaseActivity implements TongbaoTransferLoginView {
    private TextView accountText, sendButton;
    private EditText codeEdit;
    /**
     * Set only from the account picker's result; while it is null or empty, both send and next
     * just show a toast.
     */
    private String account;
    private TongbaoTransferLoginPresenter presenter;
    private GTCaptcha4Client captchaClient;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.charge_record_login_view;
    }

    @Override
    protected void initView() {
        findViewById(R.id.actionbar_left_img).setVisibility(View.VISIBLE);
        findViewById(R.id.actionbar_left_img).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.actionbar_title)).setText(getString(R.string.tongbao_transfer_tongbaoTransferArea));
        accountText = findViewById(R.id.charge_record_login_account_text);
        sendButton = findViewById(R.id.charge_record_login_verifycode_send);
        codeEdit = findViewById(R.id.charge_record_login_verifycode_edit);
        findViewById(R.id.charge_record_login_account_layout).setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), AccountSelectActivity.class);
            intent.putExtra("ACTIONBAR_TITLE", getString(R.string.tongbao_transfer_tongbaoTransferArea));
            intent.putExtra("TITLE", getString(R.string.assistant_selectAccount));
            intent.putExtra("DATA", account);
            // Request 1 is the account picker; the current account goes along in DATA, and
            // onActivityResult reads the chosen one back from the same extra.
            startActivityForResult(intent, 1);
        });
        sendButton.setOnClickListener(v -> onSendClicked());
        findViewById(R.id.charge_record_login_next_button).setOnClickListener(v -> onNextClicked());
        presenter = new TongbaoTransferLoginPresenterImpl();
        presenter.attachView(this);
        // The captcha texts are in Chinese, a check times out after 10 seconds, and a tap outside
        // the dialog cancels it.
        captchaClient = GTCaptcha4Client.getClient(this).init("YOUR_GEETEST_CAPTCHA_ID", new GTCaptcha4Config.Builder().setLanguage("zh").setTimeOut(10000).setCanceledOnTouchOutside(true).build());
        // Counts 60 seconds in 1-second ticks. The send button stays disabled and shows the whole
        // seconds left, e.g. "42s" with 42,300 ms remaining since the division truncates. onFinish
        // then restores its label.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setEnabled(false);
                sendButton.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                sendButton.setEnabled(true);
                sendButton.setText(getString(R.string.tongbao_transfer_clickSend));
            }
        };
    }

    /** False, with the no-network dialog shown, when the device is offline. */
    private boolean online() {
        if (UtilTools.isNetworkAvailable(this)) {
            return true;
        }
        DialogUtil.showNetworkDialogOnUi(this);
        return false;
    }

    private void onSendClicked() {
        if (TextUtils.isEmpty(account)) {
            showToast2(getString(R.string.assistant_selectAccount));
        } else if (!UtilTools.isRepeatedCall() && online()) {
            // The timer starts and the code is requested only when the captcha reports success,
            // with the captcha's message turned into request keys by convertCaptchaKeys.
            captchaClient.addOnSuccessListener((success, message) -> {
                if (success) {
                    countDownTimer.start();
                    presenter.checkPassword(account, UtilTools.convertCaptchaKeys(message));
                }
            }).verifyWithCaptcha();
        }
    }

    private void onNextClicked() {
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast2(getString(R.string.assistant_selectAccount));
        } else if (TextUtils.isEmpty(code)) {
            showToast2(getString(R.string.recharge_record_inputVerifyCode));
        } else if (!UtilTools.isRepeatedCall() && online()) {
            presenter.login(account, code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picking an account clears the typed code and resets the send button at once. cancel
        // stops the ticks, and the explicit onFinish re-enables the button because cancel alone
        // does not call it.
        if (requestCode == 1 && resultCode == 200) {
            codeEdit.setText("");
            countDownTimer.cancel();
            countDownTimer.onFinish();
            account = data.getStringExtra("DATA");
            accountText.setText(account);
        } else if (requestCode == 3 && resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    @Override
    public void showTransferMessage(String message) {
        showToast2(message);
    }

    @Override
    public void onTransferLoginError(int code, String message) {
        showToast2(message);
        // Same reset as after picking an account, so a failed send can be retried without waiting
        // out the countdown.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    public void showTransferVerify(TransferVerifyData data) {
        Intent intent = new Intent(getApplicationContext(), TongbaoTransferAreaActivity.class);
        intent.putExtra("ACCOUNT", account);
        // The captchaSn from the verify answer is handed to the transfer-area screen together with
        // the account it belongs to.
        intent.putExtra("TRANSFER_CAPTCHASN", data.captchaSn);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onTransferLoginFailed(int code, String message) {
        showToast2(message);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no tick touches the send button during teardown, and the
        // presenter drops its reference to this view.
        countDownTimer.cancel();
        presenter.detachView();
        captchaClient.destroy();
        super.onDestroy();
    }
}
