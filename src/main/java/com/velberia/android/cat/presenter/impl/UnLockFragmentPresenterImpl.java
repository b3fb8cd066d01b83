/*
 * Presents the unlock screen. It relays one-time keys from the model's security connection to the
 * view, verifies codes, fetches a time value, binds an old or new user to the device, checks a
 * serial code and reads version information. Network calls follow one pattern: built by the model,
 * subscribed on the io scheduler, observed on the main thread and added to a single
 * CompositeDisposable that detachView disposes. Several handlers also persist results, writing key
 * and serial files through UtilTools and flags or version details through SharePreferenceUtils.
 * requestCode starts the key stream, which arrives through onOTPKeyReceived, and startCountdown
 * stops it.
 */
package com.velberia.android.cat.presenter.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.model.IOTPKeyResult;
import com.velberia.android.cat.model.impl.UnlockFragmentModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.NewMessageLog;
import com.velberia.android.cat.network.responsemode.NewUserBindDeviceData;
import com.velberia.android.cat.network.responsemode.OldUserBindDeviceData;
import com.velberia.android.cat.network.responsemode.QueryVersionData;
import com.velberia.android.cat.network.responsemode.User;
import com.velberia.android.cat.presenter.UnLockFragmentPresenter;
import com.velberia.android.cat.ui.view.UnlockFragmentView;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.PushConfig;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.ThreadUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.webapi.KAHttpParams;
import com.prirelix.android.token.OTPKey;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;

public class UnLockFragmentPresenterImpl implements UnLockFragmentPresenter, IOTPKeyResult {

    private UnlockFragmentView view;
    private UnlockFragmentModelImpl model = new UnlockFragmentModelImpl();
    /**
     * Created in the constructor. Once detachView disposes it, later additions are disposed at
     * once, so this presenter does not run requests after detaching.
     */
    private CompositeDisposable disposables;

    public UnLockFragmentPresenterImpl(){
        // Registers this presenter as the model's key callback. This lets onOTPKeyReceived receive
        // keys once requestCode starts the security connection.
        model.setKeyResult(UnLockFragmentPresenterImpl.this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void requestCode(){
        // Only starts the model's connection. Keys come back later through onOTPKeyReceived, not
        // as a return value.
        model.startSecurityConnection();
    }

    @Override
    public void attachView(@NonNull UnlockFragmentView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void verifyUnlock(final int unlockType,String optCode,final String snCode) {
        Disposable disposable = model.verifyYooeCode(optCode,snCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Success depends on the flag alone, so data may be null and is passed on
                        // as it is. On success, showErrorDialog receives that data together with
                        // the serial code captured from this call.
                        if (response.isSuccess()) {
                            LinglongLog.debug("unlock model success");
                            view.showErrorDialog(unlockType, response.getData(),snCode);
                        }else{
                            LinglongLog.debug("unlock model failure");
                            // Failure forwards the server code, data and message, tagged with the
                            // unlock type so the view knows which attempt they belong to.
                            view.showVerifyResult(unlockType, response.getCode(),response.getData(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors go through showStatus with the fixed code 1000 and an
                        // empty message. setUnlockType uses the same path for its errors.
                        view.showStatus(unlockType,1000,"");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void setUnlockType(final int unlockType) {
        LinglongLog.debug("------getNtp time-----------------");
        // The unlock type is given to the model and also captured for the callbacks, so each
        // result is tagged with the type it was requested for.
        Disposable disposable = model.getNtpTime2(unlockType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        if (response.isSuccess()) {
                            view.showMessage(unlockType, response.getData());
                        }else{
                            view.showStatus(unlockType, response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showStatus(unlockType,1000,"");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void loadUnlockInfo(long instanceId) {
        Disposable disposable = model.queryNewMessageLog(instanceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NewMessageLog>>() {
                    @Override
                    public void accept(BaseResponse<NewMessageLog> response) throws Exception {
                        // Only successful responses are acted on. A server failure is dropped
                        // without a log, and a thrown error is only logged.
                        if (response.isSuccess()) {
                            LinglongLog.debug("success set message,the value is"+response.getData().isExit());
                            // Stores the text form of isExit(), via String.valueOf, under the
                            // preference key "push".
                            SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "push", String.valueOf(response.getData().isExit()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LinglongLog.debug("The throw is-->"+throwable.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void bindAccount(final String account,String password) {
        Disposable disposable = model.bindOldUserDevice(account,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OldUserBindDeviceData>>() {
                    @Override
                    public void accept(BaseResponse<OldUserBindDeviceData> response) throws Exception {
                        // The bind result is processed only when the flag is set and data exists.
                        // Otherwise the server code goes to showCodeStatus and nothing is saved.
                        if (response.isSuccess() && response.getData() != null) {
                            final OldUserBindDeviceData data = response.getData();
                            // The file writes, the push-token upload and the client start are
                            // handed to ThreadUtils inside a Runnable. The view is reached
                            // afterwards through a separate post to the main thread.
                            ThreadUtils.execute(new Runnable() {
                                @Override
                                public void run() {
                                    UtilTools.saveFile(MyApplication.getContext(), "keyfile", data.getKey());
                                    // The serial file must be written before the next line,
                                    // because uploadPushToken is given the serial read back from
                                    // that file.
                                    UtilTools.saveFile(MyApplication.getContext(), "snfile", String.valueOf(data.getSn()));
                                    PushConfig.getInstance().uploadPushToken(MyApplication.getServerUrl() + "/token", MyApplication.getPushToken(), MyApplication.pushChannel, UtilTools.loadFile(MyApplication.getContext(), "snfile"), MyApplication.pushAppId,
                                            MyApplication.pushAppKey, MyApplication.pushAppSecret);
                                    User[] users = data.users;
                                    for (User user : users) {
                                    }
                                    // Records the account through UtilTools.loginAccount, then
                                    // starts the client that KAHttpParams.createNettyClient builds
                                    // from the fixed arguments shown, all before the view is told.
                                    UtilTools.loginAccount(account);
                                    KAHttpParams.createNettyClient(MyApplication.getContext(), "app.server.example", 8000, 21).start2();
                                    // This work is not tracked by disposables, so detachView
                                    // cannot cancel it. The view is checked for null on the main
                                    // thread in case it was detached meanwhile.
                                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (view != null) {
                                                view.onOldUserBound(data);
                                            }
                                        }
                                    });
                                }
                            });
                        }else{
                            view.showCodeStatus(response.getCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error always reports 10002, with no server code.
                        view.showBindError(10002);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void startCountdown() {
        // Only stops the model's security connection, which ends the key stream that requestCode
        // started.
        model.stopSecurityConnection();
    }

    @Override
    public void cancelUnlock() {
        // Requests a new user binding for the device; this method takes no arguments.
        Disposable disposable = model.bindNewUserDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<NewUserBindDeviceData>>() {
                    @Override
                    public void accept(BaseResponse<NewUserBindDeviceData> response) throws Exception {
                        if (response.isSuccess() && response.getData() != null) {
                            NewUserBindDeviceData data = response.getData();
                            if (data != null){
                                String key = data.getKey();
                                // The key is saved before any other check, so it is written even
                                // when the handler returns early below.
                                UtilTools.saveFile(MyApplication.getContext(), "keyfile", key);
                                // A serial of 0 skips saving the serial and skips the push-token
                                // upload. The upload reads the serial back from the file just
                                // written.
                                if (data.getSn() != 0) {
                                    UtilTools.saveFile(MyApplication.getContext(), "snfile", String.valueOf(data.getSn()));
                                    PushConfig.getInstance().uploadPushToken(MyApplication.getServerUrl() + "/token", MyApplication.getPushToken(), MyApplication.pushChannel, UtilTools.loadFile(MyApplication.getContext(), "snfile"), MyApplication.pushAppId,
                                            MyApplication.pushAppKey, MyApplication.pushAppSecret);
                                }
                                // When getYooeKey() is null, the handler returns after saving the
                                // key (and any serial), and the view gets no callback at all.
                                if (data.getYooeKey() == null) {
                                    return;
                                }
                                UtilTools.saveFile(MyApplication.getContext(), "yooekeyfile", data.getYooeKey());
                                // The key is saved, then passed with the model and the serial as
                                // text to UtilTools.exchangeKey. A serial of 0 is passed here as
                                // "0", even though it was not saved above.
                                UtilTools.exchangeKey(model, data.getYooeKey(), String.valueOf(data.getSn()));

                                // The view is told only after every step above has run.
                                view.onNewUserBound(data);
                            }else{
                                view.showBindError(10002);
                            }
                        }else{
                            view.showBindError(10002);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are only printed and the view gets no callback, unlike server
                        // failures, which report 10002.
                        throwable.printStackTrace();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void onOTPKeyReceived(OTPKey otpKey) {
        // Called by the model with each key, and forwards it to the view unchanged.
        view.showOtpKey(otpKey);
    }

    @Override
    public void checkStatus(String snCode) {
        Disposable disposable = model.checkSn(snCode)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        // A successful serial check sets "check" to "true" before calling
                        // dismissUnlockDialog. Any other server answer calls onUnlockSuccess
                        // instead, and thrown errors are only logged.
                        if (stringBaseResponse.isSuccess()){
                            SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "check","true");
                            view.dismissUnlockDialog();
                        }else{
                            view.onUnlockSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LinglongLog.debug("The throwable is-->"+throwable);
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void queryUnlockRecord(String devNo) {

        Disposable disposable = model.queryVersion(devNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<QueryVersionData>>() {
                    @Override
                    public void accept(BaseResponse<QueryVersionData> response) throws Exception {
                        // The response flag is not consulted: any non-null data is stored, and
                        // only null data leads to hideLoading.
                        QueryVersionData data = response.getData();
                        if (data != null){
                            // Each version field is saved under its own preference key before any
                            // decision, so the fields are kept even when no update prompt follows.
                            SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "downloadUrl",data.getDownloadUrl());
                            SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "latestVersion",data.getLatestVersion());
                            SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "minVersion",data.getMinVersion());
                            // Stores the update date as year-month-day, with a four-digit year, in
                            // the default locale.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String date =simpleDateFormat.format(data.getUpdateDate());
                            SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "updateDate",date);
                            SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "size",data.getSize());
                            SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "updateLog",data.getUpdateLog());
                            String versionName=UtilTools.getVersionName(MyApplication.getContext());
                            // A non-empty channel tag suppresses the forced prompt. The optional
                            // branch requires compareVersion of minVersion against the current
                            // version to differ from 1, so in that case neither prompt is shown.
                            String channelTag = SharePreferenceUtils.getChannelTag(MyApplication.getContext());
                            // 1: forced update, 2: optional update
                            if (!TextUtils.isEmpty(data.getMinVersion()) && UtilTools.compareVersion(data.getMinVersion(),versionName) == 1 && TextUtils.isEmpty(channelTag)){
                                view.onVersionQueried(1,data);
                            }else if (!TextUtils.isEmpty(data.getLatestVersion())&&!TextUtils.isEmpty(data.getMinVersion())&&UtilTools.compareVersion(data.getLatestVersion(),versionName) == 1 && UtilTools.compareVersion(data.getMinVersion(),versionName) != 1){
                                // A latest version equal to the value stored under
                                // "notUpdateVersion" skips the optional prompt, so a version
                                // recorded there is not offered again.
                                if (null!=data.getLatestVersion() && data.getLatestVersion()
                                                .equals(SharePreferenceUtils
                                                .getDeviceCtrlString(MyApplication
                                                .getContext(), "notUpdateVersion"))){
                                    return;
                                }
                                view.onVersionQueried(2,data);
                            }
                        }else{
                            view.hideLoading();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void refreshUnlock() {
        // Only starts the model's HTTP method; no result comes back to this presenter from this
        // call.
        model.startHttpMethod();
    }
}
