/*
 * Drives the service record screen. loadRecords fetches the user's records. showRecord sends one
 * record to the model's cancelService2 call and shows the list that comes back. submitRecord hands
 * a record straight to the view without any request. The two network calls share one
 * CompositeDisposable that detachView disposes before clearing the view. The network callbacks use
 * the view without a null check, but submitRecord checks it, so submitRecord is the only method
 * that tolerates having no view attached.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.ServiceRecordModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.ServiceRecordData;
import com.velberia.android.cat.presenter.ServiceRecordPresenter;
import com.velberia.android.cat.ui.view.ServiceRecordView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ServiceRecordPresenterImpl implements ServiceRecordPresenter {
    private ServiceRecordView view;
    private CompositeDisposable disposables = new CompositeDisposable();

    private ServiceRecordModelImpl model = new ServiceRecordModelImpl();
    @Override
    public void attachView(@NonNull ServiceRecordView view) {
        this.view = view;
    }

    @Override
    public void loadRecords(String userToken) {
        Disposable disposable = model.queryServiceRecord2(userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<ServiceRecordData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<ServiceRecordData>> response) throws Exception {
                        // Null data counts as failure, so a successful response without a list
                        // calls onServiceRecordFailed with the server's code and message.
                        if (response.isSuccess() && response.getData() != null) {
                            view.showServiceRecords(response.getData());
                        } else {
                            view.onServiceRecordFailed(response.getCode(), response.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onServiceRecordFailed(-1000,"网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void showRecord(ServiceRecordData recordData) {
        // The list returned for this record goes to showMoreServiceRecords. Failures use
        // onServiceRecordError, a different callback from the one loadRecords uses.
        Disposable disposable = model.cancelService2(recordData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<ServiceRecordData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<ServiceRecordData>> response) throws Exception {
                        if (response.isSuccess() && response.getData() != null) {
                            view.showMoreServiceRecords(response.getData());
                        } else {
                            view.onServiceRecordError(response.getCode(), response.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onServiceRecordError(-1000,"网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void submitRecord(ServiceRecordData recordData) {
        // The null check lets this be called when no view is attached; in that case the record is
        // simply dropped.
        if (view != null) {
            view.showServiceRecordDetail(recordData);
        }
    }
    @Override
    public void detachView() {
        // Cancels both kinds of pending request before clearing the view, so no network callback
        // dereferences null afterwards.
        disposables.dispose();
        this.view = null;
    }
}
