/*
 * Adds a game account to the local account list through one of two paths. In the phone path, the
 * user types an account name, passes a GeeTest captcha that starts a 60-second resend countdown
 * and calls presenter.addAccountByPhone, then submits the received code through
 * presenter.addAccountByPassword. In the WeGame path, WGASdkLogin reports back through
 * loginObserver, whose onLoginSuccess stores the token, openId and uid and calls
 * presenter.addAccountByWechat. The presenter answers through the AddAccountView callbacks in this
 * class: success saves an AccountInfo, posts AccountSynEvent and opens AccountSecurityActivity,
 * and bind error 201 offers a dialog leading to BindPhoneActivity. The fields accountName and
 * accountType are written by several of these paths and read when success arrives, so the last
 * writer decides what is saved.
 */
package com.velberia.android.cat.ui.activity.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.event.AccountSynEvent;
import com.velberia.android.cat.event.MessageFinishEvent;
import com.velberia.android.cat.network.responsemode.ValidateTokenData;
import com.velberia.android.cat.presenter.AddAccountPresenter;
import com.velberia.android.cat.presenter.impl.AddAccountPresenterImpl;
import com.velberia.android.cat.ui.activity.more.HelpActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.AddAccountView;
import com.velberia.android.cat.utils.UtilTools;
import com.tencent.wegame.opensdk.activity.WGAWebActivity;
import com.tencent.wegame.opensdk.auth.api.WGASdkInstruction;
import com.tencent.wegame.opensdk.auth.api.WGASdkLogin;
import com.tencent.wegame.opensdk.auth.api.WGASdkLoginObserver;
import com.tencent.wegame.opensdk.auth.api.WGASdkLoginRet;
import com.tencent.wegame.opensdk.auth.api.WGASdkPlatform;
import com.tencent.wegame.opensdk.auth.api.WGASdkRet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Implements the presenter's view callbacks and also forwards activity results, new intents and
 * permission results to WGASdkPlatform, so the SDK's own screens can report back through this
 * activity.
 */
@SuppressLint("NonConstantResourceId")
public class AddAcountActivity extends BaseActivity implements AddAccountView  {
    /**
     * Assigned to this in initData and used as the Context for toasts and the captcha client; it
     * is null until initData has run.
     */
    private Activity activity3 = null;
    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.captheText)
    EditText captheText;
    @BindView(R.id.captheButton)
    Button captheButton;
    @BindView(R.id.accountText)
    EditText accountText;
    @BindView(R.id.accountTitle)
    TextView accountTitle;
    @BindView(R.id.addWegameAccountBtn)
    RelativeLayout addWegameAccount;
    @BindView(R.id.addButton)
    Button addButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    private AddAccountPresenter presenter;
    private ProgressDialog progressDialog;
    private CountDownTimer countDownTimer;
    /**
     * Filled from the "ACCOUNT" extra in initView, then overwritten with the trimmed, lowercased
     * text field on each submit or captcha success; it is the name saved to the database and
     * passed to the next screen.
     */
    private String accountName;
    //账号类型，10 为 wegame
    private String accountType = "";
    /**
     * accessToken, openId and uid stay empty strings unless onLoginSuccess receives methodId 112
     * with retCode 0; only the bind-phone dialog reads them.
     */
    private String accessToken = "";
    private String openId = "";
    private String uid = "";


    //geetest
    private GTCaptcha4Client captchaClient;
    private boolean qqLoginRetried = false; // 防止死循环：QQ 登录只自动重试一次

    /**
     * Gives the SDK result's toString text, used as the body of the diagnostic dialogs.
     */
    private String retToString(WGASdkRet ret) {
        return ret.toString();
    }

    /**
     * Adds the success and failure listeners and then starts verification. On success it reads the
     * account field, starts the resend countdown, and sends the captcha result, after
     * UtilTools.convertCaptchaKeys, to addAccountByPhone. A failure callback does nothing.
     */
    private void startCaptchaVerify() {
        captchaClient.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean result, String msg) {
                // A false result leaves the button and timer untouched, so the user can simply tap
                // again.
                if (result) {
                    //验证成功
                    accountName = accountText.getText().toString().trim().toLowerCase();
                    if (TextUtils.isEmpty(accountName)) {
                        Toast.makeText(activity3, activity3.getString(R.string.game_account_not_empty_toast), Toast.LENGTH_LONG).show();
                    } else {
                        // The timer starts before the request goes out, so the send button is
                        // locked at once; onAccountBindFailed cancels it again for any nonzero
                        // error code.
                        countDownTimer.start();
                        // The raw captcha message is not sent as is; the converted form is what
                        // the presenter receives.
                        String filteredRes = UtilTools.convertCaptchaKeys(msg);
                        presenter.addAccountByPhone(accountName, accountType, filteredRes);
                    }
                }
            }
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String msg) {
            }
        }).verifyWithCaptcha();
    }

    @OnClick(R.id.actionbar_left_img)
    public void backPressed() {
        onBackPressed();
    }

    @OnClick(R.id.addWegameAccountBtn)
    public void getWeGameLoginUrl() {
        // A call that UtilTools.isRepeatedCall flags ends here, so a rapid second tap does not
        // start a second login.
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        // The result comes back asynchronously through loginObserver, which initData registers
        // with WGASdkLogin.
        WGASdkLogin.login("QQ", "", "", "");
    }

    /**
     * Receives all WGASdkLogin results for this screen. onError picks a branch by methodId and
     * then by retCode, onInstruction handles the SDK's control messages, and onLoginSuccess stores
     * credentials and starts the add-account request.
     */
    private WGASdkLoginObserver loginObserver = new WGASdkLoginObserver() {
        @Override
        public void onError(WGASdkRet ret) {
            // Each methodId branch handles one kind of SDK call; a methodId not listed here is
            // ignored.
            if (ret.methodId == 117) {
                showToast2("Wegame授权登录失败");
            } else if (ret.methodId == 456789) {
                if (ret.retCode != 0) {
                    // QQ 登录失败时自动尝试一次
                    WGASdkLoginRet loginRet = WGASdkLogin.getLoginRet();
                    // The retry needs a non-null login ret whose channelId is 10000, and no earlier retry.
                    // The early return also skips the real-name dialog for the failed attempt.
                    if (loginRet != null && loginRet.channelId == 10000 && !qqLoginRetried) {
                        // The flag is set before the second login and never cleared on this
                        // screen, so a failure of that retry falls through to the dialog below.
                        // There is at most one automatic retry per activity instance.
                        qqLoginRetried = true;
                        WGASdkLogin.login("QQ", "", "", "");
                        return;
                    }
                }
                // A bad or missing extraJson is swallowed here, and the dialog below still shows
                // the full result text.
                try {
                    JSONObject jsonObject = new JSONObject(ret.extraJson);
                    int isRealName = jsonObject.optInt("isRealName");
                    int adultType = jsonObject.optInt("adultType");
                    String realNameHopeToken = jsonObject.optString("hopeToken");
                    int adultAge = jsonObject.optInt("age");
                } catch (Exception e) {
                }
                // This dialog appears on every path through this branch except the automatic
                // retry.
                showAlertMessage("查询实名状态", retToString(ret));
            } else if (ret.methodId == 456790) {//单机游戏购买，按需处理
                showAlertMessage("购买单机游戏", retToString(ret));
                // extraJson is read only for retCode 0; for other codes only the dialog above is
                // shown.
                if (ret.retCode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(ret.extraJson);
                        boolean isBuy = jsonObject.optBoolean("buy");
                    } catch (Exception e) {
                    }
                }
            } else if (ret.methodId == 456791) {//单机游戏购买，按需处理
                showAlertMessage("查询单机游戏购买状态", retToString(ret));
                if (ret.retCode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(ret.extraJson);
                        boolean isBuy = jsonObject.optBoolean("buy");
                    } catch (Exception e) {
                    }
                }
            } else if (ret.methodId == 119) {
                // channel stays empty when ret.extraJson is not valid JSON or has no "channel" key.
                // Case 1012 then starts no new login, and case 1013 shows the dialog with no channel
                // name.
                String channel = "";
                // A retCode not listed in this switch produces no dialog and no action.
                switch (ret.retCode) {
                    case 0:
                        showAlertMessage("使用原有票据登录，游戏无需处理", retToString(ret));
                        break;
                    // Only informs the user; the SDK handles the switch by itself, and its outcome
                    // arrives through onLoginSuccess.
                    case 1011: //本地无openid，拉起有票据，使用新票据登录
                        showAlertMessage("本地无openid，拉起有票据，使用新票据登录，将自动触发切换游戏账号逻辑（SwitchUser），游戏需监控登录的回调结果", retToString(ret));
                        break;
                    case 1012: //票据均无效
                        showAlertMessage("票据均无效，进入登录页面", retToString(ret));
                        try {
                            JSONObject jsonObject = new JSONObject(ret.extraJson);
                            channel = jsonObject.optString("channel");
                        } catch (Exception e) {
                        }
                        if (!TextUtils.isEmpty(channel)) {
                            // Starts a fresh login on the channel named by the SDK, for example
                            // login("QQ", ...) when extraJson holds {"channel":"QQ"}.
                            WGASdkLogin.login(channel, "", "", "");
                        }
                        break;
                    case 1013://账号与当前登录账号不一致，引导用户手动切换账号
                        try {
                            JSONObject jsonObject = new JSONObject(ret.extraJson);
                            channel = jsonObject.optString("channel");
                        } catch (Exception e) {
                        }
                        showSwitchAccountDialog(channel);
                        break;
                    case 1014://新旧openid相同，刷新登录票据，游戏无需处理
                        showAlertMessage("新旧 openid 相同，刷新登录票据，游戏无需处理", retToString(ret));
                        break;
                    case 35700: //互踢错误码
                        showAlertMessage("登录互踢", "你的账号已在另一台设备登录，当前设备自动登出");
                        // The local logout runs after the dialog has been queued, so the user
                        // still sees why the session ended.
                        WGASdkLogin.logout("","",false); //互踢时主动登出本地
                        break;
                }
            }
        }

        @Override
        public void onInstruction(WGASdkInstruction instruction) { //中控指令
            // A nonzero retCode shows the error and returns, so the type switch below only runs
            // for successful instructions.
            if (instruction.retCode != 0) {
                showAlertMessage("中控结果错误", "type = " + instruction.type + " retCode = " + instruction.retCode + " msg = " + instruction.msg);
                return;
            }
            // The type switch handles values 0 to 4; any other type is ignored.
            switch (instruction.type) {
                case 1:
                    showAlertMessage("中控提示", "InstructionType_Tips title = " + instruction.title + " msg = " + instruction.msg);
                    break;
                case 2:
                    showAlertMessage("中控提示", "InstructionType_Logout title = " + instruction.title + " msg = " + instruction.msg);
                    break;
                case 3:
                    String url = instruction.url;
                    // Type 3 needs a URL; when it is empty nothing opens and no message is shown.
                    if (TextUtils.isEmpty(url))
                        return;
                    int screenPrecent = instruction.modal;
                    // The page gets its own observer, so results from the web page do not go
                    // through this screen's onError or onLoginSuccess.
                    WGAWebActivity.openPage(url, new WGASdkLoginObserver(){
                        @Override
                        public void onError(WGASdkRet wgaSdkRet) {
                            if (wgaSdkRet != null && wgaSdkRet.retCode == 0) {
                                int methodId = wgaSdkRet.methodId;
                            }
                        }

                        @Override
                        public void onInstruction(WGASdkInstruction wgaSdkInstruction) {

                        }

                        @Override
                        public void onRequestPermissions(String[] strings) {

                        }

                        @Override
                        public void onLoginSuccess(WGASdkLoginRet wgaSdkLoginRet) {

                        }
                    });
                    break;
                case 4:
                    showAlertMessage("中控提示", "InstructionType_UserDefined title = " + instruction.title + " msg = " + instruction.msg + " data = " + instruction.data);
                    break;
                case 0:
                    showAlertMessage("中控提示", "InstructionType_Undefined");
                    break;
            }
        }

        @Override
        public void onRequestPermissions(String[] strings) {
        }

        @Override
        public void onLoginSuccess(WGASdkLoginRet accountRet) {//登录后的回调处理
            // Clears a spinner left by showSwitchAccountDialog or by an earlier WeGame add before
            // any new one is shown.
            if (progressDialog != null)
                progressDialog.dismiss();
            logRetOnSuccess(accountRet);
            // Only methodId 112 with retCode 0 starts an add. Setting accountType to "10" here
            // makes a later onAddAccountSuccess save the account with that type.
            if (accountRet.methodId == 112) {
                if (accountRet.retCode == 0) {
                    accessToken = accountRet.token;
                    openId = accountRet.openId;
                    uid = accountRet.uid;
                    accountType = "10";
                    presenter.addAccountByWechat(accountRet.token, accountRet.openId, accountRet.uid);
                    // The spinner is cancelable. onTokenValidated, onAddAccountFailed, the next
                    // onLoginSuccess or onDestroy dismisses it.
                    progressDialog = ProgressDialog.show(AddAcountActivity.this, "", "请稍后...", false, true);
                }
            }
            if (accountRet.methodId == 111) {
                int resultCode = accountRet.retCode;
            }
        }
    };

    /**
     * Builds a two-button dialog through BaseActivity's helpers: initDialogViews runs first, then
     * setDialogTexts with an empty single-button label, then showDialog. Confirm moves to
     * BindPhoneActivity, cancel only closes.
     */
    private void showBindPhoneDialog() {
        initDialogViews();
        String title = getString(R.string.add_account_title_string);
        String content1 = getString(R.string.add_account_unbind_contentmsg_string);
        String cancelBtn = getString(R.string.add_account_cancel_string);
        String confirmBtn = getString(R.string.add_account_positive_string);
        setDialogTexts(
                title,
                content1,
                confirmBtn,
                cancelBtn,
                ""
        );
        // The bundle carries the WeGame credentials saved in onLoginSuccess. They are empty strings
        // unless a WeGame login succeeded on this screen.
        showDialog(2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel runs before dismiss, so any cancel listener the base dialog may have
                // still fires before the window closes.
                dialog.cancel();
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString(
                        "account",
                        accountName
                );
                bundle.putString("accessToken", accessToken);
                bundle.putString("openId", openId);
                bundle.putString("uid", uid);
                bundle.putString("accountType", accountType);
                // The last argument here is false, unlike the true passed in onAddAccountSuccess.
                openActivityWithBundle(
                        BindPhoneActivity.class,
                        bundle,
                        false
                );
            }
        },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                }
        );
    }

    private void logRetOnSuccess(WGASdkRet wegameRet) {
        if (wegameRet.retCode == 0) {
            retToString(wegameRet);
        }
    }

    /**
     * Expects an object with "code", "message" and "data". Because "data" is read with optString,
     * it may be a nested object or a JSON string. Example:
     * {"code":0,"data":{"account":"abc","accountType":"10"}} sets the title to the WeGame ID label
     * plus " abc" and hides both the field and the WeGame button. A missing "data" gives "", whose
     * parse throws JSONException, which is only logged.
     */
    private void applyWegameAccountJson(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");
            if (code == 0) {
                JSONObject data = new JSONObject(jsonObject.optString("data"));
                String wegameid = data.optString("account");
                accountType = data.optString("accountType");
                accountTitle.setText(getString(R.string.accout_wegameID) + " " + wegameid);
                accountText.setText(wegameid);
                accountText.setVisibility(View.GONE);
                addWegameAccount.setVisibility(View.GONE);
            } else {
                // A nonzero code shows the server message in a single-button dialog and leaves the
                // form unchanged.
                showSingleButtonMessage(message);
            }
        } catch (JSONException e) {
            Log.w("AddAcount", e.getMessage());
        }
    }

    /**
     * Opens WeGameLoginActivity with the URL from the presenter under request code 1;
     * onActivityResult reads its answer.
     */
    @Override
    public void showAddAccountMessage(String data) {
        Log.d("AddAcount", "Get Wegame login url success");
        Intent intent = new Intent(AddAcountActivity.this ,WeGameLoginActivity.class);
        intent.putExtra("url", data);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onTokenFailed(int errorCode, String errorMessage) {
        Log.d("AddAcount", "on login failure." +
                "code " + errorCode + " msg:" + errorMessage);
        showToast2(errorMessage);
    }

    /**
     * Applies a validated WeGame account the same way applyWegameAccountJson does on code 0: it
     * sets accountType, shows the ID in the title and hides the manual input.
     */
    @Override
    public void onTokenValidated(ValidateTokenData data) {
        progressDialog.dismiss();
        String wegameid = data.account;
        accountType = data.accountType;
        accountTitle.setText(getString(R.string.accout_wegameID) + " " + wegameid);
        accountText.setText(wegameid);
        accountText.setVisibility(View.GONE);
        addWegameAccount.setVisibility(View.GONE);
    }

    @Override
    public void onValidateFailed(int errorCode, String errorMessage) {
        showToast2(errorMessage);
    }

    /**
     * Any nonzero code cancels the countdown and calls onFinish directly, because
     * CountDownTimer.cancel does not run onFinish; this re-enables the send button. Code 0 falls
     * through to the toast with the timer still running.
     */
    @Override
    public void onAccountBindFailed(int errorCode, String errorMessage) {
        if (errorCode != 0) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        if (errorCode == 201) {
            // Code 201 leads to the bind-phone dialog, which carries the current accountName and
            // any stored WeGame credentials.
            showBindPhoneDialog();
        } else if (errorCode == 38) {
            //错误码38，直接弹窗提示
            showOneSureDialog();
        } else {
            showToast2(errorMessage);
        }
    }


    /**
     * Compares the channel from the SDK result with the channel of the current login. For example,
     * channel "WX" with a current login on "QQ" produces a message naming both, and a null login
     * ret leaves the second name empty. Confirm calls switchUser, whose result arrives through
     * loginObserver.
     */
    private void showSwitchAccountDialog(String channel) {
        WGASdkLoginRet loginRet = WGASdkLogin.getLoginRet();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("此" + channel + "账号与当前游戏登录的" + (loginRet != null ? loginRet.channel : "") + "账号不一致，是否切换账号？");
        builder.setCancelable(true);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // This spinner is dismissed by the next onLoginSuccess callback or by onDestroy.
                progressDialog = ProgressDialog.show(AddAcountActivity.this, "", "正在切换账号", false, true);
                WGASdkLogin.switchUser();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same helper sequence as showBindPhoneDialog, but with empty confirm and cancel labels and a
     * single-button label. The only button just closes the dialog.
     */
    private void showOneSureDialog() {
        initDialogViews();
        String title = getString(R.string.add_account_title_string);
        String content1 = getString(R.string.add_account_un_contentmsg_string);
        String confirmBtn = "";
        String cancelBtn = "";
        String singleBtn = getString(R.string.add_account_onesure_msg_string);
        setDialogTexts(
                title,
                content1,
                confirmBtn,
                cancelBtn,
                singleBtn
        );
        showDialog(1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        }, null);
    }

    /**
     * Returns early while the activity is finishing, because SDK callbacks can arrive after the
     * user has left and a dialog then has no live window to attach to.
     */
    private void showAlertMessage(String title, String dialogTxt) {
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View alertView = LayoutInflater.from(this).inflate(R.layout.alert_msg_view, null);
        TextView textMsg = (TextView) alertView.findViewById(R.id.textmsg);
        textMsg.setText(dialogTxt);
        alert.setView(alertView);
        alert.setTitle(title);
        alert.setCancelable(true);
        alert.setPositiveButton("OK", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The copy button copies the title and the body, joined by a newline, so SDK results can
        // be pasted elsewhere.
        alert.setNeutralButton("copy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(
                        Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("text", title + "\n" + dialogTxt);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Text Copied", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    /**
     * Like showOneSureDialog, except the body is the given message; applyWegameAccountJson uses it
     * for server errors.
     */
    private void showSingleButtonMessage(String message) {
        initDialogViews();
        String title = getString(R.string.add_account_title_string);
        String content1 = message;
        String confirmBtn = "";
        String cancelBtn = "";
        String singleBtn = getString(R.string.add_account_onesure_msg_string);
        setDialogTexts(
                title,
                content1,
                confirmBtn,
                cancelBtn,
                singleBtn
        );
        showDialog(1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        }, null);
    }

    /**
     * Saves the account under the field accountName, not the account parameter, which becomes the
     * second AccountInfo value. It then records tracking events, posts AccountSynEvent so account
     * lists reload, and opens AccountSecurityActivity with the name and type.
     */
    @Override
    public void onAddAccountSuccess(String account, String accountID) {
        //保存更新数据到本地数据库
        AccountInfo info = new AccountInfo(accountName, account, accountType);
        DBManager.getInstance(MyApplication.getAppContext()).saveAccount(info);
        MyApplication.getEventTracker().onEvent("addAccount", "添加账号成功");
        // The list size is read after saveAccount, so the event reports the count as stored once
        // the save has run.
        MyApplication.getEventTracker().onEvent("addAccount/AccountQty", String.valueOf(DBManager.getInstance(this).getAccountList().size()));
        //通知同步账号列表
        EventBus.getDefault().post(new AccountSynEvent());
        Bundle bundle = new Bundle();
        bundle.putString("account", accountName);
        bundle.putString("accountType", accountType);
        openActivityWithBundle(AccountSecurityActivity.class, bundle, true);
    }

    @Override
    public void onAddAccountFailed(int errorCode, String errorMessage) {
        accountType = "";//重置账号类型
        // Assumes a spinner is already showing.
        progressDialog.dismiss();
        showToast2(errorMessage);
    }

    /**
     * Creates and attaches the presenter, registers with EventBus (onDestroy unregisters), and
     * works out the account type. An empty intent type is looked up in the database by
     * accountName. It also builds the 60-second resend timer.
     */
    @Override
    protected void initView() {
        presenter = new AddAccountPresenterImpl();
        presenter.attachView(this);
        EventBus.getDefault().register(this);
        accountName = getIntent().getStringExtra("ACCOUNT");
        accountType = getIntent().getStringExtra("accountType");
        if (accountType == null || accountType.length() <= 0) {
            // With no type in the intent, the stored record for the passed account name supplies
            // it.
            AccountInfo info = DBManager.getInstance(this).getAccountInfo(accountName);
            accountType = info.getAccountType();
        }

        // Written as "10".equals so that a null type is treated as not WeGame instead of failing.
        if ("10".equals(accountType)) {
            accountTitle.setText(getString(R.string.accout_wegameID) + " " + accountName);
            accountText.setVisibility(View.GONE);
            accountText.setEnabled(false);
            addWegameAccount.setVisibility(View.GONE);
        }
        accountText.setText(accountName);
        // Runs for 60000 ms with a tick every 1000 ms. The null checks cover calls to onFinish
        // from onAccountBindFailed and onDestroy as well as the normal timer end.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                if (captheButton != null) {
                    captheButton.setEnabled(true);
                    captheButton.setText(getString(R.string.tongbao_transfer_clickSend));
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                //每隔countDownInterval会回调一次onTick()方法
                if (captheButton != null) {
                    captheButton.setEnabled(false);
                    // Integer division truncates, so 59999 ms left shows "59s" and 999 ms shows
                    // "0s" before onFinish restores the label.
                    captheButton.setText(millisUntilFinished / 1000 + "s");
                }
            }
        };
    }

    /**
     * Registers loginObserver with the SDK, so WeGame results reach this screen, and builds the
     * captcha client with Chinese text, a 10000 ms network timeout and closing on an outside
     * touch. This must run before sendCaptcha uses captchaClient.
     */
    @Override
    public void initData() {
        activity3 = this;
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.add_account));
        WGASdkLogin.setLoginObserver(loginObserver);
        //初始化验证码实例
        GTCaptcha4Config config = new GTCaptcha4Config.Builder()
                .setLanguage("zh")                      // 设置语言
                .setTimeOut(10000)                      // 设置网络超时时间
                .setCanceledOnTouchOutside(true)       // 点击空白区域是否消失
                .build();
        //客户端初始化
        captchaClient = GTCaptcha4Client.getClient(activity3).init("YOUR_GEETEST_CAPTCHA_ID", config);
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_account_view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageFinishEvent message) {

    }

    @OnClick(R.id.addButton)
    public void login(View v) {
        // Both the code and the name must be non-empty after trimming, otherwise only a toast is
        // shown.
        String captcha = captheText.getText().toString().trim();
        accountName = accountText.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(captcha) || TextUtils.isEmpty(accountName)) {
            Toast.makeText(activity3, activity3.getString(R.string.game_account_or_captche_not_empty_toast), Toast.LENGTH_LONG).show();
        } else {
            List<AccountInfo> accountList = DBManager.getInstance(MyApplication.getAppContext()).getAccountList();
            // The lowercased name must not match any stored name exactly; for example, typing "
            // Abc " finds an existing "abc" and stops with a toast.
            for (AccountInfo info : accountList) {
                if (accountName.equals(info.getAccountName())) {
                    Toast.makeText(activity3, activity3.getString(R.string.game_account_is_already_add), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Sends the current accountType, which is the intent type, the stored type, or one set
            // by a WeGame path.
            presenter.addAccountByPassword(accountName, captcha, accountType);
        }
    }

    @OnClick(R.id.captheButton)
    public void sendCaptcha() {
        // Drops repeated taps before a second captcha window can open.
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        startCaptchaVerify();
    }

    @OnClick(R.id.actionbar_right)
    public void openHelpView() {
        Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
        startActivity(intent);
    }

    /**
     * Only request 1 with result code 200 carries the WeGame login JSON under "data". Any other
     * result is forwarded to WGASdkPlatform, so request 1 with RESULT_CANCELED goes to the SDK
     * too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 200) {
            String jsonString = data.getStringExtra("data");
            applyWegameAccountJson(jsonString);
        } else {
            WGASdkPlatform.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes new intents to the SDK so login results from outside apps can reach
        // loginObserver.
        WGASdkPlatform.onNewIntent(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the SDK so its own permission requests can continue.
        WGASdkPlatform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Dismisses any spinner, detaches the presenter, and stops the timer, calling onFinish to
     * restore the button. It also unregisters from EventBus, pairing with initView, and destroys
     * the captcha client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        presenter.detachView();
        countDownTimer.cancel();
        countDownTimer.onFinish();
        EventBus.getDefault().unregister(this);
        //销毁验证实例
        if (captchaClient != null) {
            captchaClient.destroy();
        }
    }
}
