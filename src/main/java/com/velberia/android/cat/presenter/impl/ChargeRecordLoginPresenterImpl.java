/*
 * Runs a two-step charge-record account check against the model and reports each result to an
 * attached view. loginChargeRecord sends the account name and password to the model's
 * requestChargeHistoryCaptcha call and shows only the server message. requestLoginCaptcha sends
 * the same pair to verifyChargeHistoryCaptcha2 and hands the returned ChargeCaptchaData to the
 * view. Each model call runs on the io scheduler and delivers on the Android main thread, and its
 * subscription joins one shared CompositeDisposable. The callbacks call the view without a null
 * check, so attachView has to come before either request.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.ChargeRecordLoginModeImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.ChargeCaptchaData;
import com.velberia.android.cat.presenter.ChargeRecordLoginPresenter;
import com.velberia.android.cat.ui.view.ChargeRecordLoginView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChargeRecordLoginPresenterImpl implements ChargeRecordLoginPresenter {
    private ChargeRecordLoginView view;
    private ChargeRecordLoginModeImpl model;
    /**
     * Holds the subscription of every request so that detachView can cancel them together. RxJava
     * disposes at once anything added to a CompositeDisposable that is already disposed, so
     * requests made on this instance after detachView never deliver, even if attachView is called
     * again.
     */
    private CompositeDisposable disposables;

    public ChargeRecordLoginPresenterImpl(){
        disposables = new CompositeDisposable();
        model = new ChargeRecordLoginModeImpl();
    }

    @Override
    public void attachView(@NonNull ChargeRecordLoginView chargeRecordLoginView) {
        view = chargeRecordLoginView;
    }

    @Override
    public void loginChargeRecord(final String accountName, final String pwd) {
        Disposable disposable = model.requestChargeHistoryCaptcha(accountName, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> baseResponse) throws Exception {
                        // Success needs both the server flag and a non-null payload. A success
                        // response with null data takes the failure branch, so the view gets
                        // onLoginFailed with the server's code and message. On success the payload
                        // itself is dropped, and only the message reaches the view.
                        if(baseResponse.isSuccess() && baseResponse.getData() != null){
                            view.showLoginMessage(baseResponse.getMessage());
                        } else {
                            view.onLoginFailed(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport and conversion errors carry no server code, so they reach
                        // onLoginFailed as the fixed code -1000 with a fixed network-error text.
                        view.onLoginFailed(-1000, "网络访问错误");
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void detachView() {
        // attachView must be called again before any new request, because these callbacks use the
        // view field directly.
        disposables.dispose();
        view = null;
    }

    @Override
    public void requestLoginCaptcha(String accountName, String pwd) {
        Disposable disposable = model.verifyChargeHistoryCaptcha2(accountName, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ChargeCaptchaData>>() {
                    @Override
                    public void accept(BaseResponse<ChargeCaptchaData> baseResponse) throws Exception {
                        if(baseResponse.isSuccess() && baseResponse.getData() != null){
                            // Unlike loginChargeRecord, this success path passes the
                            // ChargeCaptchaData payload itself to showCaptcha. Failures go to
                            // onCaptchaError rather than onLoginFailed, so a view can tell the two
                            // steps apart.
                            view.showCaptcha(baseResponse.getData());
                        } else {
                            view.onCaptchaError(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors in this step use the same fixed code -1000 and network-error
                        // text, but through onCaptchaError.
                        view.onCaptchaError(-1000, "网络访问错误");
                    }
                });

        disposables.add(disposable);
    }
}
