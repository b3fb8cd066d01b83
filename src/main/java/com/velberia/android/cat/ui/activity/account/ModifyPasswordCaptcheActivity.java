/*
 * First step of the password change: a slider captcha must pass before a verification code is
 * requested, and the code the user types is checked before ModifyPasswordActivity opens. initData
 * reads the account extra and loads the stored authorization password for that account from
 * DBManager, and both are sent with every presenter request. A successful slider check starts a 60
 * second resend countdown driven by a Handler and asks the presenter to send the code. On success
 * the account, code and authorization password are passed on under the keys ModifyPasswordActivity
 * reads.
 */
package com.velberia.android.cat.ui.activity.account;

import android.app.Activity;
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

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.velberia.android.cat.R;
import com.velberia.android.cat.aopCheck.net.CheckNetAnnotation;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.presenter.ModifyPasswordCaptchePresenter;
import com.velberia.android.cat.presenter.impl.ModifyPasswordCaptchePresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ModifyPasswordCaptcheView;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.UtilTools;

import java.lang.ref.WeakReference;

public class ModifyPasswordCaptcheActivity extends BaseActivity implements ModifyPasswordCaptcheView {

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView   actionbarTitle;
    @BindView(R.id.tv_bind_account_value)
    TextView   tvBindAccountPhone;
    @BindView(R.id.tv_account_title)
    TextView   tvBindAccountTitle;
    @BindView(R.id.captheText)
    EditText captheText;
    @BindView(R.id.btn_modify_bind_result)
    Button     btnModifyBindResult;
    @BindView(R.id.btn_modify_bind_phone_next)
    Button     btnModifyBindPhoneNext;

    private String account = null;
    /**
     * Context for the toasts, set in onCreate.
     */
    private Activity activity2 = null;
    private String captche = null;
    /**
     * Looked up by account in initData, then passed to both presenter requests and on to the next
     * screen as "authPasswd".
     */
    private String savedPassword = null;
    private String phone = null;
    //倒计时时间
    private int                                 countdown      = 60;
    private ModifyPasswordCaptchePresenter presenter;
    private ModifyPasswordCaptcheActivityHandler handler3;
    private GTCaptcha4Client                             captchaClient;


    @Override
    public void showPasswordCaptchaSuccess(String account, String result) {
        Bundle bundle = new Bundle();
        bundle.putString("account",this.account);
        bundle.putString("captche",captche);
        bundle.putString("authPasswd",savedPassword);
        openActivityWithBundle(ModifyPasswordActivity.class,bundle,true);
    }

    @Override
    public void showPasswordCaptchaError(String account, String error) {
        showToast2(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_password_view;
    }


    /**
     * The handler is static and holds only a weak reference, so queued ticks do not keep the
     * activity alive. Messages are ignored once the activity is finishing or has been collected.
     */
    private static class ModifyPasswordCaptcheActivityHandler extends Handler {
        private WeakReference<ModifyPasswordCaptcheActivity> activityRef;

        public ModifyPasswordCaptcheActivityHandler(ModifyPasswordCaptcheActivity bindMailActivity) {
            this.activityRef = new WeakReference<>(bindMailActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            ModifyPasswordCaptcheActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    // Message 1 is one countdown tick. Pending ticks are removed first so only one
                    // is ever queued. Starting from 60, the button shows 60S, then 59S a second
                    // later, and so on down to 1S. The tick after that finds 0 and re-enables the
                    // button with the resend text, about 60 seconds after the first tick.
                    case 1:
                        activity.handler3.removeMessages(1);
                        if (activity.countdown > 0) {
                            activity.btnModifyBindResult.setEnabled(false);
                            activity.btnModifyBindResult.setText(activity.countdown + "S");
                            activity.btnModifyBindResult.setTextColor(0XFF9BB5B7);
                            activity.handler3.sendEmptyMessageDelayed(1,1000);
                            --activity.countdown;
                        } else {
                            activity.btnModifyBindResult.setEnabled(true);
                            activity.btnModifyBindResult.setText(activity.getString(R.string.message_resend));
                            activity.btnModifyBindResult.setTextColor(0XFFFFFFFF);
                        }
                        break;
                }

            }
        }
    }

    public void startCountdown(){
        // Resets only after a finished countdown. While one is running it keeps its current value,
        // and the immediate tick replaces the pending one.
        if(countdown == 0){
            countdown = 60;
        }
        handler3.sendEmptyMessage(1);
    }

    @CheckNetAnnotation
    public  void checkNet(){
        LinglongLog.info("begin to check network");
    }

    @Override
    protected void initView() {
        handler3 = new ModifyPasswordCaptcheActivityHandler(this);
        presenter = new ModifyPasswordCaptchePresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.modify_password));
        account = getStringExtra2("account");
        DBManager dbManager = DBManager.getInstance(this);//参数为activity的context
        savedPassword = dbManager.getAuthPassword(account);//获取授权码-修改密码界面时需用
        phone = getStringExtra2("phone");
        tvBindAccountPhone.setText(phone);
        tvBindAccountTitle.setText(String.format(getString(R.string.modify_pwd_explain_string),account));

        //极验滑块验证
        GTCaptcha4Config config = new GTCaptcha4Config.Builder()
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(true)
                .build();
        // The client is built once here with Chinese language, a 10 second timeout and dismissal
        // on an outside touch. verifyCaptcha registers listeners on it and onDestroy destroys it.
        captchaClient = GTCaptcha4Client.getClient(this)
                .init("YOUR_CAPTCHA_ID", config);
    }


    @OnClick(R.id.actionbar_left_img)
    public void onActionbarLeftImgClicked() {
        onBackPressed();
    }

    @OnClick(R.id.btn_modify_bind_phone_next)
    @CheckNetAnnotation
    public void onBtnModifyBindPhoneNextClicked() {
        captche = captheText.getText().toString().trim();
        // An empty code shows a toast and sends nothing. Otherwise the code and stored
        // authorization password go to the presenter, which answers through
        // showPasswordCaptchaSuccess or showPasswordCaptchaError.
        if(TextUtils.isEmpty(captche)){
            Toast.makeText(activity2, activity2.getString(R.string.captche_not_send), Toast.LENGTH_LONG)
                    .show();
        } else {
            presenter.requestPasswordCaptcha(account,captche,savedPassword);
        }
    }

    private void verifyCaptcha() {
        // verifyWithCaptcha opens the slider after both listeners are added. Only a success
        // callback with result true starts the countdown and requests the code, after
        // UtilTools.convertCaptchaKeys converts the captcha's result string.
        captchaClient.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {

            @Override
            public void onSuccess(boolean result,String s) {
                if (result) {
                    startCountdown();
                    String resultNew = UtilTools.convertCaptchaKeys(s);
                    presenter.verifyPasswordCaptcha(account, savedPassword, resultNew);

                }
            }
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {

            @Override
            public void onFailure(String s) {
            }
        }).verifyWithCaptcha();
    }

    @OnClick(R.id.btn_modify_bind_result)
    @CheckNetAnnotation
    public void onBtnModifyBindResultClicked() {
        //获取验证码
        verifyCaptcha();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);//绑定ButterKnife
        // Assigned after binding; onBtnModifyBindPhoneNextClicked uses it as the toast context.
        activity2 = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages为移除所有的数据
        handler3.removeCallbacksAndMessages(null);
        // The client exists only after initData has run, hence the null check.
        if (captchaClient != null) {
            captchaClient.destroy();
        }
    }

    @Override
    public void onPasswordCaptchaNext(String account, String result) {
        showToast2(result);
    }

    @Override
    public void onPasswordCaptchaRetry(String account, String error) {
        showToast2(error);
    }
}
