/*
 * Confirms a scan-code login by sending the user token and the scanned code through the model,
 * then reports the outcome to the view on the main thread. The view field is assigned only in
 * attachView, so attachView must be called before loginByScanCode. detachView disposes pending
 * requests and then clears the view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.ScanLoginModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.presenter.ScanLoginPresenter;
import com.velberia.android.cat.ui.view.ScanLoginView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ScanLoginPresenterImpl implements ScanLoginPresenter {

    public ScanLoginView view;

    public ScanLoginModelImpl model = new ScanLoginModelImpl();

    private CompositeDisposable disposables = new CompositeDisposable();

    public ScanLoginPresenterImpl(ScanLoginView view) {
    }

    @Override
    public void loginByScanCode(String userToken, String code) {
        //上游-》下游
        Disposable disposable = model.confirmScanLogin(userToken, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // Unlike the other presenters, success here does not check for null data,
                        // so onLoginSuccess can receive a null string.
                        if (response.isSuccess()) {
                            view.onLoginSuccess(response.getData());
                        } else {
                            view.onScanFailed(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error is reported as code -1000 with the fixed message
                        // meaning network access error.
                        view.onScanFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void attachView(@NonNull ScanLoginView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Disposing first cancels a pending confirmation, so its callback cannot run against the
        // null view set on the next line.
        disposables.dispose();
        this.view = null;
    }
}
