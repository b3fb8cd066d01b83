/*
 * Fetches the years that have recharge records for a user and lets the view show a chosen year.
 * loadRechargeRecordByYear queries the model on the io scheduler and reports on the main thread.
 * selectRechargeYear runs synchronously on the caller's thread and makes no network call. Both
 * need a view attached first. detachView disposes pending queries and clears the view.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.RechargeRecordYearSelectModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.ChargeYearsData;
import com.velberia.android.cat.presenter.RechargeRecordYearSelectPresenter;
import com.velberia.android.cat.ui.view.RechargeRecordYearSelectView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RechargeRecordYearSelectPresenterImpl implements RechargeRecordYearSelectPresenter
{
    private RechargeRecordYearSelectModelImpl model;
    /**
     * Owns the query subscriptions. Once it is disposed in detachView, it also cancels any query
     * added later, so a detached instance cannot load again.
     */
    private CompositeDisposable disposables;
    private RechargeRecordYearSelectView view;

    public RechargeRecordYearSelectPresenterImpl()
    {
        disposables = new CompositeDisposable();
        model = new RechargeRecordYearSelectModelImpl();
    }

    @Override
    public void attachView(@NonNull RechargeRecordYearSelectView view)
    {
        this.view = view;
    }

    @Override
    public void detachView()
    {
        disposables.dispose();
        this.view = null;
    }

    /**
     * Only a success flag with non-null data reaches showChargeYears. Everything else goes to
     * onYearsFailed, with -1000 and a fixed message for thrown errors. attachView must already be
     * called.
     */
    @Override
    public void loadRechargeRecordByYear(String userId, String tokenName)
    {
        Disposable disposable = model.queryChargeYears(userId, tokenName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<BaseResponse<ChargeYearsData>>() {
                @Override
                public void accept(BaseResponse<ChargeYearsData> tBaseResponse) throws Exception
                {
                    if (tBaseResponse.isSuccess() && tBaseResponse.getData() != null)
                    {
                        view.showChargeYears(tBaseResponse.getData());
                    }
                    else
                    {
                        view.onYearsFailed(tBaseResponse.getCode(), tBaseResponse.getMessage());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    view.onYearsFailed(-1000, "网络访问错误");
                }
            });
        disposables.add(disposable);
    }

    @Override
    public void selectRechargeYear(String year)
    {
        // Passes the year straight back to the view with no check, so null or an empty string
        // reaches showYearMessage unchanged. It needs an attached view, because view is used
        // directly here.
        view.showYearMessage(year);
    }
}
