/*
 * Loads one page of integral flow records. The account name, password, captcha id, date range,
 * month and paging values go to the model, and unlike the coin flow query it sends no captcha
 * value or amount. The response is typed as CoinFlowData and is handed whole to showIntegralFlow.
 * The query runs on io with results on the main thread. isRefresh never reaches the model and is
 * only echoed back to the view with data or failure.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.IntegralFlowResultModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.CoinFlowData;
import com.velberia.android.cat.presenter.IntegralFlowResultPresenter;
import com.velberia.android.cat.ui.view.IntegralFlowResultView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class IntegralFlowResultPresenterImpl implements IntegralFlowResultPresenter {
    private IntegralFlowResultView view;
    private IntegralFlowResultModelImpl model;
    /**
     * Disposing this set in detachView cancels pending loads. Later additions are disposed at once
     * by RxJava, so a detached presenter stays inert.
     */
    private CompositeDisposable disposables;

    public IntegralFlowResultPresenterImpl(){
        disposables = new CompositeDisposable();
        model = new IntegralFlowResultModelImpl();
    }

    @Override
    public void attachView(@NonNull IntegralFlowResultView integralFlowResultView) {
        view = integralFlowResultView;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        view = null;
    }

    @Override
    public void loadIntegralFlowResult(String accountName, String pwd, String captchaId, String beginTime,
                                   String endTime, String month, int pageNum, int pageSize,
                                   boolean isRefresh) {
        Disposable disposable = model.queryIntegralFlow2(accountName, pwd, captchaId, beginTime, endTime,
                month, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CoinFlowData>>() {
                    @Override
                    public void accept(BaseResponse<CoinFlowData> baseResponse) throws Exception {
                        // Responses arriving after detachView are ignored, because view is null by
                        // then.
                        if(view == null){
                            return;
                        }
                        if(baseResponse.isSuccess() && baseResponse.getData() != null){
                            // Needs both the success flag and a non-null payload. Otherwise
                            // onIntegralFlowFailed receives the server's code and message with the
                            // same isRefresh.
                            view.showIntegralFlow(baseResponse.getData(), isRefresh);
                        } else {
                            view.onIntegralFlowFailed(baseResponse.getCode(), baseResponse.getMessage(), isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(view != null){
                            // Errors without a server response report the fixed code -1000 and a
                            // fixed network-error text, but only while a view is attached.
                            view.onIntegralFlowFailed(-1000, "网络访问错误", isRefresh);
                        }
                    }
                });

        disposables.add(disposable);
    }
}
