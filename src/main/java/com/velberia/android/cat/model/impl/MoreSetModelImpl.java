/*
 * Decides from cached device-control preferences whether an app update is available, comparing
 * them with the installed version name through UtilTools.compareVersion. Both methods read their
 * values when called and capture them, so a later preference change does not affect an Observable
 * already returned. The comparison runs on the io scheduler at subscription, exceptions are caught
 * inside, and the stream always completes.
 */
package com.velberia.android.cat.model.impl;

import android.text.TextUtils;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.network.responsemode.UpdateData;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class MoreSetModelImpl {


    /**
     * Emits false, an UpdateData, or nothing before completing, so callers must handle a stream
     * that completes with no item.
     */
    public Observable<Object> checkUpdate() {
        final String versionName = UtilTools.getVersionName(MyApplication.getContext());
        //获取是否有最新版本号
        final String latestVersion = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "latestVersion");
        final String minVersion = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "minVersion");
        final String updateLog = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "updateLog");
        final String downloadUrl = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "downloadUrl");
        final String updateDate = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "updateDate");
        final String size = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "size");

        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                try {
                    // If compareVersion(latestVersion, versionName) yields 0 or -1, false is
                    // emitted. If it yields 1 and compareVersion(minVersion, versionName) yields
                    // 0, an UpdateData is built. If the min comparison yields 1, or if
                    // latestVersion or minVersion is empty, no item is emitted.
                    if (!TextUtils.isEmpty(latestVersion) && UtilTools.compareVersion(latestVersion, versionName) != 1) {
                        e.onNext(false);
                    } else if (!TextUtils.isEmpty(latestVersion) && !TextUtils.isEmpty(minVersion) && UtilTools.compareVersion(latestVersion, versionName) == 1 && UtilTools.compareVersion(minVersion, versionName) != 1) {
                        /* 正常情况  当前版本号必须  < 最新版本号 */
                        UpdateData updateData = new UpdateData();
                        updateData.setDownloadUrl(downloadUrl);
                        updateData.setLastVersion(latestVersion);
                        updateData.setSize(size);
                        updateData.setUpdateDate(updateDate);
                        updateData.setLogMessage(updateLog);
                        e.onNext(updateData);
                    }
                } catch (Exception exception) {
                    // An exception from compareVersion or the setters is logged, and onComplete
                    // below still runs.
                    LinglongLog.errorWithException(e.toString(), exception);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits one Boolean derived from the cached latestVersion and the installed version name, or
     * no item if the comparison throws.
     */
    public Observable<Boolean> isLatestVersion() {
        final String versionName = UtilTools.getVersionName(MyApplication.getContext());
        //获取是否有最新版本号
        final String latestVersion = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "latestVersion");
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    // && binds tighter than ||, so the last comparison runs even when
                    // latestVersion is empty. The result is false when compareVersion yields 0
                    // with a non-empty latestVersion, or -1 in any case; every other result,
                    // including 1, emits true.
                    if (!TextUtils.isEmpty(latestVersion) && UtilTools.compareVersion(latestVersion, versionName) == 0 || UtilTools.compareVersion(latestVersion, versionName) == -1) {
                        e.onNext(false);
                    } else {
                        e.onNext(true);
                    }
                } catch (Exception exception) {
                    // The exception is logged without detail and no item is emitted; onComplete
                    // still follows.
                    LinglongLog.debug("The numberformatException");
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }
}
