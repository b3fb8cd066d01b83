/*
 * Hosts the bottom-navigation screens and drives two approval flows through UnLockPresenterImpl.
 * Pending unlock requests come from the presenter through showUnlockList or from EventBus
 * UnlockEvents. updateUnlockDataList merges them into unlockDataList, and they are shown one at a
 * time in currentDialog, with a 60-second timer that drops the queue when it expires. Each confirm
 * or refuse sends requestUnlock, and finishCurrentUnlockEvent then moves on to the next entry. A
 * launch with a data URI instead validates auth info, shows authDialog, and finishes with a result
 * Intent that carries a code and a message. initUnlockComponents must run before
 * pullUnlockRequests and the URI handling, because both use unlockPresenter.
 */
package com.velberia.android.cat.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.event.FirstInitSuccessEvent;
import com.velberia.android.cat.event.UnlockEvent;
import com.velberia.android.cat.network.responsemode.OpenAuthUnlockData;
import com.velberia.android.cat.network.responsemode.UnlockData;
import com.velberia.android.cat.network.responsemode.ValidateAuthInfoData;
import com.velberia.android.cat.presenter.impl.UnLockPresenterImpl;
import com.velberia.android.cat.ui.view.MainFragmentView;
import com.velberia.android.cat.utils.DemoHelper;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.NavigationUtils;
import com.velberia.android.cat.utils.PushConfig;
import com.velberia.android.cat.utils.SaveOTPKey;
import com.velberia.android.cat.utils.UnlockDialogUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.prirelix.android.token.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Implements MainFragmentView so the presenter can report results to it, and is passed as the
 * AppIdsUpdater to demoHelper.getDeviceIds.
 */
public class MainFragmentActivity extends AppCompatActivity implements MainFragmentView, com.velberia.android.cat.utils.DemoHelper.AppIdsUpdater {
    private BottomNavigationView bottomNav;
    private NavController navController;
    private Dialog authDialog;
    /**
     * Queue of pending unlock requests, and every dialog path shows index 0. An incoming entry
     * that equals an existing one replaces it in place, and several entries may share one account.
     * The queue is emptied when the timer expires while a dialog is showing.
     */
    private volatile ArrayList<UnlockData> unlockDataList = new ArrayList();
    private ArrayList<UnlockData> needToPassedUnlockDataList = new ArrayList();

    /**
     * Dialog for the entry in currentUnlockData. It is separate from authDialog, which serves only
     * the URI auth flow and makes showUnlockDialog return early while it is showing.
     */
    private Dialog currentDialog;
    private UnlockData currentUnlockData;
    private CountDownTimer unlockTimer;
    private UnLockPresenterImpl unlockPresenter;
    private DemoHelper demoHelper;


    /**
     * Called after setupNavController, so this listener replaces the one NavigationUI installed
     * there. Each tab navigates explicitly, and the account and more tabs also log an analytics
     * event. Every id, including unknown ones, returns true, so the tapped item stays selected.
     */
    private void setupBottomNavigation() {
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                item.setChecked(true);
                switch (item.getItemId()) {
                    case R.id.navigation_unlock:
                        navController.navigate(R.id.navigation_unlock);
                        return true;
                    case R.id.navigation_assistant:
                        navController.navigate(R.id.navigation_assistant);
                        return true;
                    case R.id.navigation_account:
                        LinglongLog.info("click navigation_account");
                        MyApplication.getEventTracker().onEvent("account","点击账号菜单");
                        navController.navigate(R.id.navigation_account);
                        return true;
                    case R.id.navigation_more:
                        LinglongLog.info("click navigation_more");
                        MyApplication.getEventTracker().onEvent("more","点击更多菜单");
                        navController.navigate(R.id.navigation_more);
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
     * colour.
     */
    protected void applyStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.add_account_head_bg_color));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String phoneModel = Build.MODEL;
        } catch (Exception exp) {
            LinglongLog.warnWithException(exp.toString(), exp);
        }
        // The layout must be inflated first, because setupNavController looks up nav_view and
        // nav_host_fragment in it.
        setContentView(R.layout.main_tab_layout);
        applyStatusBarColor();
        setupNavController();
        setupBottomNavigation();
        // demoHelper is kept in a field because checkPermissions reuses it later to fetch device
        // ids again.
        demoHelper = new DemoHelper(this);
        demoHelper.getDeviceIds(this);

        // Runs only for a first-login launch. It stores today's date (zero offset, yyyy-MM-dd) as
        // createTime and, when a keyfile was saved earlier, stores the default OTP key.
        if (getIntent().getBooleanExtra("isFirstLogin", false)) {
            String enterDate = utils.formatDateWithOffset(new Date(), 0, "yyyy-MM-dd");
            UtilTools.saveFile(this,"createTime",enterDate);
            String keyfile = UtilTools.loadFile(this,"keyfile");
            if (!TextUtils.isEmpty(keyfile)) {
                SaveOTPKey.saveOTPKey(this, UtilTools.getDefaultOTPKey(this));
            }
        }
        // Registers for EventBus and creates unlockPresenter. Both the pull below and the URI
        // validation further down depend on it.
        initUnlockComponents();
        pullUnlockRequests();

        LinglongLog.error("has navibar = " + (NavigationUtils.hasNavigationBar(this)));


        // Clears the push accounts bound to this device and then registers for push. On success,
        // the payload is treated as the token string, stored in MyApplication.pushToken, and
        // uploaded to the server URL plus "/token" along with the device ids and the saved serial.
        XGPushManager.clearAccounts(getApplicationContext());
        XGPushConfig.enableOtherPush(getApplicationContext(), true);
        XGPushManager.registerPush(MyApplication.getContext(),new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                MyApplication.pushToken = (String) data;
                LinglongLog.debug("MainActivity 注册成功，设备token为：" + data);
                String sn = UtilTools.loadFile(getApplicationContext(), "snfile");
                PushConfig.getInstance().uploadPushToken(MyApplication.getServerUrl() + "/token", (String)data,
                        MyApplication.deviceId,sn,MyApplication.oaid,MyApplication.vaid,MyApplication.aaid);
                MyApplication.getEventTracker().onEvent("获取消息推送token成功", "注册成功，设备token为：" + data);
            }
            @Override
            public void onFail(Object data, int errCode, String msg) {
                LinglongLog.debug("MainActivity 注册失败，错误码：" + errCode + ",错误信息：" + msg);
                MyApplication.getEventTracker().onEvent("获取消息推送token失败", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

        // Creates the "ACCOUNT" notification channel for account activity messages.
        XGPushManager.createNotificationChannel(getApplicationContext(), "ACCOUNT",
                "账户动态", true, true, true, null);

        // A launch URI carries the auth info to validate
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Only a launch with a data URI starts the auth flow. The xgAppId, authInfo and deviceId
        // query parameters go to validateAuthInfo, and a parameter that is absent is passed as
        // null.
        if (uri != null) {
            String urlstr = uri.toString();
            LinglongLog.error("url: " + uri);
            LinglongLog.error("scheme: " + uri.getScheme());
            LinglongLog.error("host: " + uri.getHost());
            LinglongLog.error("query: " + uri.getQuery());

            String xgappid = uri.getQueryParameter("xgAppId");
            String authInfo = uri.getQueryParameter("authInfo");
            String deviceId = uri.getQueryParameter("deviceId");

            String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
            // Without a saved serial there is no bound device. The caller then gets
            // RESULT_CANCELED with code 1911, and the activity finishes without validating.
            if ((sn != null) && (sn.length()>0)) {
                unlockPresenter.validateAuthInfo(authInfo, deviceId, xgappid);
            } else {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("code", 1911);
                resultIntent.putExtra("msg","账号未绑定玲珑密保锁！");
                MainFragmentActivity.this.setResult(RESULT_CANCELED, resultIntent);
                MainFragmentActivity.this.finish();
            }
        }
    }

    private void initUnlockComponents() {
        EventBus.getDefault().register(this);
        unlockPresenter = new UnLockPresenterImpl();
        unlockPresenter.attachView(this);

        // The timer runs 60000 ms with 1000 ms ticks, and onTick is empty, so only expiry matters.
        // On expiry it dismisses a dialog that is showing and drops the whole queue. If no dialog
        // is showing, the queue is kept.
        unlockTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                    currentDialog = null;
                    unlockDataList.clear();
                }
            }
        };
    }

    private void pullUnlockRequests() {
        LinglongLog.debug("prepare to pull unlock Request");
        // The presenter is expected to report the pulled requests through showUnlockList, which
        // filters them before queueing.
        unlockPresenter.pullUnlockRequest();
        LinglongLog.debug("finish to handle unlockEvent");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view so the presenter is no longer tied to this destroyed instance.
        unlockPresenter.detachView();
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }
        if (unlockTimer != null) {
            unlockTimer.cancel();
            // onFinish is called directly after cancel, so a still-showing unlock dialog is
            // dismissed and the queue cleared, the same as on expiry.
            unlockTimer.onFinish();
        }
        // Pairs with the register call in initUnlockComponents.
        EventBus.getDefault().unregister(this);
        LinglongLog.debug("main onDestroy");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstInitSuccess(FirstInitSuccessEvent event) {
        LinglongLog.debug("on first init success");
        // Checks menu item 1 and opens the account destination. MAIN thread mode is needed because
        // this touches views.
        bottomNav.getMenu().getItem(1).setChecked(true);
        navController.navigate(R.id.navigation_account);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LinglongLog.debug("onNewIntent");
        // A reused instance returns to menu item 0 and the unlock tab, then pulls pending requests
        // again. The new intent's data is not read here, so only onCreate handles a launch URI.
        bottomNav.getMenu().getItem(0).setChecked(true);
        navController.navigate(R.id.navigation_unlock);
        pullUnlockRequests();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUnlockEvent(UnlockEvent unlockEvent) {
        LinglongLog.debug("on received unlock event " + unlockEvent.account);
        // Wraps the single event in a list for updateUnlockDataList. UnlockEvent is a kind of
        // UnlockData. Unlike showUnlockList, this path skips the local account check.
        ArrayList<UnlockData> unlockDataList = new ArrayList<>();
        unlockDataList.add(unlockEvent);
        updateUnlockDataList(unlockDataList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logs. With a saved serial it joins the stored account names, so accounts "a" and
        // "b" log as "a,b,".
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        if ((sn != null) && (sn.length()>0)) {
            ArrayList<AccountInfo> accountList = DBManager.getInstance(
                    getApplicationContext()).getAccountList();
            StringBuilder plianStr = new StringBuilder();
            if ((accountList != null) && accountList.size()>0)
            for (AccountInfo accountInfo:accountList) {
                String plain = accountInfo.getAccountName() + ",";
                plianStr.append(plain);
            }
            LinglongLog.debug("sn = " + sn + " " + plianStr.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (unlockDataList.isEmpty()) {
            LinglongLog.error("unlockDataList is empty");
        }
        // Shows the queue head once the device is unlocked. Keying entries by account decides the
        // flags: two entries for X and one for Y give a map of size 2, so showUnlockDialog(true,
        // true, 0). Three entries all for X give size 1, so (false, false, 0).
        if (!UtilTools.isKeyguardLocked(this) && !unlockDataList.isEmpty()) {
            Map<String, UnlockData> maps = new HashMap<>();
            for (UnlockData unlockData : unlockDataList) {
                maps.put(unlockData.account, unlockData);
            }
            if (maps.size() > 1) {
                // 有多个打开的密保
                showUnlockDialog(true, true, 0);
            } else {
                //只有一个打开的密保
                showUnlockDialog(false, false, 0);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    @Override
    public void showUnlockList(ArrayList<UnlockData> unlockDataList) {
        LinglongLog.debug("on received unlock request. unlockDataList.size = " + unlockDataList.size());
        // Keeps only requests whose gameCode and account pair resolves to a non-empty local
        // account name. The others are dropped before merging.
        ArrayList<UnlockData> realUnlockList = new ArrayList<>();
        for (UnlockData unlockData:unlockDataList) {
            String accountName = DBManager
                    .getInstance(getApplicationContext())
                    .getAccountInfoForGame(unlockData.gameCode,unlockData.account).getAccountName();
            if (!TextUtils.isEmpty(accountName)) {
                realUnlockList.add(unlockData);
            }
        }
        updateUnlockDataList(realUnlockList);
    }

    /**
     * Shows the entry at index, and callers always pass 0. It does nothing when the queue is empty
     * or authDialog is showing, so the auth flow takes priority. Any dialog already showing is
     * dismissed before currentDialog is replaced.
     */
    public synchronized void showUnlockDialog(boolean isShowWarning, boolean isTimeEnable, int index) {
        LinglongLog.debug("prepare to show unlock dialog size:" + unlockDataList.size());
        if (unlockDataList.isEmpty()) {
            return;
        }

        if (authDialog != null && authDialog.isShowing()) {
            return;
        }

        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentUnlockData = unlockDataList.get(index);
        ArrayList<UnlockData.MaskSelect> maskSelectList = currentUnlockData.maskSelectList;
        // An entry with no mask selections gets the normal dialog. Otherwise the special dialog
        // collects features to send with the answer.
        if (maskSelectList == null || maskSelectList.isEmpty()) {
            showNormalUnlockDialog(currentUnlockData, isShowWarning, isTimeEnable);
        } else {
            showSpecialUnlockDialog(currentUnlockData, isShowWarning, isTimeEnable);
        }
        LinglongLog.debug("finish to show unlock dialog size:" + unlockDataList.size());
        // Restarting the timer gives each newly shown dialog a full 60 seconds.
        unlockTimer.cancel();
        unlockTimer.start();
    }

    public synchronized void updateUnlockDataList(ArrayList<UnlockData> unlockDataList) {
        for (UnlockData unlockData : unlockDataList) {
            // indexOf matches by equals, so a repeated request replaces its earlier copy instead
            // of being added a second time.
            int index = this.unlockDataList.indexOf(unlockData);
            LinglongLog.debug("updateUnlockDataList index = " + index + " " + unlockData.account);
            if (index >= 0) {
                this.unlockDataList.set(index, unlockData);
            } else {
                this.unlockDataList.add(unlockData);
            }
        }
        LinglongLog.debug("updateUnlockDataList size = " + this.unlockDataList.size());

        // While the keyguard is locked the merged queue is kept, and onStart shows it after
        // unlock.
        if (UtilTools.isKeyguardLocked(this)) {
            return;
        }

        // A dialog is shown only while this activity is on top and no other app covers it.
        // Otherwise the queue just grows.
        if ((!UtilTools.isOtherAppOnTop(this) &&
                (UtilTools.isTopActivity(this,"com.velberia.android.cat.ui.activity.MainFragmentActivity")))) {
            if (currentDialog != null && currentDialog.isShowing()) {

                // This local variable is the queue head, and it is compared with the field of the
                // same name. Example: A is showing and a request for B arrives, so the queue is
                // [A, B]. The head's account A matches, the map has size 2, and A is shown again
                // with the warning and timer enabled. If the head's account differs, the showing
                // dialog is left alone.
                UnlockData currentUnlockData = this.unlockDataList.get(0);
                if (this.currentUnlockData != null
                        && this.currentUnlockData.account.equals(currentUnlockData.account)) {
                    Map<String, UnlockData> accountMap = new HashMap<>();
                    for (UnlockData unlockData1 : this.unlockDataList) {
                        accountMap.put(unlockData1.account, unlockData1);
                    }

                    if (accountMap.size() > 1) {
                        // 有多个打开的密保
                        showUnlockDialog(true, true, 0);
                    } else {
                        //只有一个打开的密保
                        showUnlockDialog(false, false, 0);
                    }
                }
            } else {
                Map<String, UnlockData> accountMap = new HashMap<>();
                for (UnlockData unlockData1 : this.unlockDataList) {
                    accountMap.put(unlockData1.account, unlockData1);
                }

                if (accountMap.size() > 1) {
                    // 有多个打开的密保
                    showUnlockDialog(true, true, 0);
                } else {
                    //只有一个打开的密保
                    showUnlockDialog(false, false, 0);
                }
            }
        }
    }


    /**
     * The first listener refuses with "2" and the second confirms with "1". Both send null
     * features, and then finishCurrentUnlockEvent advances the queue.
     */
    private void showNormalUnlockDialog(UnlockData unlockData, boolean isShowwarn, boolean isTimeEnable) {
        LinglongLog.debug("prepare to show normal unlock dialog");
        currentDialog = UnlockDialogUtils.createUnlockDialog(MainFragmentActivity.this,
                unlockData,
                new UnlockDialogUtils.OnClickListener() {
                    @Override
                    public void onResult(JSONArray features) {
                        MyApplication.getEventTracker().onEvent("normal/unlock/refuse", "");
                        MyApplication.getEventTracker().onEvent("normal/unlock/timestamp", String.valueOf(System.currentTimeMillis()));
                        unlockPresenter.requestUnlock(unlockData.requestId,
                                unlockData.account, unlockData.gameCode,"2", null);
                        finishCurrentUnlockEvent();
                    }
                },

                new UnlockDialogUtils.OnClickListener() {
                    @Override
                    public void onResult(JSONArray features) {
                        MyApplication.getEventTracker().onEvent("normal/unlock/confirm", "");
                        MyApplication.getEventTracker().onEvent("normal/unlock/timestamp", String.valueOf(System.currentTimeMillis()));
                        unlockPresenter.requestUnlock(unlockData.requestId,
                                unlockData.account,unlockData.gameCode, "1", null);
                        finishCurrentUnlockEvent();
                    }
                }, isShowwarn, isTimeEnable);

        currentDialog.show();
    }

    /**
     * Same choice codes as the normal dialog, but the dialog's selected features are sent too.
     * Here finishCurrentUnlockEvent runs before requestUnlock, and the captured unlockData still
     * supplies the request fields.
     */
    private void showSpecialUnlockDialog(UnlockData unlockData, boolean isShowwarn, boolean isTimeEnable) {
        LinglongLog.debug("prepare to show special unlock dialog isShowWarning = " + isShowwarn + " isTimeEnable = " + isTimeEnable);
        currentDialog = UnlockDialogUtils.createSpecialUnlockDialog(MainFragmentActivity.this,
                unlockData,
                new UnlockDialogUtils.OnClickListener() {
                    @Override
                    public void onResult(JSONArray features) {
                        finishCurrentUnlockEvent();
                        MyApplication.getEventTracker().onEvent("special/unlock/refuse", "");
                        MyApplication.getEventTracker().onEvent("special/unlock/timestamp", String.valueOf(System.currentTimeMillis()));
                        unlockPresenter.requestUnlock(unlockData.requestId,
                                unlockData.account, unlockData.gameCode,"2", features);
                    }
                },

                new UnlockDialogUtils.OnClickListener() {
                    @Override
                    public void onResult(JSONArray features) {
                        finishCurrentUnlockEvent();
                        MyApplication.getEventTracker().onEvent("special/unlock/confirm", "");
                        MyApplication.getEventTracker().onEvent("special/unlock/timestamp", String.valueOf(System.currentTimeMillis()));
                        unlockPresenter.requestUnlock(unlockData.requestId,
                                unlockData.account,unlockData.gameCode, "1", features);
                    }
                }, isShowwarn, isTimeEnable);

        currentDialog.show();
    }

    /**
     * Removes the answered entry by equals and shows the new head, if any. The warning flags are
     * off when the head belongs to the same account as the finished entry. Example: answering A
     * with a queue of [A, A2, B] leaves [A2, B], and since A2 has account A,
     * showUnlockDialog(false, false, 0) runs. currentUnlockData is not cleared here;
     * showUnlockDialog replaces it.
     */
    protected synchronized void finishCurrentUnlockEvent() {
        LinglongLog.debug("finishCurrentUnlockEvent");
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        if (currentUnlockData != null) {
            unlockDataList.remove(currentUnlockData);

            if (unlockDataList != null && unlockDataList.size() > 0) {
                if (unlockDataList.get(0).account.equals(currentUnlockData.account)) {
                    showUnlockDialog(false, false, 0);
                } else {
                    showUnlockDialog(true, true, 0);
                }

            }
        }
    }


    /**
     * Only logs the outcome, and the UI does not change.
     */
    @Override
    public void showMainMessage(String witch, String message) {
        if (witch == "2") {
            LinglongLog.info("cancel to unlock success.");
        } else {
            LinglongLog.info("confirm to unlock success.");
        }
    }

    @Override
    public void onMainError(int errorCode, String errorMessge) {
        onMainFailed(errorCode, errorMessge);
    }

    /**
     * Error code 33 maps to result code 1911 (account not bound), and every other code maps to
     * 1912. authDialog is dismissed before the activity finishes with RESULT_CANCELED.
     */
    @Override
    public void onMainFailed(int errorCode, String errorMessge) {
        Intent intent = new Intent();
        if (errorCode == 33) {
            intent.putExtra("code", 1911);
            intent.putExtra("msg","账号未绑定玲珑密保锁！");
        } else {
            intent.putExtra("code", 1912);
            intent.putExtra("msg","绑定玲珑密保锁操作失败！");
        }

        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }
        MainFragmentActivity.this.setResult(RESULT_CANCELED, intent);
        MainFragmentActivity.this.finish();
    }

    @Override
    public void onUnlockRequested(String jsonData) {
        // jsonData is ignored. A requested unlock only triggers the device-id permission check.
        checkPermissions();
    }

    private void checkPermissions() {
        // Requests permission only when all three helper conditions hold. A grant fetches the
        // device ids again, and a denial or an ask-again is ignored.
        if (demoHelper.isSupported() && demoHelper.isLimited() && demoHelper.isSupportRequestPermission()) {
            demoHelper.requestPermission(this, new IPermissionCallbackListener() {
                @Override
                public void onGranted(String[] strings) {
                    demoHelper.getDeviceIds(MainFragmentActivity.this);
                }
                @Override
                public void onDenied(List<String> list) {

                }
                @Override
                public void onAskAgain(List<String> list) {

                }
            });
        }

    }

    @Override
    public void onUnlockFailed(int errcode, String errMessage) {
        // Any errcode produces the same 1912 result.
        Intent intent = new Intent();
        // 退出时的错误码一律返回1912值
        intent.putExtra("code", 1912);
        intent.putExtra("msg","绑定玲珑密保锁操作失败！");
        MainFragmentActivity.this.setResult(RESULT_CANCELED, intent);
        MainFragmentActivity.this.finish();
    }

    @Override
    public void showAuthMessage(String serial, int errCode, String msg) {
        LinglongLog.warn("Unlock Failed code:" + errCode + " message:" + msg);
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthInfoValidated(ValidateAuthInfoData validateAuthInfoData, String deviceId) {
        // Runs before the account lookup, so the reset happens even when the validation ends in a
        // 1911 result.
        GameTypeUtils.getInstance().setResetVersion();

        AccountInfo accountInfo = DBManager.getInstance(getApplicationContext())
                .getAccountInfo(validateAuthInfoData.account);
        // Finishes with 1911 when the account from the validation data is not stored locally or
        // has an empty name.
        if ((accountInfo == null)
                || (accountInfo.getAccountName() == null)
                || (accountInfo.getAccountName().length() == 0)) {
            Intent intent = new Intent();
            intent.putExtra("code", 1911);
            intent.putExtra("msg","账号未绑定玲珑密保锁！");
            MainFragmentActivity.this.setResult(RESULT_CANCELED, intent);
            MainFragmentActivity.this.finish();
            return;
        }

        if ((accountInfo.getAccountName() != null) && (accountInfo.getAccountName().length()>0)) {
            String origin = validateAuthInfoData.origin;
            // Fixed label shown when the validation data carries no origin.
            String originName = "剑网3无界";
            if (origin != null && origin.length() > 0) {
                originName = validateAuthInfoData.origin;
            }
            showAuthUnlockDialog(accountInfo, deviceId,
                    validateAuthInfoData.gameCode, originName);
        }
    }

    public void setupNavController() {
        bottomNav = findViewById(R.id.nav_view);
        bottomNav.setItemIconTintList(null);

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(bottomNav, navController);
        // Because this enabled callback consumes the back press, Back always finishes with
        // RESULT_OK and an empty intent, even on a non-start tab, instead of popping the
        // navigation back stack.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                MainFragmentActivity.this.setResult(RESULT_OK, new Intent());
                MainFragmentActivity.this.finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    private void showAuthUnlockDialog(final AccountInfo accountInfo,
                                      String deviceId, String gameCode, String origin) {
        // Closes any unlock dialog first. While authDialog is showing, showUnlockDialog will not
        // open another one.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        authDialog = UnlockDialogUtils.createSimpleUnlockDialog(this, accountInfo.getAccountName(), origin,
                new UnlockDialogUtils.OnClickListener() {
                    @Override
                    public void onResult(JSONArray features) {
                        // Refuse ends the flow with RESULT_CANCELED and code 1913.
                        if (authDialog != null && authDialog.isShowing()) {
                            authDialog.dismiss();
                        }
                        MyApplication.getEventTracker().onEvent("auth/unlock/refuse", "");
                        MyApplication.getEventTracker().onEvent("auth/unlock/timestamp", String.valueOf(System.currentTimeMillis()));
                        Intent intent = new Intent();
                        intent.putExtra("code", 1913);
                        intent.putExtra("msg","取消绑定玲珑密保锁！");
                        MainFragmentActivity.this.setResult(RESULT_CANCELED, intent);
                        MainFragmentActivity.this.finish();
                    }
                },
                new UnlockDialogUtils.OnClickListener() {
                    @Override
                    public void onResult(JSONArray features) {
                        // Confirm sends the stored auth password, name and type, together with the
                        // URI's deviceId and gameCode, and leaves the dialog open.
                        // onOpenAuthUnlocked or onMainFailed later dismisses it.
                        MyApplication.getEventTracker().onEvent("auth/unlock/confirm", "");
                        MyApplication.getEventTracker().onEvent("auth/unlock/timestamp", String.valueOf(System.currentTimeMillis()));
                        unlockPresenter.requestOpenAuthUnlock(accountInfo.getAuthPasswd(), accountInfo.getAccountName(),
                                accountInfo.getAccountType(),
                                deviceId, gameCode);
                    }
                });

        authDialog.show();
    }

    @Override
    public void onOpenAuthUnlocked(OpenAuthUnlockData openAuthUnlockData) {
        if (authDialog != null && authDialog.isShowing()) {
            authDialog.dismiss();
        }

        // Success returns RESULT_OK with code 0 and the token, uid, expiry and passport account
        // from the response.
        Intent intent = new Intent();
        intent.putExtra("token", openAuthUnlockData.token);
        intent.putExtra("uid",openAuthUnlockData.uid);
        intent.putExtra("expiredTime", openAuthUnlockData.expiredTime);
        intent.putExtra("passportAccount",openAuthUnlockData.passportAccount);
        intent.putExtra("code", 0);
        intent.putExtra("msg","绑定成功");
        MainFragmentActivity.this.setResult(RESULT_OK, intent);
        MainFragmentActivity.this.finish();
    }


}
