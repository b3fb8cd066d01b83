/*
 * Handles two requests for the transfer account login. login sends an account and password for
 * verification and hands the returned verification data to the view. checkPassword sends the
 * account with a message JSON payload to the captcha request and reports the server's message.
 * Both requests run on the io scheduler, report on the main thread and are tracked in one
 * CompositeDisposable that detachView disposes.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.TongbaoTransferLoginModeImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.TransferVerifyData;
import com.velberia.android.cat.presenter.TongbaoTransferLoginPresenter;
import com.velberia.android.cat.ui.view.TongbaoTransferLoginView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TongbaoTransferLoginPresenterImpl implements TongbaoTransferLoginPresenter {

    private TongbaoTransferLoginView view;
    private CompositeDisposable disposables = new CompositeDisposable();
    private TongbaoTransferLoginModeImpl model = new TongbaoTransferLoginModeImpl();

    @Override
    public void attachView(@NonNull TongbaoTransferLoginView view) {
        this.view = view;
    }

    @Override
    public void login(String account, String password) {
        Disposable disposable = model.verifyTransferAccount2(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<TransferVerifyData>>() {
                    @Override
                    public void accept(BaseResponse<TransferVerifyData> response) throws Exception {
                        // Verification needs both the success flag and non-null data. Otherwise
                        // the server code and message go to onTransferLoginFailed.
                        if (response.isSuccess() && null != response.getData()){
                            view.showTransferVerify(response.getData());
                        }else{
                            view.onTransferLoginFailed(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors signalled by the request report code -1000 with fixed text
                        // through the same failure callback.
                        view.onTransferLoginFailed(-1000,"网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void checkPassword(String account, String messageJson) {
        Disposable disposable = model.getTransferCaptcha2(account, messageJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                    @Override
                    public void accept(BaseResponse<Object> response) throws Exception {
                        // The data is only checked for presence and never read; the view receives
                        // the response message instead. Failures of this request use
                        // onTransferLoginError, which is separate from the login failure callback.
                        if (response.isSuccess() && null != response.getData()){
                            view.showTransferMessage(response.getMessage());
                        }else{
                            view.onTransferLoginError(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onTransferLoginError(-1000,"网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void detachView() {
        // After disposal no further callbacks reach the view, and any request made later is
        // cancelled as soon as it is added.
        disposables.dispose();
        view = null;
    }
}
