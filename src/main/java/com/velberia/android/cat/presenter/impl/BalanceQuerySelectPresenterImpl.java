/*
 * Fetches balance data in two kinds of request: queryBalance gets the zone list for an account,
 * and queryBalanceByZone gets the balance for an account and area string, each with its own
 * success and failure view methods. Both run on an io thread, report on the main thread and are
 * held in one CompositeDisposable that detachView disposes before clearing the view. A
 * ServiceErrorException keeps its own code and message, and any other Throwable is reported with
 * code -1000 and the throwable's own message.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.BalanceQuerySelectModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.ServiceErrorException;
import com.velberia.android.cat.network.responsemode.BalanceData;
import com.velberia.android.cat.network.responsemode.ZoneData;
import com.velberia.android.cat.presenter.BalanceQuerySelectPresenter;
import com.velberia.android.cat.ui.view.BalanceQuerySelectView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class BalanceQuerySelectPresenterImpl implements BalanceQuerySelectPresenter {


    private CompositeDisposable disposables = new CompositeDisposable();

    private BalanceQuerySelectView view;

    private BalanceQuerySelectModelImpl model = new BalanceQuerySelectModelImpl();

    @Override
    public void queryBalance(String accountStr) {
        Disposable disposable = model.getAreaList2(accountStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<ZoneData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<ZoneData>> baseResponse) throws Exception {
                        // Zone-list failures, including a success with null data, go to
                        // onBalanceFailed with the response's own code and message.
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            view.showZoneList(baseResponse.getData());
                        } else {
                            view.onBalanceFailed(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ServiceErrorException carries a server code and message, which are
                        // passed through instead of -1000.
                        if (throwable instanceof ServiceErrorException) {
                            ServiceErrorException serviceErrorException = (ServiceErrorException) throwable;
                            view.onBalanceFailed(serviceErrorException.code, serviceErrorException.message);
                        } else {
                            //接口异常
                            view.onBalanceFailed(-1000, throwable.getMessage());
                        }
                    }
                });
        // Tracked so detachView can cancel the zone lookup if it is still pending.
        disposables.add(disposable);
    }

    @Override
    public void attachView(@NonNull BalanceQuerySelectView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void queryBalanceByZone(String accountStr, String areaStr) {
        // Balance results go to showBalance; a non-success response or null data goes to
        // onZoneFailed with the response's code and message.
        Disposable disposable = model.queryBalance2(accountStr, areaStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<BalanceData>>() {
                    @Override
                    public void accept(BaseResponse<BalanceData> baseResponse) throws Exception {
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            view.showBalance(baseResponse.getData());
                        } else {
                            view.onZoneFailed(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same error split as queryBalance; for non-service errors getMessage()
                        // can be null, so the view may receive a null message.
                        if (throwable instanceof ServiceErrorException) {
                            ServiceErrorException serviceErrorException = (ServiceErrorException) throwable;
                            view.onZoneFailed(serviceErrorException.code, serviceErrorException.message);
                        } else {
                            //接口异常
                            view.onZoneFailed(-1000, throwable.getMessage());
                        }

                    }
                });
        disposables.add(disposable);
    }
}
