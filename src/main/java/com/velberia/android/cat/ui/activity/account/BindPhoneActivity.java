/*
 * Collects identity details to begin binding a phone number to a game account. initView reads the
 * account data from the launch intent, shows the account, and hides the password row when the
 * account type is "10". initData creates the presenter and attaches this activity as its view.
 * Tapping next sends one of two presenter requests chosen by the account type. onUserVerified
 * opens BindPhoneResultActivity with the account and a verification serial, and a
 * MessageFinishEvent on the EventBus closes this screen; the EventBus registration in initView is
 * paired with unregistration in onDestroy.
 */
package com.velberia.android.cat.ui.activity.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.event.MessageFinishEvent;
import com.velberia.android.cat.network.responsemode.VerifyUserData;
import com.velberia.android.cat.presenter.BindPhonePresenter;
import com.velberia.android.cat.presenter.impl.BindPhonePresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.BindPhoneView;
import com.velberia.android.cat.utils.LinglongLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class BindPhoneActivity extends BaseActivity implements BindPhoneView {

    /**
     * account and accountType stay null until initView reads them. uid, accessToken and openId
     * start empty and are then replaced by the intent values.
     */
    private String account=null;
    private String accountType=null;
    private String authPasswd=null;
    private String uid="",accessToken="",openId="";
    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.tv_game_account_value)
    TextView tvGameAccountValue;
    @BindView(R.id.edt_accountbind_pwd_value)
    EditText edtAccountbindPwdValue;
    @BindView(R.id.edt_bind_account_auth_name_value)
    EditText edtBindAccountAuthNameValue;
    @BindView(R.id.edt_bind_account_auth_id_value)
    EditText edtBindAccountAuthIdValue;
    @BindView(R.id.btn_account_bind_next)
    Button btnAccountBindNext;
    @BindView(R.id.rl_bind_pwd)
    RelativeLayout rlBindPwd;
    /**
     * Created and attached in initData; it must exist before any click reaches onViewClicked.
     */
    private BindPhonePresenter presenter;

    @Override
    public void onUserVerified(VerifyUserData model, String msg) {
        LinglongLog.debug("The ************* authPasswd is ************"+authPasswd);
        // These keys must match the ones BindPhoneResultActivity.initView reads. Only the
        // verification serial is taken from the presenter's model.
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("accountType", accountType);
        bundle.putString("verificationSn", model.getVerificationSn());
        openActivityWithBundle(BindPhoneResultActivity.class, bundle, false);
    }

    @Override
    protected void initView() {
        super.initView();
        account=getStringExtra2("account");
        accountType=getStringExtra2("accountType");
        accessToken=getStringExtra2("accessToken");
        openId=getStringExtra2("openId");
        uid=getStringExtra2("uid");

        tvGameAccountValue.setText(account);
        LinglongLog.debug("*****authPasswd is***********"+authPasswd);
        // Registering lets onMessage receive the MessageFinishEvent that BindPhoneResultActivity
        // posts. Each registration must be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // For account type "10" no password is submitted, so its row is hidden. Any other value,
        // including null, shows the row.
        if(accountType!=null&&accountType.equals("10")){
            rlBindPwd.setVisibility(View.GONE);
        }else{
            rlBindPwd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getResources().getString(R.string.binding_phone_string));
        presenter = new BindPhonePresenterImpl();
        // Attaching this activity gives the presenter the BindPhoneView callbacks, onUserVerified
        // and onVerifyFailed.
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, later finish events no longer reach this destroyed instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finish() runs there whichever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageFinishEvent event) {
        finish();
    }

    @Override
    public void onVerifyFailed(int code, String msg) {
        // Only the message text is shown to the user; the numeric code is not used.
        showToast2(msg);
    }


    @OnClick({R.id.actionbar_left_img, R.id.btn_account_bind_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_img:
                onBackPressed();
                break;
            case R.id.btn_account_bind_next:
                //账号类型为10时只提交身份证号码和真实姓名
                if (accountType!=null&&"10".equals(accountType)){
                    // For type "10" the request sends the token, openId and uid from the intent
                    // plus the trimmed name and ID number. The password field is not read, and no
                    // field is checked for emptiness first.
                    presenter.bindPhoneWithCaptcha(accessToken,openId,uid,
                            edtBindAccountAuthNameValue.getText().toString().trim(),
                            edtBindAccountAuthIdValue.getText().toString().trim());
                }else{
                    // Other types send the account, the trimmed password, the name and the ID
                    // number. None of these fields is checked here, so empty strings are passed
                    // through.
                    presenter.requestBindCaptcha(account, edtAccountbindPwdValue.getText().toString().trim(),
                            edtBindAccountAuthNameValue.getText().toString().trim(),
                            edtBindAccountAuthIdValue.getText().toString().trim());
                }
                break;
        }
    }



}
