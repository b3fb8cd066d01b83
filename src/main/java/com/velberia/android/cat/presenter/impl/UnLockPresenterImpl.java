/*
 * Sends unlock requests through UnLockModeImpl on an IO thread and hands each result to the
 * attached MainFragmentView on the Android main thread. Every request subscription goes into one
 * CompositeDisposable, so detachView cancels all pending requests in one call. attachView must run
 * before any request, because the result callbacks call the view without a null check. Once
 * detachView has disposed the container, RxJava disposes any later subscription as soon as it is
 * added, so a detached presenter sends nothing further to the view.
 */
package com.velberia.android.cat.presenter.impl;

import android.util.Log;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.UnLockModeImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.OpenAuthUnlockData;
import com.velberia.android.cat.network.responsemode.UnlockData;
import com.velberia.android.cat.network.responsemode.ValidateAuthInfoData;
import com.velberia.android.cat.presenter.BasePresenter;
import com.velberia.android.cat.ui.view.MainFragmentView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;

public class UnLockPresenterImpl implements BasePresenter<MainFragmentView> {
    private MainFragmentView view;
    /**
     * Collects the subscription of every request so that detachView can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private UnLockModeImpl unLockModel;

    public UnLockPresenterImpl() {
        unLockModel = new UnLockModeImpl();
    }

    /**
     * Must be called before any request method, since every callback dereferences view directly.
     */
    public void attachView(@NonNull MainFragmentView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Disposing first stops pending main-thread deliveries, so no callback can reach the view
        // after it is set to null.
        disposables.dispose();
        view = null;
    }

    /**
     * 确认解锁请求
     *
     * @param uId  用户id
     * @param time time
     * @param sign sign
     * @param unlockType unlockType
     * @param appList appList
     */
    public void requestUnlock(long uId, final String time, final String sign, final String unlockType,
                              JSONArray appList) {
        // Success passes the server message to showMainMessage. A server failure passes its code
        // and message to showAuthMessage, and a transport error passes code 0 with the exception
        // text. unlockType is final because both anonymous consumers capture it.
        Disposable disposable = unLockModel.confirmUnlock2(uId, time, sign, unlockType, appList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // isSuccess decides between the main-message path and the auth-message
                        // path; the body is never read here, only the message and code.
                        if (response.isSuccess()) {
                            view.showMainMessage(unlockType, response.getMessage());
                        } else {
                            view.showAuthMessage(unlockType, response.code, response.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showAuthMessage(unlockType, 0, throwable.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 开放式授权解锁请求
     *
     * @param code code
     * @param time time
     * @param sign sign
     * @param unlockType unlockType
     * @param packageNames packageNames
     */
    public void requestOpenAuthUnlock(String code, String time, String sign, String unlockType,
                                       String packageNames) {
        Log.e("UnLockPresenter", "openAuthUnlock");
        // A server-side failure reaches onMainFailed with its code. A transport error is logged and
        // reaches onMainFailed with code 0.
        Disposable disposable = unLockModel.openAuthUnlock2(code, time, sign, unlockType, packageNames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OpenAuthUnlockData>>() {
                    @Override
                    public void accept(BaseResponse<OpenAuthUnlockData> response) throws Exception {
                        if (response.isSuccess()) {
                            // On success only the response body goes to the view; the message is
                            // dropped.
                            view.onOpenAuthUnlocked(response.data);
                        } else {
                            view.onMainFailed(response.code, response.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("UnLockPresenter", "error to openAuthUnlock request." + throwable.getMessage());
                        view.onMainFailed(0, throwable.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 拉取解锁请求
     */
    public void pullUnlockRequest() {
        Log.e("UnLockPresenter", "pullUnlockRequest");
        // Only a successful response reaches the view. A failed response is ignored without any
        // callback, and a transport error is only logged, so the view gets no signal in either
        // case.
        Disposable disposable = unLockModel.pullUnlockRequest2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<UnlockData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<UnlockData>> response) throws Exception {
                        if (response.isSuccess()) {
                            // The list is passed as received, with no null or empty check.
                            view.showUnlockList(response.data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("UnLockPresenter", "error to pull unlock request." + throwable.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 验证授权码
     *
     * @param code 授权码
     * @param time timestamp
     * @param sign sign
     */
    public void validateAuthInfo(String code, final String time, String sign) {
        Log.e("UnLockPresenter", "validateAuthInfo");
        // time is final so the success consumer can pass the same timestamp back to the view
        // together with the validated data.
        Disposable disposable = unLockModel.validateAuthInfo2(code, time, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ValidateAuthInfoData>>() {
                    @Override
                    public void accept(BaseResponse<ValidateAuthInfoData> response) throws Exception {
                        if (response.isSuccess()) {
                            view.onAuthInfoValidated(response.data, time);
                        } else {
                            // A server-side failure reaches onUnlockFailed with its code; a transport
                            // error, below, with code 0.
                            view.onUnlockFailed(response.code, response.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("UnLockPresenter", "error to validateAuthInfo request." + throwable.getMessage());
                        view.onUnlockFailed(0, throwable.getMessage());
                    }
                });
        disposables.add(disposable);
    }
}
