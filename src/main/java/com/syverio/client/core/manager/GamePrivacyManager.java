/*
 * Decides at startup whether the privacy dialog must be shown before the SDK's remaining setup
 * runs. init stores the Activity and Bundle and starts GameConfigManager. It then takes one of
 * three paths: it posts the dialog to the main thread and defers initSYVERIO to the agree button,
 * runs initSYVERIO at once, or, with no privacy URL, only calls channelOnCreate. The stored
 * Activity and Bundle are the ones initSYVERIO passes on later.
 */
package com.syverio.client.core.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.api.utils.XGSharePreferenceUtils;
import com.syverio.client.core.dialog.PrivacyDialogView;
import com.syverio.client.core.report.XGMonitor;
import com.syverio.client.core.utils.CompareUtils;

public final class GamePrivacyManager {

    private Activity activity;
    private Bundle savedInstanceState;

    /**
     * Bound to the main Looper, so the dialog is shown on the UI thread and only after init has
     * returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private static class GameConfigManagerHolder {
        static final GamePrivacyManager instance = new GamePrivacyManager();
    }

    public static GamePrivacyManager getInstance() {
        return GamePrivacyManager.GameConfigManagerHolder.instance;
    }

    private GamePrivacyManager() {
    }


    /**
     * Sets the device id, then makes the three SYVERIO calls in order. A throwable from any step
     * is logged and the steps after it are skipped.
     */
    private void initSYVERIO(){
        try{
            XGLog.i("GamePrivacyManager initSYVERIO");
            XGInfo.setXGDeviceId(activity);
            SYVERIO.getInstance().setWhaleSdkAgreePrivacyAgreement();
            SYVERIO.getInstance().initXGOtherService(activity);
            SYVERIO.getInstance().channelOnCreate(activity, savedInstanceState);
        } catch (Throwable throwable){
            XGLog.e(CATCH_UNEXCEPT_THROWABLE, throwable);
        }

    }

    private static final String CATCH_UNEXCEPT_THROWABLE = "catch unExcept throwable";

    /**
     * With a stored agree time, the dialog comes back only when the update time is already in the
     * past and later than that agree time. For example, agree 1000, update 2000 and now 3000 give
     * true, while update 500 gives false. A non-numeric update time makes Long.parseLong throw
     * NumberFormatException out of this method.
     */
    private boolean needShowPrivacyDialog(String agreementUpdateTime) {
        long lastAgree = XGSharePreferenceUtils.getInstance(activity).getLongValue("agreeXgPrivacyTime");
        if (lastAgree <= 0) {
            // 从未记录同意时间时，按接入的API版本决定是否弹框
            return CompareUtils.compareVersion(XGInfo.getValue("XgApiVersion"), "3.1.2") >= 0;
        }

        // 协议更新时间已过且晚于上次同意时间，需要再次显示弹框
        if (TextUtils.isEmpty(agreementUpdateTime)) {
            return false;
        }

        long updateTime = Long.parseLong(agreementUpdateTime);
        return System.currentTimeMillis() > updateTime && updateTime > lastAgree;
    }

    private void showPrivacyDialog() {
        XGLog.i("GamePrivacyManager showPrivacyDialog");
        PrivacyDialogView privacyDialog = new PrivacyDialogView(activity);
        privacyDialog.show();
        privacyDialog.setAgreeButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSYVERIO();
            }
        });
    }



    public void init(Activity activity, Bundle savedInstanceState){
        XGLog.i("GamePrivacyManager init");
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
        GameConfigManager.getInstance().init(activity);
        XGMonitor.getInstance().xgUserPrivacyBegin();
        if(XGHelpUtils.isHadBeenAgree(activity)){
            // Reads the config as it stands once GameConfigManager.init has returned, so the
            // update time comes from the cached copy or the defaults unless the server reply has
            // already been applied.
            GameConfigManager.XGGameConfig config = GameConfigManager.getInstance().getGameConfig();
            String agreementUpdateTime = "";
            if(config != null){
                agreementUpdateTime = config.getAgreementUpdateTime();
            }
            if(needShowPrivacyDialog(agreementUpdateTime)){
                mHandler.post(() -> showPrivacyDialog());
            }else {
                XGMonitor.getInstance().xgUserPrivacySuccess();
                initSYVERIO();
            }
        }else  if (!TextUtils.isEmpty(XGInfo.getXGPrivacyUrl())){
            mHandler.post(() -> showPrivacyDialog());
        }else {
            XGMonitor.getInstance().xgUserPrivacySuccess();
            // With no privacy URL, only channelOnCreate runs. The other initSYVERIO steps are not
            // done here.
            SYVERIO.getInstance().channelOnCreate(activity, savedInstanceState);
        }

    }
}
