/*
 * Sends a phone number and verification code to unbind another device, and reports the outcome to
 * the view as text. The request runs on the io scheduler and reports on the main thread. Its
 * subscription is held so that detachView cancels it.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.UnBindingModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.UnBindOtherDevice;
import com.velberia.android.cat.presenter.UnBindingPresenter;
import com.velberia.android.cat.ui.view.UnBindingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UnBindingPresenterImpl implements UnBindingPresenter {

    private UnBindingView view;
    private UnBindingModelImpl model = new UnBindingModelImpl();
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(@NonNull UnBindingView view) {
        this.view = view;
    }

    @Override
    public void unbind(String phone, String veriCode) {
        Disposable disposable = model.unBindOtherDevice2(phone, veriCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<UnBindOtherDevice>>() {
                    @Override
                    public void accept(BaseResponse<UnBindOtherDevice> response) throws Exception {
                        // Success here means the server flag plus a non-null message; the response
                        // data is never read. A success flag with no message falls through to
                        // showUnbindMessage, which then receives null.
                        if (response.isSuccess() && null != response.getMessage()) {
                            view.showUnbindResult(response.getMessage());
                        }else{
                            view.showUnbindMessage(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors give only fixed text, with no code, through the same
                        // callback as server refusals.
                        view.showUnbindMessage("网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void detachView() {
        // Disposal comes first, so no callback can run after the view is dropped.
        disposables.dispose();
        view = null;
    }
}
