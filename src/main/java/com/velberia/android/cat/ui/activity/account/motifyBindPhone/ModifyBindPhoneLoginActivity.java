/*
 * Lets a user move the account's bound phone to a new number, in two presenter steps. A tap on the
 * code button first passes a Geetest captcha. It then starts a 60-second resend countdown and
 * sends the account, the new number and the converted captcha result to the presenter through
 * loginForModifyBindPhone. The presenter answers through the view callbacks: onPhoneVerified
 * stores the VerifyPhoneData that the Next button needs, and showPhoneVerifyData forwards the
 * account, captcha serial and both numbers to ModifyBindPhoneResultActivity. The countdown timer
 * is shared state, reset on failure, on return from a started screen and on destruction.
 */
package com.velberia.android.cat.ui.activity.account.motifyBindPhone;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.velberia.android.cat.R;
import com.velberia.android.cat.aopCheck.net.CheckNetAnnotation;
import com.velberia.android.cat.network.responsemode.VerifyPhoneData;
import com.velberia.android.cat.presenter.ModifyBindPhoneLoginPresenter;
import com.velberia.android.cat.presenter.impl.ModifyBindPhoneLoginPresenterImpl;
import com.velberia.android.cat.ui.activity.more.HelpActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ModifyBindPhoneLoginView;
import com.velberia.android.cat.utils.UtilTools;

public class ModifyBindPhoneLoginActivity extends BaseActivity implements ModifyBindPhoneLoginView {
    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.motify_phone_login_titleMessage)
    TextView titleMessage;
    @BindView(R.id.motify_phone_login_phoneText)
    EditText phoneEditText;
    @BindView(R.id.motify_phone_login_captheText)
    EditText captheEditText;
    @BindView(R.id.motify_phone_login_captheButton)
    Button captheButton;
    @BindView(R.id.motify_phone_login_nextButton)
    Button nextButton;
    @BindView(R.id.motify_phone_login_helpButton)
    TextView helpButton;

    /**
     * Login account from the ACCOUNT extra; it is sent with every presenter request and forwarded
     * to the result screen.
     */
    private String account;
    /**
     * Number read at the moment the captcha succeeds; showPhoneVerifyData forwards this value, not
     * whatever the field holds later.
     */
    private String newPhone;
    /**
     * Stays null until onPhoneVerified runs; onNextButtonClicked refuses to continue while it is
     * null.
     */
    private VerifyPhoneData verifyPhoneData;
    private CountDownTimer countDownTimer;
    private ModifyBindPhoneLoginPresenter presenter;
    private GTCaptcha4Client captchaClient;

    @Override
    public int getLayoutId() {
        return R.layout.modify_bind_phone_login_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        account = getIntent().getStringExtra("ACCOUNT");

        backButton.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.modify_binding_phone_string));
        titleMessage.setText(String.format(getString(R.string.modify_binding_explain_string), account));

        // The presenter is attached to this activity, so its results come back through the
        // ModifyBindPhoneLoginView callbacks below.
        presenter = new ModifyBindPhoneLoginPresenterImpl();
        presenter.attachView(this);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the phone number clears the typed code, so a code entered for an
                // earlier number is not left beside a changed one.
                captheEditText.setText("");
            }
        });
        // Resend countdown of 60 s, ticking every second; while it runs the code button is
        // disabled and shows the whole seconds left, e.g. 45,500 ms left gives 45500 / 1000 = 45
        // and the label "45s".
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The null checks cover ticks that arrive after unbind has set the bound button
                // fields to null.
                if (captheButton!=null){
                    captheButton.setEnabled(false);
                    captheButton.setText( millisUntilFinished / 1000L + "s");
                }
            }

            @Override
            public void onFinish() {
                if (captheButton!=null){
                    captheButton.setEnabled(true);
                    captheButton.setText(getString(R.string.recharge_record_clickSend));
                }
            }
        };
        // The captcha dialog uses Chinese, a 10,000 ms timeout, and closes when the user touches
        // outside it.
        GTCaptcha4Config captcha4Config =
                new GTCaptcha4Config.Builder()
                        .setLanguage("zh")
                        .setTimeOut(10 * 1000)
                        .setCanceledOnTouchOutside(true)
                        .build();
        // The client is created once here and destroyed in onDestroy; every tap of the code button
        // reuses it.
        captchaClient = GTCaptcha4Client.getClient(this)
                .init("YOUR_GEETEST_CAPTCHA_ID", captcha4Config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CountDownTimer.cancel() does not invoke onFinish, so onFinish is called directly to
        // re-enable the code button and restore its label after returning from the help or result
        // screen.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Same countdown reset as in onActivityResult, followed by release of the captcha client.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        if (captchaClient != null) captchaClient.destroy();
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked(){
        onBackPressed();
    }

    @CheckNetAnnotation
    @OnClick(R.id.motify_phone_login_captheButton)
    public void onCaptheButtonClicked(){

        requestCaptcha();

    }

    /**
     * Adds success and failure listeners to the shared client, then shows the captcha. The code
     * request goes out only when the captcha reports success and the phone field is not empty; a
     * captcha failure does nothing here.
     */
    private void requestCaptcha() {
        captchaClient
                .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean result, String captcha) {
                        if (result) {
                            // Kept in newPhone so the result screen receives the number that the
                            // code was requested for.
                            newPhone=phoneEditText.getText().toString();
                            if (TextUtils.isEmpty(newPhone)){
                                showToast2(getString(R.string.modify_binding_new_phone_toast_string));
                            }else {
                                // The button is disabled at once rather than waiting for the first
                                // tick.
                                countDownTimer.start();
                                captheButton.setEnabled(false);
                                // The raw Geetest result passes through
                                // UtilTools.convertCaptchaKeys before the presenter receives it.
                                String capthe = UtilTools.convertCaptchaKeys(captcha);
                                presenter.loginForModifyBindPhone(account, newPhone, capthe);
                            }
                        }
                    }
                })
                .addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String message) {

                    }
                })
                .verifyWithCaptcha();
    }

    @OnClick(R.id.motify_phone_login_helpButton)
    public void onHelpButtonClicked() {
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.motify_phone_login_nextButton)
    public void onNextButtonClicked() {
        // Checks run in order (phone, then code, then the stored verification data), and the first
        // failure shows a toast and stops. The number submitted comes from verifyPhoneData, not
        // from the phone field.
        String phone = phoneEditText.getText().toString();
        String capthe = captheEditText.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast2(getString(R.string.modify_binding_new_phone_toast_string));
            return;
        }

        if (TextUtils.isEmpty(capthe)) {
            showToast2(getString(R.string.input_identify_code));
            return;
        }

        if (verifyPhoneData == null) {
            showToast2("验证信息异常，请重新获取验证码");
            return;
        }

        presenter.requestModifyBindCaptcha(account, verifyPhoneData.getPhone(), capthe, verifyPhoneData.getCaptchaSn());
    }

    @Override
    public void showPhoneVerifyData(VerifyPhoneData data) {
        // The captcha serial and old number come from data, and the new number is the one saved at
        // captcha time; starting with request code 0 makes onActivityResult reset the countdown on
        // return.
        Intent intent = new Intent(getApplicationContext(), ModifyBindPhoneResultActivity.class);
        intent.putExtra("ACCOUNT", account);
        intent.putExtra("CAPTCHA", data.getCaptchaSn());
        intent.putExtra("PHONE_NO_OLD", data.getPhone());
        intent.putExtra("PHONE_NO_NEW", newPhone);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onCaptchaFailed(int code, String message) {
        showToast2(message);
    }

    @Override
    public void onPhoneVerified(VerifyPhoneData data, String message) {
        // Storing the data enables the Next button's final request.
        this.verifyPhoneData = data;
        showToast2(message);
    }

    @Override
    public void onModifyLoginFailed(int code, String message) {
        // A failed code request stops the countdown at once, so the user can retry without waiting
        // out the 60 s.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        showToast2(message);
    }
}
