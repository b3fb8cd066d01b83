/*
 * Completes a login for the caller's UserCallBack. When the current GameConfig has the
 * activation-code switch on, success is held back until XGActivationCode answers, and both answers
 * are delivered on the activity's UI thread. An activation failure is reported as ACTIVATED_FAILED
 * with the server message, and the activation result code is passed as a string. Codes 4001 and
 * 4007 also log the user out first. With the switch off, success is reported immediately.
 */
package com.syverio.client.core.service;

import android.app.Activity;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.UserCallBack;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.GameConfig;
import com.syverio.client.core.activationcode.XGActivationCode;
import com.syverio.client.core.activationcode.XGActivationCodeListener;

public class LoginService {

    /**
     * Code given to onLoginFail for every activation failure; the activation result code travels
     * in the third argument instead.
     */
    public static final int ACTIVATED_FAILED = 1600;
    public static final String MSG_ACTIVATED_FAILED = "Activated failed";

    public static void onLoginSuccess(final Activity activity, final UserCallBack userCallBack, final int code, final String loginData) {
        // Delegates with no login order id.
        onLoginSuccess(activity, userCallBack, code, loginData, null);
    }

    public static void onLoginSuccess(final Activity activity, final UserCallBack userCallBack,
                                final int code, final String loginData, final String loginOrderId) {
        // Reads whichever GameConfig instance is current at the time of the call.
        if (GameConfig.getInstance().openActivationCodeSwitch) {
            XGLog.i("激活码已开启");
            XGActivationCode.getInstance().requestXGActivationCode(activity, loginData, loginOrderId, new XGActivationCodeListener() {
                @Override
                public void ActivatedFail(final int authResultCode, final String authResultMsg) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (userCallBack != null) {
                                // For these two result codes a logout is issued before the failure
                                // callback, and only when a callback was supplied.
                                if (authResultCode == 4001 || authResultCode == 4007) {
                                    SYVERIO.getInstance().logout(activity,"true");
                                }
                                userCallBack.onLoginFail(LoginService.ACTIVATED_FAILED, authResultMsg, String.valueOf(authResultCode));
                            }
                        }
                    });
                }

                @Override
                public void ActivatedSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (userCallBack != null) {
                                userCallBack.onLoginSuccess(code, loginData);
                            }
                        }
                    });
                }
            });
        } else {
            XGLog.i("激活码关闭");
            // In this branch the callback runs on the caller's thread rather than being posted to
            // the UI thread.
            if (userCallBack != null) {
                userCallBack.onLoginSuccess(code, loginData);
            }
        }
    }
}
