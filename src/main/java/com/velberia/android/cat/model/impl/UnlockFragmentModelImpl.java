/*
 * Model layer for the unlock screen. It opens and closes a socket client used for OTP key
 * exchange. When the exchange delivers a key, it stores the key and hands it to the registered
 * IOTPKeyResult. It also wraps RetrofitManager calls for device binding, SN checks, version
 * queries and message queries, several of which attach the sn and key read from the local files
 * snfile and keyfile. setKeyResult must be called before a key can arrive, since onKeyReceived
 * uses the listener directly.
 */
package com.velberia.android.cat.model.impl;

import android.os.Build;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.model.IOTPKeyResult;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.network.responsemode.NewMessageLog;
import com.velberia.android.cat.network.responsemode.NewUserBindDeviceData;
import com.velberia.android.cat.network.responsemode.OldUserBindDeviceData;
import com.velberia.android.cat.network.responsemode.QueryVersionData;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.SaveOTPKey;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.ThreadUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.webapi.DefaultOTPPropsImpl;
import com.velberia.android.cat.webapi.KAHttpMethod;
import com.velberia.android.cat.webapi.KAHttpParams;
import com.velberia.android.cat.webapi.KeyStoreEventsDefault;
import com.prirelix.android.token.KeyStore;
import com.prirelix.android.token.NetworkKeyExchangerBase;
import com.prirelix.android.token.OTPKey;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the key-exchange listener, so the exchanger reports received keys and completion to this
 * instance.
 */
public class UnlockFragmentModelImpl implements NetworkKeyExchangerBase.KeyExchangeEventListener {
    /**
     * Gets each newly saved OTP key; assigned only through setKeyResult.
     */
    private IOTPKeyResult keyResult;

    public void startSecurityConnection() {
        // Start and stop both get the client from the same factory with identical host, port and
        // third argument, so these values must change together.
        KAHttpParams.createNettyClient(MyApplication.getContext(), "otp-server.example", 8000,
                21).start2();
    }

    public void stopSecurityConnection() {
        KAHttpParams.createNettyClient(MyApplication.getContext(), "otp-server.example",
                8000, 21).closeChannel();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onKeyReceived(String s, byte[] bytes) {
        // A new KeyStore is built for every received key, using the application context for both
        // the store and its default event handler.
        KeyStore keyStore = new KeyStore(MyApplication.getContext(),
                new KeyStoreEventsDefault(MyApplication.getContext()));
        long time = keyStore.insertKey(DefaultOTPPropsImpl.getInstance(), s, bytes);
        // A result of -1 is treated as failure and ends the handler without saving anything or
        // notifying the listener.
        if (time != -1) {
            // 获取OTP密钥并保存
            OTPKey otpKey = UtilTools.getDefaultOTPKey(MyApplication.getContext());
            // The key passed on is read back from the store, not built from the received bytes; if
            // none is found, nothing is saved and the listener is not called.
            if (otpKey != null) {
                SaveOTPKey.saveOTPKey(MyApplication.getContext(), otpKey);
                // Runs only after saveOTPKey has returned, so the listener is notified after the
                // save step.
                keyResult.onOTPKeyReceived(otpKey);
            }
        }
    }

    public Observable<BaseResponse<NewUserBindDeviceData>> bindNewUserDevice() {
        return RetrofitManager.getInstance().newUserBindDevice();
    }

    public Observable<BaseResponse<OldUserBindDeviceData>> bindOldUserDevice(String
                                                                                     sn, String newEncodedKey) {
        return RetrofitManager.getInstance().oldUserBindDevice(sn, newEncodedKey);
    }

    public Observable<BaseResponse<QueryVersionData>> queryVersion(String type) {
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        String mode = Build.MODEL;
        // For Build.DISPLAY "X1 2.3" and Build.MODEL "X1", removing the model and trimming gives
        // "2.3".
        String version = Build.DISPLAY.replace(mode, "").trim();
        String channel = SharePreferenceUtils.getChannelTag(MyApplication.getContext());
        return RetrofitManager.getInstance().query_version("Android", mode, type,
                version, sn, key, channel);

    }

    public Observable<BaseResponse<String>> checkSn(String sn) {
        return RetrofitManager.getInstance().getCheckSn(sn);
    }

    public Observable<BaseResponse<String>> verifyYooeCode(String sn,
                                                           String code) {
        return RetrofitManager.getInstance().getVerifyYooeCode(sn, code);
    }

    public Observable<BaseResponse<String>> getNtpTime2(int strict) {
        return RetrofitManager.getInstance().getNtpTime();
    }

    public void startHttpMethod() {
        // pullUnlockRequests runs on a ThreadUtils worker, so this method returns at once and
        // reports no result or error.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                KAHttpMethod.pullUnlockRequests(MyApplication.getContext());
            }
        });
    }

    public Observable<BaseResponse<NewMessageLog>> queryNewMessageLog(long time) {
        String sn = UtilTools.loadFile(MyApplication.getContext(), "snfile");
        String key = UtilTools.loadFile(MyApplication.getContext(), "keyfile");
        ArrayList<AccountInfo> accountInfos = DBManager.getInstance(MyApplication.getContext()).getAccountList();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Each stored account adds one entry with its name and type, and every entry carries
            // the same game id from GameTypeUtils; with no accounts the payload is
            // {"accounts":[]}.
            for (AccountInfo accountInfo : accountInfos) {
                JSONObject object = new JSONObject();
                object.put("account", accountInfo.getAccountName());
                object.put("accountType", accountInfo.getAccountType());
                object.put("gameCode", GameTypeUtils.getInstance().getGameId());
                jsonArray.put(object);
            }
            jsonObject.put("accounts", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RetrofitManager.getInstance().exitNewMessage(jsonObject.toString(), time, sn, key, "");
    }

    public void setKeyResult(IOTPKeyResult result) {
        keyResult = result;
    }
}
