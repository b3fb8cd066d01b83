/*
 * Fetches the consume totals with no parameters and passes only the list field of the returned
 * ConsumeData to the view. The model call runs on the io scheduler, and its callbacks run on the
 * Android main thread. The subscription joins a CompositeDisposable that detachView disposes
 * before clearing the view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.ConsumeTotalAmountModeImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.ConsumeData;
import com.velberia.android.cat.presenter.ConsumeTotalAmountPresenter;
import com.velberia.android.cat.ui.view.ConsumeTotalAmountView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the consume total. Once attachView is called, the view stays referenced until
 * attachView replaces it or detachView clears it.
 */
public class ConsumeTotalAmountPresenterImpl implements ConsumeTotalAmountPresenter {
    private ConsumeTotalAmountView view;
    private ConsumeTotalAmountModeImpl model;
    /**
     * Once detachView has disposed this set, RxJava disposes any new subscription added to it
     * immediately, so this presenter cannot load again after detaching.
     */
    private CompositeDisposable disposables;

    public ConsumeTotalAmountPresenterImpl(){
        disposables = new CompositeDisposable();
        model = new ConsumeTotalAmountModeImpl();
    }

    @Override
    public void attachView(@NonNull ConsumeTotalAmountView consumeTotalAmountView) {
        view = consumeTotalAmountView;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        this.view = null;
    }

    @Override
    public void loadConsumeTotal() {
        Disposable disposable = model.getConsumeTotalAmount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<ConsumeData>>() {
                    @Override
                    public void accept(BaseResponse<ConsumeData> baseResponse) throws Exception {
                        if(baseResponse.isSuccess() && baseResponse.getData() != null){
                            // Only the list field reaches the view, and it is passed as is: a null
                            // list inside non-null data goes to showConsumeAccounts unchanged.
                            view.showConsumeAccounts(baseResponse.getData().list);
                        } else {
                            view.onConsumeFailed(baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The callbacks use the view without a null check, so loadConsumeTotal
                        // must follow attachView. Errors arrive as the fixed code -1000 with a
                        // fixed network-error text.
                        view.onConsumeFailed(-1000, "网络访问错误");
                    }
                });

        disposables.add(disposable);
    }
}
