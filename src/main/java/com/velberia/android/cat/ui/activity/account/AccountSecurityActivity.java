/*
 * Runs an account-security screen with one row per protection setting: binding, trade lock,
 * freezing, login reminder, special lock, chat protection and auto-unlock, all drawn from a single
 * UserStateData snapshot. On every resume it reads the account from the launching intent, attaches
 * a fresh presenter and asks it for the auth-unlock state. Replies come back through the
 * AccountSecurityView callbacks, which replace the snapshot and redraw every row. Tapping a switch
 * never changes its icon directly. Handlers ignore repeated taps, require a bound account, and
 * then either call the presenter or open a confirmation dialog whose confirm button makes the
 * call. Failures with certain error codes open dialogs that lead to phone binding or to adding the
 * account again; other failures are shown as toasts.
 */
package com.velberia.android.cat.ui.activity.account;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.responsemode.UserStateData;
import com.velberia.android.cat.presenter.AccountSecurityPresenter;
import com.velberia.android.cat.presenter.impl.AccountSecurityPresenterImpl;
import com.velberia.android.cat.ui.activity.PhoneVerfiyActivity;
import com.velberia.android.cat.ui.activity.account.motifyBindPhone.ModifyBindPhoneLoginActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.AccountSecurityView;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.UtilTools;

@SuppressLint("NonConstantResourceId")
public class AccountSecurityActivity extends BaseActivity implements AccountSecurityView {

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.accountTitle)
    TextView accountTitle;
    @BindView(R.id.accountText)
    TextView accountText;
    @BindView(R.id.account_freezing)
    ImageView freezeIcon;
    @BindView(R.id.accountFreezingSwitch)
    ImageView accountFreezingSwitch;
    @BindView(R.id.accoutFreezingTitle)
    TextView accoutFreezingTitle;
    @BindView(R.id.accoutFreezingText)
    TextView accoutFreezingText;
    @BindView(R.id.dynamicPassword)
    ImageView dynamicPasswordIcon;
    @BindView(R.id.dynamicPasswordSwitch)
    ImageView dynamicPasswordSwitch;
    @BindView(R.id.dynamicPasswordTitle)
    TextView dynamicPasswordTitle;
    @BindView(R.id.dynamicPasswordText)
    TextView dynamicPasswordText;
    @BindView(R.id.accountBindingAndUnbinding)
    ImageView bindIcon;
    @BindView(R.id.accountSwitch)
    ImageView accountSwitch;
    @BindView(R.id.accoutBindingTitle)
    TextView accoutBindingTitle;
    @BindView(R.id.accoutBindingText)
    TextView accoutBindingText;
    @BindView(R.id.modify_password_layout)
    RelativeLayout modifyPassword;
    @BindView(R.id.chatProtection)
    ImageView chatProtectionIcon;
    @BindView(R.id.chatProtectionSwitch)
    ImageView chatProtectionSwitch;
    @BindView(R.id.chatProtectionTitle)
    TextView chatProtectionTitle;
    @BindView(R.id.chatProtectionText)
    TextView chatProtectionText;
    @BindView(R.id.linespecialLockTitle)
    TextView specialLockTitleText;
    @BindView(R.id.specialLock)
    ImageView specialLockIcon;
    @BindView(R.id.specialLockSwitch)
    ImageView specialLockSwitch;
    @BindView(R.id.specialLockTitle)
    TextView specialLockTitle;
    @BindView(R.id.specialLockText)
    TextView specialLockText;
    @BindView(R.id.account_login_reminder_icon)
    ImageView loginRemindIcon;
    @BindView(R.id.account_login_reminder_Switch)
    ImageView loginReminderSwitch;
    @BindView(R.id.account_login_reminder_title)
    TextView loginReminderTitle;
    @BindView(R.id.account_login_reminder_text)
    TextView loginReminderText;
    @BindView(R.id.tv_modify_binding_phone_number)
    TextView phoneNumberText;
    @BindView(R.id.rl_modify_binding_phone)
    RelativeLayout rl_modify_binding_phone;
    @BindView(R.id.linearChatProtection)
    RelativeLayout rl_chatProtection;
    @BindView(R.id.rl_SpecialLock)
    RelativeLayout rl_specialLock;
    @BindView(R.id.linechatProtectionTitle)
    TextView tv_lineChatProtection;
    @BindView(R.id.auth_unlock_icon)
    ImageView authUnLockIcon;
    @BindView(R.id.auth_unlock_Switch)
    ImageView authUnLockSwitch;
    @BindView(R.id.auth_unlock_title)
    TextView authUnLockTitle;
    @BindView(R.id.auth_unlock_text)
    TextView authUnLockText;
    @BindView(R.id.auth_unlock_account_layout)
    RelativeLayout authUnlockLayout;

    /**
     * Account name read from the "account" extra in loadAccountInfo; it is the key passed to every
     * presenter request and database lookup on this screen.
     */
    private String account = null;
    /**
     * Raw account type from the intent; "10" selects the alternative title and hides the
     * modify-password row, and the value is forwarded to AddAcountActivity and to two presenter
     * calls.
     */
    private String accountType;
    /**
     * Starts from the "phone" extra and is overwritten by onUserStateUpdated; modifyPassword
     * forwards whichever value is current.
     */
    private String phone = null;
    /**
     * Default-constructed snapshot, so the first refreshAllViews in onResume draws its default
     * flags until a callback replaces it; every switch handler and update method reads only this
     * field.
     */
    private UserStateData userState= new UserStateData();
    /**
     * Null until the first onResume; loadAccountInfo replaces it on each resume, and onDestroy
     * detaches it.
     */
    private AccountSecurityPresenter presenter = null;
    /**
     * Like the other update methods, it repaints one row from a single flag: "on" gets the on icon
     * and darker title/description colours, "off" gets the off icon and a grey for both texts.
     */
    private void updateAuthUnlockView(){
        if(this.userState.isAuthUnlock()){
            authUnLockIcon.setImageResource(R.drawable.icon_security_auth_unlock_on);
            authUnLockTitle.setTextColor(Color.parseColor("#4a4a4a"));
            authUnLockText.setTextColor(Color.parseColor("#8a8a8a"));
            authUnLockSwitch.setImageResource(R.drawable.icon_switch_on);
        }else {
            authUnLockIcon.setImageResource(R.drawable.icon_security_auth_unlock_off);
            // Eight hex digits, so Color.parseColor reads the first pair as alpha and the grey is
            // drawn partly transparent.
            authUnLockTitle.setTextColor(Color.parseColor("#9b9b9b9b"));
            authUnLockText.setTextColor(Color.parseColor("#9b9b9b9b"));
            authUnLockSwitch.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * Repaints the chat-protection row from isChatLocked, logging the flag first under the
     * "linglong" tag.
     */
    private void updateChatProtectionView() {
        Log.e("linglong",String.valueOf(this.userState.isChatLocked()));
        if (this.userState.isChatLocked()) {
            chatProtectionIcon.setImageResource(R.drawable.icon_secyruty_chat_on);
            chatProtectionTitle.setTextColor(Color.parseColor("#4a4a4a"));
            chatProtectionText.setTextColor(Color.parseColor("#8a8a8a"));
            chatProtectionSwitch.setImageResource(R.drawable.icon_switch_on);
        } else {
            chatProtectionIcon.setImageResource(R.drawable.icon_secyruty_chat_off);
            chatProtectionTitle.setTextColor(Color.parseColor("#9b9b9b9b"));
            chatProtectionText.setTextColor(Color.parseColor("#9b9b9b9b"));
            chatProtectionSwitch.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * Repaints the login-reminder row from isLoginRemind.
     */
    private void updateLoginRemindView() {
        if (this.userState.isLoginRemind()) {
            loginRemindIcon.setImageResource(R.drawable.icon_security_login_remind_on);
            loginReminderTitle.setTextColor(Color.parseColor("#4a4a4a"));
            loginReminderText.setTextColor(Color.parseColor("#8a8a8a"));
            loginReminderSwitch.setImageResource(R.drawable.icon_switch_on);
        } else {
            loginRemindIcon.setImageResource(R.drawable.icon_security_login_remind_off);
            loginReminderTitle.setTextColor(Color.parseColor("#9b9b9b9b"));
            loginReminderText.setTextColor(Color.parseColor("#9b9b9b9b"));
            loginReminderSwitch.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * Repaints the special-lock row from isSpecialLocked.
     */
    private void updateSpecialLockView() {
        if (this.userState.isSpecialLocked()) {
            specialLockIcon.setImageResource(R.drawable.icon_security_special_on);
            specialLockTitle.setTextColor(Color.parseColor("#4a4a4a"));
            specialLockText.setTextColor(Color.parseColor("#8a8a8a"));
            specialLockSwitch.setImageResource(R.drawable.icon_switch_on);
        } else {
            specialLockIcon.setImageResource(R.drawable.icon_security_special_off);
            specialLockTitle.setTextColor(Color.parseColor("#9b9b9b9b"));
            specialLockText.setTextColor(Color.parseColor("#9b9b9b9b"));
            specialLockSwitch.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * Shown when the stored binding is rejected (codes 53 and 11 in onUserStateResult); confirming
     * sends the user to AddAcountActivity with the same account and type, then closes this screen.
     */
    private void showBindPhoneChangedDialog() {
        String title = getString(R.string.dia_toast);
        String content = getString(R.string.accoutsec_account_bindPhoneChanged);
        String sure = getString(R.string.dialog_positive_ok);
        String cancel = getString(R.string.dialog_native_cancel);
        initDialogViews();
        setDialogTexts(title, content, sure, cancel, null);
        // The local account record is deleted while the dialog is being built, so it is already
        // gone whichever button is pressed.
        DBManager.getInstance(getApplicationContext()).deleteAccount(account);
        showDialog(2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog();
                Intent intent = new Intent(AccountSecurityActivity.this.getApplicationContext(), AddAcountActivity.class);
                // Uses the upper-case "ACCOUNT" key, unlike the lower-case "account" key that
                // loadAccountInfo reads.
                intent.putExtra("ACCOUNT", AccountSecurityActivity.this.account);
                intent.putExtra("accountType", AccountSecurityActivity.this.accountType);
                startActivity(intent);
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog();
            }
        });
    }

    /**
     * Confirmation step for the freeze switch when the account is not frozen; confirm hands the
     * account to presenter.requestUnbindPhone, and cancel only closes the dialog.
     */
    private void showFreezeDialog() {
        // String.format inserts the account name into the resource template, and the result is
        // passed as the first argument to setDialogTexts.
        String content = String.format(getString(R.string.accoutsec_account_toFreezeAccount), account);
        String title = getString(R.string.accoutsec_account_freezeContent);
        String sure = getString(R.string.accoutsec_account_positive);
        String cancel = getString(R.string.accoutsec_account_negative);
        initDialogViews();
        setDialogTexts(content, title, sure, cancel, null);
        showDialog(2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog();
                presenter.requestUnbindPhone(account);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog();
            }
        });
    }

    /**
     * Confirmation step before the login-reminder action: content is left-aligned, the single
     * button is tinted green, and confirming calls verifyPasswordChange with the account and its
     * type.
     */
    private void showLoginRemindDialog() {
        String title = getString(R.string.accoutsec_account_loginReminderTitle);
        String content = getString(R.string.accoutsec_account_loginReminderContent);
        String sure = getString(R.string.dialog_positive_ok);
        initDialogViews();
        setDialogTexts(title, content, sure, null, sure);
        contentView.setGravity(Gravity.LEFT);
        oneSureButton.setTextColor(getResources().getColor(R.color.assistant_item_text_green));
        // Only one listener is passed here, so the confirm action is the only callback this dialog
        // runs.
        showDialog(1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog();
                presenter.verifyPasswordChange(account, accountType);
            }
        }, null);
    }

    /**
     * Asks whether to turn off auto-unlock; confirm submits the stored auth password, account name
     * and type from the database record, plus the current game id, through submitSecurityChange.
     */
    private void showAuthUnlockDialog(AccountInfo accountInfo,String gameId) {
        initDialogViews();
        setDialogTexts("提示", "您即将关闭自动解锁的授权，是否继续？",
                "是","否", null);
        showDialog(2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog();
                presenter.submitSecurityChange(accountInfo.getAuthPasswd(),accountInfo.getAccountName(), accountInfo.getAccountType(),gameId);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog();
            }
        });
    }
    /**
     * Confirmation step before unbinding; confirm calls queryTradeLockState for the account, and
     * cancel only closes the dialog.
     */
    private void showUnbindDialog() {
        String title = getString(R.string.dia_toast);
        String content = getString(R.string.dia_unbinding_toast_string);
        String sure = getString(R.string.dia_unbinding_title);
        String cancel = getString(R.string.dialog_native_cancel);
        initDialogViews();
        setDialogTexts(title, content, sure, cancel, null);
        showDialog(2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog();
                presenter.queryTradeLockState(account);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog();
            }
        });
    }

    /**
     * Offered when a request fails with code 22; confirm opens PhoneVerfiyActivity for the account
     * held in the current snapshot.
     */
    private void showBindPhoneDialog() {
        String title = getString(R.string.dia_unbinding_title);
        String content = getString(R.string.dia_binding_toast_string);
        String sure = getString(R.string.dia_unbinding_button);
        String cancel = getString(R.string.dialog_native_cancel);
        initDialogViews();
        setDialogTexts(title, content, sure, cancel, "");
        showDialog(2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog();
                // 跳转到“绑定手机”用户关联页面
                if (!TextUtils.isEmpty(userState.account)) {
                    Intent intent_phoneVerify = new Intent(AccountSecurityActivity.this, PhoneVerfiyActivity.class);
                    intent_phoneVerify.putExtra("account", userState.account);
                    startActivity(intent_phoneVerify);
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dismissDialog();
            }
        });
    }

    /**
     * Called from onResume, so it reruns each time the screen returns to the foreground. The
     * launching intent must carry "account" and "accountType" extras.
     */
    public void loadAccountInfo() {
        Bundle bundle = getIntent().getExtras();
        account = bundle.getString("account");
        accountType =bundle.getString("accountType");
        phone = getStringExtra2("phone");
        // Detaching the previous presenter first leaves exactly one presenter attached to this
        // view after repeated resumes.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter =new AccountSecurityPresenterImpl();
        presenter.attachView(this);
        // Only the auth-unlock request is issued here; the snapshot is updated later, when the
        // presenter reports back through a callback.
        this.presenter.requestAuthUnlock(account);
        // Account type "10" shows the alternative account title and hides password modification;
        // every other type, including null, shows the password row.
        if ("10".equalsIgnoreCase(accountType)) {
            accountTitle.setText(getString(R.string.accout_wegameID));
            modifyPassword.setVisibility(View.GONE);
        } else {
            modifyPassword.setVisibility(View.VISIBLE);
            accountTitle.setText(getString(R.string.accout_XSJAccount));
        }
        accountText.setText(account);
    }
    /**
     * Repaints the binding row from isBound; the other switch handlers also check this same flag
     * before acting.
     */
    public void updateBindView() {
        if (this.userState.isBound()) {
            bindIcon.setImageResource(R.drawable.icon_security_bind);
            accoutBindingTitle.setTextColor(Color.parseColor("#4a4a4a"));
            accoutBindingText.setTextColor(Color.parseColor("#8a8a8a"));
            accountSwitch.setImageResource(R.drawable.icon_switch_on);
        } else {
            bindIcon.setImageResource(R.drawable.icon_security_unbind);
            accoutBindingTitle.setTextColor(Color.parseColor("#9b9b9b9b"));
            accoutBindingText.setTextColor(Color.parseColor("#9b9b9b9b"));
            accountSwitch.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * Routes verification failures: code 22 opens the bind-phone dialog, and any other code only
     * shows the server message.
     */
    @Override
    public void onVerifyFailed(int errorCode,String errorMessage) {
        // 22: no phone bound to the account yet
        if (errorCode == 22) {
            showBindPhoneDialog();
            return;
        }
        showToast2(errorMessage);
    }

    public void updateFreezeView() {
        if (this.userState.isFrozen()) {
            freezeIcon.setImageResource(R.drawable.icon_security_freeze);
            accoutFreezingTitle.setTextColor(Color.parseColor("#4a4a4a"));
            accoutFreezingText.setTextColor(Color.parseColor("#8a8a8a"));
            accountFreezingSwitch.setImageResource(R.drawable.icon_switch_on);
        } else {
            freezeIcon.setImageResource(R.drawable.icon_security_unfreeze);
            accoutFreezingTitle.setTextColor(Color.parseColor("#9b9b9b9b"));
            accoutFreezingText.setTextColor(Color.parseColor("#9b9b9b9b"));
            accountFreezingSwitch.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * Same routing as onVerifyFailed, for failures reported on security-setting requests.
     */
    @Override
    public void onSecurityFailed(int errorCode,String errorMessage) {
        if (errorCode == 22) {
            showBindPhoneDialog();
            return;
        }
        showToast2(errorMessage);
    }

    /**
     * Repaints the dynamic-password row from isTrade; in the nostalgia version this row carries
     * the security-lock texts set in onCreate.
     */
    public void updateTradeLockView(){
        if(this.userState.isTrade()){
            dynamicPasswordIcon.setImageResource(R.drawable.icon_security_dynamic_on);
            dynamicPasswordTitle.setTextColor(Color.parseColor("#4a4a4a"));
            dynamicPasswordText.setTextColor(Color.parseColor("#8a8a8a"));
            dynamicPasswordSwitch.setImageResource(R.drawable.icon_switch_on);
        }else {
            dynamicPasswordIcon.setImageResource(R.drawable.icon_security_dynamic_off);
            dynamicPasswordTitle.setTextColor(Color.parseColor("#9b9b9b9b"));
            dynamicPasswordText.setTextColor(Color.parseColor("#9b9b9b9b"));
            dynamicPasswordSwitch.setImageResource(R.drawable.icon_switch_off);
        }
    }

    /**
     * Redraws all seven rows from the current snapshot, so a callback only needs to replace
     * userState and call this once; the binding description then switches text depending on
     * isResetVersion.
     */
    public void refreshAllViews() {
        updateBindView();
        updateTradeLockView();
        updateFreezeView();
        updateLoginRemindView();
        updateSpecialLockView();
        updateChatProtectionView();
        this.updateAuthUnlockView();
        if(GameTypeUtils.getInstance().isResetVersion()){
            accoutBindingText.setText(R.string.accountsec_bind_and_unbind_explain_string2);
        }else{
            accoutBindingText.setText(R.string.accountsec_bind_and_unbind_explain_string);
        }
    }


    /**
     * Ends the loading state for any result; only codes 53 and 11 go on to the re-add dialog, and
     * every other code is shown as a toast.
     */
    @Override
    public void onUserStateResult(int errorCode,UserStateData userState,String errorMessage) {
        dismissProgress();
        // 53 and 11: the stored binding is no longer valid, the account has to be added again
        if(errorCode!=53&&errorCode!=11){
            showToast2(errorMessage);
            return;
        }
        showBindPhoneChangedDialog();
    }

    @OnClick(R.id.actionbar_left_img)
    public void backPressed(View view) {
        onBackPressed();
    }

    /**
     * Bound accounts get the unbind confirmation; otherwise the tap goes straight to
     * presenter.toggleChatLock with the account, and the row changes only after a callback
     * delivers a new snapshot.
     */
    @OnClick(R.id.accountSwitch)
    public void bindAndUnBind(View view) {
        // When UtilTools.isRepeatedCall() returns true, the tap is dropped before any dialog or
        // request starts.
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        if (userState.isBound()) {
            showUnbindDialog();
        } else {
            this.presenter.toggleChatLock(this.account);
        }
    }

    /**
     * Logs a tracking event only for a flag that moves from false to true. For example, old
     * bound=false and new bound=true logs "addAccount/bindAccount" once; a later reply with
     * bound=true logs nothing, because the stored flag is already true.
     */
    @Override
    public void onUserStateSuccess(UserStateData userState,String successMessage) {
        if (userState.isBound() && (!this.userState.isBound())) {
            MyApplication.getEventTracker().onEvent("addAccount/bindAccount", "添加账号成功/账号绑定成功");
        }
        if (userState.isTrade() && (!this.userState.isTrade())) {
            MyApplication.getEventTracker().onEvent("addAccount/bindAccount/lockTrade", "添加账号成功/账号绑定成功/交易密码开启成功");
        }
        if (userState.isFrozen() && (!this.userState.isFrozen())) {
            MyApplication.getEventTracker().onEvent("addAccount/bindAccount/lockAccount", "添加账号成功/账号绑定成功/冻结账号成功");
        }
        // The comparisons above must run before this assignment; once the old snapshot is
        // replaced, no transition can be detected.
        this.userState = userState;
        this.refreshAllViews();
        this.showToast2(successMessage);
    }

    /**
     * Opens phone rebinding for the current account under the "ACCOUNT" key.
     */
    @OnClick(R.id.rl_modify_binding_phone)
    public void modifyBindingPhone(View view) {
        Intent intent_modifyBindingPhone = new Intent(getApplicationContext(), ModifyBindPhoneLoginActivity.class);
        intent_modifyBindingPhone.putExtra("ACCOUNT", account);
        startActivity(intent_modifyBindingPhone);
    }

    /**
     * Passes the current account and phone on, so before any onUserStateUpdated the phone is still
     * the value from the launching intent.
     */
    @OnClick(R.id.modify_password_layout)
    public void modifyPassword(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("phone", phone);
        openActivityWithBundle(ModifyPasswordCaptcheActivity.class, bundle, false);
    }


    /**
     * Unlike the success callbacks, this one also ends the loading state and copies the snapshot's
     * phone into the field and the visible phone-number text.
     */
    @Override
    public void onUserStateUpdated(UserStateData userState,String successMessage) {
        dismissProgress();
        this.userState = userState;
        this.phone = userState.phone;
        this.phoneNumberText.setText(this.phone);
        this.refreshAllViews();
    }

    /**
     * The bound views are used right after super.onCreate returns, so view binding has to be
     * complete by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The nostalgia version hides the auto-unlock, chat-protection and special-lock rows with
        // their section titles, and reuses the dynamic-password row with security-lock texts.
        if(GameTypeUtils.getInstance().isNostalgiaVersion()){
            authUnlockLayout.setVisibility(View.GONE);
            rl_chatProtection.setVisibility(View.GONE);
            rl_specialLock.setVisibility(View.GONE);
            specialLockTitleText.setVisibility(View.GONE);
            tv_lineChatProtection.setVisibility(View.GONE);
            dynamicPasswordTitle.setText(R.string.security_lock);
            dynamicPasswordText.setText(R.string.security_lock_content);
        }

        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.account_security));
        // The progress indicator stays up until onUserStateResult or onUserStateUpdated dismisses
        // it; onUserStateSuccess and onUserStateChecked leave it as is.
        this.showProgress(getString(R.string.account_secury_progress));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.dismissProgress();
        this.presenter.detachView();
    }

    /**
     * Draws the default snapshot first so every row is painted immediately, then starts loading;
     * rows change again only when the presenter responds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.refreshAllViews();
        this.loadAccountInfo();
    }

    /**
     * Only switching auto-unlock off is handled here. When it is off, a toast says it must be
     * enabled elsewhere, and unbound accounts get the unbound message.
     */
    @OnClick(R.id.auth_unlock_Switch)
    public void switchAuthUnlock(View view){
        if(UtilTools.isRepeatedCall()){
            return;
        }
        if (userState.isBound()) {
            if(this.userState.isAuthUnlock()){
                String gameId=GameTypeUtils.getInstance().getGameId();
                // The local database record supplies the credentials for the off request; a
                // missing or empty account name means the account has not been logged in and bound
                // on this device.
                AccountInfo accountInfo = DBManager.getInstance(getApplicationContext()).getAccountInfo(account);
                if(accountInfo.getAccountName()!=null&&accountInfo.getAccountName().length()>0){
                    showAuthUnlockDialog(accountInfo,gameId);
                }
                else{
                    showToast2("未查到该账号信息请先登录绑定该账号！");
                    // Repaints the row from the unchanged snapshot, so the switch still shows
                    // "on".
                    updateAuthUnlockView();
                }
            }else {
                showToast2("需在【剑网3无界】授权开启自动解锁！");
            }
        }else {
            showToast2(getString(R.string.accountsec_unBindMessage));
        }
    }

    /**
     * When chat protection is on, the tap calls queryBindState; when it is off, it calls
     * loadSecuritySettings. Either way the row is redrawn only when a callback arrives.
     */
    @OnClick(R.id.chatProtectionSwitch)
    public void switchChatProtection(View view) {
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        if (userState.isBound()) {
            if(this.userState.isChatLocked()){
                LinglongLog.error("关闭聊天频道锁");
                this.presenter.queryBindState(this.account);
            }else{
                LinglongLog.error("开启聊天频道锁");
                this.presenter.loadSecuritySettings(this.account);
            }
        } else {
            showToast2(getString(R.string.accountsec_unBindMessage));
        }
    }


    /**
     * A frozen account sends the tap to presenter.toggleLoginRemind; an unfrozen one goes through
     * the freeze confirmation dialog first.
     */
    @OnClick(R.id.accountFreezingSwitch)
    public void switchFreezing(View view) {
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        if (userState.isBound()) {
            if (userState.isFrozen()) {
                presenter.toggleLoginRemind(account);
            } else {
                showFreezeDialog();
            }
        } else {
            showToast2(getString(R.string.accountsec_unBindMessage));
        }
    }


    /**
     * When the reminder is on, the tap calls bindPhoneNumber with account and type; when it is
     * off, it opens the reminder explanation dialog, whose confirm button calls
     * verifyPasswordChange.
     */
    @OnClick(R.id.account_login_reminder_Switch)
    public void switchLoginRemind(View view) {
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        if (userState.isBound()) {
            if (userState.isLoginRemind()) {
                presenter.bindPhoneNumber(account, accountType);
            } else {
                showLoginRemindDialog();
            }
        } else {
            showToast2(getString(R.string.accountsec_unBindMessage));
        }
    }

    /**
     * When the special lock is on, the tap calls toggleTradeLock; when it is off, it calls
     * loadLoginHistory, both for the current account.
     */
    @OnClick(R.id.specialLockSwitch)
    public void switchSpecialLock(View view) {
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        if (userState.isBound()) {
            if (userState.isSpecialLocked()) {
                presenter.toggleTradeLock(account);
            } else {
                presenter.loadLoginHistory(account);
            }
        } else {
            showToast2(getString(R.string.accountsec_unBindMessage));
        }
    }

    /**
     * When the trade flag is on, the tap calls checkSecurityStatus; when it is off, it calls
     * requestUnlockAccount. Unbound accounts only see the unbound message.
     */
    @OnClick(R.id.dynamicPasswordSwitch)
    public void switchTradeLock(View view) {
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        if (userState.isBound()) {
            if (userState.isTrade()) {
                this.presenter.checkSecurityStatus(this.account);
            } else {
                this.presenter.requestUnlockAccount(this.account);
            }
        } else {
            showToast2(getString(R.string.accountsec_unBindMessage));
        }
    }

    /**
     * Same transition tracking, snapshot swap, redraw and toast as onUserStateSuccess; the event
     * checks likewise have to precede the assignment.
     */
    @Override
    public void onUserStateChecked(UserStateData userState,String successMessage) {
        if (userState.isBound() && (!this.userState.isBound())) {
            MyApplication.getEventTracker().onEvent("addAccount/bindAccount", "添加账号成功/账号绑定成功");
        }
        if (userState.isTrade() && (!this.userState.isTrade())) {
            MyApplication.getEventTracker().onEvent("addAccount/bindAccount/lockTrade", "添加账号成功/账号绑定成功/交易密码开启成功");
        }
        if (userState.isFrozen() && (!this.userState.isFrozen())) {
            MyApplication.getEventTracker().onEvent("addAccount/bindAccount/lockAccount", "添加账号成功/账号绑定成功/冻结账号成功");
        }
        this.userState = userState;
        this.refreshAllViews();
        this.showToast2(successMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_security_layout;
    }
}
