/*
 * Loads one page of charge history for an account through the model's queryChargeHistory2, running
 * the request on an io thread and handing the result to the attached view on the main thread. The
 * subscription is kept in a CompositeDisposable that detachView disposes before clearing the view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.ChargeRecordDetailsModeImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.ChargeHistoryData;
import com.velberia.android.cat.presenter.ChargeRecordDetailsPresenter;
import com.velberia.android.cat.ui.view.ChargeRecordDetailsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChargeRecordDetailsPresenterImpl implements ChargeRecordDetailsPresenter {

    private ChargeRecordDetailsView view;

    private CompositeDisposable disposables = new CompositeDisposable();
    private ChargeRecordDetailsModeImpl model = new ChargeRecordDetailsModeImpl();


    @Override
    public void attachView(@NonNull ChargeRecordDetailsView view) {

        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void loadChargeRecordDetails(String ksAccount, String password, String verifyToken, int page, int pageSize) {
        // page and pageSize are forwarded unchanged, and each call is a separate request: loading
        // page 1 and then page 2 adds two subscriptions to the composite.
        Disposable disposable = model.queryChargeHistory2(ksAccount, password, verifyToken, page, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse<ChargeHistoryData>>() {
                    @Override
                    public void accept(BaseResponse<ChargeHistoryData> baseResponse) throws Exception {
                        // Only a success with non-null data reaches showChargeHistory; a success
                        // with null data goes to onChargeHistoryFailed with the response's code
                        // and message.
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            view.showChargeHistory(baseResponse.getData());
                        } else {
                            view.onChargeHistoryFailed(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike BalanceQuerySelectPresenterImpl, the throwable's type and message
                        // are not inspected; every error maps to code -1000 and the fixed
                        // network-error message.
                        view.onChargeHistoryFailed(-1000, "网络访问错误");
                    }
                });
        disposables.add(disposable);
    }
}
