/*
 * Loads the transfer record list for an account through the model, and can also push a single
 * record straight to the view without any request. The list request runs on the io scheduler and
 * reports on the main thread. Its subscription is held so that detachView can cancel it.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.TongbaoTransferRecordModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.TransferRecordData;
import com.velberia.android.cat.presenter.TongbaoTransferRecordPresenter;
import com.velberia.android.cat.ui.view.TongbaoTransferRecordView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TongbaoTransferRecordPresenterImpl implements TongbaoTransferRecordPresenter {

    private TongbaoTransferRecordView view;
    private CompositeDisposable disposables = new CompositeDisposable();
    private TongbaoTransferRecordModelImpl model = new TongbaoTransferRecordModelImpl();

    @Override
    public void attachView(@NonNull TongbaoTransferRecordView view) {
        this.view = view;
    }

    @Override
    public void loadTransferRecords(String account) {
        Disposable disposable = model.queryTransferRecord2(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ArrayList<TransferRecordData>>>() {
                    @Override
                    public void accept(BaseResponse<ArrayList<TransferRecordData>> response)  throws Exception {
                        // Only a success flag with a non-null list is shown. An empty list still
                        // counts as success and is passed on as it is.
                        if (response.isSuccess() && response.getData() != null) {
                            view.showTransferRecords(response.getData());
                        }else{
                            view.onTransferRecordFailed(response.getCode(),response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors surface as code -1000 through the same failure callback
                        // as server errors.
                        view.onTransferRecordFailed(-1000,"网络访问错误");
                    }
                });
        disposables.add(disposable);
    }

    @Override
    public void addRecord(TransferRecordData recordData) {
        // The null check makes calls before attachView, or after detachView, do nothing instead of
        // failing.
        if (view != null){
            view.showTransferRecord(recordData);
        }
    }

    @Override
    public void detachView() {
        // Clearing the view makes addRecord a no-op from here on, and disposing cancels any
        // pending list request.
        view = null;
        disposables.dispose();
    }
}
