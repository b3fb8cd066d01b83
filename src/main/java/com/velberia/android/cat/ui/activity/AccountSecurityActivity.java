/*
 * Runs the account security screen for one account passed in by intent. It loads the account's
 * bind, freeze and trade-lock state through an AccountPresenter and draws three switches from
 * static flags kept in Atom. The refresh methods read only those flags, so any path that changes a
 * flag must call the matching refresh method afterwards. A tap on a switch flips its flag before
 * the request goes out, and the failure callbacks set it back. Unbinding first asks for
 * confirmation in a dialog, and a bind failure with one error code offers phone verification
 * instead.
 */
package com.velberia.android.cat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.bean.Atom;
import com.velberia.android.cat.customview.CustomDialog;
import com.velberia.android.cat.presenter.AccountPresenter;
import com.velberia.android.cat.presenter.impl.AccountPresenterImpl;
import com.velberia.android.cat.utils.ActivityUtils;
import com.velberia.android.cat.utils.ThreadUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.network.responsemode.BindUserData;
import com.velberia.android.cat.network.responsemode.LoginLockData;
import com.velberia.android.cat.network.responsemode.TradeLockData;
import com.velberia.android.cat.network.responsemode.UnBindUserData;
import com.velberia.android.cat.network.responsemode.UserStateData;
import com.velberia.android.cat.ui.callback.AccountSecurityCallback;
import com.velberia.android.cat.ui.base.BaseActivity;

/**
 * The presenter reports through these AccountSecurityCallback methods. Except for
 * onUserStateSuccess, which moves its UI work back with runOnUiThread, they touch views directly
 * and so must be called on the main thread.
 */
public class AccountSecurityActivity extends BaseActivity implements AccountSecurityCallback {


    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.accountBindingAndUnbinding)
    ImageView accountBindingAndUnbinding;
    @BindView(R.id.accoutBindingTitle)
    TextView accoutBindingTitle;
    @BindView(R.id.accoutBindingText)
    TextView accoutBindingText;
    @BindView(R.id.accountSwitch)
    ImageView accountSwitch;
    @BindView(R.id.account_freezing)
    ImageView accountFreezing;
    @BindView(R.id.accoutFreezingTitle)
    TextView accoutFreezingTitle;
    @BindView(R.id.accoutFreezingText)
    TextView accoutFreezingText;
    @BindView(R.id.accountFreezingSwitch)
    ImageView accountFreezingSwitch;
    @BindView(R.id.dynamicPassword)
    ImageView dynamicPassword;
    @BindView(R.id.dynamicPasswordText)
    TextView dynamicPasswordText;
    @BindView(R.id.dynamicPasswordTitle)
    TextView dynamicPasswordTitle;
    @BindView(R.id.dynamicPasswordSwitch)
    ImageView dynamicPasswordSwitch;
    @BindView(R.id.linear_modify_password)
    RelativeLayout linearModifyPassword;
    @BindView(R.id.texGameAccount)
    TextView texGameAccount;

    /**
     * Set in initView and used as the context for toasts, dialogs, network checks and
     * runOnUiThread. It stays null until initView has run.
     */
    private Activity activity = null;
    /**
     * Both values come from the intent extras in initData. They are passed unchanged to every
     * presenter request and to the screens opened from here.
     */
    private String account = null;
    private String authPasswd = null;
    private AccountPresenter accountPresenter = null;

    /**
     * Redraws all three switches from the Atom flags each time the screen comes back to the front,
     * whatever the flags hold at that moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAllSwitches();
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_security_layout;
    }


    @Override
    public void onUserStateSuccess(final UserStateData userStateData, String msg) {
        // Flag updates run on a worker thread from ThreadUtils. Every view change is posted back
        // with runOnUiThread, because views may only be touched on the main thread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String bindState = userStateData.getBindState();

                // States arrive as strings and are compared with "true".equals, so null or any
                // other text counts as false. Example: bindState "true" with accountLockState null
                // gives bind true and freeze false.
                if ("true".equals(bindState)) {

                    Atom.setBindBoolean(true);

                    String accountLockState = userStateData.getAccountLockState();
                    if ("true".equals(accountLockState)) {
                        Atom.setFreezeBoolean(true);
                    } else {
                        Atom.setFreezeBoolean(false);
                    }

                    String tradeLockState = userStateData.getTradeLockState();
                    if ("true".equals(tradeLockState)) {
                        Atom.setTradeBoolean(true);
                    } else {
                        Atom.setTradeBoolean(false);
                    }

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshAllSwitches();
                            ActivityUtils.dismissLoadingDialog(activity);
                        }
                    });

                } else {
                    // An unbound account can be neither frozen nor trade-locked, so all three
                    // flags are cleared, and the freeze and trade switches are disabled until a
                    // bind succeeds.
                    Atom.setBindBoolean(false);
                    Atom.setFreezeBoolean(false);
                    Atom.setTradeBoolean(false);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //设置开关可用性改变
                            setSwitchesEnabled(false);
                            refreshAllSwitches();
                            ActivityUtils.dismissLoadingDialog(activity);
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onUserStateFailure(int errcode, UserStateData userStateData, String msg) {
        // Only the loading dialog is closed here. The flags and switches keep whatever values they
        // had.
        ActivityUtils.dismissLoadingDialog(activity);
    }

    @Override
    public void onBindSuccess(BindUserData bindUserData, String msg) {
        // The bind flag is already true, because the click set it before the request went out.
        // This method sets the trade flag on, copies the freeze flag from the response and enables
        // the dependent switches.
        MyApplication.getEventTracker().onEvent("addAccount/bindAccount", "添加账号成功/账号绑定成功");
        //绑定成功需要自动开启动态令牌
        if (!Atom.isTradeBoolean()) {
            Atom.setTradeBoolean(true);
        }

        Atom.setFreezeBoolean(bindUserData.isAccountLockState());
        refreshTradeSwitch();
        refreshFreezeSwitch();
        //绑定成功设置开关可用
        setSwitchesEnabled(true);
        Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onBindFailure(int errcode, BindUserData bindUserData, String msg) {
        Log.d("tag", "binduserData failure is-->" + errcode);
        Log.d("tag", "binduserData  is-->" + bindUserData);
        // Reverts the bind flag that the click set optimistically. Error code 22 opens the type 1
        // dialog, which offers phone verification with the returned data; any other code shows the
        // server message.
        Atom.setBindBoolean(false);
        refreshBindingSwitch();
        if (errcode == 22) {
            showConfirmDialog(activity, 1, bindUserData);
        } else {
            showMessage(msg);
        }

    }


    @Override
    public void onLoginLockSuccess(LoginLockData loginLockData, String msg) {
        // Success keeps the freeze flag that the click already set; only the event and a toast
        // with the server message follow.
        MyApplication.getEventTracker().onEvent("addAccount/bindAccount/lockAccount", "添加账号成功/账号绑定成功/冻结账号成功");
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginLockFailure(int errcode, LoginLockData loginLockData, String msg) {
        showMessage(msg);
        // Any lock or unlock failure reverts the flag that the click flipped.
        Atom.setFreezeBoolean(!Atom.isFreezeBoolean());
        refreshFreezeSwitch();
    }

    @Override
    public void onTradeLockSuccess(TradeLockData tradeLockData, String msg) {
        // As with freeze, the trade flag was already flipped by the click, so success changes no
        // state.
        MyApplication.getEventTracker().onEvent("addAccount/bindAccount/lockTrade", "添加账号成功/账号绑定成功/交易密码开启成功");
        showMessage(msg);
    }

    @Override
    public void onTradeLockFailure(int errcode, TradeLockData tradeLockData, String msg) {
        showMessage(msg);
        // Mirrors onLoginLockFailure: the click already flipped the trade flag, so flipping it
        // again restores the value it had before the tap.
        Atom.setTradeBoolean(!Atom.isTradeBoolean());
        refreshTradeSwitch();
    }

    @Override
    public void onLoginLockNotice(LoginLockData loginLockData, String msg) {
        // Login lock notices are shown only when the message is non-empty. The trade notice
        // callbacks below show the message unconditionally.
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg);
        }
    }

    @Override
    public void onLoginLockNoticeFailure(int errcode, LoginLockData loginLockData, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showMessage(msg);
        }
    }

    @Override
    public void onTradeLockNotice(TradeLockData data, String msg) {
        showMessage(msg);
    }

    @Override
    public void onTradeLockNoticeFailure(int errcode, TradeLockData data, String msg) {
        showMessage(msg);
    }

    //解绑
    @Override
    public void onUnbindSuccess(UnBindUserData unBindUserData, String msg) {

        //解绑成功需要自动关闭动态令牌
        if (Atom.isTradeBoolean()) {
            // The bind flag is already false here, because the click cleared it before the confirm
            // dialog opened.
            Atom.setTradeBoolean(false);
        }

        // Clearing freeze and trade as well lets refreshAllSwitches draw all three switches off,
        // matching the disabled state set just below.
        Atom.setFreezeBoolean(false);
        showMessage(msg);
        //解绑成功设置开关不可用
        setSwitchesEnabled(false);
        refreshAllSwitches();

    }

    @Override
    public void onUnbindFailure(int errcode, UnBindUserData unBindUserData, String msg) {
        // Restores the bind flag that the click cleared before the confirm dialog.
        Atom.setBindBoolean(true);
        refreshBindingSwitch();
        showMessage(msg);

    }


    @Override
    public void initData() {
        // Expects the extras "account" and "authPasswd". The getUserState result arrives at
        // onUserStateSuccess or onUserStateFailure, and both close the loading dialog opened in
        // initView.
        Bundle b = getIntent().getExtras();
        account = b.getString("account");
        authPasswd = b.getString("authPasswd");

        texGameAccount.setText(account);
        accountPresenter = new AccountPresenterImpl(this);
        accountPresenter.getUserState(account, authPasswd);
    }

    @Override
    public void initView() {
        // Must be set before any presenter callback or click uses activity.
        activity = this;
        //加载数据时显示
        ActivityUtils.showLoadingDialog(this, "请稍后", true);
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.account_security));
    }


    /**
     * Each refresh method reads only its own flag, so the order of the three calls does not change
     * the result.
     */
    public void refreshAllSwitches() {
        refreshBindingSwitch();
        refreshFreezeSwitch();
        refreshTradeSwitch();
    }

    /**
     * A false flag selects the closed icon, the dimmed text colour and the switch-off image. A
     * true flag selects the normal icon, #4a4a4a text and the switch-on image. Color.parseColor
     * reads an eight-digit value as alpha, red, green and blue. Only images and colours change;
     * clickability is set in setSwitchesEnabled.
     */
    public void refreshBindingSwitch() {
        if (!Atom.isBindBoolean()) {
            accountBindingAndUnbinding.setImageResource(R.drawable.icon_account_binding_and_unbinding_close);
            accoutBindingTitle.setTextColor(Color.parseColor("#9b9b9b9b"));
            accoutBindingText.setTextColor(Color.parseColor("#9b9b9b9b"));
            accountSwitch.setImageResource(R.drawable.icon_switch_off);
        } else {
            accountBindingAndUnbinding.setImageResource(R.drawable.icon_account_binding_and_unbinding);
            accoutBindingTitle.setTextColor(Color.parseColor("#4a4a4a"));
            accoutBindingText.setTextColor(Color.parseColor("#4a4a4a"));
            accountSwitch.setImageResource(R.drawable.icon_switch_on);
        }
    }

    /**
     * Same drawing rule as refreshBindingSwitch, driven by the freeze flag.
     */
    public void refreshFreezeSwitch() {
        if (!Atom.isFreezeBoolean()) {
            accountFreezing.setImageResource(R.drawable.icon_account_freezing_close);
            accoutFreezingTitle.setTextColor(Color.parseColor("#9b9b9b9b"));
            accoutFreezingText.setTextColor(Color.parseColor("#9b9b9b9b"));
            accountFreezingSwitch.setImageResource(R.drawable.icon_switch_off);
        } else {
            accountFreezing.setImageResource(R.drawable.icon_account_freezing);
            accoutFreezingTitle.setTextColor(Color.parseColor("#4a4a4a"));
            accoutFreezingText.setTextColor(Color.parseColor("#4a4a4a"));
            accountFreezingSwitch.setImageResource(R.drawable.icon_switch_on);
        }
    }

    /**
     * Same drawing rule as refreshBindingSwitch, driven by the trade flag.
     */
    public void refreshTradeSwitch() {
        if (!Atom.isTradeBoolean()) {
            dynamicPassword.setImageResource(R.drawable.icon_dynic_password_close);
            dynamicPasswordTitle.setTextColor(Color.parseColor("#9b9b9b9b"));
            dynamicPasswordText.setTextColor(Color.parseColor("#9b9b9b9b"));
            dynamicPasswordSwitch.setImageResource(R.drawable.icon_switch_off);
        } else {
            dynamicPassword.setImageResource(R.drawable.icon_dynic_password);
            dynamicPasswordTitle.setTextColor(Color.parseColor("#4a4a4a"));
            dynamicPasswordText.setTextColor(Color.parseColor("#4a4a4a"));
            dynamicPasswordSwitch.setImageResource(R.drawable.icon_switch_on);
        }
    }

    //设置开关可用性
    public void setSwitchesEnabled(boolean isBind) {
        // Only the freeze and dynamic password switches are toggled. The binding switch stays
        // clickable so an unbound account can still be bound.
        if (isBind) {//绑定成功需要可以点击
            accountFreezingSwitch.setEnabled(true);
            dynamicPasswordSwitch.setEnabled(true);
        } else {
            accountFreezingSwitch.setEnabled(false);
            dynamicPasswordSwitch.setEnabled(false);
        }
    }


    public void showConfirmDialog(Context context, final int type, final BindUserData bindUserData) {
        // Nothing is shown for a null or finishing context. The cast means context must be an
        // Activity.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_toast_view, null);
        final TextView message = layout.findViewById(R.id.message);
        final TextView titleTv = layout.findViewById(R.id.title);
        final Button buttonOk = layout.findViewById(R.id.positiveButton);
        final Button buttonCancel = layout.findViewById(R.id.negativeButton);

        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setViews(layout, titleTv, message, buttonOk, buttonCancel);
        String bt = "";
        String msg;
        // Type 2 is the unbind confirmation opened from the switch. Any other type, in practice 1
        // from onBindFailure, is the bind-failure dialog.
        if (type == 2) {
            bt = getResources().getString(R.string.dialog_positive_ok);
            builder.setTitle(context.getString(R.string.dia_toast));
            msg = context.getString(R.string.dia_unbinding_toast_string);
            // Shows the switch as off while the user decides, matching the bind flag the click
            // already cleared.
            accountSwitch.setImageResource(R.drawable.icon_switch_off);
        } else {
            bt = getResources().getString(R.string.dia_unbinding_button);
            builder.setTitle(context.getString(R.string.dia_unbinding_title));
            msg = context.getString(R.string.dia_binding_toast_string);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(bt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirming type 2 sends the unbind request, and its outcome arrives at
                // onUnbindSuccess or onUnbindFailure. Otherwise PhoneVerfiyActivity opens with the
                // account from the response and the stored authPasswd.
                if (type == 2) {
                    accountPresenter.unbindAccount(account, authPasswd);
                } else {
                    Log.d("test", "-------------bindUserData--------------" + bindUserData);
                    // With no response data there is no account to pass, so no screen is started.
                    if (bindUserData == null) return;
                    Intent intent = new Intent(AccountSecurityActivity.this, PhoneVerfiyActivity.class);
                    intent.putExtra("account", bindUserData.getAccount());
                    intent.putExtra("authPasswd", authPasswd);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.dialog_native_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling an unbind restores the bind flag that the click cleared. For the
                // bind-failure dialog, the flag is already false from onBindFailure, so only the
                // switch image is set off.
                if (type == 2) {
                    Atom.setBindBoolean(true);
                    refreshBindingSwitch();
                } else {
                    accountSwitch.setImageResource(R.drawable.icon_switch_off);
                }
                dialog.dismiss();
            }
        });

        CustomDialog mConfirm = builder.create(1);
        // The dialog is shown and given its cancel listener only when create returns a non-null
        // dialog.
        if (null != mConfirm) {
            mConfirm.show();
            // Back or an outside touch sets the bind flag true if it was false. This happens only
            // for the unbind dialog.
            mConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (type == 2 && !Atom.isBindBoolean()) {
                        Atom.setBindBoolean(true);
                        refreshBindingSwitch();
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog in case the screen is destroyed before a user state result
        // arrives.
        ActivityUtils.dismissLoadingDialog(this);
    }

    /**
     * Every switch tap is ignored when UtilTools.isRepeatedCall reports a repeat. A binding,
     * freeze or trade request starts only after a network check passes. The return statements
     * leave the whole method, not just the case.
     */
    @OnClick({R.id.accountSwitch, R.id.actionbar_left_img, R.id.accountFreezingSwitch, R.id.dynamicPasswordSwitch, R.id.linear_modify_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.accountSwitch://账号绑定开关
                if (!UtilTools.isRepeatedCall()) {
                    // Binding sets the flag and redraws before the request, and onBindFailure
                    // reverts it. Unbinding clears the flag and only asks for confirmation; no
                    // request or network check happens until the dialog's positive button.
                    if (!Atom.isBindBoolean()) {  //账号未绑定，绑定
                        //检查网络
                        if (!UtilTools.isNetworkAvailable(activity)) {
                            ActivityUtils.showNoNetworkTip(activity);
                            return;
                        }
                        Atom.setBindBoolean(true);
                        refreshBindingSwitch();
                        accountPresenter.bindAccount(account, authPasswd);
                    } else {    //账号已绑定，解绑
                        Atom.setBindBoolean(false);
                        showConfirmDialog(activity, 2, null);
                    }
                }
                break;
            case R.id.actionbar_left_img:
                this.onBackPressed();

                break;
            case R.id.accountFreezingSwitch: {//账号冻结开关
                if (!UtilTools.isRepeatedCall()) {
                    //检查网络
                    if (!UtilTools.isNetworkAvailable(activity)) {
                        ActivityUtils.showNoNetworkTip(activity);
                        return;
                    }

                    // The flag flips before the request. A failure callback flips it back.
                    if (!Atom.isFreezeBoolean()) {  //账号冻结开关未打开
                        Atom.setFreezeBoolean(true);
                        accountPresenter.lockAccount(account, authPasswd);

                    } else {  //账号冻结开关已打开
                        Atom.setFreezeBoolean(false);
                        accountPresenter.unlockAccount(account, authPasswd);
                    }
                    refreshFreezeSwitch();

                }
            }
            break;
            case R.id.dynamicPasswordSwitch:
                if (!UtilTools.isRepeatedCall()) {
                    //检查网络
                    if (!UtilTools.isNetworkAvailable(activity)) {
                        ActivityUtils.showNoNetworkTip(activity);
                        return;
                    }
                    // Same optimistic flip as the freeze switch, except the redraw happens before
                    // the request is sent.
                    if (!Atom.isTradeBoolean()) {

                        Atom.setTradeBoolean(true);
                        refreshTradeSwitch();
                        accountPresenter.lockTrade(account, authPasswd);
                    } else {//动态令牌开关已打开
                        Atom.setTradeBoolean(false);
                        refreshTradeSwitch();
                        accountPresenter.unlockTrade(account, authPasswd);
                    }


                }
                break;
            case R.id.linear_modify_password:
                // Without an account there is nothing to change, so the tap does nothing.
                // Otherwise the account and authPasswd are handed to
                // ModifyPasswordCaptcheActivity.
                if (account == null) {
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("account", account);
                    bundle.putString("authPasswd", authPasswd);
                    openActivity(ModifyPasswordCaptcheActivity.class, bundle, true);
                }
                break;
        }
    }
}
