/*
 * Lets the user pick an account, request a verification code behind a Geetest captcha, and submit
 * that code to open the charge-record year list. Sending a code goes from getCaptcha through a
 * network check to verifyCaptcha, whose captcha success starts a 60 second resend timer and asks
 * the presenter to log in with the converted captcha result. Submitting goes from
 * verifyChargeHistoryCaptcha through the same network check to presenter.requestLoginCaptcha, and
 * showCaptcha opens ChargeRecordYearSelectActivity. The selected account, the presenter, the timer
 * and the captcha client are shared by these paths, and the timer is reset whenever a result
 * returns or the screen is destroyed.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.velberia.android.cat.aopCheck.net.CheckNetAspectJ;
import com.velberia.android.cat.network.responsemode.ChargeCaptchaData;
import com.velberia.android.cat.presenter.ChargeRecordLoginPresenter;
import com.velberia.android.cat.presenter.impl.ChargeRecordLoginPresenterImpl;
import com.velberia.android.cat.ui.activity.assistant.AccountSelectActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ChargeRecordLoginView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.UtilTools;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class ChargeRecordLoginActivity extends BaseActivity implements ChargeRecordLoginView {
    /**
     * Static join-point descriptions for the two network-checked methods, built once in the static
     * initializer and reused for every call.
     */
    private static JoinPoint.StaticPart verifyChargeHistoryStaticPart;
    private static JoinPoint.StaticPart getCaptchaStaticPart;
    /**
     * Created in initData and destroyed in onDestroy; it must exist before verifyCaptcha runs.
     */
    private GTCaptcha4Client captchaClient;
    /**
     * Selected account; empty until the account picker returns one, and both buttons refuse to act
     * while it is empty.
     */
    private String account;
    @BindView(R.id.charge_record_login_account_text)
    TextView accountText;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    /**
     * Resend countdown for the send-code button, built in initView.
     */
    private CountDownTimer countDownTimer;
    ChargeRecordLoginPresenter presenter;
    @BindView(R.id.charge_record_login_next_button)
    TextView nextButton;
    @BindView(R.id.charge_record_login_verifycode_edit)
    EditText verifyCode;
    @BindView(R.id.charge_record_login_verifycode_send)
    TextView verifycodeButton;

    private static void initJoinPoints() {
        Factory factory = new Factory("ChargeRecordLoginActivity.java", ChargeRecordLoginActivity.class);
        // Describes getCaptcha(String account) and verifyChargeHistoryCaptcha(String account,
        // String captcha) so the network check can read their signatures and the
        // CheckNetAnnotation on them.
        getCaptchaStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getCaptcha", "com.velberia.android.cat.ui.activity.assistant.balanceQuery.ChargeRecordLoginActivity", "java.lang.String", "account", "", "void"), 159);
        verifyChargeHistoryStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "verifyChargeHistoryCaptcha", "com.velberia.android.cat.ui.activity.assistant.balanceQuery.ChargeRecordLoginActivity", "java.lang.String:java.lang.String", "account:captcha", "", "void"), 214);
    }

    static
    {
        initJoinPoints();
    }

    // Network check around getCaptcha: shows the no-network dialog instead of proceeding when offline
    private static final Object checkNetAroundGetCaptcha(ChargeRecordLoginActivity chargeRecordLoginActivity, String str, JoinPoint joinPoint, CheckNetAspectJ checkNetAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        // The annotation is read from the method itself, so removing @CheckNetAnnotation from
        // getCaptcha skips the check and goes straight to the call.
        CheckNetAnnotation checkNetAnnotation = (CheckNetAnnotation) ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(CheckNetAnnotation.class);
        if (checkNetAnnotation != null) {
            Context contextOf = checkNetAspectJ.getContextOf(proceedingJoinPoint.getThis());
            // When no Context can be found, the check logs a message and lets the call proceed;
            // only a found Context that reports no network blocks it.
            if (contextOf == null) {
                Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
            } else if (!UtilTools.isNetworkAvailable(contextOf)) {
                DialogUtil.showNetworkDialogOnUi(contextOf);
                // Returning here skips doGetCaptcha, so no captcha is shown; getCaptcha ignores
                // the returned value.
                return "";
            }
        }
        doGetCaptcha(chargeRecordLoginActivity, str, proceedingJoinPoint);
        return null;
    }

    private static final void doGetCaptcha(ChargeRecordLoginActivity chargeRecordLoginActivity, String str, JoinPoint joinPoint) {
        // The network check passed, so the captcha challenge starts here.
        chargeRecordLoginActivity.verifyCaptcha();
    }

    private static final void doVerifyChargeHistory(ChargeRecordLoginActivity chargeRecordLoginActivity, String str, String str2, JoinPoint joinPoint) {
        // Passes the account and the typed verification code to the presenter.
        chargeRecordLoginActivity.presenter.requestLoginCaptcha(str, str2);
    }

    // Network check around verifyChargeHistoryCaptcha: shows the no-network dialog instead of proceeding when offline
    private static final Object checkNetAroundVerifyChargeHistory(ChargeRecordLoginActivity chargeRecordLoginActivity, String str, String str2, JoinPoint joinPoint, CheckNetAspectJ checkNetAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        CheckNetAnnotation checkNetAnnotation = (CheckNetAnnotation) ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(CheckNetAnnotation.class);
        if (checkNetAnnotation != null) {
            Context contextOf = checkNetAspectJ.getContextOf(proceedingJoinPoint.getThis());
            if (contextOf == null) {
                Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
            } else if (!UtilTools.isNetworkAvailable(contextOf)) {
                DialogUtil.showNetworkDialogOnUi(contextOf);
                return "";
            }
        }
        doVerifyChargeHistory(chargeRecordLoginActivity, str, str2, proceedingJoinPoint);
        return null;
    }

    @CheckNetAnnotation
    private void getCaptcha(String str) {
        // Builds the join point with this activity as both this and target, then runs the call
        // through the network check instead of running it directly.
        JoinPoint joinPoint = Factory.makeJP(getCaptchaStaticPart, this, this, str);
        checkNetAroundGetCaptcha(this, str, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void setAccount(String str) {
        this.account = str;
        // Keeps the field and the displayed label in step; accountText must already be bound.
        this.accountText.setText(str);
    }

    @CheckNetAnnotation
    private void verifyChargeHistoryCaptcha(String str, String str2) {
        JoinPoint joinPoint = Factory.makeJP(verifyChargeHistoryStaticPart, this, this, str, str2);
        checkNetAroundVerifyChargeHistory(this, str, str2, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private void verifyCaptcha() {
        // Registers the success and failure listeners, then verifyWithCaptcha shows the challenge.
        this.captchaClient.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean success, String message) {
                // Only a passed captcha starts the resend countdown and sends the login request
                // with the result converted by UtilTools.convertCaptchaKeys; a failed captcha
                // leaves the button unchanged.
                if (success) {
                    ChargeRecordLoginActivity.this.countDownTimer.start();
                    ChargeRecordLoginActivity.this.presenter.loginChargeRecord(ChargeRecordLoginActivity.this.account, UtilTools.convertCaptchaKeys(message));
                }
            }
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String message) {
            }
        }).verifyWithCaptcha();
    }

    @Override
    public void onLoginFailed(int code, String errorMsg) {
        Log.d("BaseActivity", "GetCaptchaFailed code:" + code + " message:" + errorMsg);
        showToast2(errorMsg);
        // cancel alone does not run onFinish, so it is called here by hand to re-enable the send
        // button at once and let the user retry.
        this.countDownTimer.cancel();
        this.countDownTimer.onFinish();
    }

    @Override
    protected void initView() {
        super.initView();
        ChargeRecordLoginPresenter chargeRecordLoginPresenter = new ChargeRecordLoginPresenterImpl();
        this.presenter = chargeRecordLoginPresenter;
        chargeRecordLoginPresenter.attachView(this);
        // 60000 ms in total with a 1000 ms interval: each tick disables the button and shows the
        // whole seconds left, so 59400 ms left shows 59s, and onFinish restores the enabled
        // send-code label.
        this.countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onFinish() {
                // The button field is null before binding and after the binding's unbind, so both
                // callbacks check it first.
                if (ChargeRecordLoginActivity.this.verifycodeButton != null) {
                    ChargeRecordLoginActivity.this.verifycodeButton.setEnabled(true);
                    ChargeRecordLoginActivity chargeRecordLoginActivity = ChargeRecordLoginActivity.this;
                    chargeRecordLoginActivity.verifycodeButton.setText(chargeRecordLoginActivity.getString(R.string.recharge_record_clickSend));
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (ChargeRecordLoginActivity.this.verifycodeButton != null) {
                    ChargeRecordLoginActivity.this.verifycodeButton.setEnabled(false);
                    ChargeRecordLoginActivity.this.verifycodeButton.setText((millisUntilFinished / 1000) + "s");
                }
            }
        };
    }

    @Override
    public void onCaptchaError(int code, String errorMsg) {
        Log.d("BaseActivity", "VerifyAccountFailed code:" + code + " message:" + errorMsg);
        showToast2(errorMsg);
    }

    @Override
    protected void initData() {
        // Binding must come before any of the views below are touched.
        ButterKnife.bind(this);
        this.backButton.setVisibility(View.VISIBLE);
        this.actionbarTitle.setText(getString(R.string.recharge_record_rechargeRecord));
        // Sets up the captcha in Chinese with a 10000 ms timeout, and lets a touch outside the
        // dialog dismiss it.
        this.captchaClient = GTCaptcha4Client.getClient(this).init("YOUR_GEETEST_CAPTCHA_ID", new GTCaptcha4Config.Builder().setLanguage("zh").setTimeOut(10000).setCanceledOnTouchOutside(true).build());
    }

    @OnClick({R.id.charge_record_login_account_layout})
    public void onAccountButtonClicked() {
        Intent intent = new Intent(getApplicationContext(), AccountSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.recharge_record_rechargeRecord));
        intent.putExtra("TITLE", getString(R.string.assistant_selectAccount));
        intent.putExtra("DATA", this.account);
        // Request code 1 marks the account picker, and the current account is passed in as DATA.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result clears the typed code and resets the resend countdown, whether or
        // not an account was chosen.
        this.verifyCode.setText("");
        this.countDownTimer.cancel();
        this.countDownTimer.onFinish();
        // Code 1 with 200 means an account was picked and is read from DATA. Code 3 with 200 means
        // the year flow finished, so this screen reports 200 to its own caller and closes. Any
        // other result only resets.
        if (requestCode == 1 && resultCode == 200) {
            setAccount(data.getStringExtra("DATA"));
        } else if (requestCode == 3 && resultCode == 200) {
            setResult(200, new Intent());
            finish();
        }
    }

    @OnClick({R.id.actionbar_left_img})
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and resets the timer, then detaches the presenter and releases the captcha client
        // if it was created.
        this.countDownTimer.cancel();
        this.countDownTimer.onFinish();
        this.presenter.detachView();
        GTCaptcha4Client gTCaptcha4Client = this.captchaClient;
        if (gTCaptcha4Client != null) {
            gTCaptcha4Client.destroy();
        }
    }

    @OnClick({R.id.charge_record_login_next_button})
    public void onNextButtonClicked() {
        String captcha = this.verifyCode.getText().toString();
        // Checks run in order: a missing account, then an empty code, then isRepeatedCall, whose
        // true result drops the click without a message.
        if (TextUtils.isEmpty(this.account)) {
            showToast2(getString(R.string.assistant_selectAccount));
        } else if (TextUtils.isEmpty(captcha)) {
            showToast2(getString(R.string.recharge_record_inputVerifyCode));
        } else if (!UtilTools.isRepeatedCall()) {
            verifyChargeHistoryCaptcha(this.account, captcha);
        }
    }

    @OnClick({R.id.charge_record_login_verifycode_send})
    public void onVerifycodeButtonClicked() {
        // Needs an account first; a true isRepeatedCall result drops the click without a message.
        if (TextUtils.isEmpty(this.account)) {
            showToast2(getString(R.string.assistant_selectAccount));
        } else if (!UtilTools.isRepeatedCall()) {
            getCaptcha(this.account);
        }
    }

    @Override
    public void showLoginMessage(String errorMsg) {
        showToast2(errorMsg);
    }

    @Override
    public void showCaptcha(ChargeCaptchaData data) {
        Intent intent = new Intent(getApplicationContext(), ChargeRecordYearSelectActivity.class);
        intent.putExtra("ACCOUNT", this.account);
        // Only captchaSn is forwarded, as CAPTCHA, along with the account; request code 3 is
        // matched in onActivityResult.
        intent.putExtra("CAPTCHA", data.captchaSn);
        startActivityForResult(intent, 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.charge_record_login_view;
    }
}
