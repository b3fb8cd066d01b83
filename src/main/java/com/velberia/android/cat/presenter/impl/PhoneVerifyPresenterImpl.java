/*
 * Handles two phone checks for unbinding another device. verifyPhone sends phone and captcha to
 * verifyUnbindCaptcha2, then shows the returned string on success or a message otherwise.
 * requestPhoneCaptcha sends the account and token names to requestUnbindOtherDeviceCaptcha and
 * reports every reply through onVerifyFailed with its code and message, including a successful
 * one. Both calls run on the io scheduler, report on the main thread and are tracked for disposal
 * in detachView.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.PhoneVerifyModeImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.presenter.PhoneVerifyPresenter;
import com.velberia.android.cat.ui.view.PhoneVerifyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PhoneVerifyPresenterImpl implements PhoneVerifyPresenter
{
    private PhoneVerifyModeImpl model;
    private PhoneVerifyView view;
    private CompositeDisposable disposables;

    public PhoneVerifyPresenterImpl()
    {
        disposables = new CompositeDisposable();
        model = new PhoneVerifyModeImpl();
    }

    @Override
    public void attachView(@NonNull PhoneVerifyView view)
    {
        this.view = view;
    }

    @Override
    public void verifyPhone(String phone, String captcha)
    {
        Disposable disposable = model.verifyUnbindCaptcha2(phone, captcha)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseResponse<String>>() {
                @Override
                public void accept(BaseResponse<String> tBaseResponse) throws Exception {
                    // Requires both the flag and non-null data. A success with null data shows the
                    // server message instead of a code.
                    if (tBaseResponse.isSuccess() && tBaseResponse.getData() != null)
                    {
                       view.showVerifyCode(tBaseResponse.getData());
                    }
                    else
                    {
                        view.showVerifyMessage(tBaseResponse.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception
                {
                    // The failure path carries no code here, only a fixed message.
                    view.showVerifyMessage("网络访问错误");
                }
            });
        disposables.add(disposable);
    }

    @Override
    public void requestPhoneCaptcha(String accountName, String tokenName)
    {
        Disposable disposable = model.requestUnbindOtherDeviceCaptcha(accountName, tokenName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>()
                {
                    @Override
                    public void accept(BaseResponse<String> tBaseResponse) throws Exception {
                        // The reply is not branched on. Its code and message fields always go to
                        // onVerifyFailed, so the view has to tell success from failure by the
                        // code.
                        view.onVerifyFailed(tBaseResponse.code, tBaseResponse.message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown errors reach the same callback, with code -1000 and a fixed
                        // message.
                        view.onVerifyFailed(-1000, "网络访问错误");
                    }
                });

        disposables.add(disposable);
    }

    /**
     * view becomes null here, and the callbacks above do not check it, so attachView must be called
     * again before any new request.
     */
    @Override
    public void detachView() {
        this.disposables.dispose();
        this.view = null;
    }
}
