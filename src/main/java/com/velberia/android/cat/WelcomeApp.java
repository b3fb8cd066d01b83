/*
 * Entry screen for a device without keys. If the key store already has keys it forwards straight
 * to ShowOTP. Otherwise it starts a KeyFetchThread, shows a progress dialog and waits for the
 * BindingCallback methods. A bound key is stored, and a successful insert reveals the show-OTP and
 * bind buttons; either button starts its screen and finishes this one.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.TokenUtils;

public class WelcomeApp extends Activity implements View.OnClickListener,
        BindingCallback {

    TextView otpSnText;
    TextView keepPromptText;
    TextView snPromptText;
    Button showOtpButton;
    Button bindButton;

    KeyFetchTask keyFetchTask = null;
    ProgressDialog progressDialog = null;

    AlertDialog alertDialog = null;
    String pendingSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_view);

        otpSnText=(TextView)findViewById(R.id.otp_sn_txt);
        keepPromptText=(TextView)findViewById(R.id.keep_prompt_txt);
        snPromptText=(TextView)findViewById(R.id.sn_prompt_txt);
        showOtpButton=(Button)findViewById(R.id.btn_showotp);
        bindButton=(Button)findViewById(R.id.btn_binding);
        
        // Without these three views the screen can't work, so it closes at once; the two prompt
        // texts are not checked.
        if(otpSnText==null||showOtpButton==null||bindButton==null){
            finish();
            return;
        }
        
        // Prompts and buttons stay hidden and unclickable until ShowButtonsRunnable runs after a
        // successful insert.
        keepPromptText.setVisibility(View.INVISIBLE);
        snPromptText.setVisibility(View.INVISIBLE);
        showOtpButton.setOnClickListener(this);
        showOtpButton.setVisibility(View.INVISIBLE);
        showOtpButton.setClickable(false);
        bindButton.setOnClickListener(this);
        bindButton.setVisibility(View.INVISIBLE);
        bindButton.setClickable(false);

        OtpGenerator keyStore = new OtpGenerator(this,
                new KeyStoreListener(this));
        if (keyStore.listKeys(KeyQuery.get()).size() != 0) {
            // if an authorized key, go to ShowOTP activity.
            Intent intent = new Intent(this, ShowOTP.class);
            startActivity(intent);
            finish();
        } else if (keyFetchTask == null) {
            keyFetchTask = new KeyFetchThread(this, this);
            keyFetchTask.start();
            progressDialog = ProgressDialog.show(this, "",
                    getString(R.string.loading), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == showOtpButton.getId()) {
            Intent intent = new Intent(this, ShowOTP.class);
            startActivity(intent);
        } else if (v.getId() == bindButton.getId()) {
            Intent intent = new Intent(this, AccountList.class);
            startActivity(intent);
        }
        // The screen is always finished after the chosen screen starts, so back does not return
        // here.
        finish();
    }

    @Override
    public final void onBindingStarted() {
        runOnUiThread(new BindingStartedRunnable(this));
    }

    @Override
    public final void onKeyBound(String sn, byte[] mac) {
        OtpGenerator keyStore = new OtpGenerator(this,
                new KeyStoreListener(this));
        // 保存密钥到数据库，result是插入数据库的返回值
        long result = keyStore.addKey(KeyQuery.get(), sn,
                mac);

        // Kept whether or not the insert succeeds.
        pendingSn = sn;
        // The store's add result is -1 on failure; any other value counts as a successful bind.
        if (result != -1L) {
            // 密钥绑定成功
            setButtonsVisible(true);
        } else {
            // 密钥绑定失败
            setButtonsVisible(false);
        }

        // Dismiss the progress dialog
        if (progressDialog != null) {
            // runOnUiThread runs the task at once on the UI thread and queues it from any other
            // thread, so the dismissal works whichever thread calls this callback.
            runOnUiThread(new DismissProgressRunnable(this));
        }
    }

    @Override
    public final void onBindingFailed() {
        // Drops the reference to the failed fetch task.
        keyFetchTask = null;
        runOnUiThread(new DismissProgressRunnable(this));
    }

    /**
     * false does nothing, so after a failed insert the buttons stay as onCreate left them, hidden.
     */
    private void setButtonsVisible(boolean isVisible) {
        if (isVisible == true) {
            runOnUiThread(new ShowButtonsRunnable(this));
        } else {
            return;
        }
    }

    /**
     * Builds a confirm dialog with localized title, message and button labels; BackupOkListener
     * and BackupCancelListener handle the two choices.
     */
    final void showBackupPrompt() {
        /* 显示备份提示 */
        String title = getString(R.string.backup);
        String msg = getString(R.string.backup_tips);
        String yes = getResources().getString(R.string.ok);
        String no = getResources().getString(R.string.cancel);

        TokenUtils.showConfirmDialog(this, title, msg, new BackupOkListener(this), yes,
                new BackupCancelListener(this), no);
    }
}
