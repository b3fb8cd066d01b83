/*
 * Either shows the privacy dialog or calls the given listener directly with a null View, so the
 * caller's continuation runs on the agree button or at once. The update time it checks comes from
 * GameConfig's shared instance, which GameConfigManager resets after a successful config fetch.
 */
package com.syverio.client.core.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGSharePreferenceUtils;
import com.syverio.client.core.GameConfig;
import com.syverio.client.core.dialog.PrivacyDialogView;
import com.syverio.client.core.report.XGMonitor;
import com.syverio.client.core.utils.CompareUtils;

public class PrivacyDialogManager {
    private Context mContext;

    private static PrivacyDialogManager instance;

    /**
     * Creates the shared instance lazily. The Context from the first call is kept, and contexts
     * passed later are ignored unless setInstance replaces the instance.
     */
    public static PrivacyDialogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PrivacyDialogManager.class) {
                if (instance == null) {
                    instance = new PrivacyDialogManager(context);
                }
            }
        }
        return instance;

    }

    /**
     * Same rule as in GamePrivacyManager, but the stored agree time is read through the Context
     * kept at construction.
     */
    private boolean needShowPrivacyDialog(String agreementUpdateTime) {
        long lastAgree = XGSharePreferenceUtils.getInstance(mContext).getLongValue("agreeXgPrivacyTime");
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

    public static void setInstance(PrivacyDialogManager instance) {
        PrivacyDialogManager.instance = instance;
    }

    /**
     * With a null listener nothing runs and success is never reported, whether or not a privacy
     * URL is set. When the dialog is shown, success is not reported here at all.
     */
    public void Init(View.OnClickListener onClickListener) {
        XGMonitor.getInstance().xgUserPrivacyBegin();
        if (TextUtils.isEmpty(XGInfo.getXGPrivacyUrl())) {
            // 未配置隐私协议地址，直接继续

            if (onClickListener != null) {
                XGMonitor.getInstance().xgUserPrivacySuccess();
                onClickListener.onClick(null);
            }
            return;
        }

        if (needShowPrivacyDialog(GameConfig.getInstance().agreementUpdateTime)) {
            //隐私策略更新
            PrivacyDialogView privacyDialog = new PrivacyDialogView(mContext);
            privacyDialog.show();
            privacyDialog.setAgreeButtonListener(onClickListener);
        } else {
            if (onClickListener != null) {
                XGMonitor.getInstance().xgUserPrivacySuccess();
                onClickListener.onClick(null);
            }

        }
    }

    public PrivacyDialogManager(Context mContext) {
        this.mContext = mContext;
    }
}
