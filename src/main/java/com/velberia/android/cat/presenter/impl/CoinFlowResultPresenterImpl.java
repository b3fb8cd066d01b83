/*
 * Loads one page of coin flow records for an account. The credentials, captcha id and numeric
 * captcha, date range, month, amount and paging values go to the model unchanged. The query runs
 * on the io scheduler and its result comes back on the main thread. There the callbacks first
 * check that a view is still attached. The isRefresh flag is not sent to the model. It is captured
 * and echoed to the view with both data and failures, so the view can tell a refresh from a
 * following page.
 */
package com.velberia.android.cat.presenter.impl;

import androidx.annotation.NonNull;

import com.velberia.android.cat.model.impl.CoinFlowResultModelImpl;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.responsemode.CoinFlowData;
import com.velberia.android.cat.presenter.CoinFlowResultPresenter;
import com.velberia.android.cat.ui.view.CoinFlowResultView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CoinFlowResultPresenterImpl implements CoinFlowResultPresenter {
    private CoinFlowResultView view;
    private CoinFlowResultModelImpl model;
    /**
     * After detachView disposes this set, RxJava disposes any subscription added later right away,
     * so loads started after detachView deliver nothing.
     */
    private CompositeDisposable disposables;

    public CoinFlowResultPresenterImpl(){
        disposables = new CompositeDisposable();
        model = new CoinFlowResultModelImpl();
    }

    @Override
    public void attachView(@NonNull CoinFlowResultView coinFlowResultView) {
        view = coinFlowResultView;
    }

    @Override
    public void detachView() {
        disposables.dispose();
        view = null;
    }

    @Override
    public void loadCoinFlowResult(String accountName, String pwd, String captchaId, int captcha,
                                   String beginTime, String endTime, String month, String amount,
                                   int pageNum, int pageSize, boolean isRefresh) {
        Disposable disposable = model.queryCoinFlow2(accountName, pwd, captchaId, captcha, beginTime, endTime, month, amount, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<CoinFlowData>>() {
                    @Override
                    public void accept(BaseResponse<CoinFlowData> baseResponse) throws Exception {
                        // A result that arrives after detachView has cleared the view is dropped
                        // instead of calling a null reference.
                        if(view == null){
                            return;
                        }

                        // A success flag with null data counts as a failure and goes to
                        // onCoinFlowFailed with the server's code and message, tagged with the
                        // same isRefresh.
                        if(baseResponse.isSuccess() && baseResponse.getData() != null){
                            view.showCoinFlow(baseResponse.getData(), isRefresh);
                        } else {
                            view.onCoinFlowFailed(baseResponse.getCode(), baseResponse.getMessage(), isRefresh);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(view != null){
                            // Network and conversion errors report the fixed code -1000 and a
                            // fixed network-error text. They also skip the call when no view is
                            // attached.
                            view.onCoinFlowFailed(-1000, "网络访问错误", isRefresh);
                        }
                    }
                });

        disposables.add(disposable);
    }
}
