/*
 * Runs two independent requests for the startup screen. checkUpdate fetches the startup
 * advertisement list, and autoLogin calls the model's verifyDevice2 with an account id and a
 * token. Both subscribe on the IO scheduler, deliver on the main thread and store their Disposable
 * in a shared CompositeDisposable. detachView disposes that container and then clears the view.
 * The callbacks call the view without null checks, so attachView must come before either request.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.SplashScreenModeImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.AdvertisementData;
import com.velberia.android.cat.presenter.SplashScreenPresenter;
import com.velberia.android.cat.ui.view.SplashScreenView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SplashScreenPresenterImpl implements SplashScreenPresenter {
    private SplashScreenView view;

    private CompositeDisposable disposables = new CompositeDisposable();

    private SplashScreenModeImpl model = new SplashScreenModeImpl();

    @Override
    public void attachView(@NonNull SplashScreenView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Cancels the ad request and the device check together before the view is cleared, so
        // neither callback runs against null.
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void checkUpdate() {
        //上游-》下游
        Disposable disposable = model.getStartupAdList2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<AdvertisementData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<AdvertisementData>> response) throws Exception {
                        if (response.isSuccess() && response.getData() != null) {
                            view.showAdvertisements(response.getData());
                        } else {
                            // This covers both an unsuccessful response and a successful one whose
                            // data is null; either way, the response's own code and message are
                            // passed on.
                            view.onAdFailed(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onAdFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void autoLogin(String accountId, String token) {
        Disposable disposable = model.verifyDevice2(accountId, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        view.onSplashFailed(response.getCode(), response.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    // A thrown error is reported as code -1000 with the fixed message meaning
                    // network access error.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onSplashFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);
    }
}
